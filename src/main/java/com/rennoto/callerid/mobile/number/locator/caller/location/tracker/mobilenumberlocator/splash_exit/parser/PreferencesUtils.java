package com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.parser;

import android.content.Context;

/**
 * Writes to the same preferences file as Utils, for callers that hold an instance.
 */
public class PreferencesUtils {
    private final Context context;

    private PreferencesUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context);
    }

    public void setPrefString(String key, String value) {
        Utils.setPrefString(context, key, value);
    }
}
