/*
 * Declares a final class with no fields or methods.
 */
package com.cydetro.chat;

public final class EmptyHolder {
}
