/*
 * Reacts to scrolling in the group chat message list. While the list moves, Picasso requests
 * tagged with the activity are paused; they resume when it stops. Images for the visible rows are
 * then loaded. If the list is idle at its top row and more history exists, a footer layout is
 * shown and LoadMoreTask is posted 600 ms later to fetch older messages. While the activity's
 * isLoading flag is set, onScroll finds the visible record whose extra equals draftText, starts
 * the matching voice animation on it and stores that icon in chatData.
 */
package com.cydetro.chat.activity.message;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.R;
import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.util.ScrollCallback;
import com.cydetro.chat.util.ScrollImageLoader;

final class ChatScrollListener implements ScrollCallback {
    final GroupChatActivity activity;

    ChatScrollListener(final GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(int scrollState) {
        final int firstVisiblePosition = this.activity.messageListView.getFirstVisiblePosition();
        final int lastVisiblePosition = this.activity.messageListView.getLastVisiblePosition();
        // State 0 is the idle scroll state, and any other state pauses the tagged requests until
        // the next idle.
        if (scrollState == 0) {
            Picasso.with(this.activity).resumeTag(this.activity);
        } else {
            Picasso.with(this.activity).pauseTag(this.activity);
        }
        // The row count is last minus first visible position: rows 10 to 17 give 7.
        ScrollImageLoader.loadVisibleImagesDelayed(scrollState, lastVisiblePosition - firstVisiblePosition, this.activity.messageListView, this.activity.selectedItems);
        // A history load needs all three conditions: the list is idle, position 0 is the first
        // visible row, and hasMoreMessages is set.
        if (scrollState == 0 && this.activity.messageListView.getFirstVisiblePosition() == 0 && this.activity.hasMoreMessages) {
            this.activity.bottomLayout.setVisibility(View.VISIBLE);
            // After 600 ms LoadMoreTask hands the actual load to the UI thread.
            new Handler().postDelayed(new LoadMoreTask(this), 600L);
        }
    }

    @Override
    public final void onScroll(final int firstVisibleItem, final int visibleItemCount) {
        // Nothing happens unless some rows are visible and isLoading is set.
        if (visibleItemCount != 0 && this.activity.isLoading) {
            for (int i = 0; i < visibleItemCount; ++i) {
                // firstVisibleItem + i turns the child index i into an adapter position.
                final MessageRecord itemAtPosition = (MessageRecord) this.activity.messageListView.getItemAtPosition(firstVisibleItem + i);
                // Only the row whose extra equals draftText is animated, and records with no extra
                // are skipped.
                if (itemAtPosition != null && itemAtPosition.getExtra() != null && this.activity.draftText != null && itemAtPosition.getExtra().equals(this.activity.draftText)) {
                    // The record's priority minus one indexes entityTypeOrdinals: the SENT slot
                    // gives 1, the RECEIVED slot gives 2, and an unset slot gives 0, which goes to
                    // default.
                    switch (CommandTypeTables.entityTypeOrdinals[itemAtPosition.getPriority() - 1]) {
                        case 1: {
                            // getChildAt takes i, the index among the visible children, not the
                            // adapter position.
                            this.activity.loadingIcon = (ImageView) this.activity.messageListView.getChildAt(i).findViewById(R.id.message_voice_image);
                            if (this.activity.loadingIcon != null) {
                                this.activity.chatData.clear();
                                // chatData is cleared first so it holds only this icon; the value
                                // 0 marks the sent style and 1 marks the received style below.
                                this.activity.chatData.put(this.activity.loadingIcon, 0);
                            }
                            this.activity.loadingIcon.setBackgroundResource(R.anim.recrod_send_player_anim);
                            this.activity.loadingAnimation = (AnimationDrawable) this.activity.loadingIcon.getBackground();
                            // With setOneShot(false) the frame animation repeats instead of
                            // stopping after one pass.
                            this.activity.loadingAnimation.setOneShot(false);
                            this.activity.loadingAnimation.start();
                            break;
                        }
                        case 2: {
                            this.activity.loadingIcon = (ImageView) this.activity.messageListView.getChildAt(i).findViewById(R.id.message_voice_image_receive);
                            if (this.activity.loadingIcon != null) {
                                this.activity.chatData.clear();
                                this.activity.chatData.put(this.activity.loadingIcon, 1);
                            }
                            this.activity.loadingIcon.setBackgroundResource(R.anim.record_receive_player_anim);
                            this.activity.loadingAnimation = (AnimationDrawable) this.activity.loadingIcon.getBackground();
                            this.activity.loadingAnimation.setOneShot(false);
                            this.activity.loadingAnimation.start();
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
    }
}
