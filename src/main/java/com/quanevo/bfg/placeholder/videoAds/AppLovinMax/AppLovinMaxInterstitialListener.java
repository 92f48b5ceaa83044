/*
 * Owns one MaxInterstitialAd and keeps it loaded. The constructor starts the first load. An ad
 * that was hidden or failed to display triggers an immediate reload, and a failed load is retried
 * after a delay that doubles with each failure. m_retryAttempt counts consecutive load failures
 * and goes back to 0 on every successful load. showAd shows only a ready ad and otherwise does
 * nothing.
 */
package com.quanevo.bfg.placeholder.videoAds.AppLovinMax;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.quanevo.bfg.placeholder.GameActivity;
import com.quanevo.bfg.placeholder.Util;

import java.util.concurrent.TimeUnit;

/**
 * Loads one interstitial ad and reloads it after every show or failure.
 */
public class AppLovinMaxInterstitialListener implements MaxAdListener {

    /**
     * The tests count "onAdDisplayed" entries under this tag, so renaming the tag or the messages
     * breaks them.
     */
    private final String TAG = "AppLovinMaxInterstitialListener";

    private MaxInterstitialAd m_interstitialAd;
    /**
     * Consecutive failed loads, used as the exponent of the retry delay.
     */
    private int m_retryAttempt;

    AppLovinMaxInterstitialListener() {
        String UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        Util.debugLog(TAG, TAG + " with AD Unit: " + UNIT_ID);
        // GameActivity's static field is null until its onCreate has run, so this listener can
        // only be built after that.
        m_interstitialAd = new MaxInterstitialAd(UNIT_ID, GameActivity.getGameActivity());
        // Set before loadAd, because load results come back through this listener.
        m_interstitialAd.setListener(this);
        m_interstitialAd.loadAd();
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        Util.debugLog(TAG, "onAdLoaded");
        m_retryAttempt = 0;
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {
        Util.debugLog(TAG, "onAdDisplayed");
    }

    @Override
    public void onAdHidden(@NonNull MaxAd ad) {
        Util.debugLog(TAG, "onAdHidden");
        // A shown ad is used up, so a new load starts as soon as it closes.
        m_interstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(@NonNull MaxAd ad) {
        Util.debugLog(TAG, "onAdClicked");
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        Util.debugLog(TAG, "onAdLoadFailed with error: " + error.toString());
        m_retryAttempt++;
        // The delay is 2^min(6, attempts) seconds: 2 s after the first failure, 4 s after the
        // second, and 64 s from the sixth failure on.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, m_retryAttempt)));
        // The no-argument Handler binds to the calling thread's Looper, so the retry runs on the
        // thread that received the failure, and that thread must have a Looper.
        new Handler().postDelayed(() -> m_interstitialAd.loadAd(), delayMillis);
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        Util.debugLog(TAG, "onAdDisplayFailed with error: " + error.toString());
        // Reloads at once, without the backoff used for load failures.
        m_interstitialAd.loadAd();
    }

    public void showAd() {
        Util.debugLog(TAG, "showAd");
        // If no ad is ready (still loading, waiting for a retry, or offline), the request is
        // dropped, not queued.
        if (m_interstitialAd.isReady()) {
            m_interstitialAd.showAd();
        }
    }
}
