/*
 * Holds one user's partner criteria: age and height ranges as start and end pairs, ids for
 * education, income, household register and residence, two time strings, a demand value, and the
 * option texts for education and income. Each field is set and read directly, and the class keeps
 * no link between its fields.
 */
package com.pelneno.bean;

/**
 * 择偶条件实体类
 */
public class MatcherTerm {
	private long id;//择偶条件主键
	private long userId;//用户编号
	/**
	 * The setters take each bound on its own, so nothing keeps startAge at or below endAge. The
	 * same holds for the stature pair.
	 */
	private int startAge;//择偶起始年龄
	private int endAge;//择偶结束年龄
	private int startStature;//择偶起始身高
	private int endStature;//择偶结束身高
	private int educationId;//择偶教育程度编号
	private int workmoneyId;//择偶收入编号
	private int homeplaceId;//择偶户籍编号
	private int inhabitId;//择偶居住地编号
	private String addTime;//添加时间
	private String updateTime;//更新时间
	/**
	 * Starts at 0, which an int field would hold anyway; setDemand replaces it with any value.
	 */
	private int demand=0;
	/**
	 * Held next to educationId, with nothing here keeping the id and this text in step;
	 * workmoneyOpt stands beside workmoneyId the same way.
	 */
	private String educationOpt; //择偶教育程度选项
	private String workmoneyOpt;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public int getStartAge() {
		return startAge;
	}
	public void setStartAge(int startAge) {
		this.startAge = startAge;
	}
	public int getEndAge() {
		return endAge;
	}
	public void setEndAge(int endAge) {
		this.endAge = endAge;
	}
	public int getStartStature() {
		return startStature;
	}
	public void setStartStature(int startStature) {
		this.startStature = startStature;
	}
	public int getEndStature() {
		return endStature;
	}
	public void setEndStature(int endStature) {
		this.endStature = endStature;
	}
	public int getEducationId() {
		return educationId;
	}
	public void setEducationId(int educationId) {
		this.educationId = educationId;
	}
	public int getWorkmoneyId() {
		return workmoneyId;
	}
	public void setWorkmoneyId(int workmoneyId) {
		this.workmoneyId = workmoneyId;
	}
	public int getHomeplaceId() {
		return homeplaceId;
	}
	public void setHomeplaceId(int homeplaceId) {
		this.homeplaceId = homeplaceId;
	}
	public int getInhabitId() {
		return inhabitId;
	}
	public void setInhabitId(int inhabitId) {
		this.inhabitId = inhabitId;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public int getDemand() {
		return demand;
	}
	public void setDemand(int demand) {
		this.demand = demand;
	}
	public String getEducationOpt() {
		return educationOpt;
	}
	public void setEducationOpt(String educationOpt) {
		this.educationOpt = educationOpt;
	}
	public String getWorkmoneyOpt() {
		return workmoneyOpt;
	}
	public void setWorkmoneyOpt(String workmoneyOpt) {
		this.workmoneyOpt = workmoneyOpt;
	}
	
}
