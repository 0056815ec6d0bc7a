/*
 * Network named by a config entry; AdsSetUp maps the JSON ads_platform string onto it with
 * valueOf.
 */
package com.common.ads;

/**
 * The ad networks an AdsInfoBean can name.
 */
public enum AdsPlatform {
    GOOGLEPLAY,
    STARTAPP,
    PANGLE,
    VIVO,
    TENCENT
}
