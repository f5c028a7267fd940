/*
 * Exit screen that asks whether to leave: Yes ends the task's activities through finishAffinity,
 * and No closes only this screen, returning to the one beneath. While the screen exists it listens
 * for connectivity changes. When the network is up it asks the promotion server for the "exit1"
 * list, which arrives in OnAppListReceivedExit and fills the grid. The receiver registered in
 * onCreate is unregistered in onDestroy, so the two calls stay paired.
 */
package com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.activities;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;

import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.adapter.AppListAdapterBack;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.parser.AppList;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.parser.AppListJSONParser;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.parser.NetworkChangeReceiver;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.parser.Utils;

import java.util.ArrayList;

/**
 * The exit screen: the exit promotion list, Yes to leave the app, No to stay.
 */
public class BackActivity extends AppCompatActivity implements AppListJSONParser.AppListListener {
    private GridView gvAppList;
    private NetworkChangeReceiver networkChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_activity_back);
        gvAppList = (GridView) findViewById(R.id.gvAppList);
        findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and those below it with the same affinity,
                // so the app closes instead of returning to the splash screen.
                finishAffinity();
            }
        });
        findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        networkChangeReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        setNetworkdetail();
    }

    public void setNetworkdetail() {
        if (Utils.CheckNet(this)) {
            // Without a connection nothing is requested and the grid stays empty.
            new AppListJSONParser().SelectAllAppsExit(this, "exit1");
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> arrayList) {
    }

    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> arrayList) {
        // A null list leaves any grid already shown unchanged.
        if (arrayList != null) {
            gvAppList.setAdapter(new AppListAdapterBack(this, arrayList));
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }
}
