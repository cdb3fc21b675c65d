/*
 * Carries upgrade data side by side: the installed version code and name, the new version code and
 * name, a download link, and the app's name and icon address. Nothing here compares the two
 * versions, so callers decide whether to upgrade.
 */
package com.pelneno.bean;

/**
 * 升级信息实体类
 */
public class ApplicationInfo {
	private String newVersionName;//新版本名称
	private int newVersionCode;//新版本号
	private int versionCode;//版本号
	private String versionName;//版本名称
	private String uploadUrl;//升级链接
	private String appName; //应用名称
	/**
	 * Reached through getAppIcon and setAppIcon, so reflection or bean tools that work from
	 * accessors see a property named appIcon rather than appIconUrl.
	 */
	private String appIconUrl;//应用图标地址
	public ApplicationInfo() {
		super();
	}


	public String getAppIcon() {
		return appIconUrl;
	}

	public String getAppName() {
		return appName;
	}

	public int getNewVersionCode() {
		return newVersionCode;
	}

	public String getNewVersionName() {
		return newVersionName;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setAppIcon(String appIcon) {
		this.appIconUrl = appIcon;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setNewVersionCode(int newVersionCode) {
		this.newVersionCode = newVersionCode;
	}

	public void setNewVersionName(String newVersionName) {
		this.newVersionName = newVersionName;
	}

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	

}
