/*
 * Drives TilesActivityCopy under Robolectric by clicking its tiles and checking the intents it
 * starts, the toast, the lock icons, the wait dialog and the lock flags stored through Utils.
 * open() runs before each test, and opened() is the shared check that a click starts the expected
 * screen for result. The lock tests steer the rewarded video with RewardedVideoAd's rewardNextShow
 * and failNextLoad and run posted work by idling the main looper.
 */
package com.jalnenix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.jalnenix.mobilecalllocator.slidingmenu.ContactsFragment;
import com.jalnenix.mobilelocator.NumberLocatorFragment;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.AddresscodeLocation;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.Wait;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.parser.Utils;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.pubads.PubAdsListJSONParser;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.pubads.PublisherInterstitial;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import promotion.PromotionServer;

/** Tiles home: tiles opened for result 144, locks behind the rewarded video, the publisher ad on return. */
@RunWith(RobolectricTestRunner.class)
public class TilesActivityCopyTest {
    private TilesActivityCopy a;

    @Before public void open() {
        // Clears the same "splash_exit" file that Utils uses, so lock flags such as ContactLock
        // start false in every test; commit writes synchronously before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("splash_exit", 0).edit().clear().commit();
        a = Robolectric.buildActivity(TilesActivityCopy.class).setup().get();
    }

    private Intent opened(int tile, Class<?> screen) {
        a.findViewById(tile).performClick();
        // Takes the latest start-for-result; its intent is returned so a test can feed a result
        // back for that tile.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(144, r.requestCode);
        assertEquals(screen.getName(), r.intent.getComponent().getClassName());
        return r.intent;
    }

    @Test public void openTilesStartForResult144() {
        opened(R.id.llImageView1, NumberLocatorFragment.class);
        opened(R.id.llImageView7, AddresscodeLocation.class);
    }

    @Test public void lockedTileNeedsNetworkAndReward() {
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager scm = shadowOf(cm);
        NetworkInfo net = cm.getActiveNetworkInfo();
        View tile = a.findViewById(R.id.llImageView2), lock = a.findViewById(R.id.iv2lock);
        // With no active network, the click must only show the unlock toast.
        scm.setActiveNetworkInfo(null);
        tile.performClick();
        assertEquals("Please Turn on Internet Connection to Unlock", ShadowToast.getTextOfLatestToast());
        scm.setActiveNetworkInfo(net);
        // With the network back but no reward set up, the click neither unlocks nor opens
        // anything.
        tile.performClick();
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertFalse(Utils.getPrefBoolean(a, "ContactLock"));
        assertNull(shadowOf(a).getNextStartedActivity());
        RewardedVideoAd.rewardNextShow();
        tile.performClick();
        // Idling runs the work posted by the reward callbacks; only after that are the lock hidden
        // and ContactLock stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, lock.getVisibility());
        assertTrue(Utils.getPrefBoolean(a, "ContactLock"));
        // The rewarding click only unlocks; the next click is the one that opens ContactsFragment.
        assertNull(shadowOf(a).getNextStartedActivity());
        opened(R.id.llImageView2, ContactsFragment.class);
    }

    @Test public void failedRewardedLoadReleasesTheWaitDialog() {
        View tile = a.findViewById(R.id.llImageView3);
        // Two clicks on the locked tile leave the latest dialog showing.
        tile.performClick();
        tile.performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        RewardedVideoAd.failNextLoad();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the failed load is processed the dialog is gone, and a later rewarded click unlocks
        // CallLogsLock without leaving it shown.
        assertFalse(wait.isShowing());
        RewardedVideoAd.rewardNextShow();
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wait.isShowing());
        assertTrue(Utils.getPrefBoolean(a, "CallLogsLock"));
    }

    @Test public void returnFromTileShowsPublisherInterstitial() throws Exception {
        PromotionServer server = new PromotionServer(new File("stubs/promotion")).start();
        try {
            Utils.strURL = server.url();
            // strBanner is built from strURL once, when Utils is initialised, so it has to be set
            // again for the new base.
            Utils.strBanner = server.url() + "banners/";
            String json = new String(Files.readAllBytes(new File("stubs/promotion/pubads/" + Utils.AppId).toPath()));
            // Each "{base}" in the served JSON is replaced with this server's address before the
            // "data" array is parsed into the list PublisherInterstitial shows.
            PublisherInterstitial.pubAdsList = new PubAdsListJSONParser().SetAppListPropertiesFromJSONArray(
                    new JSONObject(json.replace("{base}", server.url())).getJSONArray("data"));
            Intent tile = opened(R.id.llImageView1, NumberLocatorFragment.class);
            // RESULT_OK from the tile screen is what should lead to PublisherInterstitial.
            shadowOf(a).receiveResult(tile, Activity.RESULT_OK, null);
            // Passes once the next started activity is PublisherInterstitial.
            Wait.until(() -> {
                Intent i = shadowOf(a).getNextStartedActivity();
                return i != null && i.getComponent().getClassName().equals(PublisherInterstitial.class.getName());
            });
        } finally {
            // The server is stopped even when the wait or the parse fails.
            server.stop();
        }
    }
}
