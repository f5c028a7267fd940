/*
 * Shows the carrier logo and location for the number held in NumberLocatorFragment's static mobile
 * and country_code_value. onCreate opens a DBAdapters database, queries get_details with those two
 * values and reads the first row, where column 3 is the operator name and column 4 the location
 * text. The country code picks a branch that sets the location label and maps operator names to
 * drawables. The map button later reads the same cursor to pass a region to MapActivity, and
 * onDestroy closes the cursor and then the adapter.
 */
package com.jalnenix.mobilelocator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenix.callblocker.MainActivity;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;

public class DetailsActitity extends AppCompatActivity {
	ImageView providerImage;
	TextView locationText;
	Button mapButton;
	/**
	 * Column 3 of its first row is read as the operator name and column 4 as the location text.
	 */
	Cursor cursor;
	DBAdapters dbAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before the findViewById calls below, which would otherwise find
		// no views.
		setContentView(R.layout.a_activity_details_actitity);
		((ImageView) findViewById(R.id.back))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),
								MainActivity.class);
						startActivityForResult(intent, 0);
					}
				});
		((ImageView) findViewById(R.id.back))
				.setOnClickListener(new View.OnClickListener() {
					// A view keeps only its last click listener, so this one replaces the listener
					// set just above, and tapping the back image simply finishes this screen.
					public void onClick(View v) {

						finish();
					}
				});
		// The show_map listener reads the cursor only when tapped, which is after onCreate has
		// assigned it below.
		mapButton = (Button) findViewById(R.id.show_map);
		mapButton.setOnClickListener(new MapClickListener());
		providerImage = (ImageView) findViewById(R.id.network_provider);
		locationText = (TextView) findViewById(R.id.location);
		// The adapter is built on the application context and opened before get_details runs;
		// onDestroy closes it after the cursor.
		dbAdapter = new DBAdapters(getApplicationContext());
		dbAdapter.createDatabase();
		dbAdapter.open();
		// The cursor is kept in a field and left open until onDestroy, because MapClickListener
		// reads it after onCreate returns.
		cursor = dbAdapter.get_details(NumberLocatorFragment.mobile,
				NumberLocatorFragment.country_code_value);
		
			// Any exception thrown in the branches, such as calling toString on a null operator or
			// location column, is caught and ends the activity.
			try {
				// Codes are compared as text, ignoring case. A null country_code_value throws here
				// and takes the catch path. A code outside the eight handled leaves the logo and
				// location as the layout set them.
				if (NumberLocatorFragment.country_code_value
						.equalsIgnoreCase("91")) {

					// For code 91 an empty result is treated as an invalid number: the dialog's OK
					// button dismisses it and finishes the activity through DialogDismissListener.
					if (cursor.getCount() <= 0) {
						AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
								DetailsActitity.this);
						alertBuilder.setTitle("Location");
						alertBuilder.setMessage("Please enter a Valid mobile number");
						alertBuilder.setPositiveButton("OK",
								new DialogDismissListener());
						AlertDialog alert = alertBuilder.create();
						alert.show();

					} else {

						// With a null mobile the idea logo is shown without reading the row, and
						// the location label keeps its layout text.
						if (NumberLocatorFragment.mobile == null) {
							providerImage.setImageResource(R.drawable.idea);
						} else {
							// A new cursor sits before its first row, so it must be moved there
							// before getString can read a column.
							cursor.moveToFirst();

							// The first operator name in this chain that matches, ignoring case,
							// picks the logo. For example, "Airtel" and "AIRTEL" both give the
							// airtel drawable, and both Reliance names share one drawable. A name
							// that matches nothing gets notavailable.
							if (cursor.getString(3).toString()
									.equalsIgnoreCase("idea")) {
								providerImage.setImageResource(R.drawable.idea);

							} else if (cursor.getString(3).toString()
									.equalsIgnoreCase("airtel")) {
								providerImage.setImageResource(R.drawable.airtel);
							} else if (cursor.getString(3).toString()
									.equalsIgnoreCase("vodafone")) {
								providerImage
										.setImageResource(R.drawable.vodafone);
							} else if (cursor.getString(3).toString()
									.equalsIgnoreCase("aircel")) {
								providerImage.setImageResource(R.drawable.aircel);
							} else if (cursor.getString(3).toString()
									.equalsIgnoreCase("RELIANCE CDMA")) {
								providerImage
										.setImageResource(R.drawable.relliance);
							} else if (cursor.getString(3).toString()
									.equalsIgnoreCase("CELLONE GSM")) {
								providerImage.setImageResource(R.drawable.cellone);
							} else if (cursor.getString(3).toString()
									.equalsIgnoreCase("LOOP MOBILE")) {
								providerImage.setImageResource(R.drawable.loop);
							} else if (cursor.getString(3).toString()
									.equalsIgnoreCase("TATA INDICOM")) {
								providerImage
										.setImageResource(R.drawable.tataindicom);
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
							} else if (cursor.getString(3).toString()
									.equalsIgnoreCase("UNINOR")) {
								providerImage.setImageResource(R.drawable.uninor);
							} else if (cursor.getString(3).toString()
									.equalsIgnoreCase("S TEL")) {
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
							} else if (cursor.getString(3).toString()
									.equalsIgnoreCase("SPICE")) {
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
									.equalsIgnoreCase("H3G")) {
								providerImage.setImageResource(R.drawable.h3g);
							} else if (cursor.getString(3).toString()
									.equalsIgnoreCase("Mobilink")) {
								providerImage
										.setImageResource(R.drawable.mobilink);
							} else if (cursor.getString(3).toString()
									.equalsIgnoreCase("Zong")) {
								providerImage.setImageResource(R.drawable.zong);
							} else if (cursor.getString(3).toString()
									.equalsIgnoreCase("SCOM")) {
								providerImage.setImageResource(R.drawable.scom);
							} else if (cursor.getString(3).toString()
									.equalsIgnoreCase("Isle of Man")) {
								providerImage.setImageResource(R.drawable.ilse);
							} else if (cursor.getString(3).toString()
									.equalsIgnoreCase("Comcel")) {
								providerImage.setImageResource(R.drawable.comcel);
							} else if (cursor.getString(3).toString()
									.equalsIgnoreCase("DiGi")) {
								providerImage.setImageResource(R.drawable.digi);

							} else if (cursor.getString(3).toString()
									.equalsIgnoreCase("RighTel")) {
								providerImage
										.setImageResource(R.drawable.rightel);

							} else if (cursor.getString(3).toString()
									.equalsIgnoreCase("MTN Irancell")) {
								providerImage.setImageResource(R.drawable.irn);

							} else {
								providerImage
										.setImageResource(R.drawable.notavailable);
							}
							// Only this branch and the code 98 branch take the location label from
							// the row; the other codes set a fixed country name.
							locationText.setText(cursor.getString(4).toString());
						}
					}
				} else if (NumberLocatorFragment.country_code_value
						.equalsIgnoreCase("92")) {
					// For code 92 the label is fixed text, and the logo comes from the first row's
					// operator, with notavailable for an unknown operator or an empty result.
					locationText.setText("Pakisthan");

					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						if (cursor.getString(3).toString()
								.equalsIgnoreCase("Mobilink")) {
							providerImage.setImageResource(R.drawable.mobilink);
						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("Zong")) {
							providerImage.setImageResource(R.drawable.zong);
						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("SCOM")) {
							providerImage.setImageResource(R.drawable.scom);
						} else
							providerImage.setImageResource(R.drawable.notavailable);
					}

					else if (cursor.getCount() <= 0) {
						providerImage.setImageResource(R.drawable.notavailable);

					}
				} else if (NumberLocatorFragment.country_code_value
						.equalsIgnoreCase("64")) {
					locationText.setText("New  Zealand");
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						// This branch and those for 60, 57, 44 and 39 have no final else: an
						// operator that matches none of their names leaves the logo as the layout
						// set it, and only an empty result sets notavailable.
						if (cursor.getString(3).toString()
								.equalsIgnoreCase("Vodafone")) {
							providerImage.setImageResource(R.drawable.vodafone);
						}
					} else if (cursor.getCount() <= 0) {
						providerImage.setImageResource(R.drawable.notavailable);

					}
				} else if (NumberLocatorFragment.country_code_value
						.equalsIgnoreCase("60")) {
					locationText.setText("Malaysia");
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						if (cursor.getString(3).toString()
								.equalsIgnoreCase("DiGi")) {
							providerImage.setImageResource(R.drawable.digi);
						}
					} else if (cursor.getCount() <= 0) {
						providerImage.setImageResource(R.drawable.notavailable);

					}
				} else if (NumberLocatorFragment.country_code_value
						.equalsIgnoreCase("57")) {
					locationText.setText("Columbia");
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						if (cursor.getString(3).toString()
								.equalsIgnoreCase("Comcel")) {
							providerImage.setImageResource(R.drawable.comcel);
						}
					} else if (cursor.getCount() <= 0) {
						providerImage.setImageResource(R.drawable.notavailable);

					}
				} else if (NumberLocatorFragment.country_code_value
						.equalsIgnoreCase("44")) {
					locationText.setText("United Kingdom");
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						if (cursor.getString(3).toString()
								.equalsIgnoreCase("Isle of Man")) {
							providerImage.setImageResource(R.drawable.ilse);
						}
					} else if (cursor.getCount() <= 0) {
						providerImage.setImageResource(R.drawable.notavailable);

					}

				} else if (NumberLocatorFragment.country_code_value
						.equalsIgnoreCase("39")) {
					locationText.setText("Italy");
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						if (cursor.getString(3).toString()
								.equalsIgnoreCase("WIND")) {
							providerImage.setImageResource(R.drawable.wind);
						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("TIM")) {
							// TIM is matched by name but mapped to the notavailable drawable.
							providerImage.setImageResource(R.drawable.notavailable);
						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("Vodafone")) {
							providerImage.setImageResource(R.drawable.vodafone);
						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("H3G")) {
							providerImage.setImageResource(R.drawable.h3g);
						}
					} else if (cursor.getCount() <= 0) {
						providerImage.setImageResource(R.drawable.notavailable);

					}

				} else if (NumberLocatorFragment.country_code_value
						.equalsIgnoreCase("98")) {
					// The fixed label is replaced at the end of this branch by column 4 when a row
					// exists. For example, a row whose location is "Tehran" shows Tehran, while an
					// empty result keeps "Iran".
					locationText.setText("Iran");
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						if (cursor.getString(3).toString()
								.equalsIgnoreCase("RighTel")) {
							providerImage.setImageResource(R.drawable.rightel);
						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("MTN Irancell")) {
							providerImage.setImageResource(R.drawable.irn);
						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("SCOM")) {
							providerImage.setImageResource(R.drawable.scom);
						} else
							providerImage.setImageResource(R.drawable.notavailable);
					}

					else if (cursor.getCount() <= 0) {
						providerImage.setImageResource(R.drawable.notavailable);

					}

					if (cursor.getCount() > 0) {
						locationText.setText(cursor.getString(4).toString());
					}
				}

			} catch (Exception e) {
				// Finishing here closes the screen instead of leaving it partly filled; onDestroy
				// still runs and closes the cursor, which was assigned before this block.
				finish();
			}

		}

	@Override
	protected void onDestroy() {
		// The cursor is closed before the adapter that produced it, and both are closed before
		// super.onDestroy.
		cursor.close();
		dbAdapter.close();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item opens the call settings, and returning true marks the selection as
		// handled.
		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		// This activity is not finished, so it stays beneath MainActivity on the back stack.
		startActivityForResult(i, 0);

		return true;
	}

	/**
	 * Handles OK in the invalid-number dialog: cancel closes the dialog, then finish leaves this
	 * screen, since there is nothing to show for that number.
	 */
	class DialogDismissListener implements DialogInterface.OnClickListener {

		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
			finish();
		}

	}

	/**
	 * Builds the map request when the show_map button is tapped, using the cursor opened in
	 * onCreate.
	 */
	class MapClickListener implements View.OnClickListener {

		public void onClick(View v) {
			Intent intent = null;
			// A non-empty result sends column 4 of the row the cursor is on as the "region" extra.
			// Otherwise the region is a country name picked by comparing country_code_value with
			// each literal code, and "Noregion" when none of them matches.
			if (cursor.getCount() > 0) {
				intent = new Intent(getApplicationContext(), MapActivity.class);
				intent.putExtra("region", cursor.getString(4).toString());
				// MapActivity is started without finishing this activity, so going back returns
				// here with the cursor still open for another tap.
				startActivity(intent);
			} else if (NumberLocatorFragment.country_code_value == "91") {
				intent = new Intent(getApplicationContext(), MapActivity.class);

				intent.putExtra("region", "INDIA");
				startActivity(intent);

			} else if (NumberLocatorFragment.country_code_value == "98") {
				intent = new Intent(getApplicationContext(), MapActivity.class);

				intent.putExtra("region", "Iran");
				startActivity(intent);

			} else if (NumberLocatorFragment.country_code_value == "39") {
				intent = new Intent(getApplicationContext(), MapActivity.class);

				intent.putExtra("region", "Italy");
				startActivity(intent);

			} else if (NumberLocatorFragment.country_code_value == "92") {
				intent = new Intent(getApplicationContext(), MapActivity.class);
				intent.putExtra("region", "Pakistan");
				startActivity(intent);

			} else if (NumberLocatorFragment.country_code_value == "44") {
				intent = new Intent(getApplicationContext(), MapActivity.class);

				intent.putExtra("region", "UK");
				startActivity(intent);

			} else if (NumberLocatorFragment.country_code_value == "57") {
				intent = new Intent(getApplicationContext(), MapActivity.class);

				intent.putExtra("region", "Columbia");
				startActivity(intent);

			} else if (NumberLocatorFragment.country_code_value == "60") {
				intent = new Intent(getApplicationContext(), MapActivity.class);

				intent.putExtra("region", "Malaysia");
				startActivity(intent);

			} else if (NumberLocatorFragment.country_code_value == "64") {
				intent = new Intent(getApplicationContext(), MapActivity.class);

				intent.putExtra("region", "New Zealand");
				startActivity(intent);

			} else {
				intent = new Intent(getApplicationContext(), MapActivity.class);

				intent.putExtra("region", "Noregion");
				startActivity(intent);
			}
		}
	}
}
