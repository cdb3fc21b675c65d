/*
 * Holds one love-show record: two profiles, each an icon address and a nickname, plus a picture
 * address, a title, content and two time strings, all set and read through plain accessors.
 */
package com.pelneno.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so the runtime derives one from
 * the class shape. Adding or renaming a field changes it, and objects written earlier can then no
 * longer be read back.
 */
public class LoveShow   implements Serializable{
	 
	private long id;//成功爱情秀主键
	private String manIcon;//男方头像地址
	private String menIcon;//女方头像地址
	private String manNickName;//男方昵称
	private String menNickName;//女方昵称
	private String loveShowImg;//爱情秀图片地址
	private String title;//主题
	private String content;//内容
	/**
	 * This field and loveTime are plain Strings, stored and returned exactly as set; no date
	 * parsing or arithmetic happens here.
	 */
	private String addTime;//添加时间
	private String loveTime;//相识相恋的久长
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	public String getManIcon() {
		return manIcon;
	}
	public void setManIcon(String manIcon) {
		this.manIcon = manIcon;
	}
	public String getMenIcon() {
		return menIcon;
	}
	public void setMenIcon(String menIcon) {
		this.menIcon = menIcon;
	}
	public String getManNickName() {
		return manNickName;
	}
	public void setManNickName(String manNickName) {
		this.manNickName = manNickName;
	}
	public String getMenNickName() {
		return menNickName;
	}
	public void setMenNickName(String menNickName) {
		this.menNickName = menNickName;
	}
	public String getLoveShowImg() {
		return loveShowImg;
	}
	public void setLoveShowImg(String loveShowImg) {
		this.loveShowImg = loveShowImg;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getLoveTime() {
		return loveTime;
	}
	public void setLoveTime(String loveTime) {
		this.loveTime = loveTime;
	}
	
	
	
	
}
