/*
 * Application subclass that stores itself in a static field during onCreate and owns the single
 * RoiBuilderAds instance. getApp returns null until the framework has run onCreate.
 */
package com.quanevo.bfg.placeholder;

import android.app.Application;

import com.quanevo.analytics.RoiBuilderAds;

public class App extends Application {

    private static App s_App;
    private final RoiBuilderAds m_RoiBuilderAds = new RoiBuilderAds();

    @Override
    public void onCreate() {
        super.onCreate();
        s_App = this;
    }

    public static App getApp() {
        return s_App;
    }

    public RoiBuilderAds getRoiBuilderAds() {
        return m_RoiBuilderAds;
    }
}
