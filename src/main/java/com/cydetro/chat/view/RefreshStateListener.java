/*
 * Empty interface; MoMoRefreshListView's refreshStateListener field is declared with this type.
 */
package com.cydetro.chat.view;

public interface RefreshStateListener {
}
