/*
 * Consumes the profile load command. On SUCCESS it stores the returned LocationInfo as the
 * activity's contact, fills visitorMap with labelled profile fields, derives birth-based values,
 * posts several refresh tasks and starts a download for each photo; on FAILURE it posts
 * ScanQrTipTask. Afterwards, whatever the result, it drains four pending analytics flags through
 * FlurryEvents. Each uses the contact or, when none is loaded, a UserProfile carrying only userId,
 * and each flag is reset so it logs once.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.cydetro.chat.R;
import com.cydetro.chat.model.LocationInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.FlurryEvents;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.cydetro.chat.database.ChatSessionManager;
import com.bradavia.download.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

final class ProfileLoadResultListener implements CommandCallback {
    final NearbyPeopleProfileActivity activity;

    ProfileLoadResultListener(NearbyPeopleProfileActivity nearbyPeopleProfileActivity) {
        this.activity = nearbyPeopleProfileActivity;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
        // getCode() is shifted by one to index the map: case 1 is SUCCESS, case 2 is FAILURE, and
        // any other type reads 0 and goes straight to the flag handling below.
        switch (CommandResultCodeMap.codes[commandResult.getCode() - 1]) {
            case 1:
                // contact is set before anything else on this path, so the analytics block below
                // sees the loaded profile.
                this.activity.contact = (LocationInfo) commandResult.getValue();
                TalentApplication.post(new ProfileRefreshTask2(this));
                // The contact's icon thumbnail is fetched only when the activity has no avatar;
                // dispatch returns its result directly, so its code is checked in place instead of
                // through a callback.
                if (this.activity.avatar == null) {
                    CommandResult downloadResult = CommandCenter.getInstance().dispatch(new Command("IDownloadModule", "download",
                            this.activity.contact.getIcon().getThumbnailResourceId()));
                    switch (CommandResultCodeMap.codes[downloadResult.getCode() - 1]) {
                        case 1:
                            // On a successful thumbnail fetch, photoUrls is emptied and
                            // AvatarFileCheckTask is posted.
                            this.activity.photoUrls.clear();
                            if (this.activity.photoUrls.size() == 0) {
                                TalentApplication.post(new AvatarFileCheckTask(this));
                            }
                            break;
                        default:
                            break;
                    }
                }
                // photoItems takes the contact's icons and selectedIndex is set to their count,
                // one past the last index; with three icons, selectedIndex becomes 3.
                this.activity.photoItems = this.activity.contact.getIcons();
                this.activity.selectedIndex = this.activity.photoItems.length;
                TalentApplication.post(new ProfileListRefreshTask(this));
                // Each text field below is added to visitorMap under its label string only when it
                // is non-null and not blank after trimming, so an all-space value is left out.
                String userName = this.activity.contact.getSignature();
                if (userName != null && userName.trim().length() > 0) {
                    this.activity.visitorMap.put(this.activity.
                            getString(R.string.profile_title_19), userName);
                }
                if (this.activity.contact.getRelation() != null) {
                    // Relation values 10 to 40 each put a different title string under the
                    // profile_title_20 label; 50 and any other value add nothing to visitorMap.
                    // The null check above is needed because switching on the Integer unboxes it.
                    switch (this.activity.contact.getRelation()) {
                        case 10:
                            String userType = this.activity.getString(R.string.profile_title_2);
                            this.activity.visitorMap.put(this.activity.
                                    getString(R.string.profile_title_20), userType);
                            break;
                        case 20:
                            String userType2 = this.activity.getString(R.string.profile_title_4);
                            this.activity.visitorMap.put(this.activity.getString(R.string.profile_title_20), userType2);
                            break;
                        case 30:
                            String userType3 = this.activity.getString(R.string.profile_title_3);
                            this.activity.visitorMap.put(this.activity.getString(R.string.profile_title_20), userType3);
                            break;
                        case 40:
                            String userType4 = this.activity.getString(R.string.profile_title_5);
                            this.activity.visitorMap.put(this.activity.getString(R.string.profile_title_20), userType4);
                            break;
                        case 50:
                            this.activity.getString(R.string.profile_title_1);
                            break;
                    }
                }
                // The groups entry is set to 0 on every successful load, whatever the contact
                // holds.
                this.activity.visitorMap.put("groups", 0);
                String userJob = this.activity.contact.getProfession();
                if (userJob != null && userJob.trim().length() > 0) {
                    this.activity.visitorMap.put(this.activity.
                            getString(R.string.profile_title_21), userJob);
                }
                String userCompany = this.activity.contact.getCompany();
                if (userCompany != null && userCompany.trim().length() > 0) {
                    this.activity.visitorMap.put(this.activity.
                            getString(R.string.profile_title_22), userCompany);
                }
                String userSchool = this.activity.contact.getSchool();
                if (userSchool != null && userSchool.trim().length() > 0) {
                    this.activity.visitorMap.put(this.activity.
                            getString(R.string.profile_title_23), userSchool);
                }
                String userHomeCity = this.activity.contact.getHometown();
                if (userHomeCity != null && userHomeCity.trim().length() > 0) {
                    this.activity.visitorMap.put(this.activity.
                            getString(R.string.profile_title_24), userHomeCity);
                }
                String userHobby = this.activity.contact.getInterests();
                if (userHobby != null && userHobby.trim().length() > 0) {
                    this.activity.visitorMap.put(this.activity.
                            getString(R.string.profile_title_25), userHobby);
                }
                String userHabitate = this.activity.contact.getHaunt();
                if (userHabitate != null && userHabitate.trim().length() > 0) {
                    this.activity.visitorMap.put(this.activity.
                            getString(R.string.profile_title_26), userHabitate);
                }
                String userDescription = this.activity.contact.getDescription();
                if (userDescription != null && userDescription.trim().length() > 0) {
                    this.activity.visitorMap.put(this.activity.
                            getString(R.string.profile_title_27), userDescription);
                }
                // Registration time and birth are handled only when a registration time exists;
                // without it, the birth-derived values are not computed even if a birth time is
                // present.
                if (this.activity.contact.getRegisterTime() != null) {
                    // One yyyy-MM-dd formatter, using the device's default time zone, formats both
                    // timestamps.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    String format = formatter.format(new Date(this.activity.contact.
                            getRegisterTime().longValue() - 0));
                    if (this.activity.contact.getBirth() != null) {
                        // The formatted birth date splits on '-' into year, month and day. Index 1
                        // becomes itemCount and index 2 becomes position, so a month part of 07
                        // parses to 7, and both values are passed to getConstellation to set
                        // photoUrl.
                        String[] birthDateList = formatter.format(new Date(this.activity.contact.
                                getBirth().longValue())).split("-");
                        this.activity.itemCount = Integer.parseInt(birthDateList[1]);
                        this.activity.position = Integer.parseInt(birthDateList[2]);
                        this.activity.photoUrl = NearbyPeopleProfileActivity.getConstellation(this.activity.itemCount,
                                this.activity.position);
                    }
                    this.activity.visitorMap.put(this.activity.getString(R.string.profile_title_28), format);
                }
                // ProfileDetailsBuilder is posted only after visitorMap and the birth-derived
                // fields have been set above.
                TalentApplication.post(new ProfileDetailsBuilder(this));
                // blockedIds is read again for each photo. When the set is null or lacks the
                // thumbnail id, an asynchronous download starts with AvatarCommandListener as its
                // callback; an id found in the set is instead awaited on the download bus through
                // FileExistsCheckTask.
                for (int i = 0; i < this.activity.photoItems.length; i++) {
                    String url = this.activity.photoItems[i].getThumbnailResourceId();
                    HashSet<String> blockedIds = ChatSessionManager.getInstance2().getBlockedIds();
                    if (blockedIds == null || !blockedIds.contains(url)) {
                        Command downloadCmd = new Command
                                ("IDownloadModule", "download", this.activity.photoItems[i].getThumbnailResourceId());
                        downloadCmd.addCallback(new AvatarCommandListener(this));
                        CommandCenter.getInstance().executeAsync(downloadCmd);
                    } else {
                        EventBus bus = EventBus.getInstance();
                        bus.subscribe(new FileExistsCheckTask(this,
                                bus, bus, url), "download", url);
                    }
                }
                break;
            case 2:
                TalentApplication.post(new ScanQrTipTask(this));
                break;
            default:
                break;
        }
        // The flags below are handled for every result type, failure included, because they sit
        // after the switch; contact may therefore still be null.
        if (this.activity.profileMissing) {
            if (this.activity.contact != null) {
                FlurryEvents.logLookUpPeopleProfile(this.activity.fromSource, this.activity.contact);
            } else {
                UserProfile userProfile = new UserProfile();
                userProfile.setId(this.activity.userId);
                FlurryEvents.logLookUpPeopleProfile(this.activity.fromSource, userProfile);
            }
            this.activity.profileMissing = false;
        }
        // Follow events are logged with the activity's distance and a fixed source tag.
        if (this.activity.pendingFollow) {
            if (this.activity.contact != null) {
                FlurryEvents.logFollowUser("param_public_from_PeopleProfile",
                        this.activity.distance, this.activity.contact);
            } else {
                UserProfile userProfile = new UserProfile();
                userProfile.setId(this.activity.userId);
                FlurryEvents.logFollowUser("param_public_from_PeopleProfile",
                        this.activity.distance, userProfile);
            }
            this.activity.pendingFollow = false;
        }
        // BlockUserDialogClickListener sets pendingDelete when no contact was loaded. Unlike the
        // other flags it has no userId fallback, and it is cleared whether or not it was logged.
        if (this.activity.pendingDelete) {
            if (this.activity.contact != null) {
                FlurryEvents.logBlockUser(this.activity.contact);
            }
            this.activity.pendingDelete = false;
        }
        // The report is logged together with reportType; the fallback UserProfile again carries
        // only userId.
        if (this.activity.pendingReport) {
            if (this.activity.contact != null) {
                FlurryEvents.logReportUser(this.activity.contact, this.activity.reportType);
            } else {
                UserProfile userProfile = new UserProfile();
                userProfile.setId(this.activity.userId);
                FlurryEvents.logReportUser(userProfile, this.activity.reportType);
            }
            this.activity.pendingReport = false;
        }
    }
}
