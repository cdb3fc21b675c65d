/*
 * Holds one city: its own id, the id of its province and its name, read and written through plain
 * getters and setters.
 */
package com.pelneno.bean;

public class CityBean {
	private int cityId;
	private int provinceId;
	private String name;

	public int getCityId() {
		return cityId;
	}

	public String getName() {
		return name;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}
}
