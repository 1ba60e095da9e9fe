/*
 * Describes a user: name parts, password, country, account type, register and update times,
 * gender, birth, icon, a list of login accounts and three text fields. fromJson reads each key
 * that exists, and toJson writes each non-null field, both on top of the base model's JSON. icon
 * nests an ImageInfo, and accounts nests a list of LoginInfo objects. fromJson, toJson, getName,
 * getType and setType are not final, so subclasses can override them.
 */
package com.cydetro.chat.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import chat.log.Logger;

/**
 * 用户信息
 * 
 */
public class User extends BaseModel {

	private static final String TAG = User.class.getSimpleName();

	/* 昵称 */
	protected String name;

	/* 名 */
	protected String fname;

	/* 姓 */
	protected String initials;

	/* 密码 */
	protected String pwd;

	/* 国家 */
	protected String country;

	/* 账号类型 */
	protected Integer type;

	/* 注册时间 */
	protected Long registerTime;

	/* 信息更新时间 */
	protected Long updateTime;

	/* 性别 */
	protected Integer gender;

	/* 生日 */
	protected Long birth;

	/* 头像 */
	protected ImageInfo icon;

	/* 登录账号列表 */
	protected List accounts;

	/* 商家资质 */
	protected String expertise;

	/* 客户爱好 */
	protected String interests;

	/* 个人简介 */
	protected String description;

	public final Integer getGender() {
		return gender;
	}

	public final void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public final String getFname() {
		return fname;
	}

	public final void setBirth(Long birth) {
		this.birth = birth;
	}

	public final String getExpertise() {
		return expertise;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public final ImageInfo getIcon() {
		return icon;
	}

	public final String getInitials() {
		return initials;
	}

	public final String getInterests() {
		return interests;
	}

	public final void setCountry(String country) {
		this.country = country;
	}

	public final void setIcon(ImageInfo icon) {
		this.icon = icon;
	}

	public final void setExpertise(String expertise) {
		this.expertise = expertise;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the field itself, not a copy, so changes made through it appear in the next toJson.
	 */
	public final List getAccounts() {
		return accounts;
	}

	public final void setGender(Integer gender) {
		this.gender = gender;
	}

	public final void setInterests(String interests) {
		this.interests = interests;
	}

	public final void setRegisterTime(Long registerTime) {
		this.registerTime = registerTime;
	}

	public final String getCountry() {
		return country;
	}

	public final void setInitials(String initials) {
		this.initials = initials;
	}

	public final Long getUpdateTime() {
		return updateTime;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public Integer getType() {
		return type;
	}

	public final void setFname(String fname) {
		this.fname = fname;
	}

	public final String getDescription() {
		return description;
	}

	public final Long getRegisterTime() {
		return registerTime;
	}

	/**
	 * Keeps the given list itself, so later changes by the caller flow into toJson.
	 */
	public final void setAccounts(List accounts) {
		this.accounts = accounts;
	}

	public final Long getBirth() {
		return birth;
	}

	/**
	 * Parses keys in this order and stops at the first JSONException, which is logged. A bad
	 * "birth" value, for example, leaves name, gender, fname and initials updated, while pwd and
	 * every key after it stay unchanged.
	 */
	public void fromJson(JSONObject json) {
		super.fromJson(json);
		try {
			if (json.has("name"))
				this.name = json.getString("name");
			if (json.has("gender"))
				this.gender = json.getInt("gender");
			if (json.has("fname"))
				this.fname = json.getString("fname");
			if (json.has("initials"))
				this.initials = json.getString("initials");
			if (json.has("birth"))
				this.birth = json.getLong("birth");
			if (json.has("pwd"))
				this.pwd = json.getString("pwd");
			if (json.has("registerTime"))
				this.registerTime = json.getLong("registerTime");
			if (json.has("updateTime"))
				this.updateTime = json.getLong("updateTime");
			if (json.has("country"))
				this.country = json.getString("country");
			if (json.has("type"))
				this.type = json.getInt("type");
			if (json.has("expertise"))
				this.expertise = json.getString("expertise");
			if (json.has("interests"))
				this.interests = json.getString("interests");
			// A present "icon" always creates a fresh ImageInfo, which replaces one set with
			// setIcon.
			if (json.has("icon")) {
				JSONObject icon = json.getJSONObject("icon");
				ImageInfo iconInfo = new ImageInfo();
				iconInfo.fromJson(icon);
				this.icon = iconInfo;
			}
			// A present "accounts" array always replaces the list, and an empty array gives an
			// empty list. Each element must be a JSON object and becomes a LoginInfo.
			if (json.has("accounts")) {
				JSONArray loginInfos = json.getJSONArray("accounts");
				this.accounts = new ArrayList();
				for (int i = 0; i < loginInfos.length(); i++) {
					JSONObject loginInfo = loginInfos.getJSONObject(i);
					LoginInfo loginInfoItem = new LoginInfo();
					loginInfoItem.fromJson(loginInfo);
					this.accounts.add(loginInfoItem);
				}

			}
			if (json.has("description"))
				this.description = json.getString("description");
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.error(TAG, "Parse user failed, " + e.getMessage()
					+ " json " + json);
		}
	}

	/**
	 * pwd has no setter, so it is written only when an earlier fromJson filled it. Nested objects
	 * come from ImageInfo.toJson and LoginInfo.toJson.
	 */
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			if (this.name != null)
				json.put("name", this.name);
			if (this.gender != null)
				json.put("gender", this.gender);
			if (this.fname != null)
				json.put("fname", this.fname);
			if (this.initials != null)
				json.put("initials", this.initials);
			if (this.birth != null)
				json.put("birth", this.birth);
			if (this.icon != null)
				json.put("icon", this.icon.toJson());
			if (this.pwd != null)
				json.put("pwd", this.pwd);
			if (this.registerTime != null)
				json.put("registerTime", this.registerTime);
			if (this.updateTime != null)
				json.put("updateTime", this.updateTime);
			if (this.country != null)
				json.put("country", this.country);
			if (this.type != null)
				json.put("type", this.type);
			if (this.expertise != null)
				json.put("expertise", this.expertise);
			if (this.interests != null)
				json.put("interests", this.interests);
			// Each element is cast to LoginInfo, so setAccounts must be given only LoginInfo
			// objects. Anything else throws ClassCastException, which the JSONException handler
			// does not catch.
			if (this.accounts != null) {
				JSONArray accountsJson = new JSONArray();
				for (int i = 0; i < this.accounts.size(); i++) {
					LoginInfo loginInfo = (LoginInfo) this.accounts.get(i);
					accountsJson.put(i, loginInfo.toJson());
				}
				json.put("accounts", accountsJson);
			}
			if (this.description != null)
				json.put("description", this.description);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
};
