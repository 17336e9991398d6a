/*
 * Shows one WebViewFragment that loads the URL passed in the intent extra, and gives that fragment
 * the first chance to handle the back button.
 */
package com.att.android.uverse.tablet.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;

public class WebViewActivity extends UverseActivity {

	public static final String WEBVIEW_URL = "WebViewURL";

	@Override
	public FlurryScreenTimeLogger.ScreenName getScreenName() {
		return FlurryScreenTimeLogger.ScreenName.WEBVIEW;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.webview_activity);
		FragmentManager fm = getSupportFragmentManager();
		// After recreation the fragment manager restores the existing fragment, so it is added
		// only on a fresh start.
		if(savedInstanceState == null){
			
			Fragment f = WebViewFragment.newInstance(getIntent().getStringExtra(WEBVIEW_URL));	
			fm.beginTransaction().add(R.id.web_view_fragment_holder,f,WebViewFragment.TAG).commit();
		}
		
	}

	@Override
	public void onBackPressed() {
      FragmentManager fm = getSupportFragmentManager();
      // Falls back to the default back behavior when the fragment is missing or its onBackPress
      // returns false.
      Fragment f = fm.findFragmentByTag(WebViewFragment.TAG);
      if(f==null)
      {
         super.onBackPressed();
      }
      else
      {
      	if(!((WebViewFragment)f).onBackPress())
      	{
      		super.onBackPressed();
      	}
      }
      
	}
}
