/*
 * Shows the Nielsen opt-out page in a WebView and hands the user's choice back to the SDK.
 * newInstance stores the URL in the fragment arguments. onActivityCreated either loads that URL on
 * first creation or restores the WebView state that onSaveInstanceState wrote. The WebView client
 * watches each navigation: a URL starting with "nielsen" goes to the SDK through
 * NielsenSdkProvider, is logged as an analytics event and pops this fragment off the back stack.
 * canExitActivity lets the host step back through the page history before leaving.
 */
package com.att.android.uverse.tablet.nielsen;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.UverseFragment;

import java.util.HashMap;
import java.util.Map;

public class NielsenEulaFragment extends UverseFragment {

	private static final String TAG = NielsenEulaFragment.class.getSimpleName();
	private WebView mWebView;
	/**
	 * Bundle key written by newInstance and read back in onActivityCreated.
	 */
	public static String OPTOUT_URL_KEY = "optout_url_key";
	/**
	 * Screen title from the host intent, used in the screen-time event name; stays empty when the
	 * intent has no extras.
	 */
	private String uiScreen = "";
	
	public static NielsenEulaFragment newInstance(String optOutUrlKey) {
		
		NielsenEulaFragment eulaFragment = new NielsenEulaFragment();
		Bundle args = new Bundle();
		args.putString(OPTOUT_URL_KEY, optOutUrlKey);
		eulaFragment.setArguments(args);
		return eulaFragment;
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		super.onCreateView(inflater, container, savedInstanceState);
        
		// The inflated root is cast directly, so activity_nielsen_eula's root view must be a
		// WebView.
		mWebView = (WebView) inflater.inflate(R.layout.activity_nielsen_eula, container, false);
		return mWebView;
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		// Settings and clients must be in place before loadUrl or restoreState below run.
		initializeWebView();
			
		
		// On recreation the saved WebView state is restored instead of reloading the URL, keeping
		// the user on the page they were viewing.
		if (savedInstanceState == null) {
			Bundle args = this.getArguments();
			if (args != null) {
				String url = args.getString(OPTOUT_URL_KEY);
				mWebView.loadUrl(url);
			}
		}
		else {
			mWebView.restoreState(savedInstanceState);
		}
		
		Bundle extras = getActivity().getIntent().getExtras();
		if (extras != null) {
			uiScreen = extras.getString("UI_SCREEN_TITLE");
		}
		
	}
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
	   
	    super.onResume();
	    _newRelicWrapper.startEvent("UI_SCREEN_TIME");
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
	  
	    super.onPause();
	    // With uiScreen "Settings", the event is named "(Settings/Nielsen) Nielsen Information".
	    _newRelicWrapper.endScreenTimeEvent("(" + uiScreen + "/Nielsen) Nielsen Information","", this.getOrientation());
	    _newRelicWrapper.startEvent("UI_SCREEN_TIME");
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {

		mWebView.saveState(outState);
	}
	
	/**
	 * Initializes the webview by setting up the webviewclient etc.
	 */
	private void initializeWebView() {
		
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        
		mWebView.setWebViewClient(new NielsenOptOutWebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient());
	}

	/**
	 * Pops this fragment from the backstack.
	 */
	private void popEulaFragment() {
		getFragmentManager().popBackStack();
	}

	private class NielsenOptOutWebViewClient extends WebViewClient {
		
		@Override
		public void onPageFinished(WebView view, String url) {
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			Log.d(TAG, "url=[" + url + "]");
			// indexOf returning 0 means the URL begins with "nielsen"; a URL that merely contains
			// it elsewhere falls through.
			if(url.indexOf("nielsen") == 0) {
				
				// a url starting with "nielsen" is the opt-in/opt-out callback from the nielsen page,
				// so we pass it onto the nielsen sdk.
				
				NielsenSdkProvider.getInstance().userOptOut(url);
				popEulaFragment();
				
				Map<String, String> flurryParms = new HashMap<String, String>();
				// The last character picks the label: a URL ending in 0 logs Opt-in, one ending in
				// 1 logs Opt-out, and anything else logs close.
				if(url.endsWith("0")) {
					flurryParms.put("clicked", "Opt-in");
				}
				else if(url.endsWith("1")) {
					flurryParms.put("clicked", "Opt-out");
				}
				else {
					flurryParms.put("clicked", "close");
				}
				mFlurry.logEvent(this.getClass().getSimpleName(), flurryParms);
				// Both branches return false, so the WebView still handles the URL itself.
				return false;
			}
			
			return false;
		}
	}

	/**
	 * If history exists, goes back one page and returns false. Returns true only when there is no
	 * earlier page, letting the host leave.
	 */
	public boolean canExitActivity() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			return false;
		}
		return true;
	}
}
