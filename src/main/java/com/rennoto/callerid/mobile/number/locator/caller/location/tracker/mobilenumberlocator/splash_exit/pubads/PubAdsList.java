/*
 * Plain data holder for one in-house ad entry, filled field by field from the setters.
 * PubAdsListJSONParser builds one per array element, and PublisherInterstitial copies its values
 * into its own static ad state.
 */
package com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.pubads;

public class PubAdsList
{
    private String adsAppName;
    private String adsAppUrl;
    private String adsAppImage;
    /**
     * Holds the full banner address, because the parser stores Utils.strBanner joined to the
     * entry's "banner" value rather than the raw value.
     */
    private String adsBanner;
    private String adsDescription;

    public String getAdsAppImage() {
        return adsAppImage;
    }

    public String getAdsAppName() {
        return adsAppName;
    }

    public String getAdsAppUrl() {
        return adsAppUrl;
    }

    public String getAdsBanner() {
        return adsBanner;
    }

    public String getAdsDescription() {
        return adsDescription;
    }


    public void setAdsAppImage(String adsAppImage) {
        this.adsAppImage = adsAppImage;
    }

    public void setAdsAppName(String adsAppName) {
        this.adsAppName = adsAppName;
    }

    public void setAdsAppUrl(String adsAppUrl) {
        this.adsAppUrl = adsAppUrl;
    }

    public void setAdsBanner(String adsBanner) {
        this.adsBanner = adsBanner;
    }

    public void setAdsDescription(String adsDescription) {
        this.adsDescription = adsDescription;
    }
}
