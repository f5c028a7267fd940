/*
 * Shows one row per country with its name, ISO code and calling code, taken from Countryhandler's
 * static list. onCreate fills that list by SAX-parsing the isd_codes.xml asset only when the list
 * is empty, then attaches CodesAdapter, which reads the list again on every call. A failed parse
 * is only printed, leaving the list empty or partial, and the screen still opens.
 */
package com.jalnenix.mobilecalllocator.slidingmenu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

/**
 * The list of country calling codes, read from assets/isd_codes.xml by Countryhandler.
 */
public class ISDCodesFragment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_isd_codes);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Countryhandler's list is static and never cleared, so the file is parsed only once.
        if (Countryhandler.getcDetails().isEmpty()) {
            try {
                // The parse runs synchronously on the main thread inside onCreate, so the list is
                // complete before the adapter is set.
                SAXParserFactory factory = SAXParserFactory.newInstance();
                // Countryhandler matches elements by local name, which needs a namespace-aware parser.
                factory.setNamespaceAware(true);
                InputStream is = getAssets().open("isd_codes.xml");
                factory.newSAXParser().parse(is, new Countryhandler());
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ListView isdList = (ListView) findViewById(R.id.isd_list);
        isdList.setAdapter(new CodesAdapter());
    }

    class CodesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Read from the static list each time, so an empty parse gives an empty screen rather
            // than an error.
            return Countryhandler.getcDetails().size();
        }

        @Override
        public Object getItem(int position) {
            return Countryhandler.getcDetails().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View v = getLayoutInflater().inflate(R.layout.a_isd_item, null);
            Cdata cdata = Countryhandler.getcDetails().get(position);
            ((TextView) v.findViewById(R.id.isd_country)).setText(cdata.getCountry());
            ((TextView) v.findViewById(R.id.isd_iso)).setText(cdata.getIsocode());
            ((TextView) v.findViewById(R.id.isd_code)).setText("+" + cdata.getCcode());
            return v;
        }
    }
}
