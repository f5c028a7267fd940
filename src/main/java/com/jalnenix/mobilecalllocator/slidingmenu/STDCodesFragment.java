/*
 * Shows the std_codes string-array resource as a plain list, one item per line, under a back
 * button that closes the screen.
 */
package com.jalnenix.mobilecalllocator.slidingmenu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;

/**
 * The list of Indian STD codes, one city and its code per row.
 */
public class STDCodesFragment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_std_codes);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView stdList = (ListView) findViewById(R.id.std_list);
        // Each array entry becomes one row as it stands, so a city and its code must already be
        // joined in the resource string.
        stdList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.std_codes)));
    }
}
