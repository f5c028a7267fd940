/*
 * When a broadcast carrying an incoming phone number arrives, slices that number into a
 * two-character network code and a four-character prefix and looks them up through
 * DBAdapters.get_details. If the query returns a row, a long, centered custom toast is shown. The
 * toast carries the operator name from column 3, a logo picked by matching that name, and the
 * location text from column 4. The fields hold the adapter, cursor and views for one onReceive
 * call. The adapter is created, then opened before the query, and the cursor and adapter are
 * closed at the end.
 */
package com.jalnenix.mobilelocator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;

public class Incomming extends BroadcastReceiver {
	DBAdapters dbAdapter;
	String networkCode;
	Cursor cursor;
	ImageView providerImage;
	TextView providerView, locationView;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The number comes from the broadcast extras and may be null; then no slicing happens, the
		// lookup gets a null prefix and networkCode keeps whatever the field already held.
		String incoming = intent.getExtras().getString(
				TelephonyManager.EXTRA_INCOMING_NUMBER);
		if (incoming != null) {
			try {
				// Characters 1–2 become the network code and 3–6 the prefix, so "+919876543210"
				// looks up "91" and "9876". A number shorter than seven characters throws on the
				// second substring and the exception is swallowed: "+91" sets networkCode to "91"
				// but leaves incoming as "+91".
				networkCode = incoming.substring(1, 3);
				incoming = incoming.substring(3, 7);

			} catch (Exception e) {
			}
		}

		// Inflated with no parent because it becomes the toast's own view; the three views below
		// live inside it and are filled only when a row is found.
		View view = LayoutInflater.from(context).inflate(
				R.layout.toast_custom_layout1, null);
		providerImage = (ImageView) view.findViewById(R.id.privider_image);
		providerView = (TextView) view.findViewById(R.id.privider);
		locationView = (TextView) view.findViewById(R.id.location);
		// A new adapter is built per broadcast, with createDatabase before open as in
		// NumberLocatorFragment; cursor and adapter are both closed at the end whether or not a
		// row was found.
		dbAdapter = new DBAdapters(context);
		dbAdapter.createDatabase();
		dbAdapter.open();
		cursor = dbAdapter.get_details(incoming, networkCode);

		// Only the first row is used; with no rows no toast is shown.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();

			// Column 3 holds the operator name. Each branch compares it ignoring case and the
			// first match wins, so "AIRTEL" sets the airtel logo. RELIANCE CDMA and RELIANCE GSM
			// share one image, and any name not listed falls through to the notavailable image.
			if (cursor.getString(3).toString().equalsIgnoreCase("idea")) {
				providerImage.setImageResource(R.drawable.idea);
			} else if (cursor.getString(3).toString()
					.equalsIgnoreCase("airtel")) {
				providerImage.setImageResource(R.drawable.airtel);
			} else if (cursor.getString(3).toString()
					.equalsIgnoreCase("vodafone")) {
				providerImage.setImageResource(R.drawable.vodafone);
			} else if (cursor.getString(3).toString()
					.equalsIgnoreCase("aircel")) {
				providerImage.setImageResource(R.drawable.aircel);
			} else if (cursor.getString(3).toString()
					.equalsIgnoreCase("RELIANCE CDMA")) {
				providerImage.setImageResource(R.drawable.relliance);
			} else if (cursor.getString(3).toString()
					.equalsIgnoreCase("CELLONE GSM")) {
				providerImage.setImageResource(R.drawable.cellone);
			} else if (cursor.getString(3).toString()
					.equalsIgnoreCase("LOOP MOBILE")) {
				providerImage.setImageResource(R.drawable.loop);
			} else if (cursor.getString(3).toString()
					.equalsIgnoreCase("TATA INDICOM")) {
				providerImage.setImageResource(R.drawable.tataindicom);
			} else if (cursor.getString(3).toString()
					.equalsIgnoreCase("DATACOM")) {
				providerImage.setImageResource(R.drawable.datacom);
			} else if (cursor.getString(3).toString()
					.equalsIgnoreCase("ETISALAT")) {
				providerImage.setImageResource(R.drawable.etisalat);
			} else if (cursor.getString(3).toString()
					.equalsIgnoreCase("DOLPHIN")) {
				providerImage.setImageResource(R.drawable.dolphin);
			} else if (cursor.getString(3).toString()
					.equalsIgnoreCase("RELIANCE GSM")) {
				providerImage.setImageResource(R.drawable.relliance);
			} else if (cursor.getString(3).toString().equalsIgnoreCase("UNINOR")) {
				providerImage.setImageResource(R.drawable.uninor);
			} else if (cursor.getString(3).toString().equalsIgnoreCase("S TEL")) {
				providerImage.setImageResource(R.drawable.stel);
			} else if (cursor.getString(3).toString()
					.equalsIgnoreCase("MTS CDMA")) {
				providerImage.setImageResource(R.drawable.mts);
			} else if (cursor.getString(3).toString()
					.equalsIgnoreCase("TATA DOCOMO")) {
				providerImage.setImageResource(R.drawable.docomo);
			} else if (cursor.getString(3).toString()
					.equalsIgnoreCase("CELLONE GSM")) {
				providerImage.setImageResource(R.drawable.cellone);
			} else if (cursor.getString(3).toString()
					.equalsIgnoreCase("PING CDMA")) {
				providerImage.setImageResource(R.drawable.ping);
			} else if (cursor.getString(3).toString().equalsIgnoreCase("SPICE")) {
				providerImage.setImageResource(R.drawable.spice);
			} else if (cursor.getString(3).toString()
					.equalsIgnoreCase("T24 (BIG BAZAAR)")) {
				providerImage.setImageResource(R.drawable.t24);
			} else if (cursor.getString(3).toString()
					.equalsIgnoreCase("VIRGIN MOBILE GSM")) {
				providerImage.setImageResource(R.drawable.virgin);
			} else if (cursor.getString(3).toString()
					.equalsIgnoreCase("WIND")) {
				providerImage.setImageResource(R.drawable.wind);
			} else if (cursor.getString(3).toString()
					.equalsIgnoreCase("Vodafone")) {
				providerImage.setImageResource(R.drawable.vodafone);
			} else if (cursor.getString(3).toString().equalsIgnoreCase("H3G")) {
				providerImage.setImageResource(R.drawable.h3g);
			} else if (cursor.getString(3).toString()
					.equalsIgnoreCase("Mobilink")) {
				providerImage.setImageResource(R.drawable.mobilink);
			} else if (cursor.getString(3).toString().equalsIgnoreCase("Zong")) {
				providerImage.setImageResource(R.drawable.zong);
			} else if (cursor.getString(3).toString().equalsIgnoreCase("SCOM")) {
				providerImage.setImageResource(R.drawable.scom);
			} else if (cursor.getString(3).toString()
					.equalsIgnoreCase("Isle of Man")) {
				providerImage.setImageResource(R.drawable.ilse);
			} else if (cursor.getString(3).toString()
					.equalsIgnoreCase("Comcel")) {
				providerImage.setImageResource(R.drawable.comcel);
			} else if (cursor.getString(3).toString().equalsIgnoreCase("DiGi")) {
				providerImage.setImageResource(R.drawable.digi);
			} else if (cursor.getString(3).toString()
					.equalsIgnoreCase("RighTel")) {
				providerImage.setImageResource(R.drawable.rightel);
			} else if (cursor.getString(3).toString()
					.equalsIgnoreCase("MTN Irancell")) {
				providerImage.setImageResource(R.drawable.irn);
			} else {
				providerImage.setImageResource(R.drawable.notavailable);
			}

			// Column 4 is shown as the location and column 3 as the provider text beside the
			// chosen logo.
			locationView.setText(cursor.getString(4).toString());
			providerView.setText(cursor.getString(3).toString());
			// A Toast given its own view shows the inflated layout instead of plain text; center
			// gravity with zero offsets places it in the middle of the screen for the long
			// duration.
			Toast t = new Toast(context);
			t.setView(view);
			t.setDuration(Toast.LENGTH_LONG);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		}
		cursor.close();
		dbAdapter.close();

	}
}
