/*
 * Takes an address or PIN code typed by the user and hands it to any app that can view a geo: URI,
 * which shows matching places on a map; blank input gives a toast instead.
 */
package com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Finds a place by its address or PIN code: the typed text goes to a map app as a geo: query.
 */
public class AddresscodeLocation extends AppCompatActivity {
    EditText addressInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_address_location);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addressInput = (EditText) findViewById(R.id.address_input);
        findViewById(R.id.find_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces counts as empty.
                String address = addressInput.getText().toString().trim();
                if (address.length() == 0) {
                    Toast.makeText(AddresscodeLocation.this, "Please enter an address or PIN code", Toast.LENGTH_SHORT).show();
                } else {
                    // Uri.encode escapes the text for the query, so "MG Road 560001" becomes
                    // "geo:0,0?q=MG%20Road%20560001"; the 0,0 position leaves the search to the
                    // query.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))));
                }
            }
        });
    }
}
