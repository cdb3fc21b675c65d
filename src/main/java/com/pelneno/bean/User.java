/*
 * Holds one member's profile: id, login fields, names, sex, age, stature, icon, texts and
 * counters, a group of numeric fields with Id names, a birthday text and a group of fields whose
 * names start with mt. Some fields have setters and others only getters, so code that holds a User
 * can change only part of it. As a Serializable class, a whole User can travel as one value, for
 * example as an Intent extra.
 */
package com.pelneno.bean;

import java.io.Serializable;

/**
 * A member's profile as the server sends it; the JSON keys are the field names.
 */
public class User implements Serializable {
	/**
	 * Fixed at 1: data written by one build stays readable by another only while the fields change
	 * in compatible ways.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A long. PKInviteSecondTask passes it as the target of a greeting.
	 */
	private long id;
	private String username;
	private String password;
	private String nickname;
	private String realname;
	/**
	 * ChatMsgViewAdapter shows the women placeholder for 1 and the men placeholder for any other
	 * value. FemaleRegisterThread registers with 1 and MaleRegisterThread with 0.
	 */
	private int sex;
	private int age;
	private int stature;
	private String icon;
	/**
	 * desc and distance start as empty strings, so they read as non-null until setDesc(null) is
	 * called for desc; the other text fields start as null.
	 */
	private String desc = "";
	private String show;
	private String distance = "";
	private int like;
	private int call;
	private int photoCount;
	/**
	 * Numeric codes whose meanings are not defined in this class. An int field that is never set
	 * stays 0.
	 */
	private int inhabitProvinceId;
	private int inhabitCityId;
	private int educationId;
	private int workMoneyId;
	private int marriageId;
	private int bodybuildId;
	private int bloodId;
	private int houseId;
	private int autoId;
	private int religionId;
	private int callingId;
	private int loveStatusId;
	/**
	 * Held as text, with no format check in this class.
	 */
	private String birghday;
	/**
	 * mtAge and mtStature are text while the other mt fields are ints, and none of the mt fields
	 * has a setter.
	 */
	private String mtAge;
	private String mtStature;
	private int mtProvinceId;
	private int mtEducationId;
	private int mtWorkMoneyId;

	public long getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRealname() {
		return realname;
	}

	public int getSex() {
		return sex;
	}

	public int getAge() {
		return age;
	}

	public int getStature() {
		return stature;
	}

	public void setStature(int stature) {
		this.stature = stature;
	}

	public String getIcon() {
		return icon;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getShow() {
		return show;
	}

	public String getDistance() {
		return distance;
	}

	public int getLike() {
		return like;
	}

	public void setLike(int like) {
		this.like = like;
	}

	public int getCall() {
		return call;
	}

	public void setCall(int call) {
		this.call = call;
	}

	public int getPhotoCount() {
		return photoCount;
	}

	public int getInhabitProvinceId() {
		return inhabitProvinceId;
	}

	public void setInhabitProvinceId(int inhabitProvinceId) {
		this.inhabitProvinceId = inhabitProvinceId;
	}

	public int getInhabitCityId() {
		return inhabitCityId;
	}

	public void setInhabitCityId(int inhabitCityId) {
		this.inhabitCityId = inhabitCityId;
	}

	public int getEducationId() {
		return educationId;
	}

	public void setEducationId(int educationId) {
		this.educationId = educationId;
	}

	public int getWorkMoneyId() {
		return workMoneyId;
	}

	public void setWorkMoneyId(int workMoneyId) {
		this.workMoneyId = workMoneyId;
	}

	public int getMarriageId() {
		return marriageId;
	}

	public void setMarriageId(int marriageId) {
		this.marriageId = marriageId;
	}

	public int getBodybuildId() {
		return bodybuildId;
	}

	public void setBodybuildId(int bodybuildId) {
		this.bodybuildId = bodybuildId;
	}

	public int getBloodId() {
		return bloodId;
	}

	public void setBloodId(int bloodId) {
		this.bloodId = bloodId;
	}

	public int getHouseId() {
		return houseId;
	}

	public void setHouseId(int houseId) {
		this.houseId = houseId;
	}

	public int getAutoId() {
		return autoId;
	}

	public void setAutoId(int autoId) {
		this.autoId = autoId;
	}

	public int getReligionId() {
		return religionId;
	}

	public void setReligionId(int religionId) {
		this.religionId = religionId;
	}

	public int getCallingId() {
		return callingId;
	}

	public void setCallingId(int callingId) {
		this.callingId = callingId;
	}

	public int getLoveStatusId() {
		return loveStatusId;
	}

	public void setLoveStatusId(int loveStatusId) {
		this.loveStatusId = loveStatusId;
	}

	public String getBirghday() {
		return birghday;
	}

	public void setBirghday(String birghday) {
		this.birghday = birghday;
	}

	public String getMtAge() {
		return mtAge;
	}

	public String getMtStature() {
		return mtStature;
	}

	public int getMtProvinceId() {
		return mtProvinceId;
	}

	public int getMtEducationId() {
		return mtEducationId;
	}

	public int getMtWorkMoneyId() {
		return mtWorkMoneyId;
	}
}
