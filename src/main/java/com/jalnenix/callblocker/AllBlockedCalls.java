/*
 * Manages the block list: it shows every stored number with message and call switches and a delete
 * icon, and adds numbers picked from contacts or the call log, or typed into an AddActivity. Each
 * add, delete or switch change opens a fresh DatabaseClass, writes, and closes it. Adds and
 * deletes then call loadData, which rereads all rows into the parallel items and numbers lists and
 * builds a new adapter. onResume also calls loadData, so the list is rebuilt whenever the screen
 * returns. Contact and call-log numbers lose any text before the first "+" and one leading zero;
 * typed numbers lose a leading zero.
 */
package com.jalnenix.callblocker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;

import java.util.ArrayList;

public class AllBlockedCalls extends Activity 
							implements View.OnClickListener{

	/**
	 * Request code for the contact picker; the manual editor uses request code 1, and
	 * onActivityResult tells the two apart by these values.
	 */
	private static final int CONTACT_PICKER_RESULT = 1001;
	private ArrayList<ListModel> items = null;
	private ListAdapter adapter = null;
	ListView listView;
	DatabaseClass database;
	String number;
	Cursor cursor;
	boolean cursorManaged = false;
	String contactNumber;
	/**
	 * Holds numbers in the same order as items, so list position n maps to numbers.get(n) for
	 * database edits and deletes.
	 */
	ArrayList<String> numbers;
	
	/**
	 * Reads only the number column of every stored row, in cursor order; onCreate uses it just for
	 * the logged count.
	 */
	private ArrayList<String> getAllBlockNumbers(){
		 
		 database = new DatabaseClass(this);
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
			cursor.close();
			database.close();
			return numbers;
	 }
	
	private void loadData()
	{
		try {
			database = new DatabaseClass(this);
			database.open();
			Cursor cursor1 = database.getData();
			// Entries 0, 1 and 2 of columnName() are read as the number, message-flag and
			// call-flag columns.
			int numberIndex = cursor1.getColumnIndex(database.columnName()[0]);
			int msgIndex = cursor1.getColumnIndex(database.columnName()[1]);
			int callIndex = cursor1.getColumnIndex(database.columnName()[2]);
			numbers = new ArrayList<String>();
			items = new ArrayList<ListModel>();

			cursor1.moveToFirst();
			while(cursor1.isAfterLast() == false)
			{
				// Flags are stored as strings, and only "1" counts as set; any other value shows
				// the switch off.
				items.add(new ListModel(cursor1.getString(numberIndex),cursor1.getString(msgIndex).equals("1"),cursor1.getString(callIndex).equals("1")));
				numbers.add(cursor1.getString(numberIndex));
				 cursor1.moveToNext();
			}
			cursor1.close();
		    database.close();
			
		    
		} catch (Exception e) {
			System.out.println(e);
		}
		
		// A new adapter is built even when reading failed, over whatever items holds at that
		// point.
		adapter = new ListAdapter();

    	listView.setAdapter(adapter);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SET VIEW
        setContentView(R.layout.a_allblockcalls);
        listView = (ListView) findViewById(R.id.list_item_iterator);
        Button btnContact = (Button) findViewById(R.id.button2);
        Button btnManually = (Button) findViewById(R.id.button3);
        Button btnContacts = (Button) findViewById(R.id.button1);
        btnContacts.setOnClickListener(this);
        btnContact.setOnClickListener(this);
        btnManually.setOnClickListener(this);
        
        Log.e("BlockList", "onClick: "+getAllBlockNumbers().size());
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	switch(requestCode)
		{
			case CONTACT_PICKER_RESULT: {
				
			if(resultCode == RESULT_OK)
			{
			
			try {
				 // managedQuery ties the cursor to the activity, and cursorManaged tells onDestroy
				 // to close it.
				 cursor = managedQuery(data.getData(), null,
	                        null, null, null);
	                cursorManaged = true;

	                if (cursor.moveToFirst()) {
	                	// "data1" is the phone-number column of the returned phone data row, since
	                	// the picker was limited to phone items.
	                	contactNumber = cursor.getString(
                               cursor.getColumnIndexOrThrow("data1"));      
	                }
	                
	                // drop the international prefix and a leading zero
	                 if (contactNumber.contains("+")) {
	                	 // Keeps the text after the first "+": "+441234" becomes "441234".
	                	 contactNumber = contactNumber.split("\\+")[1];
	                }
	                
	                 // Then one leading zero is dropped: "0123456" becomes "123456".
	                 if(contactNumber.charAt(0) =='0')
	                 {
	                	 contactNumber = contactNumber.substring(1);
	                 }
	                 
	            database = new DatabaseClass(this);
				database.open();
				Log.d("Contsct Num", contactNumber);
				// New entries start with both message and call blocking turned on.
				database.createEntry(contactNumber, true, true);
				database.close();
               
				loadData();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			}
			}
			break;
			case 1:{
				if(resultCode == RESULT_OK)
				{
				try {
					String str_val = data.getStringExtra("value");
					
					// Only non-empty, all-digit input is stored, so "12 34" or "+44" is rejected
					// with the toast, while "0123" is stored as "123".
					if(str_val != null && str_val.length() > 0 && str_val.matches("[0-9]+"))
					{
						if(str_val.charAt(0) == '0')
						{
							str_val = str_val.substring(1);
						}
						database = new DatabaseClass(this);
						database.open();
						database.createEntry(str_val, true, true);
						database.close();
						loadData();
					}else
					{
						Toast.makeText(getBaseContext(), "Number cant containt extra charachter", Toast.LENGTH_LONG).show();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
				
			}
		}
    
    }
    
    /**
     * Handles a tap in the call-log dialog. The dialog list was built from this cursor, so which
     * is also the tapped row's cursor position.
     */
    class CallLogClickListener implements DialogInterface.OnClickListener
    {
Cursor cursor;
public CallLogClickListener(Cursor cursor) {
	super();
	this.cursor = cursor;
}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			cursor.moveToPosition(which);
			number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
			// A private or unknown caller has no number to block.
			if (number == null || number.length() == 0) {
				cursor.close();
				return;
			}
			// Same normalising as the contact path: "+0123" splits to "0123", which then becomes
			// "123".
			if (number.contains("+")) {
				number = number.split("\\+")[1];
			}
			if(number.charAt(0) =='0')
			{
				number = number.substring(1);
			}
			database = new DatabaseClass(AllBlockedCalls.this);
			database.open();
			database.createEntry(number, true, true);
			database.close();
			loadData();
			cursor.close();
		}
    	
    }
    
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	if(cursorManaged)
    		cursor.close();
    }
    
    
	@Override
	public void onResume() {
		super.onResume();
		// Reloading here rebuilds the list each time the screen comes back to the front, including
		// the first start.
		loadData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button3:{
			Intent i = new Intent(this,AddActivity.class);
			startActivityForResult(i, 1);
		}break;

		case R.id.button2:
		{
			// Newest calls come first, and the dialog labels each entry with its NUMBER column.
			final Cursor managedCursor = this.getContentResolver().query(
					CallLog.Calls.CONTENT_URI, 
					new String[]{CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME}, null, null,
					CallLog.Calls.DATE + " DESC");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCursor(managedCursor, new CallLogClickListener(managedCursor) , CallLog.Calls.NUMBER);
			builder.setTitle("Choose from Call Log");
			AlertDialog ad = builder.create();
			// Closes the cursor also when the dialog is left without a pick.
			ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					managedCursor.close();
				}
			});
			ad.show();
		}break;
		
		case R.id.button1:
		{
			// Restricting the type to phone items lets onActivityResult read the number directly
			// from the returned row.
			Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
			contactPickerIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
			startActivityForResult(contactPickerIntent, CONTACT_PICKER_RESULT);
		}
		}
	}
	
	   /**
	    * Reads the outer items field on each call, so the adapter made by the latest loadData
	    * shows the newest lists.
	    */
	   private class ListAdapter extends BaseAdapter {

	    	private LayoutInflater inflater = null;

	    	public ListAdapter() { 
	    		this.inflater = AllBlockedCalls.this.getLayoutInflater();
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

	    		// A new row view is inflated every time; convertView is not reused.
	    		View view = inflater.inflate(R.layout.a_items, null);

	    		ListModel item = items.get(position);
	    		TextView textView = (TextView) view.findViewById(R.id.number);
	    		textView.setText(item.getNumber());

	    		CheckBox msgCheck = (CheckBox) view.findViewById(R.id.chkMsg);
	    		CheckBox callCheck = (CheckBox) view.findViewById(R.id.chkCall);
	    		ImageView delete = (ImageView)view.findViewById(R.id.btnDelete);
	    		// The boxes are set before their listeners are attached, so binding a row does not
	    		// write to the database.
	    		msgCheck.setChecked(item.getMsg());
	    		callCheck.setChecked(item.getCall());

	    		
	    		msgCheck.setOnCheckedChangeListener(new MessageCheckListener(position));

	    		callCheck.setOnCheckedChangeListener(new CallCheckListener(position));
	     		
	     		
	    		delete.setOnClickListener(new DeleteClickListener(position));

	    		return view;		
	    	}

	    	
	    	/**
	    	 * Deletes by the number at this row's position in numbers; loadData then rebuilds both
	    	 * lists and the adapter so the remaining positions match again.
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
					database = new DatabaseClass(AllBlockedCalls.this);
					database.open();
					database.DeleteData(numbers.get(position));
					database.close();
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
				 	database = new DatabaseClass(AllBlockedCalls.this);
					database.open();
					// Writes the database and the row's item, so a rebound row shows the new flag.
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
					database = new DatabaseClass(AllBlockedCalls.this);
					database.open();
					database.EditCALL(numbers.get(position), isChecked);
					database.close();
					// Keeps the item in step with the stored call flag, so a rebound row shows the
					// new state.
					items.get(position).setCall(isChecked);
				}
	    		
	    	}

	    }
    
}
