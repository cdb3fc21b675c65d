/*
 * Holds one app entry (an id, name, description, link, icon address and add time) as plain fields
 * behind getters and setters, with no checks or logic between them.
 */
package com.pelneno.bean;

/**
 * 应用信息实体类
 */
public class AppDown {
    private long id;//应用编号

   private String appName;//应用名称
    private String appDesc;
    private String appUrl;//应用链接
    private String appIcon;//图标地址
    

    /**
     * Kept as a String, so whatever format the source supplies is stored and returned unchanged;
     * nothing here parses or validates it.
     */
    private String addTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
 
    

}
