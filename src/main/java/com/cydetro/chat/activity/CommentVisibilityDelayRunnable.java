/*
 * Runs after the 500 ms delay set by CommentVisibilityListener and asks the activity, through
 * loadMoreMoments, to fetch more moments.
 */
package com.cydetro.chat.activity;

final class CommentVisibilityDelayRunnable implements Runnable {
 final CommentVisibilityListener listener;

 CommentVisibilityDelayRunnable(CommentVisibilityListener visibilityListener) {
  listener = visibilityListener;
 }

 @Override
 public final void run() {
  MyMomentsProfileActivity.loadMoreMoments(listener.activity);
 }
}
