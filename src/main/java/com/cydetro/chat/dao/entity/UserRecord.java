/*
 * Converts a user between a database row, the UserProfile model and ContentValues. Most columns
 * map one to one, but two hold JSON text. The accounts column is a JSON array of LoginInfo objects
 * and icons is a JSON array of ImageInfo objects, each element written and read through that
 * element's own toJson and fromJson. readFromCursor and toContentValues mirror each other over the
 * same column names, with the firstName field stored in the fname column. copyFrom and
 * toUserProfile move the fields to and from UserProfile, and toUserProfile also picks a single
 * icon out of the array.
 */
package com.cydetro.chat.dao.entity;

import android.content.ContentValues;
import android.database.Cursor;

import chat.dao.DaoEntity;
import chat.log.Logger;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.LoginInfo;
import com.cydetro.chat.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRecord extends DaoEntity{
	private static final String TAG13 = UserRecord.class.getSimpleName();
	
	/**
	 * Raw List whose elements are LoginInfo. readFromCursor fills it that way, and toContentValues
	 * casts each element back to LoginInfo, so any other element type fails there with a
	 * ClassCastException.
	 */
	protected List accounts;
	protected Long birth;
	protected String company;
	protected String country;
	protected Long detailUpdateTime;
	protected String firstName;
	protected String expertise;
	protected Integer gender;
	protected String haunt;
	protected String hometown;
	/**
	 * Kept as an array; toUserProfile treats element 0 as the profile's single icon.
	 */
	protected ImageInfo[] icons;
	protected String initials;
	protected String interests;
	protected String name;
	protected String profession;
	protected Long registerTime;
	protected Integer relation;
	protected String school;
	protected String signature;
	protected Integer type;
	protected Long updateTime;
	protected String description;
	@Override
	public String getName() {
		return "description";
	}

	@Override
	public String getTableName() {
		return "ID";
	}
	
	@Override
	public void readFromCursor(Cursor cursor) {
		// Base columns are read first; further down, the inherited id field is also assigned
		// straight from the ID column.
		super.readFromCursor(cursor);
		// A null accounts column leaves accounts unset. A JSONException is logged, and if it
		// occurs after the list is created, accounts keeps the entries already added; for example,
		// a failure at element 2 leaves elements 0 and 1.
		String data = cursor.getString(cursor.getColumnIndex("accounts"));
		if (data != null) {
			try {
				JSONArray array = new JSONArray(data);
				
				accounts = new ArrayList();
				
				for (int i = 0; i< array.length(); i++) {
					JSONObject obj = (JSONObject) array.get(i);
					LoginInfo loginInfo = new LoginInfo();
					loginInfo.fromJson(obj);
					accounts.add(loginInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Logger.error(TAG13, "Read icons from database failed, " + e.getMessage());
			}
		}
		
		// Numeric columns are checked with isNull so a SQL NULL stays null instead of becoming 0,
		// while text columns are read directly.
		if (!cursor.isNull(cursor.getColumnIndex("birth"))) {
			this.birth = cursor.getLong(cursor.getColumnIndex("birth"));
		}
		this.company = cursor.getString(cursor.getColumnIndex("company"));
		this.country = cursor.getString(cursor.getColumnIndex("country"));
		if (!cursor.isNull(cursor.getColumnIndex("detailUpdateTime"))) {
			this.detailUpdateTime = cursor.getLong(cursor.getColumnIndex("detailUpdateTime"));
		}
		// The firstName field is stored in the fname column, matching toContentValues.
		this.firstName = cursor.getString(cursor.getColumnIndex("fname"));
		this.expertise = cursor.getString(cursor.getColumnIndex("expertise"));
		if (!cursor.isNull(cursor.getColumnIndex("gender"))) {
			this.gender = cursor.getInt(cursor.getColumnIndex("gender"));
		}
		this.haunt = cursor.getString(cursor.getColumnIndex("haunt"));
		this.hometown = cursor.getString(cursor.getColumnIndex("hometown"));
		

		// The array is sized from the JSON length before it is filled. If element i fails, icons
		// stays non-null but slots from i onward stay null.
		String icon = cursor.getString(cursor.getColumnIndex("icons"));
		if (icon != null) {
			try {
				JSONArray array = new JSONArray(icon);
				icons = new ImageInfo[array.length()];
				for (int i = 0; i< array.length(); i++) {
					JSONObject obj = (JSONObject) array.get(i);
					ImageInfo entity = new ImageInfo();
					entity.fromJson(obj);
					icons[i] = entity;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Logger.error(TAG13, "Read icons from database failed, " + e.getMessage());
			}
		}
		// Overwrites the inherited id with the ID column after super.readFromCursor has run.
		this.id = cursor.getString(cursor.getColumnIndex("ID"));
		this.initials = cursor.getString(cursor.getColumnIndex("initials"));
		this.interests = cursor.getString(cursor.getColumnIndex("interests"));
		this.name = cursor.getString(cursor.getColumnIndex("name"));
		this.profession = cursor.getString(cursor.getColumnIndex("profession"));
		if (!cursor.isNull(cursor.getColumnIndex("registerTime"))) {
			this.registerTime = cursor.getLong(cursor.getColumnIndex("registerTime"));
		}
		if (!cursor.isNull(cursor.getColumnIndex("relation"))) {
			this.relation = cursor.getInt(cursor.getColumnIndex("relation"));
		}
		this.school = cursor.getString(cursor.getColumnIndex("school"));
		this.signature = cursor.getString(cursor.getColumnIndex("signature"));
		if (!cursor.isNull(cursor.getColumnIndex("type"))) {
			this.type = cursor.getInt(cursor.getColumnIndex("type"));
		}
		if (!cursor.isNull(cursor.getColumnIndex("updateTime"))) {
			this.updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));
		}
		this.description = cursor.getString(cursor.getColumnIndex("description"));
	}
	
	
	public void copyFrom(UserProfile userProfile) {
		// The id goes through setId. Every other field, including the accounts list and the icons
		// array, is assigned from the profile's getters, with nulls carried over.
		setId(userProfile.getId());
		this.accounts = userProfile.getAccounts();
		this.birth = userProfile.getBirth();
		this.company = userProfile.getCompany();
		this.country = userProfile.getCountry();
		this.detailUpdateTime = userProfile.getDetailUpdateTime();
		this.firstName = userProfile.getFname();
		this.expertise = userProfile.getExpertise();
		this.gender = userProfile.getGender();
		this.haunt = userProfile.getHaunt();
		this.hometown = userProfile.getHometown();
		this.icons = userProfile.getIcons();
		this.initials = userProfile.getInitials();
		this.interests = userProfile.getInterests();
		this.name = userProfile.getName();
		this.profession = userProfile.getProfession();
		this.registerTime = userProfile.getRegisterTime();
		this.relation = userProfile.getRelation();
		this.school = userProfile.getSchool();
		this.signature = userProfile.getSignature();
		this.type = userProfile.getType();
		this.updateTime = userProfile.getUpdateTime();
		this.description = userProfile.getDescription();
	}
	
	@Override
	public ContentValues toContentValues() {
		// Only non-null fields are added, so an update built from these values leaves the matching
		// columns as they are instead of clearing them.
		ContentValues values = super.toContentValues();
		
		if (accounts != null) {
			JSONArray array = new JSONArray();
			
			// Elements are written with put(i, obj) by index, so positions stay aligned. If
			// element 1 fails and is skipped, element 2 still lands at index 2 and org.json pads
			// index 1 with a null entry.
			for (int i = 0; i< accounts.size(); i++) {
				try {
					JSONObject obj = ((LoginInfo) accounts.get(i)).toJson();
					array.put(i, obj);
				} catch (JSONException e) {
					e.printStackTrace();
					Logger.error(TAG13, "icon to json object failed, " + e.getMessage());
				}
			}
			values.put("accounts", array.toString());
		}
		if (birth != null) {
			values.put("birth", this.birth);
		}
		if (company != null) {
			values.put("company", this.company);
		}
		if (country != null) {
			values.put("country", this.country);
		}
		if (detailUpdateTime != null) {
			values.put("detailUpdateTime", this.detailUpdateTime);
		}
		if (firstName != null) {
			values.put("fname", this.firstName);
		}
		if (expertise != null) {
			values.put("expertise", this.expertise);
		}
		if (gender != null) {
			values.put("gender", this.gender);
		}
		if (haunt != null) {
			values.put("haunt", this.haunt);
		}
		if (hometown != null) {
			values.put("hometown", this.hometown);
		}
		if (icons != null) {
			JSONArray array = new JSONArray();
			
			for (int i = 0; i< icons.length; i++) {
				try {
					// Same index-aligned conversion as for accounts, applied to each ImageInfo.
					JSONObject obj = icons[i].toJson();
					array.put(i, obj);
				} catch (JSONException e) {
					e.printStackTrace();
					Logger.error(TAG13, "icon to json object failed, " + e.getMessage());
				}
			}
			values.put("icons", array.toString());
		}
		// Writes id to the ID column, the same column readFromCursor reads it back from.
		if (id != null) {
			values.put("ID", this.id);
		}
		if (initials != null) {
			values.put("initials", this.initials);
		}
		if (interests != null) {
			values.put("interests", this.interests);
		}
		if (name != null) {
			values.put("name", this.name);
		}
		if (profession != null) {
			values.put("profession", this.profession);
		}
		if (registerTime != null) {
			values.put("registerTime", this.registerTime);
		}
		if (relation != null) {
			values.put("relation", this.relation);
		}
		if (school != null) {
			values.put("school", this.school);
		}
		if (signature != null) {
			values.put("signature", this.signature);
		}
		if (type != null) {
			values.put("type", this.type);
		}
		if (updateTime != null) {
			values.put("updateTime", this.updateTime);
		}
		if (description != null) {
			values.put("description", this.description);
		}
		return values;
	}
	
	public UserProfile toUserProfile() {
		UserProfile userProfile = new UserProfile();
		
		userProfile.setId(getId());
		userProfile.setAccounts(accounts);
		userProfile.setBirth(birth);
		userProfile.setCompany(company);
		userProfile.setCountry(country);
		userProfile.setDetailUpdateTime(detailUpdateTime);
		userProfile.setFname(firstName);
		userProfile.setExpertise(expertise);
		userProfile.setGender(gender);
		userProfile.setHaunt(haunt);
		userProfile.setHometown(hometown);
		// The first icon becomes the single icon: with three icons, icons[0] is used, while a null
		// or empty array leaves the single icon unset. The full array is passed on either way.
		if (icons != null && icons.length > 0) {
			userProfile.setIcon(icons[0]);
		}
		userProfile.setIcons(icons);
		userProfile.setInitials(initials);
		userProfile.setInterests(interests);
		userProfile.setName(name);
		userProfile.setProfession(profession);
		userProfile.setRegisterTime(registerTime);
		userProfile.setRelation(relation);
		userProfile.setSchool(school);
		userProfile.setSignature(signature);
		userProfile.setType(type);
		userProfile.setUpdateTime(updateTime);
		userProfile.setDescription(description);
		
		return userProfile;
	}
}
