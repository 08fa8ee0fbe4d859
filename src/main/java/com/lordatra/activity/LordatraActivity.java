package com.lordatra.activity;

import android.app.Activity;

import com.lordatra.smi.dmicus2;

// Notifies the SDK whenever this activity enters or leaves the foreground.
public class LordatraActivity extends Activity {
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reported after super.onResume, so the activity is already resumed.
		dmicus2.getInstance().setForeground(true); 
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		dmicus2.getInstance().setForeground(false);  
	}
}
