/*
 * Edits an existing group's name, description, location and photos. onCreate copies the parent
 * profile screen's GroupInfo into groupData field by field. loadGroupProfile then fills the text
 * rows and builds photoPaths from the group's icons, ending with a trailing plus entry. The name,
 * location and description rows each open an editor for a result, and onActivityResult writes that
 * result back into groupData and the labels; photo taps go through onProgress and updatePhotos.
 * Any accepted edit sets hasChanges and restyles the top bar's Save button, and hasChanges makes a
 * back press ask for confirmation instead of finishing at once.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.application.TalentApplication;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.ImageSelectorActivity;
import com.cydetro.chat.activity.RegisteClipPhotoActivity;
import com.cydetro.chat.activity.SlidingActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.Place;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.cydetro.chat.view.UserPhotosView;
import com.cydetro.chat.view.VideoCallback;
import com.cydetro.chat.view.VideoProgressListener;
import com.bradavia.data.ParamMap;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactGroupProfileEditActivity extends SlidingActivity implements View.OnClickListener, VideoCallback, VideoProgressListener {
	private Context	context = this;

    ParamMap eventHolder = new ParamMap();
    protected GroupInfo groupData = new GroupInfo();
    GroupInfo originalData = new GroupInfo();
	int pageIndex = 0;
	String locale;
	private String country;
	String selectedTitle;
	/**
	 * Icons of the group as ImageInfo, replaced by groupData's list in loadGroupProfile.
	 */
	List members = new ArrayList();
	/**
	 * Photo strip contents: thumbnail ids followed by one "R.drawable.btn_plus" entry, so after
	 * loading its last index is the add slot and it holds one entry more than photoNames and
	 * photoDescriptions.
	 */
	List photoPaths = new ArrayList();
	/**
	 * Index-aligned with photoPaths but without the plus entry; loading puts thumbnail ids here,
	 * and updatePhotos puts picked image paths here.
	 */
	List photoNames = new ArrayList();
	List photoDescriptions = new ArrayList();
	/**
	 * Maps each icon's thumbnail id to its ImageInfo; if two icons share an id, the later one
	 * wins.
	 */
	Map memberById = new HashMap();
	public TopBarView topBar;
	public TouchEventRelativeLayout topBarTouchLayout;
    private Double latitude;
    private Double longitude;
	private String groupName;
	private String locationName;
	private String presentation;
	RelativeLayout rootLayout;
    UserPhotosView photosView;
    private RelativeLayout goPresentationRow;
    private RelativeLayout groupNameRow;
    private RelativeLayout locationRow;
    private RelativeLayout presentationRow;
    private LinearLayout editLine;
    private LinearLayout avatarLayout;
    private TextView groupNameText;
    private TextView presentationText;
    private TextView locationText;
	
	ContactGroupProfileActivity parentActivity;
	/**
	 * Slot that the next picked photo goes into; onProgress sets it and updatePhotos resets it to
	 * 10 once the photo is applied.
	 */
	private int pendingPhotoIndex = 10;

	/**
	 * Keyed by the cache path of a picked image; each value is a two-item list holding the image
	 * File and the thumbnail File.
	 */
	Map photoFiles = new HashMap();
	private ArrayList selectedPhotos;
	List pendingMembers = new ArrayList();
	List pendingNames = new ArrayList();
	List pendingPaths = new ArrayList();
	List pendingDescriptions = new ArrayList();
	Map memberMap = new HashMap();
	List tempList = new ArrayList();

	/**
	 * Filled while saving: the ids the upload returns, the uploaded photos by their local path,
	 * the photos in their final order and the update sent for the group.
	 */
	List uploadedIds;
	Map uploadedImages = new HashMap();
	List imageList = new ArrayList();
	GroupInfo updateRequest = new GroupInfo();
	String groupId;
	
	/**
	 * Set to true by every accepted edit and never cleared in this class; it decides whether back
	 * press asks for confirmation.
	 */
	boolean hasChanges = false;
	
	@Override
	protected final void initView() {
		goPresentationRow = (RelativeLayout) findViewById(R.id.profile_go_presentation);
		avatarLayout = (LinearLayout) findViewById(R.id.contact_profile_edit_avator_layout);
		groupNameText = (TextView) findViewById(R.id.profile_group_group_name_textview);
		rootLayout = (RelativeLayout) findViewById(R.id.contact_group_profile_layout);
        photosView = (UserPhotosView) findViewById(R.id.contact_group_profile_photos);
        presentationRow = (RelativeLayout) findViewById(R.id.profile_group_presentation_go);
        locationRow = (RelativeLayout) findViewById(R.id.profile_group_location_go);
        presentationText = (TextView) findViewById(R.id.profile_group_presentation_textview);
        locationText = (TextView) findViewById(R.id.profile_group_location_textview);
        groupNameRow = (RelativeLayout) findViewById(R.id.profile_group_group_name_go);

        editLine = (LinearLayout) findViewById(R.id.edit_line);
		topBar = (TopBarView) findViewById(R.id.group_profile_activity_topbar);
		// The right button's layout is kept so that applyTopBarStyle can swap its background.
		topBarTouchLayout = topBar.rightFirstLayout;
		
		topBar.setRightFirstTextColor(getResources().getColor(R.color.text_click_selector));
		
		final String saveButtonText = getResources().getString(R.string.public_btn_15);
		topBar.rightFirstButton.setText(saveButtonText);
		
		editLine.setVisibility(View.VISIBLE);
		avatarLayout.setVisibility(View.VISIBLE);
		presentationRow.setVisibility(View.VISIBLE);
		locationRow.setVisibility(View.VISIBLE);
		groupNameRow.setVisibility(View.VISIBLE);
		goPresentationRow.setVisibility(View.VISIBLE);
		
		final boolean enabled = false;
		applyTopBarStyle(enabled);
	}
	
	@Override
	protected final void initData() {
		photosView.clickListener = this;

        locationRow.setOnClickListener(this);
        presentationRow.setOnClickListener(this);
        groupNameRow.setOnClickListener(this);
        topBar.leftFirstIcon = new BackPressListener(this);
        topBar.rightFirstIcon = new SaveClickListener(this);
	}
	
	@Override
	public final void onPlaybackEnd() {
		hasChanges = true;
		applyTopBarStyle(true);
	}
	
	@Override
	public final void onProgress(int index) {
		pendingPhotoIndex = index;

        if(index == photoPaths.size() -1) {
            ImageSelectorActivity.startSelector(this, 2);
        } else {
            if(photoPaths.size() == 2) {
                ImageSelectorActivity.startSelector(this, 2);
            } else {

                // editing image
                new DialogBuilder(this)
                .setTitle(R.string.public_btn_21)
                .setItems(R.array.photo_editor, new ImagePickerListener(this, index))
                .setCancelable(true)
                .buildDialog().show();
            }
        }
	}

	/**
	 * Applies a picked photo: photos[0] is its path and photos[1] its resource id. Both cache
	 * files are recorded in photoFiles. The photo then replaces slot pendingPhotoIndex if that
	 * slot comes before the plus entry; otherwise it is inserted just before the plus entry.
	 * Example: with [a, b, plus], index 1 gives [a, new, plus] and index 2 gives [a, b, new,
	 * plus].
	 */
	public final void updatePhotos(List photos) {
		String path = (String) photos.get(0);
		String resourceId = (String) photos.get(1);
		
		File imagePath = new File(AppUtils.getCachePath(path));
		File thumbnailPath = new File(AppUtils.getCachePath(resourceId));
		
		// This local list hides the field of the same name; it becomes the value stored in
		// photoFiles.
		List tempList = new ArrayList();
		tempList.add(imagePath);
		tempList.add(thumbnailPath);
		photoFiles.put(AppUtils.getCachePath(path), tempList);
		
		// The plus entry sits at size-1, so any index below it is a real photo that gets
		// overwritten in all three lists.
		if(pendingPhotoIndex < photoPaths.size() -1) {
			photoPaths.set(pendingPhotoIndex, path);
			photoNames.set(pendingPhotoIndex, path);
			photoDescriptions.set(pendingPhotoIndex, resourceId);
		
			photosView.removeAllViews();
		    photosView.setPhotos(photoPaths);
		}
		else {
            // Inserting at size-1 keeps the plus entry last, while the two parallel lists simply
            // grow at their end.
            photoPaths.add(photoPaths.size()-1,path);
            photoNames.add(path);
            photoDescriptions.add(resourceId);

            photosView.removeAllViews();
            photosView.setPhotos(photoPaths);
		}
		
	    // With the reset value 10 and a strip of at most 11 entries, a pick that arrives without a
	    // fresh onProgress takes the insert branch, since 10 is not below size-1.
	    pendingPhotoIndex = 10;
	}
	/**
	 * Copies groupData into the fields and labels, then builds the photo lists and attaches this
	 * activity to the photo view. It writes to bound views, so it only runs from onCreate after
	 * initView.
	 */
	private void loadGroupProfile() {
		
		
		presentation = groupData.getDescription();

        groupName = groupData.getName();
        locationName = groupData.getPlaceName();
        latitude = groupData.getLongitude();
        longitude = groupData.getLatitude();

        groupNameText.setText(groupName);

        topBar.setTitle(groupName);

		presentationText.setText(presentation);

        // The distance text is built only when a coordinate is present: the getDistance result is
        // divided by 1000 and formatted to two decimals. For example, 1234.5 becomes "1.23km".
        String dis = null;
        if(latitude!=null||longitude!= null){
            double distance_v = AppUtils.getDistance(latitude,longitude,RuntimeStorage.getInstance().getLongitude(),RuntimeStorage.getInstance().getLatitude())/1000.0;
            DecimalFormat df = new DecimalFormat("######0.00");
            dis = df.format(distance_v)+"km";
        }
       // The label is the place name alone, or "name|1.23km" when a distance exists.
       String des = dis == null ? locationName : locationName+"|"+dis;
        locationText.setText(des);
        members = this.groupData.getIcons();
        // The first pass fills photoPaths and the id lookup; the plus entry is appended only after
        // both passes.
        for(int i = 0;i<members.size();i++){
            photoPaths.add(((ImageInfo) members.get(i)).getThumbnailResourceId());
            memberById.put(((ImageInfo)members.get(i)).getThumbnailResourceId(), members.get(i));
        }

        // The second pass puts thumbnail ids in photoNames and full resource ids in
        // photoDescriptions, in the same order as photoPaths.
        for(int i = 0; i < members.size(); i++) {

            String path = ((ImageInfo)members.get(i)).getThumbnailResourceId();
            String resourceId = ((ImageInfo) members.get(i)).getResourceId();
            photoNames.add(path);
            photoDescriptions.add(resourceId);
        }
        //添加加号按钮
        photoPaths.add("R.drawable.btn_plus");
        photosView.clickListener = this;
        photosView.changeListener = this;
        TalentApplication.post(new RefreshAdapterTask(this));

        }
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
            case R.id.profile_group_presentation_go:
                intent = new Intent(this, ContactGroupEditPresentationActivity.class);
                intent.putExtra("presentation", presentation);
                startActivityForResult(intent, 7);
                break;

            case R.id.profile_group_location_go:
                intent = new Intent(this, CreateGroupSelectLocationTabActivity.class);
                intent.putExtra("placeId", groupData.getPlaceId());
                startActivityForResult(intent, 6);
                break;

            case R.id.profile_group_group_name_go:
                intent = new Intent(this, ContactGroupEditGroupNameActivity.class);
                intent.putExtra("groupName", groupName);
                startActivityForResult(intent, 5);
                break;

		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode) {

            case 5:
                if (data != null) {
                    String result = data.getStringExtra("groupName");
                    // The change is flagged before the empty check. A different but empty name
                    // still enables Save, even though the empty value is not stored.
                    if (!topBar.title.equals(result)) {
                        hasChanges = true;
                        applyTopBarStyle(true);
                    }
                    if (!result.equals("")) {
                        groupData.setName(result);
                        topBar.setTitle(result);

                        groupName = result;
                        groupNameText.setText(result);
                    }
                }
                break;

            case 6:
                if (data != null) {
                    // The place's name, id and coordinates are written into groupData. The label
                    // is then rebuilt as "name|distance" and compared with the shown text to
                    // decide whether anything changed.
                    Place place = (Place) data
                            .getSerializableExtra("location");
                    if (place != null) {

                        groupData.setPlaceName(place.getName());
                        groupData.setPlaceId(place.getPlaceId());
                        groupData.setLatitude(place.getLat());
                        groupData.setLongitude(place.getLng());
                        latitude = groupData.getLongitude();
                        longitude = groupData.getLatitude();
                        String distance = null;
                        if (latitude != null || longitude != null) {
                            double distance_v = AppUtils.getDistance(latitude, longitude, RuntimeStorage.getInstance().getLongitude(), RuntimeStorage.getInstance().getLatitude()) / 1000.0;
                            DecimalFormat df = new DecimalFormat("######0.00");
                            distance = df.format(distance_v) + "km";
                        }

                        String des = groupData.getPlaceName() + "|" + distance;
                        if (!locationText.getText().toString().equals(des)) {
                            hasChanges = true;
                            applyTopBarStyle(true);
                        }
                        locationText.setText(des);
                    }
                }
                break;

            case 7:
                if (data != null) {
                    String result = data.getStringExtra("presentation");
                    // Same pattern as the name: a differing value flags a change, and only a
                    // non-empty one is stored and shown.
                    if (!presentationText.getText().equals(result)) {
                        hasChanges = true;
                        applyTopBarStyle(true);
                    }
                    if (!result.equals("")) {
                        groupData.setDescription(result);

                        presentation = result;
                        presentationText.setText(result);
                    }
                }
                break;

            case 66:
                // Only an OK result with data goes on: the first path in OutputList is sent to the
                // clip screen with activityType 4, tracked under request 345.
                if (resultCode != RESULT_CANCELED) {
                    if (data != null && resultCode == RESULT_OK) {
                        selectedPhotos = (ArrayList) data.getSerializableExtra("OutputList");

                        String path = (String) selectedPhotos.get(0);
                        Intent intent1 = new Intent(this, RegisteClipPhotoActivity.class);
                        intent1.putExtra("path", path);
                        intent1.putExtra("activityType", 4);
                        ActivityTracker.getInstance().startTrackedActivityForResult(this, intent1, 345);
                    }
                }
                break;

            case 345:

                // A successful clip counts as a change; this branch touches none of the photo
                // lists.
                if(resultCode!=RESULT_CANCELED){
                    if(resultCode==RESULT_OK){
                        hasChanges = true;
                        applyTopBarStyle(true);
                    }
                }

                break;


		}
	}

	@Override
	public void onBackPressed() {
		if(hasChanges) {
			new DialogBuilder(this)
			.setMessage(getString(R.string.profile_tip_10))
			.setPositiveButton(R.string.public_btn_5, new DialogCancelListener(this))
			.setNegativeButton(R.string.login_tip_5, null)
			.setCancelable(true)
			.buildDialog().show();
			
		}
		else {
			finish();
		}
	}
	
	
	/**
	 * Enabled: click-selector text colour and a white background while pressed. Disabled:
	 * hint-colour text and a transparent background in both states, so pressing gives no visual
	 * feedback. It only restyles the button and leaves hasChanges alone.
	 */
	private void applyTopBarStyle(final boolean enabled) {

		if (enabled) {

			final ColorStateList colorStateList = context.getResources()
					.getColorStateList(R.color.text_click_selector);

			if (colorStateList != null) {

				topBar.setRightFirstTextColor(colorStateList);
			}
			final StateListDrawable selector = new StateListDrawable();
			selector.addState(
					new int[] { -android.R.attr.state_pressed },
					context.getResources().getDrawable(R.color.top_bar_transparent));
			selector.addState(
					new int[] { android.R.attr.state_pressed },
					context.getResources().getDrawable(R.color.top_bar_white));
			topBar.rightFirstLayout.setBackground(selector);

		} else {

			topBar.setRightFirstTextColor(getResources().getColor(R.color.divider_line_hint));
			final StateListDrawable selector = new StateListDrawable();
			selector.addState(new int[] { -android.R.attr.state_pressed },
					context.getResources().getDrawable(R.color.top_bar_transparent));
			selector.addState(new int[] { android.R.attr.state_pressed },
					context.getResources().getDrawable(R.color.top_bar_transparent));
			topBar.rightFirstLayout.setBackground(selector);

		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_group_profile);
		initView();
		initData();
    	
		// Builds the tag "language-country" in locale, for example "en-US".
		locale = this.getResources().getConfiguration().locale.getLanguage();
        country = this.getResources().getConfiguration().locale.getCountry();
		locale = locale + "-" + country;
		
		final Intent intent = getIntent();

        // The caller is found from the intent through ActivityTracker and cast to the profile
        // screen; if none is found, the screen stays unfilled.
        parentActivity = (ContactGroupProfileActivity)ActivityTracker.getInstance().getActivityFromIntent(intent);
        if (parentActivity != null) {
            GroupInfo parentGroup = parentActivity.getGroup();
            if (parentGroup != null) {

                // groupData is this activity's own instance, so setters called on it during
                // editing do not touch the parent's GroupInfo object.
                groupData.setId(parentGroup.getId());
                groupData.setName(parentGroup.getName());
                groupData.setCreatorId(parentGroup.getCreatorId());
                groupData.setIcons(parentGroup.getIcons());
                groupData.setLongitude(parentGroup.getLongitude());
                groupData.setLatitude(parentGroup.getLatitude());
                groupData.setGroupNumber(parentGroup.getGroupNumber());
                groupData.setPlaceName(parentGroup.getPlaceName());
                groupData.setPlaceId(parentGroup.getPlaceId());
                groupData.setDescription(parentGroup.getDescription());
                groupData.setStatus(parentGroup.getStatus());
                groupData.setMemberCount(parentGroup.getMemberCount());
                groupData.setMaxMemberCount(parentGroup.getMaxMemberCount());
                groupData.setActiveNumber(parentGroup.getActiveNumber());
                groupData.setLanguage(parentGroup.getLanguage());
                groupData.setUpdateTime(parentGroup.getUpdateTime());
                groupData.setCreateTime(parentGroup.getCreateTime());
                groupData.setCachedAllMembers(parentGroup.isCachedAllMembers());
                groupData.setPendingUpdateTime(parentGroup.getPendingUpdateTime());
                groupData.setDeleteTime(parentGroup.getDeleteTime());
                groupData.setDeleteType(parentGroup.getDeleteType());
                groupData.setDeleteBy(parentGroup.getDeleteBy());
                groupData.setSettings(parentGroup.getSettings());
            }
            // The profile is only loaded for a group that has an id.
            if (groupData != null && groupData.getId() != null) {

                loadGroupProfile();
            }
        }
       }

	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// On every focus change, the photo view saves its child positions.
		super.onWindowFocusChanged(hasFocus);
		photosView.savePositions();
	}
}
