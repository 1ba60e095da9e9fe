/*
 * Single no-argument notice that some operation has finished.
 */
package com.cydetro.chat.util;

public abstract interface SimpleCallback
{
  public abstract void onDone();
}
