/*
 * Holds one province's id and name; only the name can be read back.
 */
package com.pelneno.bean;

public class ProvinceBean {
	private int id;
	private String name;

	public String getName() {
		return name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
