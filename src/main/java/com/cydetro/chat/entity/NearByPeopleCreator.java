/*
 * Parcelable.Creator installed as NearByPeople.CREATOR; newArray returns a NearByPeople array of
 * the requested size.
 */
package com.cydetro.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class NearByPeopleCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel s) {
		return null;
	}

	@Override
	public final Object[] newArray(int size) {
		return new NearByPeople[size];
	}
}
