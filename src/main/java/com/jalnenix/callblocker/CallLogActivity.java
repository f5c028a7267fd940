/*
 * Reads the device call log once when the activity is created and shows every call as one block of
 * text in a list. onCreate sets the layout first. getCallDetails then needs the listView from that
 * layout. It walks a cursor over the call-log rows and builds an entry per call with number,
 * direction, time and duration. It closes the cursor and installs an adapter whose single item is
 * the whole summary.
 */
package com.jalnenix.callblocker;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;

import java.util.Date;

public class CallLogActivity extends AppCompatActivity {


    /**
     * Reads every call-log row into a text summary, shown as the list's one row. The null
     * projection, selection and sort return all columns and all rows in the provider's default
     * order.
     */
    private void getCallDetails() {
        StringBuffer sb = new StringBuffer();
        Cursor managedCursor = managedQuery(CallLog.Calls.CONTENT_URI, null,
                null, null, null);
        // getColumnIndex returns -1 for an absent column. The four indices are looked up once,
        // before the loop, and reused for every row.
        int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
        int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
        sb.append("Call Details :");
        while (managedCursor.moveToNext()) {
            String phNumber = managedCursor.getString(number);
            String callType = managedCursor.getString(type);
            String callDate = managedCursor.getString(date);
            // DATE holds milliseconds since the epoch, read here as a string. Long.valueOf throws
            // on null or non-numeric text.
            Date callDayTime = new Date(Long.valueOf(callDate));
            String callDuration = managedCursor.getString(duration);
            // Stays null for any type other than the three cases below, and the entry then prints
            // "null" as its call type.
            String dir = null;
            int dircode = Integer.parseInt(callType);
            switch (dircode) {
                case CallLog.Calls.OUTGOING_TYPE:
                    dir = "OUTGOING";
                    break;

                case CallLog.Calls.INCOMING_TYPE:
                    dir = "INCOMING";
                    break;

                case CallLog.Calls.MISSED_TYPE:
                    dir = "MISSED";
                    break;
            }
            // Each call adds a four-line entry, then the separator line below, so N calls give N
            // blocks after the "Call Details :" header.
            sb.append("\nPhone Number:--- " + phNumber + " \nCall Type:--- "
                    + dir + " \nCall Date:--- " + callDayTime
                    + " \nCall duration in sec :--- " + callDuration);
            sb.append("\n----------------------------------");
        }
        // Closed here, so the activity must not requery it when it is restarted.
        stopManagingCursor(managedCursor);
        managedCursor.close();
        ((ListView) findViewById(R.id.listView)).setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, new String[] { sb.toString() }));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before getCallDetails, which looks up the list view inside this layout.
        setContentView(R.layout.activity_call_log);

        getCallDetails();
    }
}
