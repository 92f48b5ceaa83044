/*
 * Manages one AppLovin MAX rewarded ad. The constructor gets the ad for its unit, registers itself
 * for ad events and for revenue, and starts the first load. After the ad is hidden or fails to
 * display, the next ad is loaded. A failed load is retried after a delay that grows with each
 * failure and resets on the next successful load. showAd() plays the ad only if one is ready. The
 * reward is reported by pushing message 8000 to the game's native message processor, and each
 * paid-revenue event is forwarded to the ROI builder and to analytics.
 */
package com.quanevo.bfg.placeholder.videoAds.AppLovinMax;

import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.quanevo.analytics.AdsDataModel;
import com.quanevo.analytics.AnalyticsWrapper;
import com.quanevo.bfg.placeholder.App;
import com.quanevo.bfg.placeholder.GameActivity;
import com.quanevo.bfg.placeholder.Util;

import java.util.concurrent.TimeUnit;

public class AppLovinMaxVideoListener implements MaxRewardedAdListener, MaxAdRevenueListener {

    private final String TAG = "AppLovinMaxVideoListener";

    private MaxRewardedAd m_rewardedAd;
    private int m_retryAttempt;

    AppLovinMaxVideoListener() {
        String UNIT_ID = "YOUR_AD_UNIT_ID";
        Util.debugLog(TAG, TAG + " with AD Unit: " + UNIT_ID);
        // Needs an activity context, which comes from the game activity at construction time.
        m_rewardedAd = MaxRewardedAd.getInstance(UNIT_ID, GameActivity.getGameActivity()); // Need Activity Context
        m_rewardedAd.setListener(this);
        m_rewardedAd.setRevenueListener(this);
        m_rewardedAd.loadAd();
    }

    @Override
    public void onRewardedVideoStarted(@NonNull MaxAd ad) {
        Util.debugLog(TAG, "onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoCompleted(@NonNull MaxAd ad) {
        Util.debugLog(TAG, "onRewardedVideoCompleted");
        // Pushes the same message as onUserRewarded.
        GameActivity.getGameActivity().m_GameNativeMsgProcessor.pushMessage(8000);
    }

    @Override
    public void onUserRewarded(@NonNull MaxAd ad, @NonNull MaxReward reward) {
        Util.debugLog(TAG, "onUserRewarded");
        GameActivity.getGameActivity().m_GameNativeMsgProcessor.pushMessage(8000);
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        Util.debugLog(TAG, "onAdLoaded");
        // Reset so that the next chain of load failures starts again at the shortest delay.
        m_retryAttempt = 0;
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {
        Util.debugLog(TAG, "onAdDisplayed");
    }

    @Override
    public void onAdHidden(@NonNull MaxAd ad) {
        Util.debugLog(TAG, "onAdHidden");
        // Starts loading the next ad, so a later showAd() can find one ready.
        m_rewardedAd.loadAd();
    }

    @Override
    public void onAdClicked(@NonNull MaxAd ad) {
        Util.debugLog(TAG, "onAdClicked");
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        Util.debugLog(TAG, "onAdLoadFailed with error: " + error.toString());
        m_retryAttempt++;
        // The delay is 2^min(6, attempt) seconds. Attempt 1 waits 2 s, attempt 3 waits 8 s, and
        // attempt 6 or later waits 64 s, which is the cap.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, m_retryAttempt)));

        // A Handler built with no arguments uses the Looper of the calling thread, so the retry
        // runs on the thread that delivered this callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                m_rewardedAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        Util.debugLog(TAG, "onAdDisplayFailed with error: " + error.toString());
        // Loads a new ad right away, without the backoff used for load failures.
        m_rewardedAd.loadAd();
    }

    public void showAd() {
        Util.debugLog(TAG, "showAd");

        // A null check on the ad. It never fires after the constructor runs, because the
        // constructor always assigns m_rewardedAd.
        if (m_rewardedAd == null) {
            return;
        }

        if (m_rewardedAd.isReady()) {
            m_rewardedAd.showAd();
        } else {
            // Nothing is queued and no load starts here. Loading continues only through the retry
            // and reload callbacks.
            Toast.makeText(GameActivity.getGameActivity(), "ADS is not available, try again in a few minutes.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAdRevenuePaid(@NonNull MaxAd ad) {
        // Takes the revenue value reported by the SDK for this impression and sends it tagged as
        // USD.
        double revenue = ad.getRevenue();
        AdsDataModel adsModel = new AdsDataModel(
                "appLovin",
                ad.getNetworkName(),
                ad.getFormat().getLabel(),
                ad.getAdUnitId(),
                revenue,
                "USD"
        );

        // Send Revenue to ROIBuilder
        App.getApp().getRoiBuilderAds().sendRevenue(adsModel);

        // Send Revenue to analytics
        AnalyticsWrapper.sendRevenueAds(GameActivity.getGameActivity(), adsModel);
    }
}
