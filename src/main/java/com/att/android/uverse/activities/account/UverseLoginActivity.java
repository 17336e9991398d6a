package com.att.android.uverse.activities.account;

import com.att.android.uverse.activities.UverseActivity;

/**
 * This is the activity for the normal UverseActivity type.
 */
public class UverseLoginActivity extends UverseActivity
{
	
	/**
	 * Called each time the Views in this UverseLoginActivity are displayed
	 * by the Uverse application
	 */
	@Override
	protected void onResume() {
		// Uses the login resume path instead of the regular onResume.
		super.onResumeforLogin();
	}
	
	
}
