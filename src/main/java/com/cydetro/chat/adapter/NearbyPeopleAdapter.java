/*
 * RecyclerView adapter for nearby people read by index from a ParamMap. People appear either as
 * list rows (view type 1) or as square grid cells (view type 2), and a loading view replaces the
 * last row while hasMore is set. onBindViewHolder fills each row according to its holder class.
 * List rows depend on the host activity: inside RecentVisitorActivity they show the signature and
 * tint the first highlightCount rows, and elsewhere they show the hometown and put the signature
 * in distanceText. Clicks go to NearbyPeopleItemClickListener or NearbyPeopleClickListener, and
 * each receives this adapter and the bound person. The setters change state without notifying the
 * RecyclerView.
 */
package com.cydetro.chat.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.RecentVisitorActivity;
import com.cydetro.chat.entity.NearByPeople;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.LoadingView;
import com.bradavia.data.ParamMap;

public final class NearbyPeopleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ParamMap items;
    /**
     * 1 selects list rows and 2 selects grid cells. 3 is the loading row type returned by
     * getItemViewType. The field starts at 1.
     */
    private int viewType;
    Activity activity;
    private boolean hasMore;
    OnSelectedListener listener;

    /**
     * Number of leading rows tinted inside RecentVisitorActivity. 0 tints none.
     */
    private Integer highlightCount;

    public NearbyPeopleAdapter(final Activity activity,
                               final ParamMap items,
                               final OnSelectedListener listener) {
        // This empty map is overwritten a few lines below by the argument, so items ends up as the
        // caller's map.
        this.items = new ParamMap();
        this.viewType = 1;
        this.hasMore = false;
        this.highlightCount = 0;
        this.items = items;
        this.activity = activity;

        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {

        // 还有更多数据时最后一项显示加载视图
        if(position + 1 == this.items.size() && this.hasMore) {
            // The loading type takes the place of the last person rather than adding a row,
            // because getItemCount() still returns items.size(). For example, with 20 items and hasMore set,
            // positions 0 to 18 show people and position 19 shows the loading view.
            return 3;
        }

        return this.viewType;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Only the loading type is taken from the argument. For every other type, the adapter's
        // viewType field decides between list and grid.
        if (viewType == 3) {

            LoadingView loadingView = new LoadingView(this.activity);
            holder = new PlaceholderViewHolder(loadingView);
        } else if(this.viewType == 1) {
             View convertView;
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_user, parent, false);
            holder = new UserItemViewHolder(this, convertView);
        } else {

            if (this.viewType == 2) {
                 View convertView;
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nearby_people_gridview_item, parent, false);
                holder = new NearbyGridViewHolder(this, convertView);
            }
        }

        return holder;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {

        // The person is read even for the loading row. That row's PlaceholderViewHolder matches
        // neither branch below, so the person is not drawn there.
        NearByPeople person = (NearByPeople) this.items.valueAt(i);

        if (holder instanceof UserItemViewHolder) {
            UserItemViewHolder nearByUserHolder = (UserItemViewHolder) holder;

            if (null != person) {

                // The background is cleared first so a recycled row does not keep the tint from an
                // earlier highlighted position.
                nearByUserHolder.listLayout.setBackground(null);

                if (!(this.activity instanceof RecentVisitorActivity)) {
                    nearByUserHolder.timeDividerText.setVisibility(View.VISIBLE);
                }

                if (null != person.getGenderBackgroundRes()) {
                    nearByUserHolder.genderLayout.setBackgroundResource(person.getGenderBackgroundRes());
                }

                Integer gender = person.getGender();
                if (null != gender) {
                    // Gender 1 gets the boy icon and any other non-null value gets the girl icon.
                    // A null gender leaves the icon as the recycled view had it.
                    if (gender == 1) {
                        nearByUserHolder.icon.setBackgroundResource(R.drawable.boy);
                    } else {
                        nearByUserHolder.icon.setBackgroundResource(R.drawable.girl);
                    }
                }

                Integer defaultAvatarRes = person.getDefaultAvatarRes();
                if(null == defaultAvatarRes) {
                    defaultAvatarRes = R.drawable.default_avatar_girl;
                }

                nearByUserHolder.avatar.loadImage(person.getAvatarUrl(), defaultAvatarRes);

                nearByUserHolder.nameText.setText(person.getRegion());

                nearByUserHolder.ageText.setText(person.getAge() + "");
                if (null != person.getOccupation()) {
                    nearByUserHolder.timeText.setVisibility(View.VISIBLE);
                    nearByUserHolder.timeText.setText(person.getOccupation());
                } else {
                    nearByUserHolder.timeText.setVisibility(View.GONE);
                }

                if (this.activity instanceof RecentVisitorActivity) {
                    nearByUserHolder.locationText.setText(person.getSignature());

                    // For example, with highlightCount 3, rows 0, 1 and 2 are tinted and row 3
                    // keeps the cleared background.
                    if (i < this.highlightCount) {
                        nearByUserHolder.listLayout.setBackgroundColor(Color.parseColor("#f4e8e8"));
                    }
                } else {
                    // Outside RecentVisitorActivity, the signature goes into distanceText and the
                    // hometown goes into signText.
                    String distanceString = person.getSignature();

                    nearByUserHolder.signText.setText(person.getHometown());

                    // With no signature, both the distance text and the time divider are hidden.
                    if (null != distanceString) {
                        nearByUserHolder.distanceText.setVisibility(View.VISIBLE);
                        nearByUserHolder.distanceText.setText(distanceString);

                    } else {
                        nearByUserHolder.distanceText.setVisibility(View.GONE);
                        nearByUserHolder.timeDividerText.setVisibility(View.GONE);
                    }
                }

                // A new listener is made on each bind, so a click always carries the person now
                // bound to this row.
                nearByUserHolder.listLayout.setOnClickListener(new NearbyPeopleItemClickListener(this, person));
            }
        } else if (holder instanceof NearbyGridViewHolder) {
            NearbyGridViewHolder userView = (NearbyGridViewHolder) holder;

            if (null != person) {

                userView.gridItemLayout.setOnClickListener(new NearbyPeopleClickListener(this, person));

                // Grid cells are square. The margin dimension is subtracted from the screen width
                // and the rest is split in three. For example, a 1080 px screen with a 30 px
                // margin gives (1080 - 30) / 3 = 350 px per side.
                int screenWidth = AppUtils.getScreenWidth(this.activity);

                int dimension = (int) this.activity.getResources().getDimension(R.dimen.nearby_people_grid_margin);
                int cellSize = (screenWidth - dimension) / 3;

                // This cast relies on the RecyclerView using a GridLayoutManager.
                GridLayoutManager.LayoutParams contentLayoutParams
                        = (GridLayoutManager.LayoutParams) userView.rootLayout.getLayoutParams();
                contentLayoutParams.height = cellSize;
                contentLayoutParams.width = cellSize;

                userView.rootLayout.setLayoutParams(contentLayoutParams);

                // Gender 2 keeps the female default and icon, and any other non-null value
                // switches to the male ones. A null gender keeps the female default and leaves
                // genderIcon untouched.
                Integer defaultAvatarRes = R.drawable.icon_default_female_140;

                Integer gender = person.getGender();
                if (null != gender) {
                    if (gender == 2) {
                        defaultAvatarRes = R.drawable.icon_default_female_140;

                        userView.genderIcon.setBackgroundResource(R.drawable.people_grid_female);
                    } else {
                        defaultAvatarRes = R.drawable.icon_default_male_140;

                        userView.genderIcon.setBackgroundResource(R.drawable.people_grid_male);
                    }
                }
                userView.avatar.loadImage(person.getAvatarUrl(), defaultAvatarRes);

                userView.distanceText.setText(person.getSignature());
            }
        }
    }

    /**
     * Replaces the map without notifying the RecyclerView. The caller must notify for the change
     * to show.
     */
    public final void setItems(final ParamMap items) {
        this.items = items;
    }

    public final void setHighlightCount(final Integer count) {
        this.highlightCount = count;
    }

    /**
     * Only affects getItemViewType on the next layout; the item count stays the same.
     */
    public final void setHasMore(final boolean hasMore) {
        this.hasMore = hasMore;
    }

    public final int getViewType() {
        return viewType;
    }

    /**
     * Holders already created keep their layout, because onCreateViewHolder reads this field only
     * when it makes a new holder.
     */
    public final void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
