/*
 * Abstract ad back end held by GameActivity. Create is called once from onCreate, then the show
 * methods are called on demand, with or without a placement name.
 */
package com.quanevo.bfg.placeholder.videoAds;

public abstract class VideoAdsService {

    public abstract void Create();

    public abstract void showVideoAds();

    public abstract void showInterstitialAds();

    public abstract void showInterstitialAds(String placement);
}
