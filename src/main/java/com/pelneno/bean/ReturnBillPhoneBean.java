/*
 * Holds a status code and a description text as plain properties, with no checks on either.
 */
package com.pelneno.bean;

public class ReturnBillPhoneBean {
	private int status;
	private String desc;

	public String getDesc() {
		return desc;
	}

	public int getStatus() {
		return status;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
