/*
 * Binds a list of moments to recycled feed rows. Each entry is a StickerList: its header Moment
 * fills the author header, like row, text, media area and link card, and its items give up to two
 * comment previews. Profiles are fetched per user through ChatSessionManager, and the plain User
 * data is the fallback. Taps go to small listener classes that hold this adapter and report to its
 * public listener. Video state is shared through playingHolder and selectedPosition;
 * resetPlayingItem clears both, and the two range checks call it to stop playback once that row
 * scrolls out of view.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.CommentItem;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.LinkCard;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.MessageAnchor;
import com.cydetro.chat.model.StickerList;
import com.cydetro.chat.model.User;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.MomentHelper;
import com.cydetro.chat.view.ClickToProfileTextView;
import com.cydetro.chat.view.ExpendableTextView;
import com.cydetro.chat.view.TalentImageView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.cydetro.chat.view.VideoPlayerView;
import com.cydetro.chat.view.photoview.ClickToProfileRoundImageView;
import com.cydetro.chat.view.photoview.TalentRoundImageView;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

import chat.format.TemplateResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ViewPropertyAnimatorListener only so that a view faded with this adapter as listener
 * is hidden when its animation ends; start and cancel do nothing.
 */
public final class MomentAdapter extends BaseAdapter implements ViewPropertyAnimatorListener {
   public Context context;
   /**
    * Runtime session singleton, read once in the constructor to get the current user.
    */
   private RuntimeStorage session;
   User currentUser;
   /**
    * Moment ids whose text getView shows in full with its tag spans, even when a stored length
    * exists for them.
    */
   public List expandedIds;
   /**
    * Moment id to a character length; when the id is present and not expanded, getView cuts the
    * text to this length, show-all label included.
    */
   public ParamMap lineCounts;
   /**
    * Moment ids that, like expanded ones, skip the view's own collapsing and get their full text
    * with spans when no length is stored.
    */
   public List collapsedIds;
   /**
    * Each value is a StickerList whose header is the Moment and whose items are its preview
    * comments; null until setMoments is called, and getCount is zero while it is.
    */
   private ParamMap moments;
   /**
    * Receives the row actions forwarded by the listener classes; the callers here check it for
    * null first, so leaving it unset drops those actions.
    */
   public MomentActionListener listener;
   private ChatSessionManager userCache;
   /**
    * Holder of the row whose video is active; resetPlayingItem stops and clears it, and
    * VideoPlayerListener.resetToCover clears it without stopping. Rows are recycled, so this
    * points at a view, not at a moment.
    */
   public MomentViewHolder2 playingHolder;
   /**
    * Position tied to video playback; the two range checks compare it to the visible range, and
    * resetPlayingItem sets it back to null.
    */
   Integer selectedPosition;
   /**
    * Display width in pixels, read once; it feeds the like-row budget and is the width of every
    * row's media area.
    */
   public Integer screenWidth;
   /**
    * Pixels left in the like row for the like count and the liked-user avatars; set once in the
    * constructor.
    */
   private int contentWidth;
   /**
    * Avatar limit from the latest bindLikedAvatars call; it is shared across rows, so it is
    * recomputed on every bind.
    */
   private Integer maxLikeAvatars;

   public MomentAdapter(Context context) {
      super();
      this.expandedIds = new ArrayList();
      this.lineCounts = new ParamMap();
      this.collapsedIds = new ArrayList();
      this.userCache = ChatSessionManager.getInstance2();
      this.playingHolder = null;
      this.context = context;
      // Width comes from the default display at construction time and is not updated afterwards.
      this.screenWidth = Integer.valueOf(((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth());
      this.session = RuntimeStorage.getInstance();
      this.currentUser = this.session.getUser();
      // The four dimensions form the like-row budget: with a 1080 screen, margins of 30, a like
      // layout of 60, operation layouts of 100 and an extra 20, it is 1080 - 60 - 60 - 200 - 20 =
      // 740 pixels.
      int horizontalMargin = (int)context.getResources().getDimension(R.dimen.moment_item_left_right_margin);
      int likeLayoutWidth = (int)context.getResources().getDimension(R.dimen.moment_item_like_layout_width);
      int operationLayoutWidth = (int)context.getResources().getDimension(R.dimen.moment_item_opera_layout_width);
      int extraLeftWidth = (int)context.getResources().getDimension(R.dimen.moment_item_left_extra_with);
      // width left in the like row for the like count and the liked-user avatars
      this.contentWidth = this.screenWidth.intValue() - horizontalMargin * 2 - likeLayoutWidth - operationLayoutWidth * 2 - extraLeftWidth;
   }

   /**
    * Package-level entry to the private bindLikedAvatars, for the listener classes in this
    * package.
    */
   static void refreshLikedAvatars(MomentAdapter adapter, MomentViewHolder2 holder, Moment moment) {
      adapter.bindLikedAvatars(holder, moment);
   }

   /**
    * Forwards a tapped URL to the listener's onTextClicked; without a listener it does nothing.
    */
   static void notifyLinkClicked(MomentAdapter adapter, String url) {
      if(adapter.listener != null) {
         adapter.listener.onTextClicked(url);
      }
   }

   /**
    * The number of avatars that fit is the budget minus the measured like-count text, divided by
    * one avatar's width with margin, and capped at 5. For example, 740 minus 30 for "12" leaves
    * 710; with 100-pixel avatars 7 would fit, so 5 are shown, while 350 left would show 3.
    */
   private void bindLikedAvatars(MomentViewHolder2 holder, Moment moment) {
      String likeCount = moment.getLikeCount().toString();
      int likeCountWidth = (int)holder.likeCountText.getPaint().measureText(likeCount);
      int availableWidth = this.contentWidth - likeCountWidth;
      int avatarWidth = (int)this.context.getResources().getDimension(R.dimen.moment_liked_user_single_avatar_width_with_margin);
      Integer maxAvatars;
      if (availableWidth / avatarWidth <= 5) {
         maxAvatars = Integer.valueOf(availableWidth / avatarWidth);
      } else {
         maxAvatars = Integer.valueOf(5);
      }

      this.maxLikeAvatars = maxAvatars;
      List avatarViews = holder.photoViews;

      // All slots are hidden first, so a recycled row shows only the likers bound below.
      for(int index = 0; index < avatarViews.size(); ++index) {
         ((ClickToProfileRoundImageView)avatarViews.get(index)).setVisibility(View.GONE);
      }

      ParamMap likeUsers = moment.getLikeUsers();
      if(likeUsers != null) {
         // Stops at whichever comes first: the end of the likers or the computed limit.
         for(int index = 0; index < likeUsers.size() && index != this.maxLikeAvatars.intValue(); ++index) {
            User likeUser = (User)likeUsers.valueAt(index);
            String userId = likeUser.getId();

            UserProfile profile;
            // A failed profile lookup is logged and treated as a missing profile, so the slot
            // still shows and links to the bare User.
            try {
               profile = ChatSessionManager.fetchProfile(userId);
            } catch (FrameworkException e) {
               e.printStackTrace();
               profile = null;
            }

            ClickToProfileRoundImageView avatarView = (ClickToProfileRoundImageView)avatarViews.get(index);
            avatarView.setVisibility(View.VISIBLE);
            if(profile != null) {
               ImageInfo icon = profile.getIcon();
               if(icon != null) {
                  String thumbnail = icon.getThumbnailResourceId();
                  Integer gender = profile.getGender();
                  // Gender 2 selects the _g placeholder and any other known value the _b one; an
                  // unknown gender also uses _g.
                  int placeholder;
                  if(gender != null) {
                     if(gender.intValue() == 2) {
                        placeholder = R.drawable.comment_default_g;
                     } else {
                        placeholder = R.drawable.comment_default_b;
                     }
                  } else {
                     placeholder = R.drawable.comment_default_g;
                  }

                  if(thumbnail != null) {
                     avatarView.setImage(thumbnail, Integer.valueOf(placeholder));
                  }
               }
            }

            // The slot's click target is the profile when one was found, otherwise the liker's
            // User entry.
            User clickedUser;
            if(profile == null) {
               clickedUser = likeUser;
            } else {
               clickedUser = profile;
            }

            Context viewContext = this.context;
            avatarView.user = clickedUser;
            avatarView.context = viewContext;
         }
      }
   }

   @Override
   public final void onAnimationStart(View view) {
   }

   /**
    * Hides the view once a fade that used this adapter as listener completes, as
    * VideoPlayerListener does with the video cover.
    */
   @Override
   public final void onAnimationEnd(View view) {
      view.setVisibility(View.GONE);
   }

   @Override
   public final void onAnimationCancel(View view) {
   }

   @Override
   public final int getCount() {
      return this.moments == null?0:this.moments.size();
   }

   @Override
   public final Object getItem(int position) {
      return this.moments.valueAt(position);
   }

   @Override
   public final long getItemId(int position) {
      // Every row reports id 0.
      return 0L;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      MomentViewHolder2 holder;
      // New rows inflate the layout and cache each child view in a holder stored as the view's
      // tag; recycled rows reuse that holder, so every section below must set both its shown and
      // its hidden state.
      if(convertView == null) {
         convertView = LayoutInflater.from(this.context).inflate(R.layout.moment_item_layout, (ViewGroup)null);
         holder = new MomentViewHolder2(this);
         holder.headerLayout = (RelativeLayout)convertView.findViewById(R.id.moment_item_header_root);
         holder.textLayout = (RelativeLayout)convertView.findViewById(R.id.play_image_view_layout);
         holder.imageLayout = (RelativeLayout)convertView.findViewById(R.id.play_loading_view_layout);
         holder.thumbLayout = (RelativeLayout)convertView.findViewById(R.id.volume_open_layout);
         holder.timeLayout = (RelativeLayout)convertView.findViewById(R.id.volume_close_layout);
         holder.authorAvatar = (TalentRoundImageView)convertView.findViewById(R.id.moment_item_user_icon);
         holder.authorName = (TextView)convertView.findViewById(R.id.moment_item_user_name);
         holder.bottomLayout = (RelativeLayout)convertView.findViewById(R.id.moment_item_gender_bg);
         holder.timeText = (TextView)convertView.findViewById(R.id.moment_item_age_text);
         holder.sourceText = (TextView)convertView.findViewById(R.id.moment_item_loc_text);
         holder.titleText = (TextView)convertView.findViewById(R.id.moment_item_time);
         holder.footerLayout = (RelativeLayout)convertView.findViewById(R.id.moment_content_layout);
         holder.videoThumb = (TalentImageView)convertView.findViewById(R.id.moment_content_layout_image);
         holder.videoPlayer = (VideoPlayerView)convertView.findViewById(R.id.video_player_view);
         holder.moreLayout = (TouchEventRelativeLayout)convertView.findViewById(R.id.moment_operation_layout_like_layout);
         holder.likeIcon = (ImageView)convertView.findViewById(R.id.moment_like_icon);
         holder.commentButtonLayout = (TouchEventRelativeLayout)convertView.findViewById(R.id.moment_operation_layout_comment_layout);
         holder.shareLayout = (TouchEventRelativeLayout)convertView.findViewById(R.id.moment_operation_layout_more_operation_layout);
         holder.divider = convertView.findViewById(R.id.owner_comment_layout);
         holder.showAllText = (ExpendableTextView)convertView.findViewById(R.id.moment_item_owner_comment_content);
         holder.actionBar = (RelativeLayout)convertView.findViewById(R.id.show_all_comment_layout);
         holder.tagText = (TextView)convertView.findViewById(R.id.show_all_comment_textview);
         holder.countLayout = (LinearLayout)convertView.findViewById(R.id.moment_item_likeusers_layout);
         holder.topDivider = convertView.findViewById(R.id.comment_item_first_layout);
         holder.bottomDivider = convertView.findViewById(R.id.comment_item_second_layout);
         holder.authorLabel = (ClickToProfileTextView)convertView.findViewById(R.id.moment_comment_first_user_name);
         holder.authorText = (ClickToProfileTextView)convertView.findViewById(R.id.moment_comment_second_user_name);
         holder.contentText = (ExpendableTextView)convertView.findViewById(R.id.moment_item_first_comment_content);
         holder.translatedText = (ExpendableTextView)convertView.findViewById(R.id.moment_item_second_comment_content);
         holder.photoLayout = (RelativeLayout)convertView.findViewById(R.id.moment_item_first_comment_layout);
         holder.videoLayout = (RelativeLayout)convertView.findViewById(R.id.moment_item_second_comment_layout);
         // Exactly five avatar slots, which matches the cap of 5 in bindLikedAvatars.
         holder.photoViews = new ArrayList();
         holder.photoViews.add((ClickToProfileRoundImageView)convertView.findViewById(R.id.liked_user_avatar_1));
         holder.photoViews.add((ClickToProfileRoundImageView)convertView.findViewById(R.id.liked_user_avatar_2));
         holder.photoViews.add((ClickToProfileRoundImageView)convertView.findViewById(R.id.liked_user_avatar_3));
         holder.photoViews.add((ClickToProfileRoundImageView)convertView.findViewById(R.id.liked_user_avatar_4));
         holder.photoViews.add((ClickToProfileRoundImageView)convertView.findViewById(R.id.liked_user_avatar_5));
         holder.likeCountText = (TextView)convertView.findViewById(R.id.moment_like_count);
         holder.likeLayout = (TouchEventRelativeLayout)convertView.findViewById(R.id.moment_to_like_list_layout);
         holder.commentLayout = (RelativeLayout)convertView.findViewById(R.id.moment_item_url_layout);
         holder.avatarImage = (TalentImageView)convertView.findViewById(R.id.url_icon);
         holder.dateText = (TextView)convertView.findViewById(R.id.url_tittle);
         convertView.setTag(holder);
      } else {
         holder = (MomentViewHolder2)convertView.getTag();
      }

      // The header moment drives the row; the entry's items are the comment previews bound at the
      // end.
      StickerList item = (StickerList)this.moments.valueAt(position);
      Moment moment = item.header;
      String momentId = moment.getId();
      User author = moment.getUser();
      // The author header, like row, like icon and like button are bound only when the moment has
      // a user.
      if(author != null) {
         String authorId = author.getId();

         UserProfile profile;
         // Profile lookups here and below log their failures and continue with null, which falls
         // back to the plain User data.
         try {
            profile = ChatSessionManager.fetchProfile(authorId);
         } catch (FrameworkException e) {
            e.printStackTrace();
            profile = null;
         }

         // A reused row keeps no earlier author's age; only a known birth shows one.
         holder.timeText.setText("");
         // Gender 1 selects the _nan placeholder and the gender_boy background, and any other
         // value selects _nv and gender_girl; null keeps _nan and sets no background.
         if(profile != null) {
            Integer placeholder = Integer.valueOf(R.drawable.kapian_moren_nan);
            Integer gender = profile.getGender();
            if(gender != null) {
               if(gender.intValue() == 1) {
                  placeholder = Integer.valueOf(R.drawable.kapian_moren_nan);
                  holder.bottomLayout.setBackgroundResource(R.drawable.gender_boy);
               } else {
                  placeholder = Integer.valueOf(R.drawable.kapian_moren_nv);
                  holder.bottomLayout.setBackgroundResource(R.drawable.gender_girl);
               }
            }

            ImageInfo icon = profile.getIcon();
            if(icon != null) {
               String thumbnail = icon.getThumbnailResourceId();
               if(thumbnail != null) {
                  holder.authorAvatar.setImage(thumbnail, placeholder);
               }
            }

            String name = profile.getName();
            holder.authorName.setText(name);
            Long birth = profile.getBirth();
            if(birth != null) {
               // Age in whole years from the birth value, shown in the field the holder calls
               // timeText.
               Integer age = AppUtils.getAgeYears(birth);
               holder.timeText.setText(Integer.toString(age.intValue()));
            }
         } else {
            // Without a profile, the avatar falls back to the placeholder with no image id, and the
            // name to the moment's own user's.
            holder.authorAvatar.setImage((String)null, Integer.valueOf(R.drawable.kapian_moren_nan));
            holder.authorName.setText(author.getName());
         }

         // Clicking the header reports the profile, or the author when no profile was found.
         holder.headerLayout.setOnClickListener(new AvatarClickListener(this, profile, author));
         Integer likeCount = moment.getLikeCount();
         // The count, the like-list link and the avatars appear only for a positive count; null or
         // zero hides all three.
         if(likeCount != null && likeCount.intValue() > 0) {
            holder.likeCountText.setVisibility(View.VISIBLE);
            holder.likeLayout.setVisibility(View.VISIBLE);
            holder.countLayout.setVisibility(View.VISIBLE);
            holder.likeCountText.setText(likeCount.toString());
            holder.likeLayout.setOnClickListener(new OpenMomentClickListener(this, momentId));
            this.bindLikedAvatars(holder, moment);
         } else {
            holder.likeCountText.setVisibility(View.GONE);
            holder.likeLayout.setVisibility(View.GONE);
            holder.countLayout.setVisibility(View.GONE);
         }

         // A null liked flag is drawn as not liked.
         Boolean liked = moment.getLiked();
         if(liked != null && liked.booleanValue()) {
            holder.likeIcon.setBackgroundResource(R.drawable.like_p);
         } else {
            holder.likeIcon.setBackgroundResource(R.drawable.like_n);
         }

         holder.moreLayout.setOnClickListener(new LikeClickListener(this, moment, profile, holder, momentId));
      }

      // Only the first city is shown; an empty or missing list clears the field.
      List cities = moment.getCities();
      if(cities != null && cities.size() > 0) {
         String city = (String)cities.get(0);
         holder.sourceText.setText(city);
      } else {
         holder.sourceText.setText("");
      }

      Long postTime = moment.getPostTime();
      // The relative time label is set only when a post time exists.
      if(postTime != null) {
         String timeLabel = AppUtils.formatRelativeTime(postTime);
         holder.titleText.setText(timeLabel);
      }

      String text = moment.getText();
      // Text has three modes: with a stored length it is either cut or full; with no stored length
      // and the id in neither list, the view collapses it itself; otherwise it is shown in full.
      if(text != null && text.length() > 0) {
         holder.divider.setVisibility(View.VISIBLE);
         String content = moment.getText();
         holder.showAllText.setText(content);
         holder.showAllText.callback = new MomentCallbackAdapter(this, momentId);
         if(this.lineCounts.containsKey(momentId)) {
            int visibleLength = ((Integer)this.lineCounts.get(momentId)).intValue();
            // A stored length plus an expanded id shows the full text with its tag spans and no
            // callback.
            if(this.expandedIds.contains(momentId)) {
               MomentHelper.applyTextSpans(this.context, holder.showAllText, moment.getTagSpans(), content, moment, null);
            } else {
               // cut the text so the "show all" label fits at its end
               String showAllLabel = this.context.getResources().getString(R.string.cAndl_btn_3);
               ExpendableTextView textView = holder.showAllText;
               // For example, a stored length of 120 and an 8-character label cut at 112, so the
               // text becomes the first 112 characters plus the label, and a type-4 anchor covers
               // position 112 for 8 characters. A label longer than the stored length cuts at 0
               // and leaves only the label.
               int cutLength = visibleLength - showAllLabel.length();
               int end = cutLength < 0 ? 0 : cutLength;
               String truncated = textView.getText().subSequence(0, end) + showAllLabel;
               // Tag spans are looked up again for the cut string, and the anchor for the label is
               // added to them.
               List spans = moment.findTagSpans(truncated);
               MessageAnchor anchor = new MessageAnchor();
               anchor.setType(4);
               anchor.setPos(new int[]{truncated.length() - showAllLabel.length(), showAllLabel.length()});
               spans.add(anchor);
               MomentHelper.applyTextSpans(textView.context, textView, spans, truncated, moment, textView.callback);
            }
         } else if(!this.collapsedIds.contains(momentId) && !this.expandedIds.contains(momentId)) {
            String showAllLabel = this.context.getResources().getString(R.string.cAndl_btn_3);
            // First display of a moment: the view itself decides whether to collapse the text
            // behind the label.
            holder.showAllText.showCollapsed(showAllLabel, moment);
         } else {
            MomentHelper.applyTextSpans(this.context, holder.showAllText, moment.getTagSpans(), content, moment, null);
         }

         // The callback is set again after the text is applied, and taps on the text go to
         // ShowAllClickListener with this holder.
         holder.showAllText.callback = new MomentCallbackAdapter(this, momentId);
         holder.showAllText.setOnClickListener(new ShowAllClickListener(this, holder, momentId));
      } else {
         // Moments without text hide the holder's divider view.
         holder.divider.setVisibility(View.GONE);
      }

      // The comment and share buttons get fresh listeners on every bind, which replace those left
      // from the row's earlier moment.
      holder.commentButtonLayout.setOnClickListener(new ExpandClickListener(this, momentId));
      holder.shareLayout.setOnClickListener(new HideAndOpenClickListener(this, moment));
      ImageInfo image = moment.getIcon();
      LinkCard link = moment.getLink();
      Integer type = moment.getType();
      // The media area always spans the screen width; only its height varies.
      if(image != null) {
         Integer width = image.getWidth();
         Integer height = image.getHeight();
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         if(width != null && height != null) {
            float ratio;
            // A moment with a link and a type other than 2 uses a fixed ratio of 0.467, so 1080
            // wide gives 504 high. Other moments use the image's height over its width, so 600/800
            // gives 810. Missing dimensions, or no image at all, give a square.
            if(link != null && (type == null || type.intValue() != 2)) {
               ratio = 0.467F;
            } else {
               ratio = (float)height.intValue() / (float)width.intValue();
            }

            int imageHeight = (int)(ratio * (float)this.screenWidth.intValue());
            params.width = this.screenWidth.intValue();
            params.height = imageHeight;
         } else {
            params.width = this.screenWidth.intValue();
            params.height = this.screenWidth.intValue();
         }

         // Both branches use the same top margin.
         params.setMargins(0, (int)this.context.getResources().getDimension(R.dimen.moment_item_image_margin_top_without_text_margin), 0, 0);
         holder.footerLayout.setLayoutParams(params);
      } else {
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         params.width = this.screenWidth.intValue();
         params.height = this.screenWidth.intValue();
         params.setMargins(0, (int)this.context.getResources().getDimension(R.dimen.moment_item_image_margin_top_without_text_margin), 0, 0);
         holder.footerLayout.setLayoutParams(params);
      }

      // The link card is shown only when there is a link; its icon and title are set only when
      // present, and tapping it passes the URL to DeleteMomentClickListener.
      if(link != null) {
         String linkIcon = link.getIcon();
         if(linkIcon != null) {
            holder.avatarImage.setImage(linkIcon, Integer.valueOf(R.drawable.default_big));
         }

         String linkTitle = link.getTittle();
         if(linkTitle != null) {
            holder.dateText.setText(linkTitle);
         }

         String linkUrl = link.getUrl();
         holder.commentLayout.setVisibility(View.VISIBLE);
         holder.commentLayout.setOnClickListener(new DeleteMomentClickListener(this, linkUrl));
      } else {
         holder.commentLayout.setVisibility(View.GONE);
      }

      // Each row starts from the cover state: any running fade is cancelled, the cover is fully
      // opaque and visible, and the player and all four overlays are hidden. This keeps a recycled
      // row from showing another moment's playback.
      ViewCompat.animate(holder.videoThumb).cancel();
      holder.videoThumb.setAlpha(1.0F);
      holder.videoThumb.setVisibility(View.VISIBLE);
      holder.videoPlayer.setVisibility(View.GONE);
      holder.textLayout.setVisibility(View.GONE);
      holder.imageLayout.setVisibility(View.GONE);
      holder.thumbLayout.setVisibility(View.GONE);
      holder.timeLayout.setVisibility(View.GONE);
      // Types 0, 1 and null show the image resource as a still. Type 2 with an image shows its
      // thumbnail as the cover, shows textLayout and wires the player. Any other type, or type 2
      // without an image, keeps the reset state.
      if(type != null) {
         if(type.intValue() == 1) {
            holder.textLayout.setVisibility(View.GONE);
            if(image != null) {
               String imageUrl = image.getResourceId();
               holder.videoThumb.setImage(imageUrl, Integer.valueOf(R.drawable.default_big));
               holder.textLayout.setOnClickListener(null);
            }
         } else if(type.intValue() == 0) {
            holder.textLayout.setVisibility(View.GONE);
            if(image != null) {
               String imageUrl = image.getResourceId();
               holder.videoThumb.setImage(imageUrl, Integer.valueOf(R.drawable.default_big));
               holder.textLayout.setOnClickListener(null);
            }
         } else if(type.intValue() == 2 && image != null) {
            holder.textLayout.setVisibility(View.VISIBLE);
            String thumbnail = image.getThumbnailResourceId();
            String videoUrl = image.getResourceId();
            holder.videoThumb.setImage(thumbnail, Integer.valueOf(R.drawable.default_big));
            holder.videoPlayer.setVideoUrl(videoUrl);
            // The play click, the player callback and the tap listener are all bound to this
            // holder; taps toggle mute only through the adapter's playingHolder.
            holder.textLayout.setOnClickListener(new VideoPlayClickListener(this, holder, moment, position));
            holder.videoPlayer.setCallback(new VideoPlayerListener(this, holder));
            holder.videoPlayer.setOnClickListener(new VideoTapListener(this, moment));
         }
      } else {
         holder.textLayout.setVisibility(View.GONE);
         if(image != null) {
            String imageUrl = image.getResourceId();
            holder.videoThumb.setImage(imageUrl, Integer.valueOf(R.drawable.default_big));
            holder.textLayout.setOnClickListener(null);
         }
      }

      Integer commentCount = moment.getCommentCount();
      // A positive comment count shows the bar with the formatted count; tapping it passes the id
      // to ShowAllCommentsListener.
      if(commentCount != null && commentCount.intValue() > 0) {
         holder.actionBar.setVisibility(View.VISIBLE);
         String[] formatArgs = new String[]{commentCount.toString()};
         String showAllComments = TemplateResources.getInstance().formatString(R.string.cAndl_btn_2, formatArgs, null);
         holder.tagText.setText(showAllComments);
         holder.actionBar.setOnClickListener(new ShowAllCommentsListener(this, momentId));
      } else {
         holder.actionBar.setVisibility(View.GONE);
      }

      List comments = item.items;
      // Each of the up to two previews follows the same steps: the name comes from the profile or
      // the User, the profile or the User becomes the click target, and the text gets an "@name:"
      // prefix when the reply target's profile is found.
      if(comments != null && comments.size() > 0) {
         holder.topDivider.setVisibility(View.VISIBLE);
         holder.bottomDivider.setVisibility(View.VISIBLE);
         CommentItem firstComment = (CommentItem)comments.get(0);
         holder.topDivider.setVisibility(View.VISIBLE);
         User firstUser = firstComment.getUser();
         String firstUserId = firstUser.getId();

         UserProfile firstProfile;
         try {
            firstProfile = ChatSessionManager.fetchProfile(firstUserId);
         } catch (FrameworkException e) {
            e.printStackTrace();
            firstProfile = null;
         }

         if(firstProfile != null) {
            String firstName = firstProfile.getName();
            holder.authorLabel.setText(firstName);
         } else {
            holder.authorLabel.setText(firstUser.getName());
         }

         holder.authorLabel.setUser(firstProfile != null ? firstProfile : firstUser, this.context);
         String firstText;
         // A null comment becomes an empty string, so the prefix and spans still apply.
         if(firstComment.getComment() == null) {
            firstText = "";
         } else {
            firstText = firstComment.getComment();
         }

         User firstTarget = firstComment.getTargetUser();
         if(firstTarget != null) {
            String firstTargetId = firstTarget.getId();

            UserProfile firstTargetProfile;
            try {
               firstTargetProfile = ChatSessionManager.fetchProfile(firstTargetId);
            } catch (FrameworkException e) {
               e.printStackTrace();
               firstTargetProfile = null;
            }

            if(firstTargetProfile != null) {
               // For example, the reply "ok" to a target whose profile name is T becomes "@T:ok".
               firstText = "@" + firstTargetProfile.getName() + ":" + firstText;
            }
         }

         // Spans come from the comment's replies; no moment and no callback are passed.
         MomentHelper.applyTextSpans(this.context, holder.contentText, firstComment.getReplies(), firstText, null, null);
         holder.photoLayout.setOnClickListener(new CollapseClickListener(this, momentId));
         // The second preview is bound only when there are at least two items.
         if(comments.size() >= 2) {
            CommentItem secondComment = (CommentItem)comments.get(1);
            holder.videoLayout.setVisibility(View.VISIBLE);
            User secondUser = secondComment.getUser();
            String secondUserId = secondUser.getId();

            UserProfile secondProfile;
            try {
               secondProfile = ChatSessionManager.fetchProfile(secondUserId);
            } catch (FrameworkException e) {
               e.printStackTrace();
               secondProfile = null;
            }

            if(secondProfile != null) {
               String secondName = secondProfile.getName();
               holder.authorText.setText(secondName);
            } else {
               holder.authorText.setText(secondUser.getName());
            }

            holder.authorText.setUser(secondProfile != null ? secondProfile : secondUser, this.context);
            String secondText;
            if(secondComment.getComment() == null) {
               secondText = "";
            } else {
               secondText = secondComment.getComment();
            }

            User secondTarget = secondComment.getTargetUser();
            if(secondTarget != null) {
               String secondTargetId = secondTarget.getId();

               UserProfile secondTargetProfile;
               try {
                  secondTargetProfile = ChatSessionManager.fetchProfile(secondTargetId);
               } catch (FrameworkException e) {
                  e.printStackTrace();
                  secondTargetProfile = null;
               }

               if(secondTargetProfile != null) {
                  secondText = "@" + secondTargetProfile.getName() + ":" + secondText;
               }
            }

            MomentHelper.applyTextSpans(this.context, holder.translatedText, secondComment.getReplies(), secondText, null, null);
            holder.videoLayout.setOnClickListener(new CollapseItemClickListener(this, momentId));
         } else {
            // With only one comment, the second divider is hidden.
            holder.bottomDivider.setVisibility(View.GONE);
         }
      } else {
         holder.topDivider.setVisibility(View.GONE);
         holder.bottomDivider.setVisibility(View.GONE);
      }

      return convertView;
   }

   /**
    * Resets playback when the row after selectedPosition falls outside first..last. For example,
    * selected 4 means row 5: a visible range of 6 to 10 resets, while 3 to 8 keeps it.
    */
   public final void hideIfNextOutOfRange(int first, int last) {
      if(this.selectedPosition != null) {
         int nextPosition = this.selectedPosition.intValue() + 1;
         if(first > nextPosition || nextPosition > last) {
            this.resetPlayingItem(false);
         }
      }

   }

   /**
    * Same check on selectedPosition itself: selected 4 with a range of 0 to 3 resets, while 2 to 6
    * keeps it.
    */
   public final void hideOutsideRange(int first, int last) {
      if(this.selectedPosition != null) {
         int selected = this.selectedPosition.intValue();
         if(first > selected || selected > last) {
            this.resetPlayingItem(false);
         }
      }

   }

   /**
    * Stops the active player, restores its row's cover, optionally shows textLayout, and hides the
    * player and overlays. selectedPosition is cleared even when no row was playing.
    */
   public final void resetPlayingItem(boolean showPlayButton) {
      if(this.playingHolder != null) {
         ViewCompat.animate(this.playingHolder.videoThumb).cancel();
         this.playingHolder.videoPlayer.stop();
         this.playingHolder.videoThumb.setAlpha(1.0F);
         this.playingHolder.videoThumb.setVisibility(View.VISIBLE);
         if(showPlayButton) {
            this.playingHolder.textLayout.setVisibility(View.VISIBLE);
         }

         this.playingHolder.videoPlayer.setVisibility(View.GONE);
         this.playingHolder.imageLayout.setVisibility(View.GONE);
         this.playingHolder.thumbLayout.setVisibility(View.GONE);
         this.playingHolder.timeLayout.setVisibility(View.GONE);
         this.playingHolder = null;
      }

      this.selectedPosition = null;
   }

   /**
    * Replaces the source map; the list redraws only after notifyDataSetChanged, as with any
    * BaseAdapter.
    */
   public final void setMoments(ParamMap moments) {
      this.moments = moments;
   }
}
