/*
 * Robolectric tests that drive GameActivity end to end against the stubbed AppLovin, Firebase,
 * ROIBuilder and Zoho Desk classes. Before each test a fresh activity is created, a three-byte
 * save.dat is written to its files directory, and ZohoDeskManager gets a desk with no user signed
 * in. Helpers switch the shadow network on or off, advance the main-looper clock so delayed ad
 * retries fire, and open support or press login. Results are read back from the stubs' static
 * records, the native message queue, toasts and the log.
 */
package com.quanevo.bfg.placeholder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quanevo.bfg.placeholder.support.ZohoDesk.ZohoDeskManager;
import com.quanevo.bfg.placeholder.support.ZohoDesk.ui.LoginFragment;
import com.quanevo.cc5.R;
import com.roibuilder.RoiBuilderServer;
import com.zoho.desk.asap.ZDPortalHome;
import com.zoho.desk.asap.api.ZDPortalTicketsAPI;
import com.zoho.desk.asap.api.ZohoDeskPortalSDK;
import com.zoho.desk.asap.api.response.Ticket;
import com.zoho.desk.asap.asap_tickets.ZDPortalSubmitTicket;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private GameActivity activity;
    private File save;

    @Before
    public void launch() throws Exception {
        // setupActivity runs onCreate through resume, so the ad service exists and its first loads
        // have finished before each test body runs.
        activity = Robolectric.setupActivity(GameActivity.class);
        save = new File(activity.getFilesDir(), "save.dat");
        Files.write(save.toPath(), new byte[]{1, 2, 3});
        // The stub makes a new desk on every getInstance call, so no sign-in carries over between
        // tests.
        ZohoDeskManager.apiProvider = ZohoDeskPortalSDK.getInstance(activity); // no user signed in
    }

    private void online(boolean online) {
        // The tests rely on getActiveNetwork returning null when this is false, which makes the
        // stubbed ads fail to load.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(online);
    }

    private void idle(int seconds) {
        // Advances the main-looper clock, running every post whose delay expires, such as the
        // ad-load retry Handlers. idle(0) runs only posts that are already due.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private long interstitialsShown() {
        // Counts shows through log lines, because the interstitial listener reports shows nowhere
        // else.
        return ShadowLog.getLogsForTag("AppLovinMaxInterstitialListener").stream().filter(l -> l.msg.equals("onAdDisplayed")).count();
    }

    private void showSupport() {
        // Passes the player JSON and the save path; info.json is expected beside the save file.
        // The looper is then idled to run the posted UI work.
        ZohoDeskManager.show("{\"Player\":\"p1\"}", save.getPath());
        shadowOf(activity.getMainLooper()).idle();
    }

    private void clickLogin(String email) {
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        activity.findViewById(R.id.login).performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    private byte[] uploaded(String id) {
        // The bytes the stub stored under an attachment id, or null if nothing was uploaded under
        // it.
        return ZDPortalTicketsAPI.attachments.get(id);
    }

    @Test
    public void startShowsGameScreenAndInitialisesAds() {
        // Passes only if the activity's Application is App and App.onCreate has run.
        assertSame(App.getApp(), activity.getApplication());
        assertNotNull(activity.findViewById(R.id.fragment_container));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
        assertEquals("max", sdk.mediationProvider);
        assertTrue(sdk.initialized);
    }

    @Test
    public void rewardPushesMessageAndAdReloadsButNotOffline() {
        // Two shows in a row both reward, because each show reloads a new ad at once while online.
        activity.m_VideoAdsService.showVideoAds();
        activity.m_VideoAdsService.showVideoAds();
        assertEquals(8000, (int) activity.m_GameNativeMsgProcessor.pollMessage());
        assertEquals(8000, (int) activity.m_GameNativeMsgProcessor.pollMessage());
        online(false);
        // An ad is already loaded here, so the empty queue means the service checks the network
        // before showing, and it does so without a toast.
        activity.m_VideoAdsService.showVideoAds();
        assertNull(activity.m_GameNativeMsgProcessor.pollMessage());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void failedLoadShowsToastAndRetriesWithGrowingDelay() {
        // Offline from the start, the new activity's first load fails and schedules a retry 2 s
        // later.
        online(false);
        activity = Robolectric.setupActivity(GameActivity.class);
        idle(2); // the first retry fails too; the next waits 4 s
        online(true);
        // Online now, but the next load is not due until 4 s after the second failure, so no ad is
        // ready and the toast appears.
        activity.m_VideoAdsService.showVideoAds();
        assertEquals("ADS is not available, try again in a few minutes.", ShadowToast.getTextOfLatestToast());
        // Three seconds later the retry is still 1 s away, so this show gives no reward.
        idle(3);
        activity.m_VideoAdsService.showVideoAds();
        assertNull(activity.m_GameNativeMsgProcessor.pollMessage());
        // The fourth second fires the retry, which now loads, so the next show rewards.
        idle(1);
        activity.m_VideoAdsService.showVideoAds();
        assertEquals(8000, (int) activity.m_GameNativeMsgProcessor.pollMessage());
    }

    @Test
    public void interstitialShowsLoadedAdButNotOffline() {
        // Both overloads show the ready interstitial, and each show reloads at once, so the second
        // call also finds an ad.
        activity.m_VideoAdsService.showInterstitialAds();
        activity.m_VideoAdsService.showInterstitialAds("level_end");
        assertEquals(2, interstitialsShown());
        online(false);
        // An ad is loaded, but offline it is not shown, so the count stays at 2.
        activity.m_VideoAdsService.showInterstitialAds();
        assertEquals(2, interstitialsShown());
    }

    @Test
    public void paidRewardedAdReachesAnalyticsAndRoiBuilder() {
        activity.m_VideoAdsService.showVideoAds();
        // Only the last event is read, since the list grows with every impression.
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(activity).events;
        assertEquals("ad_impression", events.get(events.size() - 1).first);
        Bundle event = events.get(events.size() - 1).second;
        // Values in AdsDataModel order: the format is the stub's REWARDED label, and the revenue
        // is the stub's fixed 0.015.
        Object[] sent = {"appLovin", "AppLovin", "REWARDED", "YOUR_AD_UNIT_ID", 0.015, "USD"};
        assertArrayEquals(sent, new Object[]{event.getString("ad_platform"), event.getString("ad_source"), event.getString("ad_format"),
                event.getString("ad_unit_name"), event.getDouble("value"), event.getString("currency")});
        // ROIBuilder must receive the same six values, in the same order.
        assertArrayEquals(sent, RoiBuilderServer.adRevenueEvents.get(RoiBuilderServer.adRevenueEvents.size() - 1));
    }

    @Test
    public void supportWritesInfoJsonBesideSaveAndShowsLoginForm() throws Exception {
        showSupport();
        // info.json is expected in the save file's directory, holding the passed Player field plus
        // device and game fields.
        JSONObject info = new JSONObject(new String(Files.readAllBytes(new File(save.getParent(), "info.json").toPath())));
        assertEquals("p1", info.getString("Player"));
        assertEquals("CC5", info.getString("Game_Name"));
        for (String key : new String[]{"Device", "OS_Version", "AppID", "Game_Version", "TargetPlatformSDK", "Resolution"}) {
            assertTrue(key, info.has(key));
        }
        // With no user signed in, support shows the login form instead of the portal.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LoginFragment);
        activity.getSupportFragmentManager().popBackStackImmediate();
    }

    @Test
    public void loginRefusesEmptyEmailThenSignsInUploadsAndOpensPortal() throws Exception {
        showSupport();
        // A blank e-mail trims to empty, so the form shows an error and no sign-in happens.
        clickLogin(" ");
        assertNotNull(((EditText) activity.findViewById(R.id.email)).getError());
        assertFalse(ZohoDeskManager.apiProvider.isUserSignedIn());
        // A real address signs in, closes the form, uploads save.dat and info.json, and opens the
        // portal in this activity.
        clickLogin("player@example.com");
        assertTrue(ZohoDeskManager.apiProvider.isUserSignedIn());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        // The upload must match save.dat byte for byte, found through the id ZohoDeskManager kept
        // for it.
        assertArrayEquals(Files.readAllBytes(save.toPath()), uploaded(ZohoDeskManager.getInstance().ID_saveData));
        assertNotNull(uploaded(ZohoDeskManager.getInstance().ID_infoJson));
        assertSame(activity, ZDPortalHome.shownIn);
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        // An empty token makes the stub's login fail. Once the posts run, the spinner must be
        // hidden again and a toast shown.
        ZohoDeskManager.getInstance().registerUserWithJWT("");
        idle(0);
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void signedInSupportOpensPortalAndTicketGetsSaveDataComment() throws Exception {
        showSupport();
        clickLogin("player@example.com");
        // Cleared so the next check proves the second showSupport opened the portal directly,
        // skipping the form because the user is signed in.
        ZDPortalHome.shownIn = null;
        showSupport();
        ZohoDeskManager desk = ZohoDeskManager.getInstance();
        assertSame(activity, ZDPortalHome.shownIn);
        // The second showSupport uploads info.json again, from the path the desk keeps in
        // jsonParamsPath.
        assertArrayEquals(Files.readAllBytes(new File(desk.jsonParamsPath).toPath()), uploaded(desk.ID_infoJson));
        // save.dat changes before the ticket is submitted, so the last check proves the ticket
        // step uploads the current file rather than reusing the login upload.
        Files.write(save.toPath(), new byte[]{4});
        Ticket ticket = ZDPortalSubmitTicket.submit();
        // Runs the posted upload callbacks, so the comment gets added.
        idle(0);
        assertEquals("SaveData", ticket.comments.get(0).content);
        // One comment with both attachments, save data first.
        assertEquals(Arrays.asList(desk.ID_saveData, desk.ID_infoJson), ticket.comments.get(0).attachmentIds);
        assertArrayEquals(Files.readAllBytes(save.toPath()), uploaded(desk.ID_saveData));
    }
}
