/*
 * Each test starts a PromotionServer on a folder of list files and points Utils at it before
 * building an activity, because the activities fetch their lists as they start. The folder is
 * either the shared stubs/promotion data or a temporary one written with put. Answers arrive on
 * other threads, so tests wait with Wait.until or the Probe flag, which run the main looper,
 * rather than asserting at once. Static state the app reads (Utils fields,
 * PublisherInterstitial.pubAdsList, the splash_exit preferences) is reset by the tests that rely
 * on it, and @After stops the current server.
 */
package com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.jalnenix.TilesActivityCopy;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.Wait;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.activities.*;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.parser.*;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.pubads.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import promotion.PromotionServer;

/** Splash, exit screen, promotion cards, privacy page, list parsers and the publisher ad, against the promotion stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashExitTest {
    /**
     * Names the stubs/promotion data yields, in the order the splash list and the exit grid are
     * expected to show them.
     */
    private static final List<String> SERVED = Arrays.asList("Photo Frames", "Speed Test", "Daily Notes");
    /**
     * Gives each test that needs its own data a fresh server root, deleted after the test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private PromotionServer server;

    /**
     * Stops whichever server serve started last; a test that swaps servers stops the earlier one
     * itself.
     */
    @After public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Utils.strURL and Utils.strBanner are static, so every activity built afterwards fetches from
     * this server; call it before building one.
     */
    private void serve(File root) throws Exception {
        server = new PromotionServer(root).start();
        Utils.strURL = server.url();
        Utils.strBanner = server.url() + "banners/";
    }

    /**
     * Writes root/<list>/<AppId>, the file the server answers for /<list>/<AppId>; Files.write
     * replaces an existing file, which is how a test changes the next fetch's answer.
     */
    private static void put(File root, String list, String json) throws Exception {
        File f = new File(root, list + "/" + Utils.AppId);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes());
    }

    /**
     * A one-entry list whose icon_link holds {base}, which the server replaces with its own
     * address; no i.png is written, so that icon request gets a 404.
     */
    private static String apps(String name) {
        return "{\"privacy_link\":\"p\",\"ac_link\":\"a\",\"data\":[{\"application_name\":\"" + name
                + "\",\"application_link\":\"l\",\"icon_link\":\"{base}i.png\"}]}";
    }

    /**
     * The preferences the app stores fetched JSON in, for example under splash1_json and
     * PubAdsListJSONParser.ADS_JSON.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("splash_exit", 0);
    }

    /**
     * Reads txtName of each attached child in order; works for the RecyclerView and the GridView
     * alike, but sees only rows that are laid out.
     */
    private static List<String> names(ViewGroup list) {
        List<String> n = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            n.add(((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        return n;
    }

    /**
     * Returns the list only once a row is shown, so callers can read or click rows straight away.
     */
    private static RecyclerView rows(Activity a) throws Exception {
        RecyclerView rv = a.findViewById(R.id.rvAppList);
        Wait.until(() -> rv.getChildCount() > 0);
        return rv;
    }

    /**
     * Marks that the list answer was handled, after the superclass took it; tests expecting zero
     * rows wait on this, since waiting for a row would time out.
     */
    public static class Probe extends SplashActivity {
        boolean answered;

        @Override public void OnAppListReceived(ArrayList<AppList> l) {
            super.OnAppListReceived(l);
            answered = true;
        }
    }

    @Test public void splashShowsServedAppsAndKeepsAdsAndAnswer() throws Exception {
        serve(new File("stubs/promotion"));
        // Clears the stored JSON, the privacy link and the ad list, so each check below can pass
        // only through this run's fetch.
        prefs().edit().clear().commit();
        Utils.privacyPolicy = "";
        PublisherInterstitial.pubAdsList = new ArrayList<>();
        RecyclerView rv = rows(Robolectric.buildActivity(SplashActivity.class).setup().get());
        Wait.until(() -> PublisherInterstitial.pubAdsList.size() == 2);
        assertEquals(SERVED, names(rv));
        assertEquals(server.url() + "privacy.html", Utils.privacyPolicy);
        assertTrue(prefs().getString("splash1_json", "").contains("Daily Notes"));
        assertEquals("Photo Frames", PublisherInterstitial.pubAdsList.get(0).getAdsAppName());
        assertEquals(server.url() + "banners/banner1.png", PublisherInterstitial.pubAdsList.get(1).getAdsBanner());
    }

    @Test public void missingOrDatalessListShowsNoRows() throws Exception {
        serve(new File("stubs/promotion"));
        String id = Utils.AppId;
        // No file exists under this id, so every list request is answered 404.
        Utils.AppId = "com.example.unknown";
        try {
            Probe p = Robolectric.buildActivity(Probe.class).setup().get();
            Wait.until(() -> p.answered);
            // Runs callbacks posted after the answer, so any row update has landed before
            // counting.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, ((RecyclerView) p.findViewById(R.id.rvAppList)).getChildCount());
        } finally {
            // AppId is static and put builds paths from it, so it is restored even when an
            // assertion fails.
            Utils.AppId = id;
        }
        // The second half needs another root; serve replaces the field, so @After stops only the
        // new server.
        server.stop();
        File root = tmp.newFolder();
        // A list without a data key: the answer arrives, but must give no rows.
        put(root, "splash1", "{\"privacy_link\":\"p\",\"ac_link\":\"a\"}");
        serve(root);
        Probe q = Robolectric.buildActivity(Probe.class).setup().get();
        Wait.until(() -> q.answered);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) q.findViewById(R.id.rvAppList)).getChildCount());
    }

    @Test public void cardOpensItsLinkOrToastsWithoutStore() throws Exception {
        serve(new File("stubs/promotion"));
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        RecyclerView rv = rows(a);
        rv.getChildAt(0).findViewById(R.id.card_view).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.example.standin.photoframes", view.getDataString());
        // From here Robolectric's startActivity throws ActivityNotFoundException when no activity
        // resolves the intent, as without the store; the same click then starts nothing and shows
        // a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rv.getChildAt(0).findViewById(R.id.card_view).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test public void startOpensTilesAndBackOpensExitScreen() throws Exception {
        serve(new File("stubs/promotion"));
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        a.findViewById(R.id.btnStart).performClick();
        assertEquals(TilesActivityCopy.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Back starts the exit screen instead of only finishing; its intent is reused below.
        a.onBackPressed();
        Intent back = shadowOf(a).getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), back.getComponent().getClassName());
        // Built twice from the same intent, because each answer button finishes the instance it is
        // on.
        BackActivity yes = Robolectric.buildActivity(BackActivity.class, back).setup().get();
        GridView gv = yes.findViewById(R.id.gvAppList);
        Wait.until(() -> gv.getChildCount() > 0);
        assertEquals(SERVED, names(gv));
        // Index 1 is Speed Test in SERVED order, hence the speedtest link.
        gv.getChildAt(1).findViewById(R.id.card_view1).performClick();
        assertEquals("market://details?id=com.example.standin.speedtest", shadowOf(yes).getNextStartedActivity().getDataString());
        yes.findViewById(R.id.btnYes).performClick();
        assertTrue(yes.isFinishing());
        BackActivity no = Robolectric.buildActivity(BackActivity.class, back).setup().get();
        no.findViewById(R.id.btnNo).performClick();
        assertTrue(no.isFinishing());
    }

    @Test public void connectivityChangeFetchesListAgain() throws Exception {
        File root = tmp.newFolder();
        put(root, "splash1", apps("Alpha"));
        serve(root);
        RecyclerView rv = rows(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(Arrays.asList("Alpha"), names(rv));
        // Overwrites the file the first fetch read; only a new request can show Beta.
        put(root, "splash1", apps("Beta"));
        // The connectivity broadcast makes the splash fetch again, and the same RecyclerView then
        // shows the new name.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Wait.until(() -> names(rv).equals(Arrays.asList("Beta")));
    }

    @Test public void privacyPageLoadsLinkAndHandsOffOtherSchemes() throws Exception {
        serve(new File("stubs/promotion"));
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for the list first, since the privacy link comes from that fetch.
        rows(a);
        a.findViewById(R.id.txtPrivacyPolicy).performClick();
        WebActivity w = Robolectric.buildActivity(WebActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        WebView wv = w.findViewById(R.id.wvPrivacyPolicy);
        assertEquals(server.url() + "privacy.html", shadowOf(wv).getLastLoadedUrl());
        // A page on the server stays in the WebView (false), while mailto is handed to an
        // ACTION_VIEW intent (true); the unchanged last URL shows neither call loaded a page.
        assertFalse(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, server.url() + "x.html"));
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "mailto:a@example.com"));
        Intent mail = shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:a@example.com", mail.getDataString());
        assertEquals(server.url() + "privacy.html", shadowOf(wv).getLastLoadedUrl());
    }

    @Test public void parsersAreAllOrNothingAndFalseStatusGivesNull() throws Exception {
        String ok = "{\"application_name\":\"A\",\"application_link\":\"l\",\"icon_link\":\"i\",\"banner\":\"b\",\"desc\":\"d\"}";
        String noIcon = "{\"application_name\":\"B\",\"application_link\":\"l\",\"banner\":\"b\",\"desc\":\"d\"}";
        String noDesc = "{\"application_name\":\"B\",\"application_link\":\"l\",\"icon_link\":\"i\",\"banner\":\"b\"}";
        // One bad entry makes a parser return null for the whole array rather than skip it:
        // AppListJSONParser rejects an entry without icon_link, PubAdsListJSONParser one without
        // desc.
        assertEquals(1, new AppListJSONParser().SetAppListPropertiesFromJSONArray(new JSONArray("[" + ok + "]")).size());
        assertNull(new AppListJSONParser().SetAppListPropertiesFromJSONArray(new JSONArray("[" + ok + "," + noIcon + "]")));
        assertEquals(1, new PubAdsListJSONParser().SetAppListPropertiesFromJSONArray(new JSONArray("[" + ok + "]")).size());
        assertNull(new PubAdsListJSONParser().SetAppListPropertiesFromJSONArray(new JSONArray("[" + ok + "," + noDesc + "]")));
        File root = tmp.newFolder();
        // This root has no splash1 file, so that request gets a 404 while the pubads answer
        // carries status false.
        put(root, "pubads", "{\"status\":false,\"data\":[" + ok + "]}");
        serve(root);
        prefs().edit().clear().commit();
        ArrayList<PubAdsList> before = new ArrayList<>();
        PublisherInterstitial.pubAdsList = before;
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The stored ADS_JSON shows the answer was handled; the list must still be the same
        // object, not replaced.
        Wait.until(() -> prefs().contains(PubAdsListJSONParser.ADS_JSON));
        assertSame(before, PublisherInterstitial.pubAdsList);
    }

    @Test public void pubAdLoadsOnceShowsAndCloses() throws Exception {
        serve(new File("stubs/promotion"));
        // Parses the stub's pubads file directly, with {base} replaced as the server would, so the
        // loader works from a known list rather than a fetch.
        String json = new String(Files.readAllBytes(new File("stubs/promotion/pubads/" + Utils.AppId).toPath()));
        JSONArray data = new JSONObject(json.replace("{base}", server.url())).getJSONArray("data");
        PublisherInterstitial.pubAdsList = new PubAdsListJSONParser().SetAppListPropertiesFromJSONArray(data);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PublisherInterstitial loader = new PublisherInterstitial(host);
        // One-element arrays let the anonymous listener count calls, since it can capture only
        // effectively final locals.
        int[] loads = {0}, closed = {0};
        String[] failed = {null};
        loader.setPubAdListener(new PublisherInterstitial.OnPubAdListener() {
            @Override public void onPubAdLoad() {
                loads[0]++;
            }

            @Override public void onPubAdFailedToLoad(String why) {
                failed[0] = why;
            }

            @Override public void onPubAdClosed() {
                closed[0]++;
            }
        });
        loader.loadPubAd();
        Wait.until(loader::isAdLoaded);
        assertEquals(1, loads[0]);
        assertNull(failed[0]);
        PubAdsList ad = PublisherInterstitial.pubAdsList.get(0);
        // The loader shows the ad by starting PublisherInterstitial as an activity, so the screen
        // is built from that intent; with this data it shows the first entry.
        loader.showPubAds();
        Intent shown = shadowOf(host).getNextStartedActivity();
        assertEquals(PublisherInterstitial.class.getName(), shown.getComponent().getClassName());
        ActivityController<PublisherInterstitial> shownAd = Robolectric.buildActivity(PublisherInterstitial.class, shown).setup();
        PublisherInterstitial screen = shownAd.get();
        assertTrue(((TextView) screen.findViewById(R.id.txtAdsAppName)).getText().toString().startsWith(ad.getAdsAppName()));
        assertEquals(" " + ad.getAdsDescription(), ((TextView) screen.findViewById(R.id.txtAdsDescription)).getText().toString());
        screen.findViewById(R.id.ivAdsClose).performClick();
        assertTrue(screen.isFinishing());
        // Closing the screen also clears the loaded flag of the loader, a separate instance.
        assertFalse(loader.isAdLoaded());
        // onPubAdClosed is checked after the screen is destroyed and must have run exactly once.
        shownAd.pause().stop().destroy();
        assertEquals(1, closed[0]);
        // With no ads, loadPubAd reports this failure before returning.
        PublisherInterstitial.pubAdsList = new ArrayList<>();
        loader.loadPubAd();
        assertEquals("No Ads Found", failed[0]);
    }
}
