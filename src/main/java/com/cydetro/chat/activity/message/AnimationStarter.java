/*
 * Runnable posted through MediaMessageView's handler that starts the view's current loading
 * animation when it runs.
 */
package com.cydetro.chat.activity.message;

final class AnimationStarter implements Runnable {
    final MediaMessageView owner;

    AnimationStarter(MediaMessageView mediaMessageView) {
        this.owner = mediaMessageView;
    }

    @Override
    public final void run() {
        this.owner.animation.start();
    }
}
