/*
 * Plain data holder for one popup entry: the other user's nickname, id, icon path, sex code, a
 * visit type code and message text. WindowFetchTask puts the result of VisitApi.getVisits into a
 * Message, and WindowHandler casts it back to this type to build a BottomPopup.
 */
package com.pelneno.bean;

public class WindowDownShowBean {
	private String otherNickName;
	private long otherUserId;
	private String otherUserIconPath;
	/**
	 * Sex and visit type are kept as raw int codes, and no meaning is given to their values here.
	 */
	private int otherUserSex;
	private int visitType;
	private String msgContent;

	public String getMsgContent() {
		return msgContent;
	}

	public String getOtherNickName() {
		return otherNickName;
	}

	public String getOtherUserIconPath() {
		return otherUserIconPath;
	}

	public long getOtherUserId() {
		return otherUserId;
	}

	public int getOtherUserSex() {
		return otherUserSex;
	}

	public int getVisitType() {
		return visitType;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public void setOtherNickName(String otherNickName) {
		this.otherNickName = otherNickName;
	}

	public void setOtherUserIconPath(String otherUserIconPath) {
		this.otherUserIconPath = otherUserIconPath;
	}

	public void setOtherUserId(long otherUserId) {
		this.otherUserId = otherUserId;
	}

	public void setOtherUserSex(int otherUserSex) {
		this.otherUserSex = otherUserSex;
	}

	public void setVisitType(int visitType) {
		this.visitType = visitType;
	}
}
