/*
 * Fills the profile header on the main thread from the loaded contact: name, distance and
 * last-location time, age and gender styling, and the list of photo id pairs. It copies the
 * contact's longitude, latitude and location time into the activity, where FollowRunnable later
 * sends them with the follow command. Photos come from the activity's photoItems, which are
 * replaced by the avatar alone when the contact has no icons, and each item adds a
 * thumbnail-and-full id pair to momentIds.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.util.AppUtils;

import chat.log.TaskHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class ProfileRefreshTask2 implements TaskHandler {
	final ProfileLoadResultListener outer;

	ProfileRefreshTask2(ProfileLoadResultListener listener) {
		this.outer = listener;
	}

	@Override
	public final void handle() {
		int index = 0;
		AppUtils.hideLoading(this.outer.activity.rootLayout);
		this.outer.activity.userName = this.outer.activity.contact.getName();
		this.outer.activity.nameText.setText(this.outer.activity.userName);
		this.outer.activity.longitude = this.outer.activity.contact.getLongitude();
		this.outer.activity.latitude = this.outer.activity.contact.getLatitude();
		this.outer.activity.locTime = this.outer.activity.contact.getLocTime();
		// The viewer's own position from userManager is the other end of the distance.
		Double myLongitude = this.outer.activity.userManager.getLongitude();
		Double myLatitude = this.outer.activity.userManager.getLatitude();
		String text;
		if(this.outer.activity.longitude != null && this.outer.activity.latitude != null) {
			// getDistance's result is divided by 1000 and shown with two decimals; for example,
			// 1234.5 becomes 1.2345 and is formatted as "1.23". Only the contact's coordinates are
			// null-checked here.
			double kilometers = AppUtils.getDistance(myLongitude, myLatitude, this.outer.activity.longitude, this.outer.activity.latitude) / 1000.0D;
			text = (new DecimalFormat("######0.00")).format(kilometers);
			if(kilometers != -0.001D) {
				this.outer.activity.distance = text + "km";
			}
		}

		if(this.outer.activity.locTime != null) {
			this.outer.activity.time = AppUtils.formatRelativeTime(this.outer.activity.contact.getLocTime());
		}

		// distance and time keep any earlier values when their sources are missing. The label
		// joins whichever are set with a hyphen, for example "1.23km-T" for a time text T, and it
		// is cleared when neither is set.
		if(this.outer.activity.distance != null) {
			if(this.outer.activity.time != null) {
				text = this.outer.activity.distance + "-" + this.outer.activity.time;
				this.outer.activity.distanceTimeText.setText(text);
			} else {
				this.outer.activity.distanceTimeText.setText(this.outer.activity.distance);
			}
		} else if(this.outer.activity.time != null) {
			this.outer.activity.distanceTimeText.setText(this.outer.activity.time);
		} else {
			this.outer.activity.distanceTimeText.setText("");
		}

		// This block runs only while age is still 0, and age must be non-null here or intValue
		// throws.
		if(this.outer.activity.age.intValue() == 0 && this.outer.activity.contact.getBirth() != null) {
			int years = AppUtils.getAgeYears(this.outer.activity.contact.getBirth());
			this.outer.activity.age = Integer.valueOf(years);
			String ageText = String.valueOf(years);
			this.outer.activity.genderText.setText(ageText);
		}

		NearbyPeopleProfileActivity activity = this.outer.activity;
		Integer gender = this.outer.activity.contact.getGender();
		if(gender != null) {
			boolean female;
			// Gender 2 selects the female background and icon, any other non-null value gets the
			// male ones, and null leaves the views unchanged.
			if(gender.intValue() == 2) {
				female = true;
			} else {
				female = false;
			}

			if(female) {
				activity.bgResId = R.drawable.user_gender_bg_female;
				activity.placeholderRes = R.drawable.girl;
			} else {
				activity.bgResId = R.drawable.user_gender_bg_male;
				activity.placeholderRes = R.drawable.boy;
			}

			activity.genderLayout.setBackgroundResource(activity.bgResId);
			activity.genderIcon.setBackgroundResource(activity.placeholderRes);
		}

		// The age is recomputed here whatever happened above: 10,000 days gives 27 years, leap
		// days are ignored, and with no birth date the age shows 0.
		int ageYears;
		if(this.outer.activity.contact.getBirth() != null) {
			Date now = new Date();
			long nowMillis = now.getTime();
			Long birthday = this.outer.activity.contact.getBirth();
			long birthdayMillis = birthday.longValue();
			long elapsed = nowMillis - birthdayMillis;
			// whole days since birth, then whole years
			long days = elapsed / 86400000L;
			ageYears = (int)(days / 365L);
		} else {
			ageYears = 0;
		}

		this.outer.activity.age = Integer.valueOf(ageYears);
		this.outer.activity.genderText.setText("" + String.valueOf(this.outer.activity.age));

		// without photos the avatar is shown as the only image
		if(this.outer.activity.contact.getIcons() == null) {
			ImageInfo avatarImage = new ImageInfo();
			avatarImage.setThumbnailResourceId(this.outer.activity.avatar);
			avatarImage.setResourceId(this.outer.activity.avatar);
			NearbyPeopleProfileActivity profileActivity = this.outer.activity;
			ImageInfo[] images = new ImageInfo[1];
			images[0] = avatarImage;
			profileActivity.photoItems = images;
		}
		// When the contact has icons, photoItems is used as the activity already holds it, and a
		// null array makes this length check throw.
		while(index < this.outer.activity.photoItems.length) {
			String thumbnailId = this.outer.activity.photoItems[index].getThumbnailResourceId();
			String resourceId = this.outer.activity.photoItems[index].getResourceId();
			List ids = new ArrayList();
			ids.add(thumbnailId);
			ids.add(resourceId);
			// momentIds is not cleared, so running this task again appends the same pairs a second
			// time.
			this.outer.activity.momentIds.add(ids);
			++index;
		}
	}
}
