/*
 * Reacts to an outgoing-call broadcast by reducing the dialled number to a country code and a
 * four-digit prefix, looking that pair up through DBAdapters, and showing a centred long toast
 * with the carrier logo, carrier name and location when a row is found. onReceive parses the
 * number and inflates the toast layout, then selectFromDB opens the database, runs the query and
 * fills the views already found from the first row. The cursor, adapter, country code and views
 * are fields so both methods share them, and onReceive closes the cursor and adapter once the
 * toast decision is made.
 */
package com.jalnenix.mobilelocator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;

public class Outgoing extends BroadcastReceiver {
	/**
	 * Views inside the inflated toast layout; onReceive looks them up before selectFromDB writes
	 * to them.
	 */
	TextView providerView,locationView;
    ImageView providerImage;
    /**
     * Opened in selectFromDB and closed at the end of onReceive, so selectFromDB must run before
     * those close calls.
     */
    Cursor cursor ;
    /**
     * Set by the length checks in onReceive and read by selectFromDB as the second query argument;
     * for a length no branch matches, it keeps whatever value the field already holds.
     */
    String countryCode;
    DBAdapters dbAdapter;
    

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// The number as dialled, taken from the outgoing-call intent extra.
		String mobileNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
		
		// split the dialled number into country code and the four-digit prefix used for lookup
		if(mobileNumber.length() == 13){
		// For a 13-character number such as +919876543210, characters 1-2 give the code 91 and
		// characters 3-6 give the prefix 9876, skipping the leading plus sign.
		countryCode = mobileNumber.substring(1, 3);
		mobileNumber = mobileNumber.substring(3, 7);
		}else if(mobileNumber.length() == 10){
			// A bare 10-digit number like 9876543210 is taken as Indian, giving 91 and prefix
			// 9876.
			countryCode = "91";
			mobileNumber = mobileNumber.substring(0, 4);				
		}else if(mobileNumber.length() == 12){
			// A 12-digit number like 919876543210 carries its code without a plus, giving 91 and
			// 9876.
			countryCode = mobileNumber.substring(0, 2);
			mobileNumber = mobileNumber.substring(2, 6);
		}else if(mobileNumber.length() == 11 && mobileNumber.charAt(0) == '0'){
			// The leading 0 is the trunk prefix of a number dialled within India.
			countryCode = "91";
			// For 09876543210 the prefix becomes 9876. Lengths not handled by any branch leave the
			// full number as the lookup key.
			mobileNumber = mobileNumber.substring(1, 5);
		}
		

		LayoutInflater li = LayoutInflater.from(context);
		// Inflated without a parent because the view becomes the toast's own content.
		View v = li.inflate(R.layout.toast_custom_layout1, null);
		
		providerImage = (ImageView) v.findViewById(R.id.privider_image);
		providerView = (TextView) v.findViewById(R.id.privider);
		locationView = (TextView) v.findViewById(R.id.location);
		// Runs after the three views are found, since it sets their image and text from the query
		// result.
		selectFromDB(context, mobileNumber);
		
		// The toast appears only when the lookup matched at least one row; otherwise the inflated
		// view is discarded.
		if(cursor.getCount()>0){
		Toast toast = new Toast(context);
		toast.setView(v);
		
		toast.setDuration(Toast.LENGTH_LONG);

		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		}
		// Both are released on every broadcast, whether or not a toast was shown.
		cursor.close();
		dbAdapter.close();
	}
	
	private void selectFromDB(Context con, String mobNo){
		dbAdapter = new DBAdapters(con); //calling class to maintain database
		// createDatabase is called before open on each lookup.
		dbAdapter.createDatabase();
		dbAdapter.open();
		
		// Queries by the four-digit prefix and the country code held in the field, so the split in
		// onReceive must come first.
		cursor= dbAdapter.get_details(mobNo, countryCode);
		
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			// Column 3 holds the carrier name; it is compared case-insensitively against each
			// known name in turn, and the first match picks the logo.
			if(cursor.getString(3).toString().equalsIgnoreCase("idea")){			
				providerImage.setImageResource(R.drawable.idea);
			}else if(cursor.getString(3).toString().equalsIgnoreCase("airtel")){
		providerImage.setImageResource(R.drawable.airtel);
			}else if((cursor.getString(3).toString().equalsIgnoreCase("vodafone"))){
				providerImage.setImageResource(R.drawable.vodafone);
			}else if((cursor.getString(3).toString().equalsIgnoreCase("aircel"))){
				providerImage.setImageResource(R.drawable.aircel);
			}else if((cursor.getString(3).toString().equalsIgnoreCase("RELIANCE CDMA"))){
				providerImage.setImageResource(R.drawable.relliance);
			}else if((cursor.getString(3).toString().equalsIgnoreCase("CELLONE GSM"))){
				providerImage.setImageResource(R.drawable.cellone);
			}else if((cursor.getString(3).toString().equalsIgnoreCase("LOOP MOBILE"))){
				providerImage.setImageResource(R.drawable.loop);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("TATA INDICOM"))){
				providerImage.setImageResource(R.drawable.tataindicom);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("DATACOM"))){
				providerImage.setImageResource(R.drawable.datacom);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("ETISALAT"))){
				providerImage.setImageResource(R.drawable.etisalat);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("DOLPHIN"))){
				providerImage.setImageResource(R.drawable.dolphin);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("RELIANCE GSM"))){
				providerImage.setImageResource(R.drawable.relliance);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("UNINOR"))){
				providerImage.setImageResource(R.drawable.uninor);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("S TEL"))){
				providerImage.setImageResource(R.drawable.stel);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("MTS CDMA"))){
				providerImage.setImageResource(R.drawable.mts);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("TATA DOCOMO"))){
				providerImage.setImageResource(R.drawable.docomo);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("CELLONE GSM"))){
				providerImage.setImageResource(R.drawable.cellone);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("PING CDMA"))){
			providerImage.setImageResource(R.drawable.ping);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("SPICE"))){
			providerImage.setImageResource(R.drawable.spice);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("T24 (BIG BAZAAR)"))){
			providerImage.setImageResource(R.drawable.t24);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("VIRGIN MOBILE GSM"))){
			providerImage.setImageResource(R.drawable.virgin);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("WIND"))){
			providerImage.setImageResource(R.drawable.wind);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("Vodafone"))){
			providerImage.setImageResource(R.drawable.vodafone);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("H3G"))){
			providerImage.setImageResource(R.drawable.h3g);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("Mobilink"))){
			providerImage.setImageResource(R.drawable.mobilink);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("Zong"))){
			providerImage.setImageResource(R.drawable.zong);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("SCOM"))){
			providerImage.setImageResource(R.drawable.scom);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("Isle of Man"))){
			providerImage.setImageResource(R.drawable.ilse);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("Comcel"))){
			providerImage.setImageResource(R.drawable.comcel);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("DiGi"))){
			providerImage.setImageResource(R.drawable.digi);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("RighTel"))){
			providerImage.setImageResource(R.drawable.rightel);
			}
			else if((cursor.getString(3).toString().equalsIgnoreCase("MTN Irancell"))){
			providerImage.setImageResource(R.drawable.irn);
			}
			else{
				// Carrier names with no matching branch get the not-available image.
				providerImage.setImageResource(R.drawable.notavailable);
			}
			
				// Column 4 is shown as the location and the raw column-3 name as the carrier,
				// whichever logo was chosen.
				locationView.setText(cursor.getString(4).toString());
				providerView.setText(cursor.getString(3).toString());
				
			}	
	}
}
