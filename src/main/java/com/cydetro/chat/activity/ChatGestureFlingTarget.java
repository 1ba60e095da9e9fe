/*
 * Marker interface with no methods; it is the type of the activity's gestureListener field.
 */
package com.cydetro.chat.activity;

public interface ChatGestureFlingTarget {
}
