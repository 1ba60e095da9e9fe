/*
 * Holds the views of one MomentAdapter row in public fields that the row's click listeners update
 * directly. LikeClickListener rewrites the like icon, the count text and the like and count
 * layouts. VideoPlayClickListener switches the thumbnail, text, image, player, thumb and time
 * layouts, and ShowAllClickListener reads and resets a Boolean tag on showAllText. The adapter's
 * playingHolder field keeps the holder that VideoPlayClickListener started last.
 */
package com.cydetro.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.view.ClickToProfileTextView;
import com.cydetro.chat.view.ExpendableTextView;
import com.cydetro.chat.view.TalentImageView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.cydetro.chat.view.VideoPlayerView;
import com.cydetro.chat.view.photoview.TalentRoundImageView;

import java.util.List;

final class MomentViewHolder2 {

    /**
     * Only the adapter is set by the constructor; every view field starts null until the row is
     * bound.
     */
    final MomentAdapter parent;
    public View divider;
    public View bottomDivider;
    public View topDivider;
    public RelativeLayout headerLayout;
    public RelativeLayout bottomLayout;
    public RelativeLayout footerLayout;
    public RelativeLayout imageLayout;
    public RelativeLayout actionBar;
    public RelativeLayout textLayout;
    public RelativeLayout commentLayout;
    public RelativeLayout thumbLayout;
    public RelativeLayout timeLayout;
    public RelativeLayout videoLayout;
    public RelativeLayout photoLayout;
    public ClickToProfileTextView authorLabel;
    public TalentRoundImageView authorAvatar;
    public TalentImageView avatarImage;
    public ClickToProfileTextView authorText;
    public TextView dateText;
    public TextView titleText;
    public ExpendableTextView contentText;
    public TextView timeText;
    public TextView sourceText;
    /**
     * Carries a Boolean tag under moment_util_show_all_tag_key; ShowAllClickListener treats true
     * as a one-shot flag and resets it to false.
     */
    public ExpendableTextView showAllText;
    public TextView tagText;
    public TextView authorName;
    public ExpendableTextView translatedText;
    /**
     * LikeClickListener replaces this layout's click listener after each like or unlike.
     */
    public TouchEventRelativeLayout likeLayout;
    public TextView likeCountText;
    public ImageView likeIcon;
    public TouchEventRelativeLayout shareLayout;
    public TouchEventRelativeLayout commentButtonLayout;
    public TouchEventRelativeLayout moreLayout;
    /**
     * VideoPlayClickListener gives it the one shared MediaPlayer held in SoundPlayer.player.
     */
    public VideoPlayerView videoPlayer;
    public TalentImageView videoThumb;
    public List photoViews;
    /**
     * This is shown and hidden together with likeLayout and likeCountText.
     */
    public LinearLayout countLayout;

    MomentViewHolder2(MomentAdapter adapter) {
        parent = adapter;
    }
}
