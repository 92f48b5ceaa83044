// Stand-in for the AppLovin MAX SDK (an ad service, not served here).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    private static AppLovinSdk s_Instance;
    private final Context m_Context;
    public String mediationProvider;
    public boolean initialized;

    private AppLovinSdk(Context context) {
        m_Context = context;
    }

    public static AppLovinSdk getInstance(Context context) {
        if (s_Instance == null || s_Instance.m_Context != context.getApplicationContext()) {
            s_Instance = new AppLovinSdk(context.getApplicationContext());
        }
        return s_Instance;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdk sdk = getInstance(context);
        // Marks the SDK initialized and calls the listener at once on the caller's thread, unlike
        // the real SDK, which reports initialization asynchronously.
        sdk.initialized = true;
        listener.onSdkInitialized(sdk);
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdk sdk);
    }
}
