/*
 * Activity whose onCreate only calls the superclass and sets no content view.
 */
package com.jalnenix.mobilecalllocator.slidingmenu;

import android.app.Activity;
import android.os.Bundle;

public class Demo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	}
}
