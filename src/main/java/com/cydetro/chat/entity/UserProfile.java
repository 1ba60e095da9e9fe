/*
 * Plain profile entity with contact details and body and background figures, filled through one of
 * two constructors plus a few setters.
 */
package com.cydetro.chat.entity;

public final class UserProfile extends EntityBase {
	private String name;
	private String avatarUrl;
	private String email;
	private String phone;
	private String remark;
	private String address;
	/**
	 * The numeric fields are boxed Integers, so any of them can be null when read back.
	 */
	private Integer age;
	private Integer education;
	private Integer height;
	private Integer income;
	private Integer score;
	private String signature;
	private Integer weight;

	/**
	 * This constructor sets height, income, address and education but not signature, which stays
	 * null.
	 */
	public UserProfile(String name, String avatarUrl, String phone,
			String email, Integer age, Integer height, Integer weight,
			Integer income, String address, Integer education) {
		this.name = name;
		this.avatarUrl = avatarUrl;
		this.phone = phone;
		this.email = email;
		this.age = age;
		this.height = height;
		this.weight = weight;
		this.income = income;
		this.address = address;
		this.education = education;
	}

	/**
	 * This constructor sets signature but leaves height, income, address and education null, so
	 * their getters return null for profiles built this way.
	 */
	public UserProfile(String name, String avatarUrl, String signature,
			String phone, String email, Integer age, Integer weight) {
		this.name = name;
		this.avatarUrl = avatarUrl;
		this.signature = signature;
		this.phone = phone;
		this.email = email;
		this.age = age;
		this.weight = weight;
	}

	/**
	 * score and remark are set only through setters, so both are null until then.
	 */
	public final void setScore(Integer score) {
		this.score = score;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	public final String getSignature() {
		return signature;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getEmail() {
		return email;
	}

	public final Integer getAge() {
		return age;
	}

	public final Integer getHeight() {
		return height;
	}

	public final Integer getWeight() {
		return weight;
	}

	public final Integer getIncome() {
		return income;
	}

	public final String getAddress() {
		return address;
	}

	public final String getRemark() {
		return remark;
	}

	public final Integer getEducation() {
		return education;
	}

	public final Integer getScore() {
		return score;
	}
}
