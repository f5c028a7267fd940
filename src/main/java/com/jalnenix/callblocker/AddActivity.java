/*
 * Shows a text editor seeded from the incoming "value" extra and hands the edited text back to the
 * caller as a "value" extra with RESULT_OK. The Done button, the keyboard's Next or Done action
 * and the back key all end in executeDone, which sets that result and finishes the activity.
 */
package com.jalnenix.callblocker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;

public class AddActivity extends Activity {

	private EditText et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a_activity_add);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);  
		// If the starting intent has no extras, bun is null and getString throws; the catch leaves
		// the box empty, and et is already assigned, so the listener set-up below still works.
		try {
			et = (EditText) findViewById(R.id.textValue);
			Intent intent = getIntent();
			Bundle bun = intent.getExtras();
			et.setText(bun.getString("value"));	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		Button done = (Button) findViewById(R.id.btnDone);
		done.setOnClickListener(new DoneClickListener());	
		
		et.setOnEditorActionListener(new EditorActionListener());
		
	}

	
	@Override
	public void onBackPressed() {
		// Back is not a cancel here: the current text is returned as RESULT_OK before the default
		// back handling runs.
		executeDone();
		super.onBackPressed();
	}
	
	class EditorActionListener implements TextView.OnEditorActionListener
	{

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			 // The mask strips flag bits from actionId, so only the action itself is compared.
			 switch(actionId & EditorInfo.IME_MASK_ACTION){
		        case EditorInfo.IME_ACTION_NEXT:
		        case EditorInfo.IME_ACTION_DONE:  
		        	executeDone();
		        	break;
		        default:
		             break;        
		    }

		    // Returning false leaves the event to the default editor handling as well.
		    return false;
		}
		
	}
	
	private void executeDone()
	{
		Intent ib = new Intent();
		ib.putExtra("value", et.getText().toString());
		setResult(Activity.RESULT_OK, ib);
		finish();
	}
	
	class DoneClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			executeDone();
		}
		
	}
	
}
