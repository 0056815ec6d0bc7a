/*
 * Plain holder filled by AdsSetUp.initAds from one JSON object. ads_appid and value are null when
 * the JSON omits them, while the JSON must name the platform and type.
 */
package com.common.ads.util;

import com.common.ads.AdsPlatform;
import com.common.ads.AdsType;

/**
 * One configured ad: its network, its type, the network's app id and the placement id (value).
 */
public class AdsInfoBean {
    private AdsPlatform ads_platform;
    private AdsType ads_type;
    private String ads_appid;
    /**
     * Placement id passed to each network's load call; e.g. Pangle uses it as the AdSlot code id.
     */
    private String value;

    public AdsInfoBean() {
    }

    public AdsPlatform getAds_platform() {
        return ads_platform;
    }

    public void setAds_platform(AdsPlatform ads_platform) {
        this.ads_platform = ads_platform;
    }

    public AdsType getAds_type() {
        return ads_type;
    }

    public void setAds_type(AdsType ads_type) {
        this.ads_type = ads_type;
    }

    public String getAds_appid() {
        return ads_appid;
    }

    public void setAds_appid(String ads_appid) {
        this.ads_appid = ads_appid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
