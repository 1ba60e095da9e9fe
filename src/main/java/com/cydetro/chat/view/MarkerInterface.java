/*
 * Empty marker interface with no members for implementers to carry.
 */
package com.cydetro.chat.view;

public interface MarkerInterface {
}
