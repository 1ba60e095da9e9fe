/*
 * Feeds a RecyclerView with moments held in a ParamMap, plus one trailing footer row. Moment rows
 * are MomentViewHolder3s, filled on each bind with relative time, day, an optional month header
 * with a seasonal background, the first city, like and comment counts, and an image. Each bind
 * also gives them new like, comment and image click listeners that forward to listener. The footer
 * is a LoadingViewHolder that shows either its loading view or its location view, depending on
 * showLoading. getSectionTitle and getSectionDrawable recompute a row's month from its post time,
 * so a month header appears only on the first row of each month.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.StickerList;
import com.cydetro.chat.model.User;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.LoadingView;
import com.bradavia.data.ParamMap;

import java.util.List;

public final class MomentAdapter2 extends RecyclerView.Adapter
{
    public Context context;
    /**
     * Read by index through valueAt; each value must be a StickerList whose header carries the
     * Moment to show.
     */
    public ParamMap items;

    /**
     * May stay null; the click listeners check it at tap time, so it can be set after rows are
     * bound.
     */
    public MomentActionListener2 listener;

    /**
     * Read only when the footer is bound, so a change shows up once that row is rebound.
     */
    public boolean showLoading = false;
    
    private RuntimeStorage session = RuntimeStorage.getInstance();
    /**
     * Taken once from the session singleton in the constructor; LikeClickListener2 uses its id as
     * the key in a moment's like users.
     */
    User currentUser;
    /**
     * Passed as the third argument of requestLikeChange on every like tap; setViewer replaces it.
     */
    UserProfile viewer;

    public MomentAdapter2(Context context, ParamMap items, UserProfile viewer)
    {
        this.context = context;
        // The map is kept by reference, so the adapter sees later changes to it on its next count
        // or bind.
        this.items = items;
        this.currentUser = session.getUser();
        this.viewer = viewer;
    }

    @Override
    public final int getItemCount()
    {
        // Adds one extra row for the footer: 3 moments give 4 rows, while null items give no rows
        // at all, not even a footer.
        return items ==null ? 0 :items.size()+1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Only the last row is type 2, the footer: with 4 rows, position 3 gives 2 and positions 0
        // to 2 give 1.
        return position + 1 == getItemCount() ? 2 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        RecyclerView.ViewHolder localViewHolder = null;
        if(viewType ==1)
        {
            // Inflated without a parent, so the XML layout parameters of the item's root are not
            // applied.
            View view = LayoutInflater.from(context).inflate(R.layout.people_profile_moment_item_layout, null);
            localViewHolder = new MomentViewHolder3(this,view);
        }
        else if(viewType==2)
        {
           // The footer view is built in code, and its location view's height is then forced to
           // people_profile_chat_layout_height; the cast needs locationView to sit inside a
           // RelativeLayout.
           LoadingView loadingView = new LoadingView(context);
            localViewHolder = new LoadingViewHolder(this,loadingView);
            RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams) ((LoadingViewHolder)localViewHolder).locationView.getLayoutParams();
            localLayoutParams2.height = ((int) context.getResources().getDimension(R.dimen.people_profile_chat_layout_height));
            ((LoadingViewHolder)localViewHolder).locationView.setLayoutParams(localLayoutParams2);
        }
        return localViewHolder;
    }

    /**
     * Maps a numeric month string to its localized title: "1" gives moment_title_8 and so on up to
     * "12", which gives moment_title_19. For example, "03" parses to 3 and gives moment_title_10.
     * Null or a number outside 1 to 12 gives null, and a non-numeric string throws
     * NumberFormatException from parseInt.
     */
    public final String getMonthTitle(String month)
    {
        String monthTitle = null;
        
        if (month != null)
        {
            switch (Integer.parseInt(month))
            {
                case 1:
                {
                    monthTitle = context.getResources().getString(R.string.moment_title_8);
                    break;
                }
                case 2:
                {
                    monthTitle = context.getResources().getString(R.string.moment_title_9);
                    break;
                }
                case 3:
                {
                    monthTitle = context.getResources().getString(R.string.moment_title_10);
                    break;
                }
                case 4:
                {
                    monthTitle = context.getResources().getString(R.string.moment_title_11);
                    break;
                }
                case 5:
                {
                    monthTitle = context.getResources().getString(R.string.moment_title_12);
                    break;
                }
                case 6:
                {
                    monthTitle = context.getResources().getString(R.string.moment_title_13);
                    break;
                }
                case 7:
                {
                    monthTitle = context.getResources().getString(R.string.moment_title_14);
                    break;
                }
                case 8:
                {
                    monthTitle = context.getResources().getString(R.string.moment_title_15);
                    break;
                }
                case 9:
                {
                    monthTitle = context.getResources().getString(R.string.moment_title_16);
                    break;
                }
                case 10:
                {
                    monthTitle = context.getResources().getString(R.string.moment_title_17);
                    break;
                }
                case 11:
                {
                    monthTitle = context.getResources().getString(R.string.moment_title_18);
                    break;
                }
                case 12:
                {
                    monthTitle = context.getResources().getString(R.string.moment_title_19);
                    break;
                }
            }

        }
        return monthTitle;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {

        // Rows are told apart by holder class, so the footer never reaches the items lookup.
        if(viewHolder instanceof MomentViewHolder3)
        {
            MomentViewHolder3 h = (MomentViewHolder3)viewHolder;
            if(items!=null)
            {
                // Positions 0 to size-1 map straight to entries of items.
                StickerList item = (StickerList) items.valueAt(position);
                if (item != null)
                {
                    Moment moment = item.header;
                    if (moment != null)
                    {
                        // Without a post time, the time, day and month header are left unset, and
                        // binding goes on with location and counts.
                        Long postTimes = moment.getPostTime();
                        if (postTimes != null)
                        {
                            // The formatted date is expected to split on '-' into a month part and
                            // a day part, so a date such as "03-15" gives month 3 and day "15".
                            // Any other shape skips the month header and the day.
                            String time = AppUtils.formatRelativeTime(postTimes);
                            String date = AppUtils.formatDate(postTimes);
                            
                            h.timeText.setText(time);
                            String[] dates = date.split("-");
                            if (dates.length == 2)
                            {
                                String month = getMonthTitle(dates[0]);
                                // The first row always opens a month section.
                                if (position == 0)
                                {
                                    h.monthLayout.setVisibility(View.VISIBLE);
                                    // The background follows this row's season; a null result
                                    // keeps the view's current background.
                                    Drawable drawable = getSectionDrawable(position);
                                    if (drawable != null)
                                    {
                                        h.monthLayout.setBackground(drawable);
                                    }
                                    h.monthText.setText(month);
                                }
                                else if (position > 0)
                                {
                                    // Later rows show the header only when the previous row's
                                    // month title differs: rows from March, March and April get
                                    // headers at positions 0 and 2. A null previous title hides
                                    // the header.
                                    String preString = getSectionTitle(position - 1);
                                    if ((preString != null) && !preString.equals(month))
                                    {
                                        h.monthLayout.setVisibility(View.VISIBLE);
                                        Drawable drawable = getSectionDrawable(position);
                                        if (drawable != null)
                                        {
                                            h.monthLayout.setBackground(drawable);
                                        }
                                        h.monthText.setText(month);
                                    }
                                    else
                                    {
                                        h.monthLayout.setVisibility(View.GONE);
                                    }
                                }
                                h.dayText.setText(dates[1]);
                            }
                        }
                        // Only the first city is shown; a null or empty list hides both the icon
                        // and the text.
                        List<String> citys = moment.getCities();
                        if (citys != null && citys.size() > 0)
                        {
                            h.locationIcon.setVisibility(View.VISIBLE);
                            h.locationText.setVisibility(View.VISIBLE);
                            h.locationText.setText(citys.get(0));
                        }
                        else
                        {
                            h.locationIcon.setVisibility(View.GONE);
                            h.locationText.setVisibility(View.GONE);
                        }
                        // A null liked flag counts as not liked, matching LikeClickListener2.
                        if (moment.getLiked() != null && moment.getLiked().booleanValue())
                        {
                            h.likeIcon.setImageResource(R.drawable.people_profile_like_p);
                        }
                        else
                        {
                            h.likeIcon.setImageResource(R.drawable.people_profile_like_n);
                        }
                        // A null count and zero both show "0".
                        Integer likeCount = moment.getLikeCount();
                        if (likeCount != null)
                        {
                            if (likeCount != 0)
                            {
                                h.likeCountText.setText(likeCount + "");
                            }
                            else
                            {
                                h.likeCountText.setText("0");
                            }
                        }
                        else
                        {
                            h.likeCountText.setText("0");
                        }
                        // Same rule as the like count: null or zero shows "0".
                        Integer commentCount = moment.getCommentCount();
                        if (commentCount != null)
                        {
                            if (commentCount != 0)
                            {
                                h.commentCountText.setText(String.valueOf(commentCount));
                            }
                            else
                            {
                                h.commentCountText.setText("0");
                            }
                        }
                        else
                        {
                            h.commentCountText.setText("0");
                        }

                        // Stays null unless the type rules below choose a url.
                        String photoUrl = null;
                        ImageInfo icon = moment.getIcon();
                        if (icon != null)
                        {
                            // Type 2 shows the thumbnail; types 0 and 1 and a missing type show
                            // the full image; any other type shows the default image.
                            Integer momentType = moment.getType();
                            if (momentType != null)
                            {
                                if (momentType == 2)
                                {
                                    photoUrl = icon.getThumbnailResourceId();
                                }
                                else if(momentType ==1 || momentType == 0)
                                {
                                    photoUrl = icon.getResourceId();
                                }
                            }
                            else
                            {
                                photoUrl = icon.getResourceId();
                            }
                            // Only a non-null url is loaded, with default_big passed along as the
                            // second argument.
                            if (photoUrl != null)
                            {
                                h.imageView.setImage(photoUrl, Integer.valueOf(R.drawable.default_big));
                            }
                        }
                        // Also reached when there is no icon at all, or when the chosen resource
                        // id is null.
                        if (photoUrl == null)
                        {
                            // setImage(null, ...) would reload the previous url, so it is cleared.
                            h.imageView.imageUrl = null;
                            h.imageView.setImageResource(R.drawable.default_big);
                        }
                        // New listeners on each bind capture this row's moment, item and holder,
                        // replacing those left by whichever row the holder showed before.
                        h.likeLayout.setOnClickListener(new LikeClickListener2(this,moment, item,h));
                        h.commentLayout.setOnClickListener(new CommentClickListener(this,item));
                        h.imageView.setOnClickListener(new ImageClickListener(this,item));
                    }
                }
            }
        }
        else if(viewHolder instanceof LoadingViewHolder)
        {
            LoadingViewHolder h = (LoadingViewHolder)viewHolder;
            // Exactly one of the footer's two views is visible after each bind.
            if (showLoading)
            {
                h.loadLayout.setVisibility(View.VISIBLE);
                h.locationView.setVisibility(View.GONE);
            }
            else
            {
                h.loadLayout.setVisibility(View.GONE);
                h.locationView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only later like taps see the new viewer, because the like listener reads the adapter's
     * viewer when clicked.
     */
    public final void setViewer(UserProfile userProfile)
    {
        this.viewer = userProfile;
    }

    @Override
    public final long getItemId(int position)
    {
        return 0L;
    }

    /**
     * Month title of the row at position, used to decide where a section header starts. Returns
     * null for a negative position, a position past the moments (the footer's), null items, or a
     * moment without a usable date; the entry itself must not be null.
     */
    public final String getSectionTitle(int position)
    {
        String month = null;
        if ((position < 0) || (this.items == null) || (position >= this.items.size()))
        {
            return null;
        }

        StickerList stickerList = (StickerList)this.items.valueAt(position);

        Moment moment = stickerList.header;
        if (moment != null)
        {
            Long postTime = moment.getPostTime();
            if (postTime != null) {
                // Uses the same date parsing as onBindViewHolder, so the titles compared there
                // match row by row.
                String date = AppUtils.formatDate(postTime);
                String[] dates = date.split("-");
                if (dates.length == 2)
                {
                    month = getMonthTitle(dates[0]);
                }
            }
        }
        return month;
    }

    public final Drawable getSectionDrawable(int position)
    {
        Drawable drawable = null;
        // Uses the same bounds as getSectionTitle; a position out of range gives null.
        if ((position >= 0) && (this.items != null) && (position < this.items.size()))
        {
            StickerList stickerList = (StickerList)items.valueAt(position);

            Moment moment = stickerList.header;
            if (moment != null)
            {
                Long date = moment.getPostTime();
                if (date != null)
                {
                    String data = AppUtils.formatDate(date);
                    String[] times = data.split("-");
                    if (times.length == 2)
                    {
                        String month = times[0];
                        if (month != null)
                        {
                            // The season of the month picks the background: 12, 1 and 2 give wint,
                            // 3 to 5 give spring, 6 to 8 give blue, and 9 to 11 give orange. Any
                            // other number leaves null, and a non-numeric month throws
                            // NumberFormatException.
                            switch (Integer.parseInt(month))
                            {
                                case 1:
                                case 2:
                                case 12:
                                    drawable = context.getResources().getDrawable(R.drawable.wint);
                                    break;
                                case 3:
                                case 4:
                                case 5:
                                    drawable = context.getResources().getDrawable(R.drawable.spring);
                                    break;
                                case 6:
                                case 7:
                                case 8:
                                    drawable = context.getResources().getDrawable(R.drawable.blue);
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    drawable = context.getResources().getDrawable(R.drawable.orange);
                                    break;
                            }
                        }
                    }
                }
            }
        }
        return drawable;
    }
}
