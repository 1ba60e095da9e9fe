/*
 * Rebuilds a NearByPeopleProfile from a Parcel, reading the fields in the order writeToParcel
 * wrote them.
 */
package com.cydetro.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class NearByPeopleProfileCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel s) {
		// Uses the implicit no-argument constructor, then fills each field through its setter.
		NearByPeopleProfile po = new NearByPeopleProfile();
		po.setNickname(s.readString());
		po.setAvatarUrl(s.readString());
		po.setRegion(s.readString());
		po.setGender(s.readInt());
		po.setAge(s.readInt());
		po.setGenderBackgroundRes(s.readInt());
		po.setDefaultAvatarRes(s.readInt());
		po.setSignature(s.readString());
		po.setOccupation(s.readString());
		po.setHometown(s.readString());
		// school, company and workplace are read after online, as they were written, so moving any
		// single read shifts every field that follows it.
		po.setOnline(s.readInt() == 1);

		po.setSchool(s.readString());
		po.setCompany(s.readString());
		po.setWorkplace(s.readString());
		po.setPhotos(s.readArrayList(NearByPeopleProfile.class.getClassLoader()));
		return po;
	}

	@Override
	public final Object[] newArray(int size) {
		return new NearByPeopleProfile[size];
	}
}
