/*
 * Settings screen with one switch whose state is saved under "isenabled" in the private
 * "call_setings" preferences, defaulting to off. It also has a back icon that finishes the screen
 * and a button that opens AllBlockedCalls.
 */
package com.jalnenix.callblocker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;

public class BlockCalls extends Activity implements View.OnClickListener{
	SharedPreferences prefs;
	CheckBox blockCheckBox;
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SET VIEW
        setContentView(R.layout.a_block);
        
        ImageView btn_back= (ImageView) findViewById(R.id.back);
 	    btn_back.setOnClickListener(new View.OnClickListener() {
 	    	@Override
 			public void onClick(View v) {
 	    		finish();
 	    		
 			}
 		});
 	    
        
        // Uses the application context, so any component reading the same file name and key sees
        // this value.
        prefs = getApplicationContext().getSharedPreferences("call_setings",Context.MODE_PRIVATE);
        blockCheckBox = (CheckBox) findViewById(R.id.block_calls);
       
        // The box is checked here, before its listener exists, so restoring the saved state does
        // not write it back.
        if(prefs.getBoolean("isenabled", false))
        {
        	blockCheckBox.setChecked(true);
        }
        blockCheckBox.setOnCheckedChangeListener(new BlockCheckListener());
        
        Button button = (Button)findViewById(R.id.button2);
        button.setOnClickListener(this);
    }
    
    
    class BlockCheckListener implements CompoundButton.OnCheckedChangeListener
    {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			 // Each toggle saves the new state at once; commit writes synchronously and its
			 // success result is not checked.
			 SharedPreferences.Editor editor = prefs.edit();
			  editor.putBoolean("isenabled", isChecked);
			  editor.commit();
		}
    	
    }


	@Override
	public void onClick(View v) {
		Intent i = new Intent(this,AllBlockedCalls.class);
		startActivity(i);
	}
}
