/*
 * Exercises the two block receivers against entries written with BlockListTest.seed.
 * MessageReceiver is fed a hand-built SMS PDU and must abort the broadcast only when the sender is
 * listed with message blocking on. PhoneCallReceiver registers a phone-state listener whose
 * verdict on each ringing number is read from its blocked field. EndedCalls counts the calls the
 * receiver ends, and the ring stream is checked to be unmuted after every call.
 */
package com.jalnenix.callblocker;

import static com.jalnenix.callblocker.BlockListTest.seed;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.concurrent.atomic.AtomicBoolean;

/** MessageReceiver drops SMS from listed numbers; PhoneCallReceiver judges ringing calls. */
@RunWith(RobolectricTestRunner.class)
public class BlockReceiversTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Counts the calls that the receiver ends. */
    @Implements(TelecomManager.class)
    public static class EndedCalls extends ShadowTelecomManager {
        /**
         * Static so the count is shared by every shadow instance, which is why the test resets it
         * before use.
         */
        static int ended;

        @Implementation @Override public boolean endCall() {
            ended++;
            return true;
        }
    }

    /**
     * Writes the sender digits as swapped pairs, padded with F when the count is odd, between a
     * fixed prefix carrying the digit count and a fixed tail. It then turns each hex pair into a
     * byte; for example, "15551234567" gives a count of 0B and the digits 51 55 21 43 65 F7.
     */
    static byte[] pdu(String digits) {
        String bcd = digits.length() % 2 == 1 ? digits + "F" : digits;
        StringBuilder h = new StringBuilder(String.format("0004%02X91", digits.length()));
        for (int i = 0; i < bcd.length(); i += 2) h.append(bcd.charAt(i + 1)).append(bcd.charAt(i));
        h.append("0000421010214365000161");
        byte[] b = new byte[h.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    private boolean aborted(String from) {
        MessageReceiver r = new MessageReceiver();
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu(from)});
        // The AtomicBoolean is the pending-result flag that lets the receiver call abortBroadcast.
        shadowOf(r).onReceive(context, sms, new AtomicBoolean());
        return shadowOf(r).isBroadcastAborted();
    }

    @Test
    public void smsFromListedNumberIsDropped() {
        seed("919812345678", true, true);
        seed("447700900123", false, true);
        assertTrue(aborted("919812345678"));
        // A sender that is not listed, and one listed with message blocking off, both get through.
        assertFalse(aborted("15551234567"));
        assertFalse(aborted("447700900123"));
    }

    @Test
    @Config(shadows = EndedCalls.class)
    public void ringingCallIsJudgedEndedOnceAndRingerRestored() {
        seed("919812345678", true, true);
        seed("447700900123", true, false);
        EndedCalls.ended = 0;
        TelephonyManager tm = context.getSystemService(TelephonyManager.class);
        // The receiver runs twice, yet the count checked on each ring shows that a blocked call is
        // still ended only once.
        new PhoneCallReceiver().onReceive(context, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        new PhoneCallReceiver().onReceive(context, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        ShadowTelephonyManager phone = shadowOf(tm);
        PhoneCallReceiver.PhoneCallStateListener listener = (PhoneCallReceiver.PhoneCallStateListener) phone.getListener();
        AudioManager audio = context.getSystemService(AudioManager.class);
        String[][] cases = {{"+919812345678", "true"}, {"+447700900123", "false"}, {"+15551234567", "false"}};
        int ended = 0;
        for (String[] c : cases) {
            // The stored numbers have no plus, yet "+919812345678" still matches its entry. The
            // entry with call blocking off is not blocked.
            phone.setCallState(TelephonyManager.CALL_STATE_RINGING, c[0]);
            assertEquals(c[0], Boolean.valueOf(c[1]), listener.blocked);
            ended += listener.blocked ? 1 : 0;
            assertEquals(c[0], ended, EndedCalls.ended);
            assertFalse(audio.isStreamMute(AudioManager.STREAM_RING));
        }
        // With isenabled set, a number absent from the list is blocked as well, which brings the
        // total of ended calls to two.
        context.getSharedPreferences("call_setings", Context.MODE_PRIVATE).edit().putBoolean("isenabled", true).commit();
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "+15551234567");
        assertTrue(listener.blocked);
        assertEquals(2, EndedCalls.ended);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_RING));
    }
}
