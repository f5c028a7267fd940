/*
 * Turns a region name passed in the "region" extra into a fixed latitude and longitude, using a
 * chain of case-insensitive string comparisons. For the Andhra Pradesh region it picks one of six
 * points at random. It then builds a geo URI with a labelled query and zoom level, hands it to any
 * app that views it, and finishes itself. Names that match nothing fall back to the default point.
 */
package com.jalnenix.mobilelocator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;
import com.google.android.gms.maps.MapFragment;

import java.util.Random;

public class MapActivity extends Activity {
	/**
	 * Defaults, also reassigned by the final else branch when the region matches none of the
	 * listed names.
	 */
	double latitude = 21.0000;
	double longitude = 78.0000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);

		android.app.FragmentManager myFragmentManager = getFragmentManager();
		MapFragment myMapFragment = (MapFragment) myFragmentManager
				.findFragmentById(R.id.map);

        // The intent must carry a region extra, because every branch calls equalsIgnoreCase on it;
        // only letter case may differ from the text compared here.
        if (getIntent().getStringExtra("region")
                .equalsIgnoreCase("Andhra Pradesh Telecom Region")) {
			// Pick one of several cities in the region at random
			Random r = new Random();
			// nextInt(6) yields 0 to 5; values 0–4 have their own pair and 5 takes the else pair,
			// so each of six points is equally likely and the pin can move between launches.
			int knum = r.nextInt(6);
			if (knum == 0) {
				latitude = 14.4426;
				longitude = 79.9865;
			} else if (knum == 1) {
				latitude = 13.2172;
				longitude = 79.1003;
			} else if (knum == 2) {
				latitude = 16.5062;
				longitude = 80.6480;
			} else if (knum == 3) {
				latitude = 16.3067;
				longitude = 80.4365;
			} else if (knum == 4) {
				latitude = 17.9689;
				longitude = 79.5941;
			}
			else {
				latitude = 16.5000;
				longitude = 80.6400;
			}

		}

        else if (getIntent().getStringExtra("region")
                .equalsIgnoreCase("WestBengal Telecom Region")) {
			// The WestBengal and Kolkata regions use identical coordinates.
			latitude = 22.5667;
			longitude = 88.3667;

		} else if (getIntent().getStringExtra("region")
                .equalsIgnoreCase("Uttar Pradesh(W) & Uttarakhand Telecom Region")
				|| getIntent()
						.getStringExtra("region")
						.equalsIgnoreCase(
								"Uttar Pradesh(E) Telecom Region")) {
			// Both Uttar Pradesh region names map to this one point.
			latitude = 26.8500;
			longitude = 80.9100;

		} else if (getIntent().getStringExtra("region")
                .equalsIgnoreCase("TamilNadu Telecom Region")) {
			latitude = 13.0900;
			longitude = 80.2700;

		} else if (getIntent().getStringExtra("region")
                .equalsIgnoreCase("Rajasthan Telecom Region")) {
			latitude = 26.5727;
			longitude = 73.8390;

		} else if (getIntent().getStringExtra("region")
                .equalsIgnoreCase("Punjab Telecom Region")) {
			latitude = 30.7900;
			longitude = 76.7800;

		} else if (getIntent().getStringExtra("region")
                .equalsIgnoreCase("Orissa Telecom Region")) {
			latitude = 20.1500;
			longitude = 85.5000;
		} else if (getIntent().getStringExtra("region")
                .equalsIgnoreCase("NorthEastIndia Telecom Region")) {
			latitude = 26.0000;
			longitude = 92.7000;

		} else if (getIntent().getStringExtra("region")
                .equalsIgnoreCase("Mumbai  Telecom Region")
				|| getIntent()
						.getStringExtra("region")
						.equalsIgnoreCase("Maharashtra Telecom Region")) {
			// Both Mumbai and Maharashtra map here; the Mumbai text has two spaces before Telecom,
			// so the extra must use that spacing to match.
			latitude = 18.9750;
			longitude = 72.8258;
		} else if (getIntent()
                .getStringExtra("region")
                .equalsIgnoreCase(
                        "Madhya Pradesh & Chhattisgarh Telecom  Region")) {
			// This name is compared with two spaces before Region, so only an extra with that
			// exact spacing reaches this point.
			latitude = 23.2500;
			longitude = 77.4170;

		} else if (getIntent().getStringExtra("region")
                .equalsIgnoreCase("Kolkata Telecom Region")) {
			latitude = 22.5667;
			longitude = 88.3667;

		} else if (getIntent().getStringExtra("region")
                .equalsIgnoreCase("Kerala Telecom Region")) {
			latitude = 8.5074;
			longitude = 76.9730;

		} else if (getIntent().getStringExtra("region")
                .equalsIgnoreCase("Karnataka Telecom Region")) {
			latitude = 12.9702;
			longitude = 77.5603;

		} else if (getIntent().getStringExtra("region")
                .equalsIgnoreCase("Jammu&Kashmir Telecom Region")) {
			latitude = 33.4500;
			longitude = 76.2400;

		} else if (getIntent().getStringExtra("region")
                .equalsIgnoreCase("Himachal Pradesh Telecom Region")) {
			latitude = 31.1033;
			longitude = 77.1722;

		} else if (getIntent().getStringExtra("region")
                .equalsIgnoreCase("Haryana Telecom Region")) {
			latitude = 30.7300;
			longitude = 76.7800;

		} else if (getIntent().getStringExtra("region")
                .equalsIgnoreCase("Gujarat Telecom Region")) {
			latitude = 23.2167;
			longitude = 72.6833;

		} else if (getIntent().getStringExtra("region")
                .equalsIgnoreCase("Delhi Telecom Region")) {
			latitude = 28.6139;
			longitude = 77.2090;

		} else if (getIntent().getStringExtra("region")
                .equalsIgnoreCase("Chennai Telecom Region")) {
			latitude = 13.0827;
			longitude = 80.2707;

		} else if (getIntent()
                .getStringExtra("region")
                .equalsIgnoreCase("Bihar & Jharkhand Telecom Region")) {
			latitude = 25.3700;
			longitude = 85.1300;

		} else if (getIntent().getStringExtra("region")
                .equalsIgnoreCase("Assam Telecom Region")) {
			latitude = 26.1400;
			longitude = 91.7700;

		} else {
			latitude = 21.0000;
			longitude = 78.0000;
		}

		// Doubles print in Java's shortest form, so the default gives "geo:21.0,78.0" and Delhi
		// gives "geo:28.6139,77.209".
		String mapstring = "geo:" + latitude + "," + longitude;

		// The q parameter repeats the point and adds the region in parentheses as a label, e.g.
		// "28.6139,77.209(Delhi Telecom Region)". Uri.encode escapes spaces and characters such as
		// &, so the region name cannot split the query.
		String query = latitude + "," + longitude + "("
                + getIntent().getStringExtra("region") + ")";
		final String encodedQuery = Uri.encode(query);
		// z=16 is the zoom level requested from the viewing app.
		String uriString = mapstring + "?q=" + encodedQuery + "&z=" + 16;
		Uri uri = Uri.parse(uriString);

		// The point goes to whatever app handles ACTION_VIEW for geo URIs; finish removes this
		// activity so Back returns to the screen that launched it.
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		startActivity(intent);
		finish();

	}

}
