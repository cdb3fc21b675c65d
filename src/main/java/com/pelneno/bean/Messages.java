/*
 * Holds one message with its sender and receiver ids, content, times and status, a copy of the
 * sender's profile, and question fields with an answer list. Ordering and identity use different
 * keys: compareTo works on the message id, while equals and hashCode use only the sender id. The
 * class does not implement Comparable, so compareTo runs only where code calls it.
 */
package com.pelneno.bean;

import java.util.List;

/**
 * 消息实体类
 */
public class Messages  {
	private long id;//消息编号
	private long sendUserId;//发送者编号
	private long recevUserId;//接受者编号
	private String content;//消息内容
	private String addTime; //消息添加时间
	private String readTime;//消息阅读时间
	/**
	 * An int rather than a boolean; nothing here limits it to particular values.
	 */
	private int canRead; //消息是否已读
	private int type; //消息类型
	private String sendNickName;//发送者昵称
	private String sendIcon;//发送者图标
	private int sendSex; //发送者性别
	private int sendAge;//发送者年龄
	private int recevStatus;//接收者状态
	private int  sendStatus;//发送者状态
	private int rose;
	private int sendpid;
	private int sendcid;
	private String subject;  //主题
	private String problem; //问题内容
	private int revert;
	private int problemId;//问题ID
	/**
	 * setAnswer stores the passed list itself, so later changes the caller makes to that list show
	 * up through getAnswer.
	 */
	private List<String>answer;  //问题选项
	private int compositor;
	private int awoke;
	
	// 按编号倒序比较，从不返回0
	public int compareTo(Object obj){
		// Any argument that is not a Messages throws ClassCastException here. For example, this id
		// 3 against 7 gives 1, and 7 against 3 gives -1, so larger ids come first; equal ids fall
		// to the else branch and also give -1.
		Messages msg = (Messages)obj;
		if(msg.getId()>this.id){
			return 1;
		}else{
			return -1;
		}
	}
	
	// 按发送者编号判断相等
	@Override
	public boolean equals(Object obj) {
		// The cast throws ClassCastException for other types, and a null argument throws
		// NullPointerException on the next line instead of returning false.
		Messages msg = (Messages)obj;
		// Two messages from the same sender are equal whatever their ids or content, so
		// List.contains or a HashSet treats them as one. Since hashCode uses the same field, a set
		// keeps one message per sender.
		return (this.sendUserId==msg.getSendUserId());
	}
	

	@Override
	public int hashCode() {
		// Depends on sendUserId alone, as equals does; sender 5 hashes to 5, since a Long hashes as
		// its value xor its upper 32 bits.
		return Long.hashCode(this.sendUserId);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getSendUserId() {
		return sendUserId;
	}

	public void setSendUserId(long sendUserId) {
		this.sendUserId = sendUserId;
	}

	public long getRecevUserId() {
		return recevUserId;
	}

	public void setRecevUserId(long recevUserId) {
		this.recevUserId = recevUserId;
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

	public int getCanRead() {
		return canRead;
	}

	public void setCanRead(int canRead) {
		this.canRead = canRead;
	}

	public String getReadTime() {
		return readTime;
	}

	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSendNickName() {
		return sendNickName;
	}

	public void setSendNickName(String sendNickName) {
		this.sendNickName = sendNickName;
	}

	public String getSendIcon() {
		return sendIcon;
	}

	public void setSendIcon(String sendIcon) {
		this.sendIcon = sendIcon;
	}

	public int getSendSex() {
		return sendSex;
	}

	public void setSendSex(int sendSex) {
		this.sendSex = sendSex;
	}

	public int getSendAge() {
		return sendAge;
	}

	public void setSendAge(int sendAge) {
		this.sendAge = sendAge;
	}

	public int getRecevStatus() {
		return recevStatus;
	}

	public void setRecevStatus(int recevStatus) {
		this.recevStatus = recevStatus;
	}

	public int getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}

	public int getRose() {
		return rose;
	}

	public void setRose(int rose) {
		this.rose = rose;
	}

	public int getSendpid() {
		return sendpid;
	}

	public void setSendpid(int sendpid) {
		this.sendpid = sendpid;
	}

	public int getSendcid() {
		return sendcid;
	}

	public void setSendcid(int sendcid) {
		this.sendcid = sendcid;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public int getRevert() {
		return revert;
	}

	public void setRevert(int revert) {
		this.revert = revert;
	}

	public String getProblem() {
		return problem;
	}

	public void setProblem(String problem) {
		this.problem = problem;
	}

	public int getProblemId() {
		return problemId;
	}

	public void setProblemId(int problemId) {
		this.problemId = problemId;
	}

	public List<String> getAnswer() {
		return answer;
	}

	public void setAnswer(List<String> answer) {
		this.answer = answer;
	}

	public int getCompositor() {
		return compositor;
	}

	public void setCompositor(int compositor) {
		this.compositor = compositor;
	}

	public int getAwoke() {
		return awoke;
	}

	public void setAwoke(int awoke) {
		this.awoke = awoke;
	}

	

}
