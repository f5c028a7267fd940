/*
 * Shows the stored block list without any add options: each row has the number, message and call
 * switches, and a delete icon. loadData reads every row through DatabaseClass into the parallel
 * items and numbers lists and sets a new adapter. A switch change writes one flag and updates the
 * matching item, while a delete removes the number and calls loadData again. The list is loaded in
 * onCreate and nothing reloads it on resume.
 */
package com.jalnenix.callblocker;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;

import java.util.ArrayList;

public class BlockedList extends AppCompatActivity{
	private LinearLayout l_adView;
    private ArrayList<ListModel> items = null;
    private ListAdapter adapter = null;
    ListView listView;
    DatabaseClass database;
    /**
     * Parallel to items: index n holds the number of list row n, used as the key for database
     * edits and deletes.
     */
    ArrayList<String> numbers;

    boolean isLoaded=false;
    private RelativeLayout nativeAdContainer;

    /**
     * Collects the number column of every stored row, in cursor order.
     */
    private ArrayList<String> getAllBlockNumbers(){

        database = new DatabaseClass(BlockedList.this);
        database.open();
        Cursor cursor = database.getData();
        int numberIndex = cursor.getColumnIndex(database.columnName()[0]);
        ArrayList<String> numbers = new ArrayList<String>();
        cursor.moveToFirst();

        while(cursor.isAfterLast() == false)
        {
            String number=cursor.getString(numberIndex);
            numbers.add(number);

            cursor.moveToNext();
        }
        database.close();
        return numbers;
    }

    private void loadData()
    {
        try  {
            database = new DatabaseClass(BlockedList.this);
            database.open();
            Cursor cursor1 = database.getData();
            // Entries 0, 1 and 2 of columnName() are taken as the number, message-flag and
            // call-flag columns.
            int numberIndex = cursor1.getColumnIndex(database.columnName()[0]);
            int msgIndex = cursor1.getColumnIndex(database.columnName()[1]);
            int callIndex = cursor1.getColumnIndex(database.columnName()[2]);
            numbers = new ArrayList<String>();
            items = new ArrayList<ListModel>();

            cursor1.moveToFirst();
            while(cursor1.isAfterLast() == false)
            {
                // A flag counts as set only when it is stored as the string "1".
                items.add(new ListModel(cursor1.getString(numberIndex),cursor1.getString(msgIndex).equals("1"),cursor1.getString(callIndex).equals("1")));
                numbers.add(cursor1.getString(numberIndex));
                cursor1.moveToNext();
            }
            cursor1.close();
            database.close();

        }catch (Exception e) {
            // On failure the database is closed before the exception is printed, and the adapter
            // below is still built over whatever items holds.
            database.close();
            System.out.println(e);
        }

        adapter = new ListAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SET VIEW

        setContentView(R.layout.a_activity_list);
        listView = (ListView) findViewById(R.id.list_item_iterator);
        ImageView btn_back= (ImageView) findViewById(R.id.back);
 	    btn_back.setOnClickListener(new View.OnClickListener() {
 	    	@Override
 			public void onClick(View v) {
 	    		finish();
 			}
 		});
     	// This is the only load at start; returning from another screen does not refresh the list.
     	loadData();
    }

    /**
     * Reads the outer items field on each call, so the adapter built by the latest loadData always
     * sees the newest lists.
     */
    private class ListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        public ListAdapter() {
            this.inflater = BlockedList.this.getLayoutInflater();
        }

        @Override
        public int getCount() {

            return items.size();
        }

        @Override
        public Object getItem(int position) {

            return items.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Inflates a new row every call rather than reusing convertView.
            View view = inflater.inflate(R.layout.a_items, null);

            ListModel item = items.get(position);
            TextView textView = (TextView) view.findViewById(R.id.number);
            textView.setText(item.getNumber());

            CheckBox msgCheck = (CheckBox) view.findViewById(R.id.chkMsg);
            CheckBox callCheck = (CheckBox) view.findViewById(R.id.chkCall);
            ImageView delete = (ImageView)view.findViewById(R.id.btnDelete);
            // The boxes are set before their listeners exist, so filling a row does not trigger a
            // database write.
            msgCheck.setChecked(item.getMsg());
            callCheck.setChecked(item.getCall());


            // Each listener keeps its row position, which indexes both numbers and items.
            msgCheck.setOnCheckedChangeListener(new MessageCheckListener(position));

            callCheck.setOnCheckedChangeListener(new CallCheckListener(position));



            delete.setOnClickListener(new DeleteClickListener(position));

            return view;
        }


        /**
         * Deletes by the number at this row's position, then reloads so the lists, positions and
         * adapter match the database again.
         */
        class DeleteClickListener implements View.OnClickListener
        {
            final int position;



            public DeleteClickListener(int position) {
                super();
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                database = new DatabaseClass(BlockedList.this);
                database.open();
                database.DeleteData(numbers.get(position));
                database.close();
                // Without this reload, rows after the deleted one would keep positions that point
                // at the wrong numbers.
                loadData();
            }

        }

        class MessageCheckListener implements CompoundButton.OnCheckedChangeListener
        {
            final int position;


            public MessageCheckListener(int position) {
                super();
                this.position = position;
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                database = new DatabaseClass(BlockedList.this);
                database.open();
                // The stored flag and the row's item change together, so a rebound row shows the
                // new state.
                database.EditMSG(numbers.get(position), isChecked);
                database.close();
                items.get(position).setMsg(isChecked);
            }

        }


        class CallCheckListener implements CompoundButton.OnCheckedChangeListener
        {
            final int position;


            public CallCheckListener(int position) {
                super();
                this.position = position;
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                database = new DatabaseClass(BlockedList.this);
                database.open();
                // Same as the message switch, for the call flag.
                database.EditCALL(numbers.get(position), isChecked);
                database.close();
                items.get(position).setCall(isChecked);
            }

        }

    }

}
