/*
 * Empty interface; HeaderLayout's actionHandler field is declared with this type.
 */
package com.cydetro.chat.view;

public interface ItemActionHandler {
}
