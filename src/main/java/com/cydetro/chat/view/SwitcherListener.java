/*
 * Interface with no methods; SwitcherButton stores an instance as tabGroup.
 */
package com.cydetro.chat.view;

public interface SwitcherListener {
}
