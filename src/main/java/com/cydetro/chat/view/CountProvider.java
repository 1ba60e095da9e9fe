/*
 * Supplies a single integer count to whoever holds an implementation.
 */
package com.cydetro.chat.view;

public interface CountProvider {
    int getCount();
}
