/*
 * Lists the device's call log, newest first, with each number's operator and location looked up in
 * the bundled series database; tapping a row opens Callloginfo with that call's details. onCreate
 * starts CallData. Its onPreExecute shows a dialog that cannot be cancelled, its doInBackground
 * fills users through fetchCallLogs off the main thread, and its onPostExecute dismisses the
 * dialog and only then attaches DisplayAda. The adapter and the click listener both index the same
 * users list, so a row's position is its index there.
 */
package com.jalnenix.mobilecalllocator.slidingmenu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnenix.mobilelocator.DBAdapters;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * The call-log twin of ContactsFragment: every call, newest first, with the operator and location
 * of its number.
 */
public class CallLogsFragment extends AppCompatActivity {
    public ListView outputText;
    /**
     * Shared by the loader, the adapter and the click listener; the UI reads it only after
     * onPostExecute.
     */
    ArrayList<User1> users = new ArrayList<User1>();
    ProgressDialog progressDialog;
    DBAdapters dbAdapter;

    /**
     * The series by ContactsFragment's rules, on the number without spaces, dashes or brackets: a
     * number longer than 10 needs a "+91" or "91" start or a "0" among its first three characters
     * and gives the first four of its last ten digits; a 10-digit number gives its first four; any
     * other gives none.
     */
    private String getSeries(String number) {
        // Keeps only "+" and digits, so "+91 98765-43210" becomes "+919876543210" (13 characters).
        number = number.replaceAll("[^+0-9]", "");
        if (number.length() > 10) {
            String prefixnum = number.substring(0, 3).trim();
            // For "+919876543210" the first three are "+91"; for "09876543210" they are "098",
            // which contains "0"; for "919876543210" the first two are "91". Any other long number
            // falls through to null.
            if (prefixnum.equals("+91") || prefixnum.contains("0") || number.substring(0, 2).equals("91")) {
                // Takes the first four of the last ten digits: "+919876543210" gives "9876", as
                // does "09876543210".
                return number.substring(number.length() - 10, number.length() - 6);
            }
        } else if (number.length() == 10) {
            return number.substring(0, 4).trim();
        }
        return null;
    }

    /**
     * Returns "operator, location" from columns 3 and 4 of the first row for the series under
     * country code "91", or "Not found" when the number gives no series or no row matches.
     */
    private String getState(String number) {
        String series = getSeries(number);
        String state = "Not found";
        if (series != null) {
            Cursor cursor = dbAdapter.get_details(series, "91");
            if (cursor.moveToFirst()) {
                state = cursor.getString(3) + ", " + cursor.getString(4);
            }
            // Closed on both paths because getState runs once for every call-log entry.
            cursor.close();
        }
        return state;
    }

    private void fetchCallLogs() {
        // createDatabase copies the bundled file on first use and must come before open, which
        // opens that path read-only.
        dbAdapter = new DBAdapters(this);
        dbAdapter.createDatabase();
        dbAdapter.open();
        // Sorting by DATE DESC gives newest-first order, which the list keeps because users holds
        // entries in insertion order.
        Cursor calls = getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null,
                CallLog.Calls.DATE + " DESC");
        // Column indexes are looked up once and reused for every row.
        int number = calls.getColumnIndex(CallLog.Calls.NUMBER);
        int type = calls.getColumnIndex(CallLog.Calls.TYPE);
        int date = calls.getColumnIndex(CallLog.Calls.DATE);
        int duration = calls.getColumnIndex(CallLog.Calls.DURATION);
        while (calls.moveToNext()) {
            String dir = null;
            // Only outgoing, incoming and missed calls get a label; any other type leaves dir
            // null.
            switch (calls.getInt(type)) {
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
            // DATE holds milliseconds since the epoch, which the Date constructor takes directly.
            User1 user = new User1(calls.getString(number), dir, new Date(calls.getLong(date)),
                    calls.getString(duration));
            // User1 has no setter for state, so it is set here directly.
            user.state = getState(user.getNumber());
            users.add(user);
        }
        calls.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_contacts);

        ImageView menuBtn = (ImageView) findViewById(R.id.back);
        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        outputText = (ListView) findViewById(R.id.log_list);
        new CallData().execute();
        outputText.setOnItemClickListener(new CallItemClickListener());
    }

    @Override
    protected void onDestroy() {
        // As in ContactsFragment, the loading dialog goes with the screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    class CallItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // The position equals the users index because DisplayAda shows users in order.
            User1 user = users.get(position);
            Intent info = new Intent(CallLogsFragment.this, Callloginfo.class);
            // Joins state and number with a newline, e.g. "operator, location\n9876543210".
            info.putExtra("CallerInfo", user.getState() + "\n" + user.getNumber());
            info.putExtra("Calltype", user.getCalltype());
            info.putExtra("CallDate", "" + user.getCallDayTime());
            info.putExtra("CallDur", user.getDur());
            startActivity(info);
        }
    }

    class DisplayAda extends BaseAdapter {

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View v = getLayoutInflater().inflate(R.layout.a_contacts_list_item, null);
            User1 user = users.get(position);
            ((TextView) v.findViewById(R.id.textView1)).setText(user.getNumber());
            ((TextView) v.findViewById(R.id.tv4)).setText(user.getCalltype() + "  " + user.getCallDayTime());
            ((TextView) v.findViewById(R.id.tv5)).setText(user.getState());
            return v;
        }
    }

    class CallData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CallLogsFragment.this);
            progressDialog.setMessage("Loading.. Please wait...");
            // It cannot be cancelled, so the list cannot be touched before the adapter exists.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            fetchCallLogs();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // The adapter is attached only here, after doInBackground has filled users, so the
            // list never reads it while loading.
            outputText.setAdapter(new DisplayAda());
        }
    }
}
