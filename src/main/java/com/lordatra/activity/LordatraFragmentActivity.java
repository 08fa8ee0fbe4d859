package com.lordatra.activity;

import androidx.fragment.app.FragmentActivity;

import com.lordatra.smi.dmicus2;

// Notifies the SDK whenever this activity enters or leaves the foreground.
public class LordatraFragmentActivity extends FragmentActivity {

	@Override
	protected void onResume() {
		super.onResume();
		// Reported after super.onResume; onPause likewise reports after super.onPause returns.
		dmicus2.getInstance().setForeground(true); 
	}

	@Override
	protected void onPause() {
		super.onPause();
		dmicus2.getInstance().setForeground(false);  
	}


}
