/*
 * Detail screen for one contact, filled from the "number", "data" and "state" extras. It shows the
 * three texts, picks an operator icon by substring matches on the number text, and sets call and
 * SMS buttons. Both buttons take their number from the data text after its first line break.
 */
package com.jalnenix.mobilecalllocator.slidingmenu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;

public class ContactInfo extends Activity {


    /**
     * Static, so the values are shared by every instance and the button listeners read them at
     * click time, not at creation.
     */
    static String number, data, state;

    TextView numberView,dataView,stateView;
    Intent intent;
    ImageView operatorIcon;
    Button callButton, smsButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_contact_click);
        ImageView iv=(ImageView)findViewById(R.id.back);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        numberView = (TextView) findViewById(R.id.tv1);
        dataView = (TextView) findViewById(R.id.tv2);
        stateView = (TextView) findViewById(R.id.tv3);



        operatorIcon = (ImageView) findViewById(R.id.icon);

        callButton = (Button) findViewById(R.id.call);
        smsButton = (Button) findViewById(R.id.msg);

        intent = getIntent();
        number = intent.getStringExtra("number");
        data = intent.getStringExtra("data");
        // Any extra absent from the intent comes back null; setText then shows empty text.
        state = intent.getStringExtra("state");



        numberView.setText(number);
        dataView.setText(data);
        stateView.setText(state);


        // A missing "number" extra throws NullPointerException here. When several keys match, the
        // last one wins; the general BSNL checks below leave "BSNL - CellOne GSM" its own icon.
        if (number.contains("AIRCEL"))
            operatorIcon.setImageResource(R.drawable.aircel);

        // Matching is by case-sensitive substring: "Bharti Airtel Ltd" matches, "BHARTI AIRTEL"
        // does not.
        if (number.contains("Bharti Airtel"))
            operatorIcon.setImageResource(R.drawable.airtel);

        if (number.contains("BSNL - CellOne CDMA"))
            operatorIcon.setImageResource(R.drawable.bsnlcdma);

        if (number.contains("BSNL - CellOne GSM"))
            operatorIcon.setImageResource(R.drawable.bsnlgsm);

        // There is no MTNL key here, so MTNL text keeps the layout's default icon unless another
        // key matches.
        if (number.contains("Videocon"))
            operatorIcon.setImageResource(R.drawable.videoconmobile);


        if (number.contains("Etisalat India"))
            operatorIcon.setImageResource(R.drawable.etisalatindia);

        if (number.contains("IDEA"))
            operatorIcon.setImageResource(R.drawable.idea);

        if (number.contains("Loop Mobile"))
            operatorIcon.setImageResource(R.drawable.loopmobile);

        if (number.contains("PING CDMA (HFCL Infotel Ltd.)"))
            operatorIcon.setImageResource(R.drawable.pingcdma);

        if (number.contains("Reliance Mobile CDMA"))
            operatorIcon.setImageResource(R.drawable.reliancemobilecdma);

        if (number.contains("Reliance Mobile GSM"))
            operatorIcon.setImageResource(R.drawable.reliancemobilegsm);

        if (number.contains("Spice Communications Limited."))
            operatorIcon.setImageResource(R.drawable.spicecommunications);

        // "S Tel" matches any text containing that substring, including longer names.
        if (number.contains("S Tel"))
            operatorIcon.setImageResource(R.drawable.telenor);

        // Gives CellOne text other than GSM the bsnlcdma icon; the broader "BSNL" check that
        // follows gives the same result for it.
        if (number.contains("BSNL - CellOne") && !number.contains("BSNL - CellOne GSM"))
            operatorIcon.setImageResource(R.drawable.bsnlcdma);

        // Any other text containing "BSNL" reaches this check last, so every BSNL variant but
        // CellOne GSM shows bsnlcdma.
        if (number.contains("BSNL") && !number.contains("BSNL - CellOne GSM"))
            operatorIcon.setImageResource(R.drawable.bsnlcdma);

        // Checked after the BSNL rules, so these keys override a BSNL icon when both occur in the
        // text.
        if (number.contains("T24 (BIG BAZAAR)"))
            operatorIcon.setImageResource(R.drawable.ttewntyfour);

        if (number.contains("TATA DOCOMO"))
            operatorIcon.setImageResource(R.drawable.tatadocomo);

        if (number.contains("Tata Indicom"))
            operatorIcon.setImageResource(R.drawable.tataindicom);

        if (number.contains("Uninor"))
            operatorIcon.setImageResource(R.drawable.uninor);

        if (number.contains("Virgin Mobile India CDMA"))
            operatorIcon.setImageResource(R.drawable.virginmobilecdma);

        if (number.contains("Virgin Mobile India GSM"))
            operatorIcon.setImageResource(R.drawable.virginmobilegsm);

        if (number.contains("Vodafone India"))
            operatorIcon.setImageResource(R.drawable.vodafone);



        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is everything after the first line break: "X\n555" gives "555".
                // Without a line break, indexOf returns -1 and the whole text is the number.
                Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+data.substring(data.indexOf("\n") + 1, data.length())));
                startActivity(call);


            }
        });

        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same slicing as the call button.
                Intent sms = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", ""+data.substring(data.indexOf("\n") + 1, data.length()),null));
                // The recipient is passed through Uri.fromParts, so reserved characters in it are
                // escaped rather than parsed.
                startActivity(sms);


            }
        });


    }

}
