/*
 * Ends ringing calls. When "isenabled" is true it ends every call; otherwise it ends only calls
 * from numbers whose call column is "1" in the DatabaseClass table. On RINGING the listener mutes
 * the ringer, turns vibration off, decides, and ends the call if needed. It then restores sound
 * and vibration whether or not an exception occurred.
 */
package com.jalnenix.callblocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Each phone-state broadcast registers a listener, in place of the one registered before, that
 * checks ringing calls against the "isenabled" preference and then the block table.
 */
public class PhoneCallReceiver extends BroadcastReceiver {



    SharedPreferences prefs;
    /**
     * Static so the next broadcast, handled by a fresh receiver instance, can find this listener
     * and unregister it.
     */
    static PhoneCallStateListener listener;


    @Override
    public void onReceive(Context context, Intent intent) {

        // prefs is assigned here, but the listener reloads it from its own context before each
        // use.
        prefs = context.getSharedPreferences("call_setings",Context.MODE_PRIVATE);



        TelephonyManager telephony = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        // The listener registered by the previous broadcast is removed, so each ring event is
        // checked once.
        if (listener != null) {
            telephony.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
        listener = new PhoneCallStateListener(context);
        telephony.listen(listener,PhoneStateListener.LISTEN_CALL_STATE);



    }


    public class PhoneCallStateListener extends PhoneStateListener {
        private Context context;
        Boolean blocked = false;
        public PhoneCallStateListener(Context context) {
            this.context = context;
        }
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            TelephonyManager telephony;

            // Only ringing is handled; idle and off-hook states go straight to the superclass
            // call.
            if (state == TelephonyManager.CALL_STATE_RINGING) {

                prefs = context.getSharedPreferences("call_setings",Context.MODE_PRIVATE);
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // The ringer is muted and vibration turned off before the decision, so a call that
                // gets ended is not heard in the meantime. The lines after the try undo this.
                audioManager.setStreamMute(AudioManager.STREAM_RING, true);
                audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
                audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);

                telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                Class<?> classTelephony = null;
                try {
                    classTelephony = Class.forName(telephony.getClass().getName());
                    // Looked up by reflection on the concrete TelephonyManager class before the
                    // version check. If that lookup throws, control jumps to the catch and no call
                    // is ended, even on API 28 and later.
                    Method method = classTelephony.getDeclaredMethod("getITelephony");
                    method.setAccessible(true);
                    // Reset for each ringing call, since the field outlives a single check.
                    blocked = false;

                    prefs = context.getSharedPreferences("call_setings",Context.MODE_PRIVATE);
                    // The global switch takes precedence; the block table is not opened when it is
                    // on.
                    if(prefs.getBoolean("isenabled",false)){   // Block all calls
                        Log.d("state","blocked");
                        blocked = true;
                    }
                    else {
                        Log.d("state"," not blocked");
                        DatabaseClass dc = new DatabaseClass(context);
                        dc.open();
                        Cursor cursor = dc.getData();

                        int col_no,col_no_call;
                        col_no = cursor.getColumnIndex(dc.columnName()[0]);
                        // Index 2 of columnName is the call flag, while index 0 holds the stored
                        // number.
                        col_no_call = cursor.getColumnIndex(dc.columnName()[2]);

                        for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()){
                            if (cursor.getString(col_no_call).equals("1")
                                    && PhoneNumberUtils.compare(incomingNumber, cursor.getString(col_no))) {
                                blocked = true;
                                dc.close();
                                Log.d("val","" + blocked);
                                break;
                            }
                            blocked = false;
                        }
                        cursor.close();
                        dc.close();
                        Log.d("val","" + blocked);


                    }
                    if(blocked) {
                        audioManager.setStreamMute(AudioManager.STREAM_RING, true);
                        // Ends the call through TelecomManager from API 28, and before that through
                        // the ITelephony handle; where it has no endCall the catch below takes it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
                        } else {
                            Object telephonyService = method.invoke(telephony);
                            telephonyService.getClass().getMethod("endCall").invoke(telephonyService);
                        }
                        // Unmuted straight after ending the call; the lines after the catch repeat
                        // this.
                        audioManager.setStreamMute(AudioManager.STREAM_RING, false);
                    }

                } catch (Exception e) {
                    Log.e("PhoneCallReceiver", "Call not checked or not ended", e);
                }


                // Runs after the try, including after an exception, so every ringing call leaves
                // sound on. Vibration is set to ON rather than back to whatever it was before.
                audioManager.setStreamMute(AudioManager.STREAM_RING, false);
                audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
                audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);


            }
            // Every state, ringing or not, is passed on to the superclass.
            super.onCallStateChanged(state, incomingNumber);
        }
    }

}
