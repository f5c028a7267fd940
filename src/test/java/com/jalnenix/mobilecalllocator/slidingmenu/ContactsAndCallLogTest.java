/*
 * Runs the contacts and call-log locator screens over one provider that answers both authorities
 * with fixed rows. Each row is then followed into its detail screen and the call and SMS intents
 * started there. Loading is asynchronous, so loadedList waits for the adapter before any row is
 * read, and one test pauses the loader to show that the wait dialog closes when its screen is
 * destroyed. The expected operator and region pin how numbers with a plus, a country code, a
 * leading zero, spaces or dashes resolve.
 */
package com.jalnenix.mobilecalllocator.slidingmenu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Contacts and call-log locators with their detail screens, over test providers. */
@RunWith(RobolectricTestRunner.class)
public class ContactsAndCallLogTest {

    /**
     * A fixed call time lets the date extra be compared exactly; the missed call is one minute
     * earlier.
     */
    static final long NOW = 1700000000000L;

    public static class Provider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] p, String sel, String[] a, String sort) {
            if (CallLog.AUTHORITY.equals(uri.getAuthority())) {
                MatrixCursor c = new MatrixCursor(new String[] {"number", "type", "date", "duration"});
                c.addRow(new Object[] {"+919810012345", CallLog.Calls.OUTGOING_TYPE, NOW, "95"});
                c.addRow(new Object[] {"9841012345", CallLog.Calls.MISSED_TYPE, NOW - 60000, "0"});
                return c;
            }
            if (uri.getPath().startsWith("/contacts")) {
                MatrixCursor c = new MatrixCursor(new String[] {"_id", "display_name", "has_phone_number"});
                c.addRow(new Object[] {1, "Asha", 1});
                c.addRow(new Object[] {2, "Bala", 1});
                c.addRow(new Object[] {3, "Chet", 1});
                // Dev has the no-phone flag and, below, an empty number, and the list shows five
                // rows without him.
                c.addRow(new Object[] {4, "Dev", 0});
                c.addRow(new Object[] {5, "Esha", 1});
                c.addRow(new Object[] {6, "Firoz", 1});
                return c;
            }
            String[] numbers = {"+919810012345", "9876500000", "12345", "", "919841012345", "098 4501-2345"};
            MatrixCursor c = new MatrixCursor(new String[] {"contact_id", "data1"});
            // Takes the contact id from the text after the first '=' in the selection. For
            // example, "contact_id = 3" gives 3 and the number "12345"; an id above six yields an
            // empty cursor.
            int id = Integer.parseInt(sel.substring(sel.indexOf('=') + 1).trim());
            if (id <= numbers.length) c.addRow(new Object[] {id, numbers[id - 1]});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static ListView loadedList(Class<? extends Activity> screen, String authority) throws Exception {
        Robolectric.setupContentProvider(Provider.class, authority);
        ListView list = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.log_list);
        // The adapter is set only once loading finishes, so this waits until it exists.
        Wait.until(() -> list.getAdapter() != null);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent clickRow(ListView list, int position) {
        // Builds the row view itself, clicks it, and returns the activity the click started, or
        // null if it started none.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    private static Intent[] callAndSms(Activity screen) {
        // Call is clicked before SMS, so the returned array holds the call intent first.
        screen.findViewById(R.id.call).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        screen.findViewById(R.id.msg).performClick();
        return new Intent[] {call, shadowOf(screen).getNextStartedActivity()};
    }

    @Test
    public void contactsListOperatorPerNumberAndOpenInfo() throws Exception {
        ListView list = loadedList(ContactsFragment.class, ContactsContract.AUTHORITY);
        // Six contacts minus Dev gives five rows.
        assertEquals(5, list.getAdapter().getCount());
        // Numbers with no known series show "Not found" for the operator and "Not Found" for the
        // region. Firoz's "098 4501-2345" still resolves despite its spaces, dash and leading
        // zero.
        String[][] rows = {
                {"Asha\n+919810012345", "AIRTEL", "Delhi Telecom Region"},
                {"Bala\n9876500000", "Not found", "Not Found"},
                {"Chet\n12345", "Not found", "Not Found"},
                {"Esha\n919841012345", "AIRCEL", "Chennai Telecom Region"},
                {"Firoz\n098 4501-2345", "AIRTEL", "Karnataka Telecom Region"}};
        for (int i = 0; i < rows.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(rows[i][0], text(row, R.id.textView1));
            assertEquals(rows[i][1], text(row, R.id.tv4));
            assertEquals(rows[i][2], text(row, R.id.tv5));
        }
        // The info intent carries the operator under "number", the row text under "data" and the
        // region under "state".
        Intent info = clickRow(list, 0);
        assertEquals(ContactInfo.class.getName(), info.getComponent().getClassName());
        assertEquals("AIRTEL", info.getStringExtra("number"));
        assertEquals("Asha\n+919810012345", info.getStringExtra("data"));
        assertEquals("Delhi Telecom Region", info.getStringExtra("state"));
    }

    @Test
    public void contactsLoadingEndsAfterItsScreen() throws Exception {
        Robolectric.setupContentProvider(Provider.class, ContactsContract.AUTHORITY);
        // A paused executor keeps the loader from running, so the wait dialog is still showing
        // after setup.
        PausedExecutorService loader = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(loader);
        ActivityController<ContactsFragment> screen = Robolectric.buildActivity(ContactsFragment.class).setup();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // Destroying the screen must close the dialog. The loader then finishes after the screen
        // is gone, and the test passes only if that late completion and the idle that follows
        // throw nothing.
        screen.pause().stop().destroy();
        assertFalse(wait.isShowing());
        loader.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void contactInfoCallsAndTextsTheNumber() {
        Intent in = new Intent().putExtra("number", "AIRTEL")
                .putExtra("data", "Asha\n+919810012345").putExtra("state", "Delhi Telecom Region");
        // The number that is dialled and texted is the second line of the "data" extra.
        Intent[] sent = callAndSms(Robolectric.buildActivity(ContactInfo.class, in).setup().get());
        assertEquals(Intent.ACTION_CALL, sent[0].getAction());
        assertEquals("tel", sent[0].getData().getScheme());
        assertTrue(sent[0].getData().getSchemeSpecificPart().contains("+919810012345"));
        assertEquals(Intent.ACTION_VIEW, sent[1].getAction());
        assertEquals("sms", sent[1].getData().getScheme());
        assertTrue(sent[1].getData().getSchemeSpecificPart().contains("+919810012345"));
    }

    @Test
    public void callLogListsCallsAndOpensInfo() throws Exception {
        ListView list = loadedList(CallLogsFragment.class, CallLog.AUTHORITY);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("+919810012345", text(first, R.id.textView1));
        // tv5 joins the operator and region with ", ", and tv4 begins with the call type.
        assertEquals("AIRTEL, Delhi Telecom Region", text(first, R.id.tv5));
        assertTrue(text(first, R.id.tv4).startsWith("OUTGOING"));
        assertEquals("AIRCEL, Chennai Telecom Region", text(list.getAdapter().getView(1, null, list), R.id.tv5));

        Intent info = clickRow(list, 1);
        assertEquals(Callloginfo.class.getName(), info.getComponent().getClassName());
        // CallerInfo is the tv5 text with the number on a second line. CallDate is Date.toString
        // of the call time, and CallDur is the raw duration string.
        assertEquals("AIRCEL, Chennai Telecom Region\n9841012345", info.getStringExtra("CallerInfo"));
        assertEquals("MISSED", info.getStringExtra("Calltype"));
        assertEquals("" + new java.util.Date(NOW - 60000), info.getStringExtra("CallDate"));
        assertEquals("0", info.getStringExtra("CallDur"));
    }

    @Test
    public void callLogInfoIconAndActionsUseTheCaller() {
        // icons and types are paired by index: OUTGOING shows out and MISSED shows miscall.
        int[] icons = {R.drawable.out, R.drawable.miscall};
        String[] types = {"OUTGOING", "MISSED"};
        for (int i = 0; i < 2; i++) {
            Intent in = new Intent().putExtra("CallerInfo", "AIRCEL, Chennai Telecom Region\n9841012345")
                    .putExtra("Calltype", types[i]).putExtra("CallDate", "d").putExtra("CallDur", "42");
            Callloginfo screen = Robolectric.buildActivity(Callloginfo.class, in).setup().get();
            ImageView type = screen.findViewById(R.id.calltype);
            assertEquals(icons[i], shadowOf(type.getDrawable()).getCreatedFromResId());
            Intent[] sent = callAndSms(screen);
            // Both intents use only the number from the second line of CallerInfo, without the
            // operator text.
            assertEquals("tel:9841012345", sent[0].getDataString());
            assertEquals(Intent.ACTION_VIEW, sent[1].getAction());
            assertEquals("sms:9841012345", sent[1].getDataString());
        }
    }
}
