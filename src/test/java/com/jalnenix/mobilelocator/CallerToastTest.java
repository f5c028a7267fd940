/*
 * Sends phone-state and outgoing-call broadcasts through the application context so that the
 * receivers declared in the manifest handle them. The operator and region are then read from the
 * custom view of the latest toast. Each send idles the main looper so the receiver has run before
 * the toast count is checked.
 */
package com.jalnenix.mobilelocator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Incomming and Outgoing receivers, reached through the manifest. */
@RunWith(RobolectricTestRunner.class)
public class CallerToastTest {

    private static void send(Intent intent) {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The toast uses a custom layout, so its text is read from the view's fields rather than from
     * the toast itself.
     */
    private static String toastText(int id) {
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Intent incoming(String number) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
    }

    @Test
    public void incomingCallerShowsOperatorAndRegion() {
        send(incoming("+919810012345"));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("AIRTEL", toastText(R.id.privider));
        assertEquals("Delhi Telecom Region", toastText(R.id.location));
    }

    @Test
    public void incomingUnknownNumberShowsNothing() {
        // A series with no match and a number too short to hold a series both end without a toast.
        send(incoming("+919999912345"));
        send(incoming("12"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void outgoingNumbersOfEachLengthFindTheirRow() {
        // Ten digits, twelve with the 91 code, thirteen with +91 and eleven with a leading zero
        // must all find their row.
        String[][] cases = {
                {"9810012345", "AIRTEL", "Delhi Telecom Region"},
                {"919841012345", "AIRCEL", "Chennai Telecom Region"},
                {"+919848012345", "IDEA", "Andhra Pradesh Telecom Region"},
                {"09845012345", "AIRTEL", "Karnataka Telecom Region"}};
        for (int i = 0; i < cases.length; i++) {
            send(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, cases[i][0]));
            // Each outgoing call adds exactly one toast.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(cases[i][1], toastText(R.id.privider));
            assertEquals(cases[i][2], toastText(R.id.location));
        }
    }
}
