/*
 * Applies a loaded profile to PeopleProfileActivity on the main thread, choosing its branch by the
 * category that CommandResultCodeMap.codes gives for the result code. Category 1 reads the
 * "userWithLocation" LocationInfo and copies its coordinates and location time into the activity.
 * It then refreshes the moment and pager adapters, the avatar and the bound views, and logs
 * analytics events that were put off while userInfo was missing. Category 2 hides loading and
 * shows a closing dialog only for launches with a fromScanQRCode extra; other categories are
 * ignored.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;
import com.cydetro.chat.model.LocationInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.view.DialogBuilder;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;
import chat.log.TaskHandler;

final class PeopleProfileLoadTask implements TaskHandler {
    final PeopleProfileLoadResultListener owner;
    final CommandResult result;

    PeopleProfileLoadTask(PeopleProfileLoadResultListener owner, CommandResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void handle() {
        LocationInfo userInfo;
        switch (CommandResultCodeMap.codes[this.result.getCode() - 1]) {
            default:
                return;
            case 1:
                ParamMap params = (ParamMap) this.result.getValue();
                // The profile is stored on the activity first because every later step in this
                // branch reads it from there.
                this.owner.activity.userInfo = (LocationInfo) params.get("userWithLocation");
                this.owner.activity.momentAdapter.setViewer(this.owner.activity.userInfo);
                this.owner.activity.longitude = this.owner.activity.userInfo.getLongitude();
                this.owner.activity.latitude = this.owner.activity.userInfo.getLatitude();
                this.owner.activity.publishTime = this.owner.activity.userInfo.getLocTime();
                // The pager adapter gets the profile before refresh so that the refreshed pages
                // show it.
                this.owner.activity.pagerAdapter.profile = this.owner.activity.userInfo;
                this.owner.activity.pagerAdapter.refresh();
                this.owner.activity.loadAvatar(this.owner.activity.userInfo, true);
                this.owner.activity.bindUser(this.owner.activity.userInfo);
                // Each pending flag marks an event that couldn't be logged earlier without a
                // profile; each block logs once and clears its flag so a later reload won't log it
                // again, e.g. pendingBlock set by PeopleProfileBlockDialogListener.
                if (this.owner.activity.pendingLoadUser) {
                    if (this.owner.activity.userInfo != null) {
                        FlurryEvents.logLookUpPeopleProfile(this.owner.activity.sourceTag, this.owner.activity.userInfo);
                    } else {
                        // Without userInfo, a new UserProfile holding only userId is logged
                        // instead.
                        UserProfile up = new UserProfile();
                        up.setId(this.owner.activity.userId);
                        FlurryEvents.logLookUpPeopleProfile(this.owner.activity.sourceTag, up);
                    }
                    this.owner.activity.pendingLoadUser = false;
                }
                if (this.owner.activity.pendingFollow) {
                    if (this.owner.activity.userInfo != null) {
                        // The follow event carries the fixed source
                        // "param_public_from_PeopleProfile" and the activity's distance.
                        FlurryEvents.logFollowUser("param_public_from_PeopleProfile", this.owner.activity.distance, this.owner.activity.userInfo);
                    } else {
                        UserProfile up2 = new UserProfile();
                        up2.setId(this.owner.activity.userId);
                        FlurryEvents.logFollowUser("param_public_from_PeopleProfile", this.owner.activity.distance, up2);
                    }
                    this.owner.activity.pendingFollow = false;
                }
                // Unlike the other deferred events, a pending block is dropped rather than logged
                // with a bare profile when userInfo is still null.
                if (this.owner.activity.pendingBlock) {
                    if (this.owner.activity.userInfo != null) {
                        FlurryEvents.logBlockUser(this.owner.activity.userInfo);
                    }
                    this.owner.activity.pendingBlock = false;
                }
                if (this.owner.activity.pendingReport) {
                    if (this.owner.activity.userInfo != null) {
                        FlurryEvents.logReportUser(this.owner.activity.userInfo, this.owner.activity.pendingReportType);
                    } else {
                        UserProfile up2 = new UserProfile();
                        up2.setId(this.owner.activity.userId);
                        FlurryEvents.logReportUser(up2, this.owner.activity.pendingReportType);
                    }
                    this.owner.activity.pendingReport = false;
                }
                if (this.owner.activity.pendingMoments) {
                    userInfo = this.owner.activity.userInfo;
                    if (userInfo != null) {
                        // The moments-list event also logs pageSize and offset, and it is skipped
                        // when userInfo is null.
                        FlurryEvents.logLookUpUserMomentList(this.owner.activity.userInfo, this.owner.activity.pageSize, this.owner.activity.offset);
                    }
                    this.owner.activity.pendingMoments = false;
                }
                return;
            case 2:
                AppUtils.hideLoading(this.owner.activity.rootLayout);
                // Only launches with the fromScanQRCode extra get the error dialog; otherwise the
                // screen stays as it is after loading hides.
                if (this.owner.activity.getIntent().getStringExtra("fromScanQRCode") != null) {
                    // The dialog's single button finishes the activity through
                    // PeopleProfileExitDialogListener.
                    new DialogBuilder(this.owner.activity).setMessage(this.owner.activity.getResources().getString(R.string.public_tip_17)).setPositiveButton(R.string.public_btn_2, new PeopleProfileExitDialogListener(this)).setStateListener(new PeopleProfileDismissListener(this)).setCancelable(true).buildDialog().show();
                }
                return;
        }
    }
}
