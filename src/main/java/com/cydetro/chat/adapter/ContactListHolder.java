/*
 * Keeps direct references to the child views of one listitem_user row, so ContactListAdapter can
 * rebind a recycled row without repeated findViewById calls. The adapter fills every field through
 * the setters right after inflating the row and stores the holder as the row's tag; later calls
 * read it back from the tag. avatar, icon and rootLayout are package-private, which lets the
 * adapter use them directly alongside the getters.
 */
package com.cydetro.chat.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.view.photoview.TalentRoundImageView;

public final class ContactListHolder {
    private TextView ageView;
    TalentRoundImageView avatar;
    private RelativeLayout backgroundLayout;
    private TextView distanceView;
    /**
     * This field has no getter, so the adapter sets the gender icon on it directly.
     */
    ImageView icon;
    private TextView nameView;
    /**
     * Set once by the constructor to the adapter that created the holder.
     */
    final ContactListAdapter owner;
    private TextView signView;
    /**
     * This field has no getter, so the adapter reads it directly to clear the row background
     * before binding.
     */
    RelativeLayout rootLayout;
    private TextView timeView;
    /**
     * Separator between the distance and time views, which the adapter hides whenever either of
     * them is hidden.
     */
    private TextView dividerView;

    public ContactListHolder(ContactListAdapter adapter) {
        owner = adapter;
    }

    public final RelativeLayout getBackgroundLayout() {
        return backgroundLayout;
    }

    public final void setIcon(ImageView icon) {
        this.icon = icon;
    }

    public final void setRootLayout(RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public final void setNameView(TextView nameView) {
        this.nameView = nameView;
    }

    public final void setAvatar(TalentRoundImageView avatar) {
        this.avatar = avatar;
    }

    public final TalentRoundImageView getAvatar() {
        return avatar;
    }

    public final void setBackgroundLayout(RelativeLayout backgroundLayout) {
        this.backgroundLayout = backgroundLayout;
    }

    public final void setAgeView(TextView ageView) {
        this.ageView = ageView;
    }

    public final TextView getNameView() {
        return nameView;
    }

    public final void setDistanceView(TextView distanceView) {
        this.distanceView = distanceView;
    }

    public final TextView getAgeView() {
        return ageView;
    }

    public final void setTimeView(TextView timeView) {
        this.timeView = timeView;
    }

    public final TextView getDistanceView() {
        return distanceView;
    }

    public final void setSignView(TextView signView) {
        this.signView = signView;
    }

    public final TextView getTimeView() {
        return timeView;
    }

    public final void setDividerView(TextView dividerView) {
        this.dividerView = dividerView;
    }

    public final TextView getSignView() {
        return signView;
    }

    public final TextView getDividerView() {
        return dividerView;
    }
}
