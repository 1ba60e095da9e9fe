/*
 * Parcelable entry for a nearby user, holding profile text, coordinates, timestamps and a User
 * reference. The constructor also chooses gender-based drawable resources for the background and
 * the default avatar. writeToParcel sends only part of these fields, and CREATOR is a
 * NearByPeopleCreator.
 */
package com.cydetro.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydetro.chat.R;
import com.cydetro.chat.model.User;

public class NearByPeople extends EntityBase implements Parcelable {
	private String name;
	private String url;
	private String address;
	private Integer sex;
	private Integer sexBackground;
	private Integer url_default;
	private Integer age;
	private String signature;
	private String vocation;
	private Double latitude;
	private Double longitude;
	private String hometown;
	private Long timeUpdated;
	private Long timeCached;
	private Long lastSeen;

	private User touristInfo;

	public static final Creator CREATOR = new NearByPeopleCreator();

	public NearByPeople(String name, String url, String address, Integer sex,
			Integer age, String signature, String vocation, String hometown,
			Double latitude, Double longitude, Long timeUpdated, User touristInfo) {
		this.name = name;
		this.url = url;
		this.address = address;
		this.sex = sex;
		this.age = age;
		this.signature = signature;
		this.vocation = vocation;
		this.hometown = hometown;
		this.latitude = latitude;
		this.longitude = longitude;
		// timeCached always starts null and nothing in this class sets it later; lastSeen is
		// filled only through setLastSeen.
		this.timeCached = null;
		this.timeUpdated = timeUpdated;
		this.touristInfo = touristInfo;

		// Gender 2 selects the female background and the girl default avatar, and any other
		// non-null value, e.g. 1 or 0, selects the male ones; a null gender leaves both resource
		// ids null.
		if (sex != null) {
			if (sex == 2) {
				sexBackground = R.drawable.user_gender_bg_female;
				url_default = R.drawable.default_avatar_girl;
			} else {
				sexBackground = R.drawable.user_gender_bg_male;
				url_default = R.drawable.default_avatat_boy;
			}
		}
	}

	public final String getNickname() {
		return name;
	}

	public final String getAvatarUrl() {
		return url;
	}

	public final String getRegion() {
		return address;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final Integer getGender() {
		return sex;
	}

	public final Integer getGenderBackgroundRes() {
		return sexBackground;
	}

	public final Integer getDefaultAvatarRes() {
		return url_default;
	}

	public final Integer getAge() {
		return age;
	}

	public final String getSignature() {
		return signature;
	}

	public final String getOccupation() {
		return vocation;
	}

	public final String getHometown() {
		return hometown;
	}

	public final Long getLastSeen() {
		return lastSeen;
	}

	/**
	 * Returns the User passed to the constructor as touristInfo.
	 */
	public final User getLocation() {
		return touristInfo;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes name, url, address, sex, age, signature, vocation and hometown in that order;
		// coordinates, timestamps, resource ids and touristInfo are not written.
		dest.writeString(name);
		dest.writeString(url);
		dest.writeString(address);
		// A null sex or age, which the constructor allows, is written as 0.
		dest.writeInt(sex != null ? sex : 0);
		dest.writeInt(age != null ? age : 0);
		dest.writeString(signature);
		dest.writeString(vocation);
		dest.writeString(hometown);
	}

	public final void setLastSeen(Long lastSeen) {
		this.lastSeen = lastSeen;
	}
}
