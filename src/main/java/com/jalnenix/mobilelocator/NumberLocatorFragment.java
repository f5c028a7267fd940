/*
 * Runs an activity screen where the user picks a country code from a spinner and types a number.
 * The Find button checks the length, keeps only the first four characters, stores them in the
 * static mobile field and starts DetailsActitity. The spinner listener keeps country_code_value in
 * step with the chosen label. A database adapter is opened in onCreate and closed in onDestroy,
 * and a connectivity check runs once at startup.
 */
package com.jalnenix.mobilelocator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NumberLocatorFragment extends AppCompatActivity {

	EditText mobileNumberInput;
    private Button findLocation;
	Spinner countrySpinner;
	static String appImageKey = "appimage";
	static String appPackageKey = "apppackage";
	static String appNameKey = "appname";
	public byte[] image;
	/**
	 * Public static, so their values outlive this instance. mobile holds the prefix set by the
	 * Find button, and country_code_value holds the digits of the chosen code. Both are null until
	 * first assigned.
	 */
	public static String mobile;
	public static String country_code_value;
	DBAdapters dbAdapter;
	static ArrayList<HashMap<String, String>> appList;
	/**
	 * Set once in onCreate from isConnectingToInternet; in this class it only decides whether a
	 * log line is written.
	 */
	static Boolean isConnected;

	/**
	 * Display labels in spinner order; CountryCodeSelectedListener matches these exact texts, so
	 * changing an entry here needs the same change there or selecting it leaves the code
	 * unchanged.
	 */
	String countryCodes[] = { "+91(India)", "+98(Iran)", "+39(Italy)",
			"+92(Pakisthan)", "+44(UK)", "+57(Columbia)", "+60(Malaysia)",
			"+64(New Zealand)" };

	class CountryCodeSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {

			// Maps the selected label to its digits without the plus sign, e.g. "+44(UK)" gives
			// "44"; an unmatched label leaves the previous value in place.
			if (countrySpinner.getSelectedItem().toString()
					.equalsIgnoreCase("+91(India)")) {
				country_code_value = "91";

			} else if (countrySpinner.getSelectedItem().toString()
					.equalsIgnoreCase("+98(Iran)")) {
				country_code_value = "98";
			} else if (countrySpinner.getSelectedItem().toString()
					.equalsIgnoreCase("+39(Italy)")) {
				country_code_value = "39";
			} else if (countrySpinner.getSelectedItem().toString()
					.equalsIgnoreCase("+92(Pakisthan)")) {
				country_code_value = "92";
			} else if (countrySpinner.getSelectedItem().toString()
					.equalsIgnoreCase("+44(UK)")) {
				country_code_value = "44";

			} else if (countrySpinner.getSelectedItem().toString()
					.equalsIgnoreCase("+57(Columbia)")) {
				country_code_value = "57";
			} else if (countrySpinner.getSelectedItem().toString()
					.equalsIgnoreCase("+60(Malaysia)")) {
				country_code_value = "60";
			} else if (countrySpinner.getSelectedItem().toString()
					.equalsIgnoreCase("+64(New Zealand)")) {
				country_code_value = "64";
			}

		}

		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	/**
	 * Returns true as soon as any network reports CONNECTED; a missing service or a null network
	 * array both count as offline.
	 */
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		}
		else {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info == null)
				return false;
			for (int i = 0; i < info.length; i++)
				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
		}
		return false;
	}

	class FindButtonListener implements View.OnClickListener {
		public void onClick(View view) {

			Intent intent = new Intent(NumberLocatorFragment.this, DetailsActitity.class);
			mobile = mobileNumberInput.getText().toString();
			// Lengths split into five cases: 4 or 10 are accepted, while 5–9, 0–3 and over 10 each
			// get the same error dialog. Length counts typed characters, so an empty field falls
			// into the under-four branch.
			if (mobile.length() == 4 || mobile.length() == 10) {
				// Only the first four digits identify the operator and region
				if (mobile.length() == 10) {

					// e.g. "9876543210" becomes "9876"; a four-character entry is kept as typed.
					mobile = mobile.substring(0, 4);
					Log.d("mobile", mobile);
				}
				// mobile is already trimmed when the details screen starts; the intent was built
				// before validation but is started only on this path.
				startActivity(intent);
			}

			else if (mobile.length() > 4 && mobile.length() < 10) {

				AlertDialog.Builder okdialog = new AlertDialog.Builder(NumberLocatorFragment.this);
				okdialog.setTitle("Confirm");
				okdialog.setMessage("Please enter a valid mobile Number");
				okdialog.setPositiveButton("OK", new InvalidNumberDialogListener());
				okdialog.create().show();
			} 
			else if (mobile.length() < 4) {

				AlertDialog.Builder okdialog = new AlertDialog.Builder(NumberLocatorFragment.this);
				okdialog.setTitle("Confirm");
				okdialog.setMessage("Please enter a valid mobile Number");
				okdialog.setPositiveButton("OK", new ShortNumberDialogListener());
				okdialog.create().show();
			}
			else if (mobile.length() > 10) {

				AlertDialog.Builder okdialog = new AlertDialog.Builder(NumberLocatorFragment.this);
				okdialog.setTitle("Confirm");
				okdialog.setMessage("Please enter a valid mobile Number");
				okdialog.setPositiveButton("OK", new LongNumberDialogListener());
				okdialog.create().show();
			}
		}

		/**
		 * All three dialog listeners act alike: cancel closes the dialog and leaves the typed
		 * number in the field for correction.
		 */
		class InvalidNumberDialogListener implements
				DialogInterface.OnClickListener {

			@Override
			public void onClick(DialogInterface dlg, int listener_value) {
				dlg.cancel();

			}
		}

		class ShortNumberDialogListener implements
				DialogInterface.OnClickListener {

			@Override
			public void onClick(DialogInterface dlg, int listener_value) {
				dlg.cancel();

			}
		}

		class LongNumberDialogListener implements
				DialogInterface.OnClickListener {

			@Override
			public void onClick(DialogInterface dlg, int listener_value) {
				dlg.cancel();

			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// ADJUST_PAN shifts the window to keep the focused number field visible above the keyboard
		// instead of resizing the layout.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.a_activity_main_2);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

		isConnected = isConnectingToInternet();
		if (isConnected) {
			Log.d("State", isConnected + "  executing");
		}
		countrySpinner = (Spinner) findViewById(R.id.country_code);
		ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(
				NumberLocatorFragment.this, R.layout.spinner_layout,
				countryCodes);

		countrySpinner.setAdapter(countryAdapter);
		countrySpinner
				.setOnItemSelectedListener(new CountryCodeSelectedListener());

        findLocation = (Button) findViewById(R.id.find);
		mobileNumberInput = (EditText) findViewById(R.id.mobile_number);
		// The adapter stays open for the activity's whole life, with createDatabase called before
		// open as in Incomming, and is closed in onDestroy.
		dbAdapter = new DBAdapters(NumberLocatorFragment.this);
		dbAdapter.createDatabase();
		dbAdapter.open();
		findLocation.setOnClickListener(new FindButtonListener());

	}

	@Override
	protected void onDestroy() {
		// Closes the connection opened in onCreate before the activity is torn down.
		dbAdapter.close();
		super.onDestroy();
	}

}
