/*
 * Empty interface; HeaderSpinner's stateListener field is declared with this type.
 */
package com.cydetro.chat.view;

public interface SpinnerStateListener {
}
