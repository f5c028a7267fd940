package com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The promotion server's addresses, the links it sends, and the one preferences file of the
 * splash and exit screens.
 */
public class Utils {
    /**
     * Base address of the promotion server, ending in "/". The start and the tests point it at the
     * stand-in in stubs/.
     */
    public static String strURL = "http://127.0.0.1:8080/";
    /** This app's id on the promotion server: its package name. */
    public static String AppId = "com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator";
    /** Base address that the ads' banner names are appended to. */
    public static String strBanner = strURL + "banners/";
    public static String privacyPolicy = "";
    public static String accountLink = "";
    static final String PREF_FILE = "splash_exit";

    public static void setPrefString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static boolean getPrefBoolean(Context context, String key) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * A request queue for one request: its threads stop once that request is answered.
     */
    public static RequestQueue newRequestQueue(Context context) {
        final RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.stop();
            }
        });
        return requestQueue;
    }

    public static boolean CheckNet(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
}
