/*
 * Drives AppLovin MAX ads for the game through the common VideoAdsService interface. The
 * constructor builds a rewarded-video listener and an interstitial listener. Create() sets the
 * mediation provider and starts SDK initialization with an empty completion callback. Each show
 * method returns silently when there is no internet connection and otherwise passes the request to
 * the matching listener.
 */
package com.quanevo.bfg.placeholder.videoAds.AppLovinMax;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;
import com.quanevo.bfg.placeholder.App;
import com.quanevo.bfg.placeholder.GameActivity;
import com.quanevo.bfg.placeholder.Util;
import com.quanevo.bfg.placeholder.videoAds.VideoAdsService;
import com.quanevo.dominiclub.Helper;

public class AppLovinMaxService extends VideoAdsService {

    private final String TAG = "AppLovinMaxService";
    private final String MAX_MEDIATION_PROVIDER = "max";
    private Activity m_Activity = null;

    // Interstitial
    private AppLovinMaxInterstitialListener m_InterstitialListener;

    // Video Ads
    private AppLovinMaxVideoListener m_VideoListener;

    public AppLovinMaxService(Activity activity) {
        m_Activity = activity;

        // The video listener's constructor gets its ad through GameActivity.getGameActivity() and
        // starts loading at once, so the game activity must exist before this service is built.
        m_VideoListener = new AppLovinMaxVideoListener();
        m_InterstitialListener = new AppLovinMaxInterstitialListener();
    }

    @Override
    public void Create() {
        App app = App.getApp();

        AppLovinSdk.getInstance(app).setMediationProvider(MAX_MEDIATION_PROVIDER);
        // The completion callback is empty, so the show methods do not wait for initialization to
        // finish.
        AppLovinSdk.initializeSdk(app, configuration -> {

        });
    }

    @Override
    public void showVideoAds() {
        if (!Helper.isInternetAvailable(GameActivity.getGameActivity())) {
            return;
        }

        Util.debugLog(TAG, "showVideoAds");
        m_VideoListener.showAd();
    }

    @Override
    public void showInterstitialAds() {
        if (!Helper.isInternetAvailable(GameActivity.getGameActivity())) {
            return;
        }
        Util.debugLog(TAG, "showInterstitialAds");
        m_InterstitialListener.showAd();
    }

    @Override
    public void showInterstitialAds(String placement) {
        if (!Helper.isInternetAvailable(GameActivity.getGameActivity())) {
            return;
        }
        Util.debugLog(TAG, "showInterstitialAds with placement: " + placement);
        // The placement is only logged. The same interstitial is shown for every placement.
        m_InterstitialListener.showAd();
    }
}
