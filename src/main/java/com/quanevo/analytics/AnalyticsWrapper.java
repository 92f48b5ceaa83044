/*
 * Reports an AdsDataModel as a Firebase Analytics "ad_impression" event. Each field becomes one
 * Bundle entry, and revenue goes under "value".
 */
package com.quanevo.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsWrapper {

    public static void sendRevenueAds(Context context, AdsDataModel model) {
        Bundle params = new Bundle();
        params.putString("ad_platform", model.adPlatform);
        params.putString("ad_source", model.adSource);
        params.putString("ad_format", model.adFormat);
        params.putString("ad_unit_name", model.adUnitName);
        // Firebase reads the "value" and "currency" pair as the event's monetary amount, so
        // revenue uses that key rather than a custom one.
        params.putDouble("value", model.revenue);
        params.putString("currency", model.currency);
        FirebaseAnalytics.getInstance(context).logEvent("ad_impression", params);
    }
}
