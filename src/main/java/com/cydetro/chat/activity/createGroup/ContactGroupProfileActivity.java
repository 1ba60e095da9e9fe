/*
 * Shows one chat group's profile: name, number, description, creation date, place with distance,
 * creator and group photos, plus join, chat, invite and settings actions that depend on the
 * viewer's account state, local membership record and the group's status. The group comes either
 * from a list held by the launching screen, picked by index extras, or from an asynchronous detail
 * fetch by the "contactGroupId" extra. onCreate sets up views, then data, then EventBus
 * subscribers, and onDestroy unregisters those subscribers. Network work goes through
 * CommandCenter commands whose callback handlers receive this activity and call back into its
 * package-private members and fields. Results from the member list and the three settings screens
 * come back through onActivityResult, which reloads members or group state according to the
 * request and result codes.
 */
package com.cydetro.chat.activity.createGroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.application.TalentApplication;
import chat.locator.ServiceLocator;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.AddContactsActivity;
import com.cydetro.chat.activity.GroupAdminSettingsActivity;
import com.cydetro.chat.activity.GroupOwnerSettingsActivity;
import com.cydetro.chat.activity.GroupUserSettingsActivity;
import com.cydetro.chat.activity.ImageBrowserActivity;
import com.cydetro.chat.activity.JoinGroupApplyActivity;
import com.cydetro.chat.activity.MeProfile;
import com.cydetro.chat.activity.NearbyPeopleProfileActivity;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.activity.QRCodeActivity;
import com.cydetro.chat.activity.SearchGroupActivity;
import com.cydetro.chat.activity.SearchLocationActivity;
import com.cydetro.chat.activity.SearchTabActicity;
import com.cydetro.chat.activity.SlidingActivity;
import com.cydetro.chat.activity.maintabs.ContactMyGroupActivity;
import com.cydetro.chat.activity.maintabs.NearByActivity;
import com.cydetro.chat.activity.maintabs.NearbyGroupFragment;
import com.cydetro.chat.activity.message.ChatActivity;
import com.cydetro.chat.activity.message.GroupChatActivity;
import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.ChatItem;
import com.cydetro.chat.model.GroupSession;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.MyHorizontalListView;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.cydetro.chat.view.UserPhotosView;
import com.cydetro.chat.view.VideoProgressListener;
import com.bradavia.data.ParamMap;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import com.bradavia.exception.FrameworkException;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class ContactGroupProfileActivity extends SlidingActivity implements View.OnClickListener, VideoProgressListener
{

    /**
     * Kept as an explicit Context so initData can build the members adapter and read string
     * resources through it.
     */
    Context context = this;

    /**
     * Id of the shown group, taken from the chosen GroupInfo or from the "contactGroupId" intent
     * extra; every member query, detail fetch and member-list navigation is skipped while it is
     * null.
     */
    String contactGroupId;
    /**
     * Starts as an empty GroupInfo and is replaced in initData by the launching screen's entry,
     * through setGroup, or by the cache re-read after the owner settings screen returns.
     */
    GroupInfo group = new GroupInfo();
    /**
     * Raw list of ImageInfo photos taken from group.getIcons() in loadMembers; its first entry's
     * thumbnail id becomes the QR code avatar and removeMemberById searches it by thumbnail id.
     */
    List members = new ArrayList();
    String leaderId;
    String currentUserId;

    /**
     * Backing data of the horizontal members adapter; downloadMemberAvatars casts each entry to
     * GroupMember, so only GroupMember values may be placed here.
     */
    ParamMap memberList = new ParamMap();

    GroupSession cachedContact;

    /**
     * Creator profile, looked up from UserStorage by leaderId; when it stays null the bind methods
     * request it from the server through loadLeaderInfo, and the leader row's click handler does
     * nothing.
     */
    UserProfile leader;

    RuntimeStorage userSession = RuntimeStorage.getInstance();

    private LinearLayout settingRow;
    private ImageView closedTypeIcon;
    private ImageView quietTypeIcon;
    private TextView settingRowText;

    private RelativeLayout noInfoItem;
    RelativeLayout createDateLayout;
    RelativeLayout idLayout;
    RelativeLayout inviteLayout;
    RelativeLayout locationLayout;
    RelativeLayout qrCodeLayout;
    RelativeLayout leaderLayout;

    RelativeLayout rootLayout;

    TextView presentationText;
    TextView locationText;
    TextView createDateText;
    TextView leaderName;
    TextView memberCountText;
    TextView memberLabelText;

    private TouchEventRelativeLayout settingLayout;
    public TouchEventRelativeLayout editLayout;
    private TouchEventRelativeLayout joinLayout;
    private TouchEventRelativeLayout chatLayout;

    public TopBarView topBar;
    private LinearLayout settingContainer;
 
    public ImageView chatImage;
    public Button chatButton;
    public ImageView joinImage;
    public Button joinButton;
    public TextView joinText;
    public TextView chatText;

    RelativeLayout presentationLayout;

    private boolean isMember;

    UserPhotosView photosView;
    TextView idText;
    private MyHorizontalListView membersListView;

    TouchEventRelativeLayout memberLayout;

    private ParamMap userList = new ParamMap();

    private ChatSessionManager cacheManager = ChatSessionManager.getInstance2();
    ImageView leaderImage;

    // members size
    int memberSize = 0;

    // Activities

    private CreateGroupPresentationActivity presentationActivity;
    /**
     * Launching screens kept after their instanceof checks in initData; each one provides the list
     * that an intent position indexes into.
     */
    private NearByActivity nearByActivity;
    private ContactMyGroupActivity myGroupActivity;
    private NearbyPeopleProfileActivity nearbyPeopleActivity;
    private SearchGroupActivity searchGroupActivity;
    private SearchLocationActivity searchLocationActivity;
    private MeProfile meProfileActivity;

    // Adapter

    GroupMemberAdapter membersAdapter;

    /**
     * The four subscribers are created and registered in onCreate and unregistered in onDestroy,
     * so the EventBus stops referring to this activity once it is destroyed.
     */
    private EventListener addListener;
    private EventListener downloadFailedListener;
    private EventListener updateListener;
    private EventListener deleteListener;

    /**
     * Source tag set in onCreate from the launching screen's type; it is logged as an analytics
     * event and passed to the group chat screen as the "start_from" extra.
     */
    public String startFrom;


    /**
     * Localized prefix for the member counter, read in initData before any bind call; with a
     * prefix "Members" and 37 members the label reads "Members(37/100)".
     */
    String membersLabel;

    /**
     * Group setting value recorded by showSettingType and passed on as "group_setting_type" to
     * whichever settings screen opens; it stays null until showSettingType sees a non-null value.
     */
    private Integer settingTypeValue = null;

    /**
     * One two-element list per group photo, holding the thumbnail id and then the full resource
     * id, rebuilt by loadMembers and handed to the image browser in onProgress.
     */
    public List memberInfos = new ArrayList<>();
    /**
     * Set to true only when the current user's member type is 100 and the group status is 3 or 4;
     * while true, tapping the chat row sends an unblock request instead of opening the chat.
     */
    public boolean isBlocked = false;


    /**
     * Reloads the members of this group when a matching "cgjd" notification arrives.
     */
    static void onGroupNotification(ContactGroupProfileActivity activity, ChatItem notification, Integer notificationValue){
        // Only notifications titled "cgjd" are handled, and their subtitle carries the group id;
        // the member query runs only for this activity's group, but the action buttons are
        // refreshed whenever both ids are non-null, even if the notification names another group.
        if(notification != null && notification.getTitle().equals("cgjd")){
            String groupId = notification.getSubtitle();
            if(activity.contactGroupId != null && groupId != null){
                if(groupId.equals(activity.contactGroupId)){
                    // Same member query as the other reload paths in this class; this handler also
                    // receives the notification value that the caller passed in.
                    Command command = new Command("IContactGroupModule",
                            "getContactGroupMembers", activity.contactGroupId, false, "joinTime", false, 0, 6, false, false);
                    command.addCallback(new GroupProfileCommandHandler(activity, notificationValue));
                    CommandCenter.getInstance().executeAsync(command);
                }
                try {
                    activity.refreshActionButtons();
                } catch (FrameworkException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Status 3 or 4 shows the row with one title, status 2 shows it with another, status 1 hides
     * it, and any other value leaves the row as it was; callers null-check status first because it
     * is unboxed here.
     */
    private void updateSettingRow(Integer status){

        if((status == 4) || (status == 3)){
            settingRow.setVisibility(View.VISIBLE);
            settingRowText.setText(R.string.profile_title_43);
        }else if (status == 2){
            settingRow.setVisibility(View.VISIBLE);
            settingRowText.setText(R.string.profile_title_39);
        }else if(status == 1){
            settingRow.setVisibility(View.GONE);
        }
    }

    /**
     * Used when no launching list supplies the group: it shows the loading overlay over the root
     * layout and asks for the group's details by id, with the result passed to
     * GroupProfileResultHandler; with a null id nothing is shown or sent.
     */
    private void loadGroupDetail(){
        if(contactGroupId != null){
            AppUtils.showLoading(this, rootLayout);
            Command command = new Command("IContactGroupModule",
                    "getDetailContactGroupById", contactGroupId, false);

            GroupProfileResultHandler handler = new GroupProfileResultHandler(ContactGroupProfileActivity.this);

            command.addCallback(handler);

            CommandCenter.getInstance().executeAsync(command);
        }
    }

    /**
     * Refresh button.
     */
    final void refreshActionButtons() throws FrameworkException
    {
        // Status stays null when there is no group, and every status 3/4 check below then fails,
        // so the buttons keep their default look.
        Integer status = null;

        if(group != null){
            status = group.getStatus();
        }

        // members_contain_current_user
        if (isMember)
        {
            // isMember only reflects whether the session has an account user; actual membership is
            // decided here by a local group record that exists and has a deleteTime of 0.
            GroupInfo forUser_group = ChatSessionManager.fetchMessageRecord(contactGroupId);

            // Not deleted
            if(forUser_group != null && forUser_group.getDeleteTime() == 0){
                showSettingType(forUser_group);
                settingContainer.setVisibility(View.VISIBLE);
                inviteLayout.setVisibility(View.VISIBLE);
                noInfoItem.setVisibility(View.VISIBLE);
                joinLayout.setVisibility(View.GONE);

                // The current user's member record decides the owner/non-owner branch; type 100 is
                // the value that the settings click routes to the owner settings screen. With no
                // record, the settings and invite rows are shown and the chat row stays unchanged.
                GroupMember forUserRecord = ChatSessionManager.fetchAccount(contactGroupId, currentUserId);

                if(forUserRecord != null){

                    Integer record = forUserRecord.getType();
                    // For the owner of a status 3 or 4 group, the chat row becomes an unblock
                    // action: isBlocked is set, the icon is hidden, the label and background
                    // change and invite is hidden, while the row stays enabled.
                    if(record != null &&  record == 100){
                        editLayout.setVisibility(View.VISIBLE);
                        if((status != null) && ((status == 3) || (status == 4))){
                            isBlocked = true;
                            chatButton.setBackground(getResources().getDrawable(R.drawable.group_setting_dissmiss_exist_btn_selector));
                            chatImage.setVisibility(View.GONE);
                            chatText.setText(R.string.group_btn_22);
                            inviteLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // Other members of a status 3 or 4 group get a disabled, greyed chat row
                        // and no invite row.
                        if((status != null) && ((status == 3) || (status == 4))){
                            chatLayout.setEnabled(false);
                            chatButton.setBackground(getResources().getDrawable(R.drawable.button_uncliclable_bg));
                            chatImage.setVisibility(View.GONE);
                            chatText.setText(R.string.group_btn_23);
                            inviteLayout.setVisibility(View.GONE);
                        }
                    }
                }

            }else{
                // An account user without a live local record sees only the join row, which is
                // disabled and greyed when the status is 3 or 4.
                inviteLayout.setVisibility(View.GONE);
                joinLayout.setVisibility(View.VISIBLE);
                noInfoItem.setVisibility(View.VISIBLE);
                settingContainer.setVisibility(View.GONE);

                if((status != null) && ((status == 3) || (status == 4))){
                    joinButton.setBackground(getResources().getDrawable(R.drawable.button_uncliclable_bg));
                    joinImage.setVisibility(View.GONE);
                    joinText.setText(R.string.group_btn_23);
                    joinLayout.setEnabled(false);
                }
            }

        }
        else
        {       
            // Without an account user the join row is shown; for status 3 or 4 only its colour,
            // icon and text change and it stays enabled, so a tap reaches onClick and shows the
            // login toast through showPermissionDenied.
            joinLayout.setVisibility(View.VISIBLE);
            noInfoItem.setVisibility(View.VISIBLE);
            inviteLayout.setVisibility(View.GONE);
            settingContainer.setVisibility(View.GONE);

            if((status != null) && ((status == 3) || (status == 4))){
                joinButton.setBackgroundColor(getResources().getColor(R.color.gray_bg));
                joinImage.setVisibility(View.GONE);
                joinText.setText(R.string.group_btn_23);
            }
        }
    }


    /**
     * Bind group data to view.
     */
    private void bindGroupInfo()
    {
        // Fills the views from a group taken from a launching screen's list; membersLabel must
        // already be loaded, which initData does before calling this.
        if(group != null){

            Integer status = group.getStatus();

            if(status != null){
                updateSettingRow(status);
            }

            String accountName = group.getName();

            String accountNumber = group.getGroupNumber();

            memberTotal = group.getMemberCount();

            String accountDescription = group.getDescription();

            locationName = group.getPlaceName();

            locationPlaceId = group.getPlaceId();

            Double longitiude = group.getLongitude();

            Double latitude = group.getLatitude();

            leaderId = group.getCreatorId();
            if(userSession.getUser() != null){
                currentUserId = userSession.getUser().getId();
            }

            Long accountCreateTime = group.getCreateTime();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // Formats the creation time as yyyy-MM-dd in the device's default time zone;
            // createTime is unboxed, so it must be present.
            String dateString = formatter.format(new java.util.Date(accountCreateTime - 0L));
            createDateText.setText(dateString);
            createDateLayout.setVisibility(View.VISIBLE);

            if(memberTotal != null){
                memberCountText.setText(memberTotal.toString());  
                memberLabelText.setText(membersLabel + "(" + memberTotal.toString() + "/100)");  
            }

            // Handle data binding
            idText.setText(accountNumber);
            idLayout.setVisibility(View.VISIBLE);

            inviteLayout.setVisibility(View.VISIBLE);

            topBar.setTitle(accountName);

            presentationText.setText(accountDescription);
            presentationLayout.setVisibility(View.VISIBLE);

            String distanceStr = null;
            // Distance is computed when either coordinate is present, divided by 1000 and printed
            // with two decimals: a getDistance result of 2500 gives "2.50km", shown as
            // "placeName|2.50km"; without coordinates only the place name is shown.
            if(longitiude != null || latitude != null){
                Double distance = (AppUtils.getDistance(longitiude, latitude,RuntimeStorage.getInstance().getLongitude(),RuntimeStorage.getInstance().getLatitude()))/1000.0;

                DecimalFormat decimalFormat = new DecimalFormat("######0.00");//format 0.00

                distanceStr = decimalFormat.format(distance) + "km";
            }
            locationText.setText(distanceStr != null ? locationName+"|"+distanceStr : locationName);
            locationLayout.setVisibility(View.VISIBLE);
            qrCodeLayout.setVisibility(View.VISIBLE);

            // Set leader's avatar and name
            UserStorage userLocalCache;
			// A lookup failure is only logged; leader then keeps its previous value, which is null
			// on the first bind and leads to loadLeaderInfo below.
			try {
				userLocalCache = (UserStorage) ServiceLocator.getInstance().requireDao(UserStorage.class);
				leader = userLocalCache.getUser(leaderId);
			} catch (FrameworkException e) {
				e.printStackTrace();
			}

            if(leader != null){
                String leaderName_str = leader.getName();
                leaderName.setText(leaderName_str);

                // Only the first icon's thumbnail is used; a cached file is decoded and shown at
                // once and makes the leader row visible, otherwise a download is requested and
                // AvatarLoadHandler gets the avatar id.
                if(leader.getIcons() != null && leader.getIcons().length > 0 && leader.getIcons()[0] != null){
                String avatarId = leader.getIcons()[0].getThumbnailResourceId();
                File leaderFile = new File(AppUtils.getCachePath(avatarId));
                if(leaderFile.exists() && leaderFile.isFile()){

                    Bitmap bitmap = BitmapFactory.decodeFile(AppUtils.getCachePath(avatarId));
                    leaderImage.setImageBitmap(bitmap);

                    leaderLayout.setVisibility(View.VISIBLE);

                }else{
                    // Download leader's avatar
                    Command command = new Command("IDownloadModule", "download", avatarId);
                    command.addCallback(new AvatarLoadHandler(ContactGroupProfileActivity.this, avatarId));
                    CommandCenter.getInstance().executeAsync(command);
                }
                }
            }else{
                loadLeaderInfo();
            }

            // Load group photos
            loadMembers();

            // Load Group Member instance
            if(contactGroupId != null){
                Command command = new Command("IContactGroupModule",
                        "getContactGroupMembers", contactGroupId, false, "joinTime", false, 0, 6, false, false);
                command.addCallback(new ProfileCommandListener(ContactGroupProfileActivity.this));
                CommandCenter.getInstance().executeAsync(command);
            }

        }

        // Runs even when group is null, so the action rows are always set up once initData binds a
        // group.
        try {
			refreshActionButtons();
		} catch (FrameworkException e) {
			e.printStackTrace();
		}
    }

    /**
     * Binds loaded group details to the views and downloads the member avatars.
     */
    static void bindLoadedGroup(ContactGroupProfileActivity activity)
    {
        // Static counterpart of bindGroupInfo for a fetched group: group must be non-null here,
        // the leader lookup starts from a fresh UserProfile, and it ends by downloading member
        // avatars instead of re-querying members or refreshing the action buttons.
        Integer status = activity.group.getStatus();
        if(status != null){
            activity.updateSettingRow(status);
        }
        String accountName = activity.group.getName();
        String accountNumber = activity.group.getGroupNumber();
        String accountDescription = activity.group.getDescription();
        activity.memberTotal = activity.group.getMemberCount();
        activity.locationName = activity.group.getPlaceName();
        activity.locationPlaceId = activity.group.getPlaceId();
        Double longitude = activity.group.getLongitude();
        Double latitude = activity.group.getLatitude();
        activity.leaderId = activity.group.getCreatorId();
        if(activity.userSession.getUser() != null){
            activity.currentUserId = activity.userSession.getUser().getId();
        }

        Long accountCreateTime = activity.group.getCreateTime();
        String dateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date(accountCreateTime - 0L));
        activity.createDateText.setText(dateString);
        activity.createDateLayout.setVisibility(View.VISIBLE);

        if(activity.memberTotal != null){
            activity.memberCountText.setText(activity.memberTotal.toString());
            activity.memberLabelText.setText(activity.membersLabel + "(" + activity.memberTotal.toString() + "/100)");
        }

        activity.idText.setText(accountNumber);
        activity.idLayout.setVisibility(View.VISIBLE);
        activity.inviteLayout.setVisibility(View.VISIBLE);
        activity.topBar.setTitle(accountName);
        activity.presentationText.setText(accountDescription);
        activity.presentationLayout.setVisibility(View.VISIBLE);

        String distanceStr = null;
        if(longitude != null || latitude != null){
            Double distance = (AppUtils.getDistance(longitude, latitude,RuntimeStorage.getInstance().getLongitude(),RuntimeStorage.getInstance().getLatitude()))/1000.0;
            distanceStr = new DecimalFormat("######0.00").format(distance) + "km";
        }
        activity.locationText.setText(distanceStr != null ? activity.locationName + "|" + distanceStr : activity.locationName);
        activity.locationLayout.setVisibility(View.VISIBLE);
        activity.qrCodeLayout.setVisibility(View.VISIBLE);

        // Because leader is preset to an empty profile, a FrameworkException from the lookup
        // leaves it non-null and skips loadLeaderInfo; only a lookup that returns null triggers
        // the server request.
        activity.leader = new UserProfile();
        try {
            activity.leader = ((UserStorage) ServiceLocator.getInstance().requireDao(UserStorage.class)).getUser(activity.leaderId);
        } catch (FrameworkException e) {
            e.printStackTrace();
        }

        if(activity.leader != null){
            String leaderName_str = activity.leader.getName();
            activity.leaderName.setText(leaderName_str);

            if(activity.leader.getIcons() != null && activity.leader.getIcons().length > 0 && activity.leader.getIcons()[0] != null){
            String avatarId = activity.leader.getIcons()[0].getThumbnailResourceId();
            File leaderFile = new File(AppUtils.getCachePath(avatarId));
            if(leaderFile.exists() && leaderFile.isFile()){
                Bitmap bitmap = BitmapFactory.decodeFile(AppUtils.getCachePath(avatarId));
                activity.leaderImage.setImageBitmap(bitmap);
                activity.leaderLayout.setVisibility(View.VISIBLE);
            }else{
                // Download leader's avatar
                Command command = new Command("IDownloadModule", "download", avatarId);
                command.addCallback(new AvatarLoadHandler(activity, avatarId));
                CommandCenter.getInstance().executeAsync(command);
            }
            }
        }else{
            activity.loadLeaderInfo();
        }

        activity.loadMembers();
        activity.downloadMemberAvatars();
    }

    /**
     * Wraps the single creator id in a list for getUsersByIds; AvatarCommandListener handles the
     * returned profile.
     */
    final void loadLeaderInfo(){
        List<String> enumList = new ArrayList<>();
        enumList.add(leaderId);

        Command command = new Command("IUserModule",
                "getUsersByIds", enumList);
        command.addCallback(new AvatarCommandListener(ContactGroupProfileActivity.this));
        CommandCenter.getInstance().executeAsync(command);
    }

    /**
     * Walks memberList in order; for each member whose cached profile has a first icon, it
     * requests that thumbnail's download, and each download reports to GroupCommandListener.
     * Members missing from UserStorage are skipped.
     */
    final void downloadMemberAvatars(){
        if(memberList != null){

            for(int i =0; i< memberList.size(); i++){

                GroupMember record = (GroupMember)memberList.getAt(i);
                String member = record.getUserId();

                UserStorage userLocalCache;
				// A FrameworkException from the DAO lookup is logged and only skips that member;
				// the loop goes on with the next index.
				try {
					userLocalCache = (UserStorage) ServiceLocator.getInstance().requireDao(UserStorage.class);
					UserProfile userInstance = userLocalCache.getUser(member);
	                if(userInstance != null && userInstance.getIcons() != null && userInstance.getIcons()[0] != null){
	                    String avatarId = userInstance.getIcons()[0].getThumbnailResourceId();

	                    Command command = new Command("IDownloadModule", "download", avatarId);
	                    command.addCallback(new GroupCommandListener(ContactGroupProfileActivity.this));
	                    CommandCenter.getInstance().executeAsync(command);
	                }
				} catch (FrameworkException e) {
					e.printStackTrace();
				}
            }
        }
    }

    /**
     * memberInfos is cleared first so repeated calls, such as after an edit result, do not
     * duplicate pairs; when the group has no icon list, members becomes null and the pairs stay
     * empty.
     */
    final void loadMembers(){
    	memberInfos.clear();
        members = group.getIcons();
        if(members != null){

            memberSize = members.size();

            // One AvatarUpdateTask is posted per call, before the per-photo downloads are started.
            TalentApplication.post(new AvatarUpdateTask(ContactGroupProfileActivity.this));

            for(int i=0; i<members.size(); i++){

                ImageInfo image = (ImageInfo)members.get(i);
                String thumbnail = image.getThumbnailResourceId();

                String resource = ((ImageInfo)members.get(i)).getResourceId();

                List<String> trg_rid_List = new ArrayList<>();
                trg_rid_List.add(thumbnail);
                trg_rid_List.add(resource);

                // Pair order is thumbnail id first and full resource id second, matching the
                // "trid_and_rid" extra sent to the image browser.
                memberInfos.add(trg_rid_List);

                HashSet<String> blockedIds = ChatSessionManager.getInstance2().getBlockedIds();

                // A thumbnail whose id is in the set returned by getBlockedIds gets no download
                // command; instead a GroupAvatarSubscriber waits for that id's "download" event on
                // the EventBus.
                if(blockedIds != null && blockedIds.contains(thumbnail)){
                    EventBus eventBus = EventBus.getInstance();

                    GroupAvatarSubscriber subscriber = new GroupAvatarSubscriber(this, Objects.requireNonNull(eventBus), eventBus, thumbnail);

                    eventBus.register(subscriber, "download", thumbnail);
                }else{
                    // Download avatar only
                    Command command = new Command("IDownloadModule", "download", thumbnail);
                    command.addCallback(new GroupNameCommandListener(ContactGroupProfileActivity.this));
                    CommandCenter.getInstance().executeAsync(command);
                }
            }
        }
    }

    /**
     * Used by the invite and join taps when the session has no account user; it shows the login
     * toast over the root layout.
     */
    private void showPermissionDenied(){
        AppUtils.showLoginToast(this, rootLayout, null);
    }

    /**
     * Must run before initData, which attaches click listeners and the adapter to the views found
     * here; the edit button is the top bar's right-first layout and stays hidden until
     * refreshActionButtons finds a type-100 record.
     */
    @Override
    protected final void initView() { 
        noInfoItem = (RelativeLayout)findViewById(R.id.profile_group_no_info_item);
        settingContainer = (LinearLayout)findViewById(R.id.contact_group_profile_setting);
        createDateLayout = (RelativeLayout)findViewById(R.id.profile_group_create_date_layout);
        idLayout = (RelativeLayout)findViewById(R.id.profile_group_id_layout);
        rootLayout = (RelativeLayout)findViewById(R.id.contact_group_profile_layout);

        photosView = (UserPhotosView)findViewById(R.id.contact_group_profile_photos);
        idText = (TextView)findViewById(R.id.profile_group_id_text_view);

        membersListView = (MyHorizontalListView) findViewById(R.id.members_listview);
        memberLayout = (TouchEventRelativeLayout)findViewById(R.id.profile_member_go);
        inviteLayout = (RelativeLayout)findViewById(R.id.profile_group_invite_go);
        presentationLayout = (RelativeLayout)findViewById(R.id.profile_group_presentation_go);
        locationLayout = (RelativeLayout)findViewById(R.id.profile_group_location_go);
        presentationText = (TextView)findViewById(R.id.profile_group_presentation_textview);
        locationText = (TextView)findViewById(R.id.profile_group_location_textview);
        qrCodeLayout = (RelativeLayout)findViewById(R.id.profile_group_qrcode_go);
        leaderLayout = (RelativeLayout)findViewById(R.id.profile_group_leader_go);
        leaderImage = (ImageView)findViewById(R.id.profile_group_leader_image);
        leaderName = (TextView)findViewById(R.id.profile_leader_name);

        createDateText = (TextView)findViewById(R.id.profile_group_create_date_date);

        memberCountText = (TextView)findViewById(R.id.member_count);
        memberLabelText = (TextView)findViewById(R.id.profile_member);

        settingLayout = (TouchEventRelativeLayout)findViewById(R.id.contact_group_profile_setting_layout);
        joinLayout = (TouchEventRelativeLayout)findViewById(R.id.contact_group_profile_join_layout);
        chatLayout = (TouchEventRelativeLayout)findViewById(R.id.contact_group_profile_chat_layout);
        chatButton = (Button)findViewById(R.id.contact_group_profile_chat);
        closedTypeIcon = (ImageView)findViewById(R.id.group_setting_type_closed);
        quietTypeIcon = (ImageView)findViewById(R.id.group_setting_type_quiet);
        settingRow = (LinearLayout)findViewById(R.id.contact_profile_edit_avator_layout);
        settingRowText = (TextView)findViewById(R.id.contact_profile_edit_avator);

        chatImage = (ImageView)findViewById(R.id.nearbypeopleprofile_chat_image);
        chatText = (TextView)findViewById(R.id.nearbypeopleprofile_chat_tv);
        joinButton = (Button)findViewById(R.id.contact_group_profile_join);
        joinImage = (ImageView)findViewById(R.id.join_image);
        joinText = (TextView)findViewById(R.id.join_tv);

        topBar = (TopBarView)findViewById(R.id.group_profile_activity_topbar);
        topBar.setRightFirstBackground(getResources().getDrawable(R.drawable.edit_icon_selector));
        editLayout = topBar.rightFirstLayout;
        editLayout.setVisibility(View.GONE);
    }

    /**
     * Called by the photos view, whose click listener initData sets to this activity; nothing
     * opens while no photo pairs exist. The cast holds because memberInfos is created as an
     * ArrayList.
     */
    @Override //Opens the image browser at the tapped photo
    public final void onProgress(int position) {

        if(memberInfos.size() > 0){
            Intent intent = new Intent(ContactGroupProfileActivity.this, ImageBrowserActivity.class);


            intent.putExtra("image_type", "image_download");
            intent.putExtra("trid_and_rid_position", position);

            intent.putExtra("trid_and_rid_size", memberInfos.size());

            intent.putStringArrayListExtra("trid_and_rid", (ArrayList)memberInfos);

            startActivity(intent);
        }
    }

    /**
     * Replaces the group reference only; no view is rebound until one of the bind paths or
     * onActivityResult runs.
     */
    public final void setGroup(GroupInfo group)
    {
        this.group = group;
    }

    @Override
    protected final void initData()
    {
        // Account state is read once here; it decides the invite, join and action-button branches
        // for the life of this screen.
        isMember = userSession.isAccountUser();
        photosView.clickListener = this;
        locationLayout.setOnClickListener(this);
        qrCodeLayout.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
        leaderLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        joinLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);

        membersAdapter = new GroupMemberAdapter(memberList, context);
        membersListView.setAdapter(membersAdapter);
        Resources resource = context.getResources();
        membersLabel = resource.getString(R.string.group_title_31);  

        topBar.leftFirstIcon = new ProfileFinishListener(ContactGroupProfileActivity.this);
        topBar.rightFirstIcon = new OpenEditListener(ContactGroupProfileActivity.this);

        Intent intent = getIntent();
        //Get led in activity
        Activity preActivity = ActivityTracker.getInstance().getActivityFromIntent(intent);

        if(preActivity != null){
            if(preActivity instanceof CreateGroupPresentationActivity){

                presentationActivity = (CreateGroupPresentationActivity)preActivity;

                if(presentationActivity != null){

                    group = presentationActivity.getRequest();

                    if(group != null){
                        contactGroupId = group.getId();

                        bindGroupInfo();
                    }
                }

            }else if (preActivity instanceof NearByActivity){

                nearByActivity = (NearByActivity)preActivity;

                if (nearByActivity != null)
                {   
                    NearbyGroupFragment fragment = nearByActivity.getGroupFragment();

                    // The nearby screen's expandable list needs both a group and a child position
                    // to pick the entry.
                    int groupPosition = intent.getIntExtra("groupPosition", -1);
                    int childPosition = intent.getIntExtra("childPosition", -1);

                    if(groupPosition >= 0 && childPosition >= 0){
                        group = (GroupInfo)fragment.getAdapter().getChild(groupPosition, childPosition);

                        if(group != null){
                            contactGroupId = group.getId();
                            bindGroupInfo();
                        }
                    }
                }
            }else if (preActivity instanceof ContactMyGroupActivity) {

                myGroupActivity = (ContactMyGroupActivity)preActivity;

                ParamMap params = myGroupActivity.getGroupMap();

                int position = intent.getIntExtra("position",-1);
                // Only an empty list or a negative position is rejected; the position is used as
                // given.
                if(params.size() > 0 && position >= 0){
                    group = (GroupInfo)params.getAt(position);

                    if(group != null){
                        contactGroupId = group.getId();
                        bindGroupInfo();
                    }
                }
            }else if (preActivity instanceof NearbyPeopleProfileActivity){

                nearbyPeopleActivity = (NearbyPeopleProfileActivity)preActivity;

                ParamMap params = nearbyPeopleActivity.getUserMap();

                int position = intent.getIntExtra("position",-1);
                if(params.size() > 0 && position >= 0){
                    group = (GroupInfo)params.getAt(position);

                    if(group != null){
                        contactGroupId = group.getId();
                        bindGroupInfo();
                    }
                }
            }else if (preActivity instanceof SearchGroupActivity){

                searchGroupActivity = (SearchGroupActivity)preActivity;

                ParamMap params = searchGroupActivity.params;

                int position = intent.getIntExtra("position",-1);

                if(params.size() > 0 && position >= 0){
                    group = (GroupInfo)params.getAt(position);

                    if(group != null){

                        contactGroupId = group.getId();
                        bindGroupInfo();
                    }
                }

            } else if (preActivity instanceof SearchLocationActivity){

                searchLocationActivity = (SearchLocationActivity)preActivity;

                ParamMap params = searchLocationActivity.params;

                int position = intent.getIntExtra("position",-1);
                if(params.size() > 0 && position >= 0){
                    group = (GroupInfo)params.getAt(position);

                    if(group != null){

                        contactGroupId = group.getId();
                        bindGroupInfo();
                    }
                }
            }else if (preActivity instanceof MeProfile){

                meProfileActivity = (MeProfile)preActivity;

                ParamMap params = meProfileActivity.getGroupsData();

                int position = intent.getIntExtra("position",-1);
                if(params.size() > 0 && position >= 0){
                    group = (GroupInfo)params.getAt(position);

                    if(group != null){

                        contactGroupId = group.getId();
                        bindGroupInfo();
                    }
                }
            }else {
                // Group notifications and any other launching screen take the same path: read the
                // id extra and fetch the details, leaving group empty until the result handler
                // runs.
                if(preActivity instanceof ContactGroupNotificationActivity){
                    contactGroupId = intent.getStringExtra("contactGroupId");
                    loadGroupDetail();
                }else{
                    contactGroupId = intent.getStringExtra("contactGroupId");
                    loadGroupDetail();
                }
            }
        }else{
            // Without a tracked launching screen the id extra is the only source of the group.
            contactGroupId = intent.getStringExtra("contactGroupId");
            loadGroupDetail();
        }
    }

    /**
     * Setting 0 hides both icons, 1 shows only the quiet icon, 2 shows only the closed icon, and
     * any other value leaves the icons unchanged while still being stored for the settings
     * screens.
     */
    public final void showSettingType(GroupInfo group){

        if(group != null){
            settingTypeValue = group.getSettings();
         
            if(settingTypeValue != null){

                if(settingTypeValue == 0){
                    quietTypeIcon.setVisibility(View.GONE);
                    closedTypeIcon.setVisibility(View.GONE);
                }else if (settingTypeValue == 1){
                    quietTypeIcon.setVisibility(View.VISIBLE);
                    closedTypeIcon.setVisibility(View.GONE);
                }
                else if(settingTypeValue == 2){
                    quietTypeIcon.setVisibility(View.GONE);
                    closedTypeIcon.setVisibility(View.VISIBLE);
                }
            }
        }   
    }

    /**
     * Finds the first photo whose thumbnail id equals contactId and posts a GroupSetTask with that
     * id and its index; with no match nothing is posted.
     */
    public final void removeMemberById(String contactId){
        for(int i=0; i<members.size(); i++){
            if(Objects.equals(contactId, ((ImageInfo)members.get(i)).getThumbnailResourceId())){
                TalentApplication.post(new GroupSetTask(ContactGroupProfileActivity.this, contactId,i));

                break;
            }
        }
    }

    /**
     * Member count, place name and place id recorded by the bind methods; place name and id are
     * sent to the map screen and place name to the QR code screen.
     */
    Integer memberTotal;

    String locationName;

    String locationPlaceId;

    public final GroupInfo getGroup()
    {
        return group;
    }

    /**
     * Result code 3 is checked before any request code, so any screen that returns it takes this
     * branch; nothing is refetched and the views show whatever the in-memory group holds at that
     * point.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == 3)
        {    
            ToastManager.getInstance().show(new ToastInfo(R.string.public_tip_13));

            // Reset group title to display
            topBar.setTitle(group.getName());

            presentationText.setText(group.getDescription());

            locationName = group.getPlaceName();
 
            locationPlaceId = group.getPlaceId();

            Double longitiude = group.getLongitude();

            Double latitude = group.getLatitude();

            String distanceStr = null;
            if(longitiude != null || latitude != null){
                Double distance = (AppUtils.getDistance(longitiude, latitude,RuntimeStorage.getInstance().getLongitude(),RuntimeStorage.getInstance().getLatitude()))/1000.0;

                DecimalFormat decimalFormat = new DecimalFormat("######0.00");//format 0.00

                distanceStr = decimalFormat.format(distance) + "km";
            }
            locationText.setText(distanceStr != null ? locationName + "|" + distanceStr : locationName);

            loadMembers();
        }else if (requestCode == 10 && resultCode == 20){
            if(contactGroupId != null){
                Command command = new Command("IContactGroupModule",
                        "getContactGroupMembers", contactGroupId, false, "joinTime", false, 0, 6, false, false);
                command.addCallback(new GroupJoinListener(ContactGroupProfileActivity.this));
                CommandCenter.getInstance().executeAsync(command);
            }  
        }else if (requestCode == 20 && resultCode == 20){
            if(contactGroupId != null){
                Command command = new Command("IContactGroupModule",
                        "getContactGroupMembers", contactGroupId, false, "joinTime", false, 0, 6, false, false);
                command.addCallback(new GroupMemberListener(ContactGroupProfileActivity.this));
                CommandCenter.getInstance().executeAsync(command);
            }
        }else if (requestCode == 30 && resultCode == 30){
            if(contactGroupId != null){
                Command command = new Command("IContactGroupModule",
                        "getContactGroupMembers", contactGroupId, false, "joinTime", false, 0, 6, false, false);
                command.addCallback(new GroupOwnerListener(ContactGroupProfileActivity.this));
                CommandCenter.getInstance().executeAsync(command);
            }
        }
        else if (requestCode == 40 && resultCode == Activity.RESULT_OK && group != null){
            ContactGroupCache cache;

			try {
				cache = (ContactGroupCache) ServiceLocator.getInstance().requireDao(ContactGroupCache.class);
				group = cache.findGroup(contactGroupId);
                Integer status = group.getStatus();
                if(status != null){
                    updateSettingRow(status);
                }
			} catch (FrameworkException e) {
				e.printStackTrace();
			}
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.profile_member_go:
                // View contact group member list
                if (contactGroupId != null)
                {
                    Intent newIntent = new Intent(ContactGroupProfileActivity.this, ContactGroupMemberActivity.class);
                    newIntent.putExtra("contactGroupId", contactGroupId);          
                    startActivityForResult(newIntent, 10);
                }
                break;
            // Inviting only requires an account user; the invite row itself is hidden by
            // refreshActionButtons for non-members and blocked groups.
            case R.id.profile_group_invite_go:
                if (isMember)
                {           
                    // Invite friends into contact group
                    if (contactGroupId != null)
                    {
                        Intent newIntent = new Intent(ContactGroupProfileActivity.this, ContactGroupInviteFriendsActivity.class);
                        newIntent.putExtra("contactGroupId", contactGroupId);           
                        startActivity(newIntent);
                    }
                }
                else
                {
                    showPermissionDenied();
                }
                break;
            case R.id.profile_group_qrcode_go:
                //jump to generate two-dimensional code

                String groupAvatarUrl = (members != null && members.size() > 0) ? ((ImageInfo)members.get(0)).getThumbnailResourceId() : null;
                String groupName = group.getName();
                String groupId = group.getId();
                String groupNumber = group.getGroupNumber();

                if(groupAvatarUrl != null && groupName != null && groupId != null){
                    Intent intent = new Intent(ContactGroupProfileActivity.this, QRCodeActivity.class);

                    intent.putExtra("qr_code_type","group_qr_code");
                    intent.putExtra("group_qr_code_location",locationName);

                    intent.putExtra("group_qr_code_avatar",groupAvatarUrl);
                    intent.putExtra("group_qr_code_name",groupName);
                    intent.putExtra("group_qr_code_id",groupId);
                    intent.putExtra("group_qr_code_number", groupNumber);
                    ActivityTracker.getInstance().startTrackedActivity(ContactGroupProfileActivity.this, intent);
                }
                break;
            case R.id.profile_group_location_go:
                // The map screen opens only for a group with a name and a known id, and it
                // receives the place name and place id stored by the bind methods.
                if(group.getName() != null){
                    if (contactGroupId != null)
                    {
                        // enter map activity
                        Intent intent = new Intent(ContactGroupProfileActivity.this, SearchLocationActivity.class);

                        intent.putExtra("location_name", locationName);

                        intent.putExtra("location_placeid", locationPlaceId);

                        this.startActivity(intent);
                    }
                }
                break;
            case R.id.profile_group_leader_go:

                userList = userSession.getFollowings();
                // Tapping the leader opens the creator's profile by id; while the leader lookup
                // has produced nothing, the tap does nothing.
                if(leader != null){

                    String userid = leader.getId();

                    Intent intent = new Intent(ContactGroupProfileActivity.this,PeopleProfileActivity.class);
                    intent.putExtra("user_id", userid);
                    ActivityTracker.getInstance().startTrackedActivity(ContactGroupProfileActivity.this, intent);
                }
                break;
            case R.id.contact_group_profile_join_layout:
                // Joining opens the application screen for an account user; other users get the
                // login toast.
                if (isMember)
                {
                    String groupid = group.getId();
                    if (groupid != null)
                    {
                        Intent newIntent = new Intent(ContactGroupProfileActivity.this, JoinGroupApplyActivity.class);
                        newIntent.putExtra("groupId", groupid);          
                        startActivity(newIntent);
                    }
                }
                else
                {
                    showPermissionDenied();
                }
                break;
            case R.id.contact_group_profile_chat_layout:
                // When isBlocked, the tap sends an unblock request for this group behind the
                // loading overlay and ContactCommandListener handles the reply; otherwise the
                // group chat screen opens with the source tag when one is set.
                if (isBlocked){
                    //Unlock operation
                    if(contactGroupId != null){
                        AppUtils.showLoading(ContactGroupProfileActivity.this, rootLayout);

                        Command command = new Command("IContactGroupModule",
                                "applyForUnblock", contactGroupId);

                        ContactCommandListener handler = new ContactCommandListener(ContactGroupProfileActivity.this);

                        command.addCallback(handler);

                        CommandCenter.getInstance().executeAsync(command);
                    }

                }else{
                    Intent intent = new Intent(ContactGroupProfileActivity.this, GroupChatActivity.class);


                    if(this.startFrom != null){
                        intent.putExtra("start_from", this.startFrom);
                    }

                    ActivityTracker.getInstance().startTrackedActivity(ContactGroupProfileActivity.this, intent);
                }
                break;
            case R.id.contact_group_profile_setting_layout:
                UserProfile user = userSession.getUser();

                if (user != null){

                    String userId = user.getId();

                    String accountId = group.getId();

                    // The local member key is the group id followed directly by the user id, so
                    // group "g1" and user "u9" give "g1u9".
                    String forUser_group_id = accountId+userId;

                    ContactGroupMemberCache localCache;

					try {
						localCache = (ContactGroupMemberCache) ServiceLocator.getInstance().requireDao(ContactGroupMemberCache.class);

	                    GroupMember member = localCache.findMember(forUser_group_id);

	                    if(member != null){
	                        Integer type = member.getType();
	                        String nickname = member.getNickName();

	                        // Type 100 opens owner settings with request 40, type 10 admin
	                        // settings with request 20 and type 0 user settings with request 30,
	                        // matching the onActivityResult branches; other types do nothing. type
	                        // is unboxed, so the record must carry one.
	                        if (type == 100){
	                            Intent intent = new Intent(ContactGroupProfileActivity.this, GroupOwnerSettingsActivity.class);
	                            intent.putExtra("contactgroup_id", accountId);
	                            intent.putExtra("my_nickname",nickname);
	                            intent.putExtra("group_setting_type", settingTypeValue);
	                            ActivityTracker.getInstance().startTrackedActivityForResult(ContactGroupProfileActivity.this, intent ,40);
	                        }else if (type == 10){
	                            Intent intent = new Intent(ContactGroupProfileActivity.this, GroupAdminSettingsActivity.class);
	                            intent.putExtra("contactgroup_id", accountId);
	                            intent.putExtra("my_nickname",nickname);
	                            intent.putExtra("group_setting_type", settingTypeValue);
	                            startActivityForResult(intent, 20);
	                        }else if (type == 0){
	                            Intent intent = new Intent(ContactGroupProfileActivity.this, GroupUserSettingsActivity.class);
	                            intent.putExtra("contactgroup_id", accountId);
	                            intent.putExtra("my_nickname",nickname);
	                            intent.putExtra("group_setting_type", settingTypeValue);
	                            startActivityForResult(intent, 30);
	                        }
	                    }
					} catch (FrameworkException e) {
						e.printStackTrace();
					}
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState); 

        setContentView(R.layout.contact_group_profile);

        Intent intent = getIntent();

        // The source tag depends only on the launching screen's type; screens not listed leave
        // startFrom null, so no analytics event is logged and no "start_from" extra is sent.
        Activity preActivity = ActivityTracker.getInstance().getActivityFromIntent(intent);

        if(preActivity != null){
            if(preActivity instanceof AddContactsActivity){
                this.startFrom = "param_public_from_QRCodeScan";
            } else if(preActivity instanceof MeProfile){
                this.startFrom = "param_public_from_PeopleProfile";
            }else if (preActivity instanceof NearbyPeopleProfileActivity){
                this.startFrom = "param_public_from_PeopleProfile";
            }else if (preActivity instanceof SearchGroupActivity){
                this.startFrom = "param_public_from_SearchGroupList";
            } else if (preActivity instanceof SearchLocationActivity){
                this.startFrom = "param_public_from_SearchLocation";
            }else if (preActivity instanceof ContactGroupNotificationActivity){
                String fromGragment = null;
                fromGragment = getIntent().getStringExtra("from_gragment");
                // From the notification screen, the "from_gragment" extra picks between the
                // application list and the notification list tag, and a missing extra means the
                // notification list; an unrecognised value leaves startFrom null.
                if(fromGragment != null){
                    if(fromGragment.equals("from_gragment_group_application")){
                        this.startFrom = "param_public_from_GroupApplicationList";
                    }else if(fromGragment.equals("from_gragment_group_notification")){
                        this.startFrom = "param_public_from_GroupNotificationList";
                    }
                }else{
                    this.startFrom = "param_public_from_GroupNotificationList";
                }
            }else if (preActivity instanceof ContactMyGroupActivity){
                this.startFrom = "param_public_from_MyGroupList";
            }else if (preActivity instanceof NearByActivity){
                this.startFrom = "param_public_from_NearbyGroupList";
            }else if (preActivity instanceof ChatActivity){
                this.startFrom = "param_public_from_SigleChat";
            }else if (preActivity instanceof GroupChatActivity){
                this.startFrom = "param_public_from_GroupChat";
            }else if (preActivity instanceof SearchTabActicity){
                this.startFrom = "param_public_from_ExploreSearchGroup";
            }
        }
        if(this.startFrom != null){
            FlurryEvents.logLookUpGroupProfile(this.startFrom);
        }

        // Order matters: the layout must be set before initView finds views, and initView must run
        // before initData, which binds data into those views.
        initView();

        initData();

        // Subscribers for the "add", "upd", "del" and "downloadfailed" group notification keys are
        // created with the bus and this activity and are each registered once here.
        EventBus eventBus = EventBus.getInstance();

        if (addListener == null){
            addListener = new MemberCountSubscriber(this, Objects.requireNonNull(eventBus));
            eventBus.register(addListener, "contactgroup_notification", "add");
        }

        if (updateListener == null){
            updateListener = new GroupNotificationSubscriber(this,  Objects.requireNonNull(eventBus));
            eventBus.register(updateListener, "contactgroup_notification", "upd");
        }

        if (deleteListener == null){
            deleteListener = new MembersLoadSubscriber(this, Objects.requireNonNull(eventBus));
            eventBus.register(deleteListener, "contactgroup_notification", "del");
        }

        if (downloadFailedListener == null){
            downloadFailedListener = new GroupRefreshSubscriber(this, Objects.requireNonNull(eventBus));
            eventBus.register(downloadFailedListener, "contactgroup_notification", "downloadfailed");
        }
    }

    @Override
    protected void onDestroy()
    {
        // Each subscriber created in onCreate is unregistered here so no further bus events reach
        // this destroyed activity.
        super.onDestroy();

        if (addListener != null){
            EventBus.getInstance().unregister(addListener);
        }
        if (updateListener != null){
            EventBus.getInstance().unregister(updateListener);
        }
        if (deleteListener != null){
            EventBus.getInstance().unregister(deleteListener);
        }
        if (downloadFailedListener != null){
            EventBus.getInstance().unregister(downloadFailedListener);
        }
    }
}
