/*
 * Callbacks for a byte download: content length as a string, an int count, completion, and failure
 * with its cause.
 */
package com.cydetro.chat.util;

public abstract interface ByteDownloadListener
{
  public abstract void getByteCount(int paramInt);

  public abstract void getByteFailed(Throwable e);

  public abstract void getByteFinished();

  public abstract void getContentLength(String paramString);
}
