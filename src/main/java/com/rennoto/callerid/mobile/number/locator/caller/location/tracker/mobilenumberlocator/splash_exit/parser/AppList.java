package com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.parser;

/**
 * One promoted app from the promotion server: its name, store link and icon address.
 */
public class AppList {
    private String appName;
    private String appUrl;
    private String appImage;

    public String getAppName() {
        return appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppImage() {
        return appImage;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }
}
