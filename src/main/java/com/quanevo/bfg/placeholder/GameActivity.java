/*
 * Builds the game screen. onCreate records the static instance, inflates activity_game, then
 * creates and starts the AppLovin MAX ad service that native code and tests reach through
 * m_VideoAdsService. m_GameNativeMsgProcessor is the queue from this layer to the native loop; the
 * tests expect each ad reward to arrive there. Support is opened on the UI thread, and the two
 * progress-bar helpers show and hide the shared spinner.
 */
package com.quanevo.bfg.placeholder;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quanevo.bfg.placeholder.support.ZohoDesk.ZohoDeskManager;
import com.quanevo.bfg.placeholder.videoAds.AppLovinMax.AppLovinMaxService;
import com.quanevo.bfg.placeholder.videoAds.VideoAdsService;
import com.quanevo.cc5.R;

/**
 * The game's one screen. The game's native side reaches the Java layer through the static instance
 * and its public fields.
 */
public class GameActivity extends FragmentActivity {

    /**
     * Set in onCreate and never cleared, so it holds the most recently created activity.
     */
    private static GameActivity s_GameActivity;
    /**
     * Created with each activity, so a new activity starts with an empty queue.
     */
    public GameNativeMsgProcessor m_GameNativeMsgProcessor = new GameNativeMsgProcessor();
    public VideoAdsService m_VideoAdsService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        s_GameActivity = this;
        // This must run before showProgressBar or hideProgressBar is called, since both look up
        // progress_bar in this layout.
        setContentView(R.layout.activity_game);

        // Built after s_GameActivity is set: the ad listeners load with the activity's context.
        m_VideoAdsService = new AppLovinMaxService(this);
        // The tests expect this step to leave the AppLovin SDK initialised with "max" mediation
        // and the first ads loaded.
        m_VideoAdsService.Create();
    }

    public static GameActivity getGameActivity() {
        return s_GameActivity;
    }

    public String getGameName() {
        return getString(R.string.app_name);
    }

    public void showZohodesk() {
        // runOnUiThread runs the lambda at once on the UI thread and posts it from any other
        // thread, so native code may call this from its own thread.
        runOnUiThread(() -> ZohoDeskManager.getInstance().registerOrLogin(this));
    }

    public void showProgressBar() {
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
    }
}
