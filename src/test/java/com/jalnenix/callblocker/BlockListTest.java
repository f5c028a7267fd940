/*
 * Drives the block-list screens through Robolectric and checks each action against the rows stored
 * by DatabaseClass. seed writes entries straight to the database, rows reads the whole table back
 * as one string, and row and text read the visible list after idling the main looper. Rows serves
 * the same three fixed records for both the call-log and the contacts authorities, so the
 * add-from-log and add-from-contacts paths see known numbers. The settings test also checks that
 * MainActivity and BlockCalls read and write one shared preference.
 */
package com.jalnenix.callblocker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnenix.mobilecalllocator.slidingmenu.ContactsAndCallLogTest;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Call settings and the block list screens (AllBlockedCalls, AddActivity, BlockedList). */
@RunWith(RobolectricTestRunner.class)
public class BlockListTest {

    /**
     * Returns the same cursor for every query, whatever the URI, projection or selection. The
     * number and name columns suit the call log and data1 suits a contact phone row; every write
     * does nothing.
     */
    public static class Rows extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "number", "name", "data1"});
            c.addRow(new Object[]{1, "0123", "Ann", "09812345678"});
            c.addRow(new Object[]{2, "+919812345678", "Bob", "1"});
            // The third record has an empty number and is used to show that picking it stores
            // nothing.
            c.addRow(new Object[]{3, "", "Private", "1"});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Opens the database on the application context, adds one entry with its message and call
     * flags, and closes it again so that the screens open their own connection.
     */
    static void seed(String number, boolean msg, boolean call) {
        DatabaseClass db = new DatabaseClass(RuntimeEnvironment.getApplication()).open();
        db.createEntry(number, msg, call);
        db.close();
    }

    /**
     * Reads every row in getData order and joins each as the number, a space, then the message and
     * call columns with no separator, ending in ';'. For example, 111 with message off and call on
     * gives "111 01;".
     */
    static String rows() {
        DatabaseClass db = new DatabaseClass(RuntimeEnvironment.getApplication()).open();
        StringBuilder sb = new StringBuilder();
        Cursor c = db.getData();
        while (c.moveToNext()) sb.append(c.getString(0)).append(' ').append(c.getString(1)).append(c.getString(2)).append(';');
        c.close();
        db.close();
        return sb.toString();
    }

    static View row(Activity a, int i) {
        // Runs pending main-thread work first so that a list refreshed after a click has laid out
        // its new children. getChildAt then returns null for a position past the last row.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) a.findViewById(R.id.list_item_iterator)).getChildAt(i);
    }

    static String text(Activity a, int i) {
        return ((TextView) row(a, i).findViewById(R.id.number)).getText().toString();
    }

    @Test
    public void settingsSwitchIsStoredAndShownAndOpensBlockList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One click on the unchecked box turns blocking on, stored under isenabled in the
        // call_setings preference.
        main.findViewById(R.id.block_calls).performClick();
        assertTrue(main.getSharedPreferences("call_setings", Context.MODE_PRIVATE).getBoolean("isenabled", false));
        // A fresh MainActivity must show the stored state rather than its own default.
        CheckBox box = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.block_calls);
        assertTrue(box.isChecked());
        BlockCalls block = Robolectric.buildActivity(BlockCalls.class).setup().get();
        box = block.findViewById(R.id.block_calls);
        assertTrue(box.isChecked());
        // Unchecking the box on BlockCalls clears the same flag, so both screens share one
        // preference.
        box.performClick();
        assertFalse(main.getSharedPreferences("call_setings", Context.MODE_PRIVATE).getBoolean("isenabled", true));
        main.findViewById(R.id.block_calls_btn).performClick();
        assertEquals(AllBlockedCalls.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addByHandStoresDigitsAndRejectsOtherText() {
        AllBlockedCalls list = Robolectric.buildActivity(AllBlockedCalls.class).setup().get();
        list.findViewById(R.id.button3).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        AddActivity add = Robolectric.buildActivity(AddActivity.class, started.intent).setup().get();
        ((EditText) add.findViewById(R.id.textValue)).setText("0123456789");
        add.findViewById(R.id.btnDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals("123456789 11;", rows());
        assertEquals("123456789", text(list, 0));
        // A value with a dash is refused with a toast and leaves the table unchanged.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("value", "98-76"));
        assertEquals("Number cant containt extra charachter", ShadowToast.getTextOfLatestToast());
        assertEquals("123456789 11;", rows());
    }

    @Test
    public void addFromCallLogAndContacts() {
        Robolectric.setupContentProvider(Rows.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(Rows.class, ContactsContract.AUTHORITY);
        AllBlockedCalls list = Robolectric.buildActivity(AllBlockedCalls.class).setup().get();
        list.findViewById(R.id.button2).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog lists one entry per record from the call-log cursor.
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        // Item 2 is the record with an empty number, so nothing is added.
        shadowOf(dialog).clickOnItem(2);
        assertEquals("", rows());
        list.findViewById(R.id.button2).performClick();
        // Item 1 is "+919812345678", and the plus sign is stripped before it is stored.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("919812345678 11;", rows());
        assertEquals("919812345678", text(list, 0));

        // The pick result is resolved through the contacts provider. The first record's data1,
        // "09812345678", is stored without its leading zero and appended after the existing row.
        list.findViewById(R.id.button1).performClick();
        Intent pick = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
        assertEquals("919812345678 11;9812345678 11;", rows());
        assertEquals("9812345678", text(list, 1));
    }

    @Test
    public void rowSwitchesAndDelete() {
        seed("111", true, true);
        seed("222", true, true);
        AllBlockedCalls list = Robolectric.buildActivity(AllBlockedCalls.class).setup().get();
        // Clicking a row's message box clears only that number's message flag, and clicking its
        // call box clears only its call flag.
        row(list, 0).findViewById(R.id.chkMsg).performClick();
        row(list, 1).findViewById(R.id.chkCall).performClick();
        assertEquals("111 01;222 10;", rows());
        // Deleting the first row leaves one row, and the list shrinks along with the table.
        row(list, 0).findViewById(R.id.btnDelete).performClick();
        assertEquals("222 10;", rows());
        assertEquals("222", text(list, 0));
        assertNull(row(list, 1));

        BlockedList blocked = Robolectric.buildActivity(BlockedList.class).setup().get();
        // BlockedList edits the same table, and its message box turns off the remaining flag of
        // 222.
        row(blocked, 0).findViewById(R.id.chkMsg).performClick();
        assertEquals("222 00;", rows());
        ListView shown = blocked.findViewById(R.id.list_item_iterator);
        // A freshly bound view must show the stored flag, so the adapter reads the table rather
        // than a stale checkbox state.
        View rebound = shown.getAdapter().getView(0, null, shown);
        assertFalse(((CheckBox) rebound.findViewById(R.id.chkMsg)).isChecked());
        row(blocked, 0).findViewById(R.id.btnDelete).performClick();
        assertEquals("", rows());
        assertNull(row(blocked, 0));
    }

    @Test
    public void callLogScreenShowsCalls() {
        // Reuses the two-call provider from ContactsAndCallLogTest for the call log.
        Robolectric.setupContentProvider(ContactsAndCallLogTest.Provider.class, CallLog.AUTHORITY);
        ListView list = Robolectric.buildActivity(CallLogActivity.class).setup().get().findViewById(R.id.listView);
        // Both calls appear inside a single adapter item, whose text joins each call's number and
        // type.
        assertEquals(1, list.getAdapter().getCount());
        String summary = list.getAdapter().getItem(0).toString();
        assertTrue(summary.contains("Phone Number:--- +919810012345 \nCall Type:--- OUTGOING"));
        assertTrue(summary.contains("Phone Number:--- 9841012345 \nCall Type:--- MISSED"));
    }
}
