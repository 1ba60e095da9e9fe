/*
 * Empty interface with no methods, usable only as a type.
 */
package com.cydetro.chat.view;

public interface ViewActionHandler {
}
