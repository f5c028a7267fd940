/*
 * Passes each received broadcast on to setNetworkdetail of the screen it was built with, when that
 * screen is a SplashActivity or a BackActivity. The intent and the context given to onReceive are
 * ignored; only the stored context decides what happens.
 */
package com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.parser;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.activities.BackActivity;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.activities.SplashActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {
    Context context;


    public NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    /**
     * Leaves context null, and null fails both instanceof checks, so a receiver built this way
     * does nothing on receive.
     */
    public NetworkChangeReceiver() {
    }

    public void onReceive(final Context context, final Intent intent) {


                // Any other type of stored context makes the broadcast a no-op.
                if (this.context instanceof SplashActivity) {
                    ((SplashActivity) this.context).setNetworkdetail();
                } else if (this.context instanceof BackActivity) {
                    ((BackActivity) this.context).setNetworkdetail();
                }

            }

}
