/*
 * Detail screen for one call-log entry, filled from the intent extras "CallerInfo", "Calltype",
 * "CallDate" and "CallDur". It shows duration, caller text and date. It picks a direction icon
 * from the type and an operator icon by substring matches on the caller text. It also sets call
 * and SMS buttons that both take the number from the caller text after its first line break.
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

public class Callloginfo extends Activity {


    /**
     * Static, so these values outlive this instance and are shared by every instance; the click
     * listeners read callerInfo from here at click time.
     */
    static String callerInfo, callType, date,duration;

    TextView durationView,callerView,dateView,typeView;
    Intent intent;
    ImageView operatorIcon, callTypeIcon;
    Button callButton, smsButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_calllogs_click);
        ImageView iv=(ImageView)findViewById(R.id.back);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        durationView = (TextView) findViewById(R.id.tv1);
        callerView = (TextView) findViewById(R.id.tv2);
        dateView = (TextView) findViewById(R.id.tv3);
        typeView = (TextView) findViewById(R.id.tv4);

        operatorIcon = (ImageView) findViewById(R.id.icon);
        callTypeIcon=(ImageView)findViewById(R.id.calltype);

        callButton = (Button) findViewById(R.id.call);
        smsButton = (Button) findViewById(R.id.msg);

        intent = getIntent();
        callerInfo = intent.getStringExtra("CallerInfo");
        // Only "OUTGOING", "INCOMING" or "MISSED" set a type icon. Any other value leaves the
        // layout's default.
        callType = intent.getStringExtra("Calltype");


        date = intent.getStringExtra("CallDate");
        duration=intent.getStringExtra("CallDur");


        // A missing "Calltype" extra makes equals throw NullPointerException. It is caught and
        // printed, so the screen still appears without a type icon.
        try {

            if(callType.equals("OUTGOING"))
                callTypeIcon.setImageResource(R.drawable.out);

            if(callType.equals("INCOMING"))
                callTypeIcon.setImageResource(R.drawable.in);

            if(callType.equals("MISSED"))
                callTypeIcon.setImageResource(R.drawable.miscall);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Absent duration or date extras are null here and show as empty text.
        durationView.setText(duration);
        callerView.setText(callerInfo);
        dateView.setText(date);

        // A missing "CallerInfo" extra throws NullPointerException here. The checks are not
        // exclusive, so a later match overwrites an earlier one; the two general BSNL checks below
        // leave "BSNL - CellOne GSM" its bsnlgsm icon.
        if (callerInfo.contains("AIRCEL"))
            operatorIcon.setImageResource(R.drawable.aircel);

        if (callerInfo.contains("Bharti Airtel"))
            operatorIcon.setImageResource(R.drawable.airtel);

        if (callerInfo.contains("BSNL - CellOne CDMA"))
            operatorIcon.setImageResource(R.drawable.bsnlcdma);

        if (callerInfo.contains("BSNL - CellOne GSM"))
            operatorIcon.setImageResource(R.drawable.bsnlgsm);

        if (callerInfo.contains("Videocon"))
            operatorIcon.setImageResource(R.drawable.videoconmobile);

        // The key has two spaces between "MTNL" and "DOLPHIN", so text with a single space there
        // does not match.
        if (callerInfo.contains("MTNL  DOLPHIN"))
            operatorIcon.setImageResource(R.drawable.mtnldolphin);

        if (callerInfo.contains("Etisalat India"))
            operatorIcon.setImageResource(R.drawable.etisalatindia);

        // Matching is case-sensitive, so "Idea Cellular" does not match "IDEA".
        if (callerInfo.contains("IDEA"))
            operatorIcon.setImageResource(R.drawable.idea);

        if (callerInfo.contains("Loop Mobile"))
            operatorIcon.setImageResource(R.drawable.loopmobile);

        if (callerInfo.contains("PING CDMA (HFCL Infotel Ltd.)"))
            operatorIcon.setImageResource(R.drawable.pingcdma);

        if (callerInfo.contains("Reliance Mobile CDMA"))
            operatorIcon.setImageResource(R.drawable.reliancemobilecdma);

        if (callerInfo.contains("Reliance Mobile GSM"))
            operatorIcon.setImageResource(R.drawable.reliancemobilegsm);

        if (callerInfo.contains("Spice Communications Limited."))
            operatorIcon.setImageResource(R.drawable.spicecommunications);

        if (callerInfo.contains("S Tel"))
            operatorIcon.setImageResource(R.drawable.telenor);

        // Any other text containing "BSNL" ends here or on the next check with the bsnlcdma icon,
        // whichever BSNL variant matched above.
        if (callerInfo.contains("BSNL - CellOne") && !callerInfo.contains("BSNL - CellOne GSM"))
            operatorIcon.setImageResource(R.drawable.bsnlcdma);

        if (callerInfo.contains("BSNL") && !callerInfo.contains("BSNL - CellOne GSM"))
            operatorIcon.setImageResource(R.drawable.bsnlcdma);

        // This and the following keys are checked after the BSNL rules, so their icons override a
        // BSNL match in the same text.
        if (callerInfo.contains("T24 (BIG BAZAAR)"))
            operatorIcon.setImageResource(R.drawable.ttewntyfour);

        if (callerInfo.contains("TATA DOCOMO"))
            operatorIcon.setImageResource(R.drawable.tatadocomo);

        if (callerInfo.contains("Tata Indicom"))
            operatorIcon.setImageResource(R.drawable.tataindicom);

        if (callerInfo.contains("Uninor"))
            operatorIcon.setImageResource(R.drawable.uninor);

        if (callerInfo.contains("Virgin Mobile India CDMA"))
            operatorIcon.setImageResource(R.drawable.virginmobilecdma);

        if (callerInfo.contains("Virgin Mobile India GSM"))
            operatorIcon.setImageResource(R.drawable.virginmobilegsm);

        if (callerInfo.contains("Vodafone India"))
            operatorIcon.setImageResource(R.drawable.vodafone);



        // Both listeners read the static callerInfo when clicked, not the value seen during
        // onCreate.
        callButton.setOnClickListener(new CallClickListener());
        smsButton.setOnClickListener(new SmsClickListener());


    }

    class CallClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // ACTION_CALL dials immediately without user confirmation and needs the CALL_PHONE
            // permission.
            // The number is the part of callerInfo after its line break.
            Intent call = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:"
                            + callerInfo.substring(callerInfo.indexOf("\n") + 1)));
            // For caller text "Vodafone India\n555" the URI is "tel:555". Without a line break,
            // indexOf returns -1 and the whole text is dialled.
            startActivity(call);
        }

    }

    class SmsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The "sms" URI opens the messaging app with the caller's number as the recipient.
            Intent sms = new Intent(Intent.ACTION_VIEW, Uri.fromParts(
                    "sms", callerInfo.substring(callerInfo.indexOf("\n") + 1), null));
            // Uri.fromParts encodes the number as the scheme-specific part, so characters such as
            // "#" are escaped rather than read as a fragment.
            startActivity(sms);
        }

    }

}
