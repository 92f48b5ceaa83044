/*
 * Holds one ad impression as six public final fields: platform, network source, format, unit name,
 * revenue and currency. AnalyticsWrapper and RoiBuilderAds read these fields to report the same
 * impression. The constructor checks nothing, so null strings and any revenue value are passed on
 * unchanged.
 */
package com.quanevo.analytics;

/**
 * One paid ad impression, as reported to ROIBuilder and analytics.
 */
public class AdsDataModel {

    public final String adPlatform;
    public final String adSource;
    public final String adFormat;
    public final String adUnitName;
    /**
     * Amount in the unit named by currency. The paid-ad test expects the value 0.015 with "USD".
     */
    public final double revenue;
    public final String currency;

    public AdsDataModel(String adPlatform, String adSource, String adFormat, String adUnitName, double revenue, String currency) {
        this.adPlatform = adPlatform;
        this.adSource = adSource;
        this.adFormat = adFormat;
        this.adUnitName = adUnitName;
        this.revenue = revenue;
        this.currency = currency;
    }
}
