// Stand-in for the AppLovin MAX SDK's interstitial ad: it loads when the device has an active network.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.applovin.mediation.*;

public class MaxInterstitialAd {

    private final String m_AdUnitId;
    private final Activity m_Activity;
    private final MaxAdFormat m_Format;
    private MaxAdListener m_Listener;
    private MaxAdRevenueListener m_RevenueListener;
    private MaxAd m_Ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this(adUnitId, activity, MaxAdFormat.INTERSTITIAL);
    }

    MaxInterstitialAd(String adUnitId, Activity activity, MaxAdFormat format) {
        m_AdUnitId = adUnitId;
        m_Activity = activity;
        m_Format = format;
    }

    public void setListener(MaxAdListener listener) {
        m_Listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        m_RevenueListener = listener;
    }

    /**
     * This stub loads and calls the listener before returning, with a fixed network and revenue.
     * The AppLovin SDK loads in the background and reports the revenue of the network that filled
     * the ad.
     */
    public void loadAd() {
        ConnectivityManager cm = (ConnectivityManager) m_Activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetwork() == null) {
            m_Listener.onAdLoadFailed(m_AdUnitId, new MaxError("No network"));
            return;
        }
        m_Ad = new MaxAd(m_AdUnitId, m_Format, "AppLovin", 0.015);
        m_Listener.onAdLoaded(m_Ad);
    }

    public boolean isReady() {
        return m_Ad != null;
    }

    public void showAd() {
        MaxAd ad = m_Ad;
        if (ad == null) {
            return;
        }
        m_Ad = null;
        m_Listener.onAdDisplayed(ad);
        if (m_Listener instanceof MaxRewardedAdListener) {
            ((MaxRewardedAdListener) m_Listener).onUserRewarded(ad, new MaxReward());
        }
        if (m_RevenueListener != null) {
            m_RevenueListener.onAdRevenuePaid(ad);
        }
        m_Listener.onAdHidden(ad);
    }
}
