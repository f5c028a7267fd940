/*
 * Settings screen for call blocking. On creation it restores the checkbox from the "isenabled"
 * flag in the "call_setings" preferences. Every later toggle writes that flag back, and
 * PhoneCallReceiver reads the same flag to decide whether to end every ringing call. A back image
 * finishes the activity, and a button opens the AllBlockedCalls screen.
 */
package com.jalnenix.callblocker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    CheckBox blockCheckBox;
    SharedPreferences prefs;
    boolean hasCursor = false;
    Cursor cursor;
    private ArrayList<ListModel> items = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_activity_main_1);

        ImageView iv = (ImageView) findViewById(R.id.back);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        Button button = (Button) findViewById(R.id.block_calls_btn);
        button.setOnClickListener(new BlockButtonListener());

        // The file name must match "call_setings" exactly as PhoneCallReceiver spells it, or the
        // two read different stores.
        prefs = getApplicationContext().getSharedPreferences("call_setings",MODE_PRIVATE);
        blockCheckBox = (CheckBox) findViewById(R.id.block_calls);
        // The checked state is restored before the listener is attached, so restoring it does not
        // write the preference back.
        if(prefs.getBoolean("isenabled",false)){
            blockCheckBox.setChecked(true);
        }
        blockCheckBox.setOnCheckedChangeListener(new BlockCheckListener());

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // cursor is closed only when hasCursor is true.
        if(hasCursor){
            cursor.close();
        }
    }

    // Button Listeners
    /* Blocking Enable Listener
    * */
    class BlockCheckListener implements  CompoundButton.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
            SharedPreferences.Editor editor=prefs.edit();
            // apply writes to disk asynchronously. The new value is visible at once to later reads
            // of the same preferences in this process.
            editor.putBoolean("isenabled",isChecked);
            editor.apply();
        }
    }

    /* Button Listener
    * */

    class BlockButtonListener implements View.OnClickListener{
        @Override
        public void onClick(View v){
            // Uses the application context as the Intent's context; the target activity opens on
            // top of this one.
            startActivity(new Intent(getApplicationContext(),AllBlockedCalls.class));
        }
    }
}
