/*
 * Parcelable detail profile of a nearby user, filled through setters and sent across Parcels.
 * writeToParcel and NearByPeopleProfileCreator.createFromParcel must handle the fields in exactly
 * the same order, because a Parcel is read back by position. Apart from getPhotos and the
 * inherited getTitle, the fields have setters only, and the title is not parcelled.
 */
package com.cydetro.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NearByPeopleProfile extends EntityBase implements Parcelable {
	private String nickname;
	private String avatarUrl;
	private String region;
	/**
	 * gender and age are primitive ints, so an unset value is 0 rather than null.
	 */
	private int gender;
	private int age;
	private int defaultAvatarRes;
	private int genderBackgroundRes;
	private String signature;
	private String occupation;
	private String school;
	private String company;
	private String workplace;
	private String hometown;
	private boolean online;
	/**
	 * photos may hold any values writeList supports; the creator reads them back as an ArrayList
	 * using this class's class loader.
	 */
	private List photos;

	public static final Creator CREATOR = new NearByPeopleProfileCreator();

	public final void setGender(int gender) {
		this.gender = gender;
	}

	public final void setPhotos(List photos) {
		this.photos = photos;
	}

	public final void setOnline(boolean online) {
		this.online = online;
	}

	public final List getPhotos() {
		return photos;
	}

	public final void setAge(int age) {
		this.age = age;
	}

	public final void setNickname(String name) {
		this.nickname = name;
	}

	public final void setGenderBackgroundRes(int gr) {
		this.genderBackgroundRes = gr;
	}

	public final void setAvatarUrl(String url) {
		this.avatarUrl = url;
	}

	public final void setRegion(String region) {
		this.region = region;
	}

	public final void setDefaultAvatarRes(int dr) {
		this.defaultAvatarRes = dr;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final void setSignature(String s) {
		this.signature = s;
	}

	public final void setOccupation(String s) {
		this.occupation = s;
	}

	public final void setHometown(String hometown) {
		this.hometown = hometown;
	}

	public final void setSchool(String uni) {
		this.school = uni;
	}

	public final void setCompany(String company) {
		this.company = company;
	}

	public final void setWorkplace(String workplace) {
		this.workplace = workplace;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(nickname);
		dest.writeString(avatarUrl);
		dest.writeString(region);
		dest.writeInt(gender);
		dest.writeInt(age);
		// genderBackgroundRes is written before defaultAvatarRes, the reverse of their declaration
		// order, and the creator reads them in this same order.
		dest.writeInt(genderBackgroundRes);
		dest.writeInt(defaultAvatarRes);
		dest.writeString(signature);
		dest.writeString(occupation);
		dest.writeString(hometown);
		// online is written as 1 or 0, and the creator treats only exactly 1 as true.
		dest.writeInt(online ? 1 : 0);
		dest.writeString(school);
		dest.writeString(company);
		dest.writeString(workplace);
		dest.writeList(photos);
	}

}
