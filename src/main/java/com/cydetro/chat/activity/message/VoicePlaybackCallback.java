/*
 * Drives the message list from its scroll callbacks. On each scroll-state change it pauses or
 * resumes Picasso requests tagged with the activity and loads images for the visible span. When
 * the list is idle at the top and more history exists, it shows bottomLayout and loads older
 * messages 600 ms later through DelayedLoadRunnable and LoadLastTimeTask. While isLoading is set,
 * scrolling restarts the looping animation on the visible voice row whose extra equals draftText
 * and records that icon in chatData.
 */
package com.cydetro.chat.activity.message;

import static com.cydetro.chat.entity.ChatEntityType.*;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.R;
import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.util.ScrollCallback;
import com.cydetro.chat.util.ScrollImageLoader;

/**
 * List scroll hook. It calls Picasso by scroll state, loads visible images, pages older history from
 * the top, and animates the voice row matching draftText.
 */
final class VoicePlaybackCallback implements ScrollCallback {

	final ChatActivity activity;
	
	VoicePlaybackCallback(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onScrollStateChanged(int scrollState) {
		int start = activity.messageListView.getFirstVisiblePosition();
        int end = activity.messageListView.getLastVisiblePosition();    
        
        // Image requests are paused during scrolling and resumed only when the list comes to rest.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
        	Picasso.with(activity).resumeTag(activity);
        }
        else {
        	Picasso.with(activity).pauseTag(activity);
        }
        
        // The visible span is last minus first position. For example, rows 5 to 12 give 7.
        ScrollImageLoader.loadVisibleImagesDelayed(scrollState, end - start, activity.messageListView, activity.selectedItems);
        
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The first position is read again here rather than reusing start, though no scroll
            // happens between the two reads.
            if(activity.messageListView.getFirstVisiblePosition() == 0) {
                if(activity.hasMoreHistory) {
                    activity.bottomLayout.setVisibility(View.VISIBLE);
                    // The 600 ms delay runs on a Handler created on the calling thread.
                    new Handler().postDelayed(new DelayedLoadRunnable(this), 600);
                }
            }
        }
	}
	
	@Override
	public final void onScroll(int start, int count) {
		// A zero count means no rows are visible, so there is nothing to match.
		if(count == 0) {
        	return;
        }
        if(!activity.isLoading) {
        	return;
        }
        // count1 is an offset from start. The adapter is read at start + count1, while getChildAt
        // takes the same count1, because child indexes count from the first visible row.
        for(int count1 = 0; count1 < count; count1++) {
            MessageRecord info = (MessageRecord) activity.messageListView.getItemAtPosition(start + count1);
            if(info == null) {
            	continue;
            }
            if(info.getExtra() == null) {
            	continue;
            }
            if(activity.draftText == null) {
            	continue;
            }
            // Only a row whose extra equals draftText is animated. Several matching rows would
            // each restart the animation, and the last one would win.
            if(!info.getExtra().equals(activity.draftText)) {
            	continue;
            }
            // Priority picks the layout. SENT rows use message_voice_image with the send
            // animation, and RECEIVED rows use message_voice_image_receive with the receive
            // animation. Any other value leaves the row untouched.
            switch(info.getPriority()) {
                case SENT:
                    activity.loadingIcon = (ImageView) activity.messageListView.getChildAt(count1).findViewById(R.id.message_voice_image);
                    if(activity.loadingIcon != null) {
                        // chatData is emptied first, so it holds only the current icon, mapped to
                        // 0 for sent.
                        activity.chatData.clear();
                        activity.chatData.put(activity.loadingIcon, 0);
                    }
                    activity.loadingIcon.setBackgroundResource(R.anim.recrod_send_player_anim);
                    activity.loadingAnimation = (AnimationDrawable) activity.loadingIcon.getBackground();
                    // Looping is switched on, so the animation runs until it is stopped elsewhere.
                    activity.loadingAnimation.setOneShot(false);
                    activity.loadingAnimation.start();
                    break;
                case RECEIVED:
                    activity.loadingIcon = (ImageView) activity.messageListView.getChildAt(count1).findViewById(R.id.message_voice_image_receive);
                    if(activity.loadingIcon != null) {
                        // As above, chatData keeps just this icon, mapped to 1 for received.
                        activity.chatData.clear();
                        activity.chatData.put(activity.loadingIcon, 1);
                    }
                    activity.loadingIcon.setBackgroundResource(R.anim.record_receive_player_anim);
                    activity.loadingAnimation = (AnimationDrawable) activity.loadingIcon.getBackground();
                    activity.loadingAnimation.setOneShot(false);
                    activity.loadingAnimation.start();
                    break;
            }
        }
	}
}
