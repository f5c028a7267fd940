/*
 * Launch screen with a three-column grid of promoted apps, a Start button that opens the tile home
 * screen TilesActivityCopy, and a link that opens WebActivity for the privacy policy. When the
 * network is up, setNetworkdetail requests the "splash1" app list and the "pubads" list. The first
 * fills the grid through OnAppListReceived; the second is stored in PublisherInterstitial's static
 * pubAdsList, where other screens read it. Back opens BackActivity instead of closing this screen,
 * and the connectivity receiver lives from onCreate to onDestroy.
 */
package com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalnenix.TilesActivityCopy;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.adapter.AppListAdapterSplash;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.parser.AppList;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.parser.AppListJSONParser;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.parser.NetworkChangeReceiver;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.parser.Utils;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.pubads.PubAdsList;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.pubads.PubAdsListJSONParser;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.pubads.PublisherInterstitial;

import java.util.ArrayList;

/**
 * The launcher: the promotion list, the publisher ads, Start and the privacy policy. Back opens
 * the exit screen.
 */
public class SplashActivity extends AppCompatActivity implements AppListJSONParser.AppListListener,
        PubAdsListJSONParser.PubAdsListListener {
    private RecyclerView rvAppList;
    private NetworkChangeReceiver networkChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_activity_splash);
        rvAppList = (RecyclerView) findViewById(R.id.rvAppList);
        // Three columns per row in the promotion grid.
        rvAppList.setLayoutManager(new GridLayoutManager(this, 3));
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start leaves this screen in the back stack beneath the tiles.
                startActivity(new Intent(SplashActivity.this, TilesActivityCopy.class));
            }
        });
        findViewById(R.id.txtPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, WebActivity.class));
            }
        });
        // A connectivity change fetches the lists again through setNetworkdetail.
        networkChangeReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        setNetworkdetail();
    }

    public void setNetworkdetail() {
        if (Utils.CheckNet(this)) {
            // Both requests go out only when CheckNet reports an active, connected network;
            // offline, the grid and the ad list stay as they were.
            new AppListJSONParser().SelectAllApps(this, "splash1");
            new PubAdsListJSONParser().SelectAdsAllApps(this, "pubads");
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> arrayList) {
        if (arrayList != null) {
            rvAppList.setAdapter(new AppListAdapterSplash(this, arrayList));
        }
    }

    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> arrayList) {
    }

    @Override
    public void OnPubAdsListReceived(ArrayList<PubAdsList> arlAppList) {
        if (arlAppList != null) {
            // A null result keeps the previously stored list, so a failed refresh does not clear
            // the ads.
            PublisherInterstitial.pubAdsList = arlAppList;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this screen stays beneath BackActivity and that
        // screen's No button returns here.
        startActivity(new Intent(this, BackActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }
}
