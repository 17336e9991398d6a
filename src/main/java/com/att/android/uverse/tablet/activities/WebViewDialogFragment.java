/*
 * Shows a full-screen dialog with a WebView and keeps its own stack of visited urls so the back
 * button and the back action can step back through pages. Link clicks push onto the stack unless
 * the page was redirected, and each back step pops one entry and reloads the new top. The stack
 * and its top url are saved with the instance state; on recreation onStart reloads that top
 * without pushing it twice. When no url is pending and nothing is loaded, the current User is
 * fetched on the injected executor and handed to the subclass through onUserAvailable.
 */
package com.att.android.uverse.tablet.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.User;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.UverseDialogFragment;
import com.att.android.uverse.tablet.mra.NetworkAsyncTaskWithError;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * A dialog fragment that hosts a Webview. When no url is given, the current
 * User is requested and handed to {@link #onUserAvailable(User)}.
 */
@Instrumented
public abstract class WebViewDialogFragment extends UverseDialogFragment {

	/**
	 * Bundle keys for the url stack and for the page shown when state was saved; onCreateView
	 * reads both back.
	 */
	private static final String SAVED_URL_STACK = "WebViewDialogFragment:urlStack";

	private static final String SAVED_URL = "WebViewDialogFragment:currentUrl";

	private static final String TAG = "WebViewDialogFragment";

	@Inject
	private MRAWebService webService;

	@Inject
	private Executor mExecutor;

	protected TextView titleText;

	private WebView webView;

	protected ImageView backButton;

	protected String urlToLoad;

	protected ProgressBar progressBar;
	
	/**
	 * History of loaded urls, oldest first; index 0 is the first page loaded and the last entry is
	 * the page shown.
	 */
	private ArrayList<String> urlStack = new ArrayList<String>();
	


	public abstract String getTitleTextRes();

	protected boolean showBackButton() {
		return true;
	}

	protected boolean usePageTitles(){
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenOnHandsetStyle);
	}

	/**
	 * A single entry is the home page, so the stack counts as empty when it holds one or no urls;
	 * this is what hides the back button.
	 */
	private boolean isStackEmpty(){
		return urlStack.size() <= 1;
	}

	private void pushStack(String url){
		urlStack.add(url);
		updateBackVisibility();
	}

	private String popStack(){
		// Always keep the first home page in stack
		if(urlStack.size() == 1){
			return urlStack.get(0);
		}
		// Returns the new top, not the removed entry: for [A, B, C] it drops C and returns B,
		// which the caller then loads.
		String url = urlStack.get(urlStack.size()-2);
		urlStack.remove(urlStack.size()-1);
		updateBackVisibility();
		return url;
	}

	private void updateBackVisibility(){
		updateBackButtonVisibility(isStackEmpty() ? View.INVISIBLE : View.VISIBLE);
	}

	protected void loadUrl(String url){
		loadUrl(url, false);
	}

	/**
	 * With removeDuplicate, an equal url already on top is replaced instead of stacked again, so
	 * restoring [A, B] with saved url B stays [A, B] rather than [A, B, B].
	 */
	protected void loadUrl(String url, boolean removeDuplicate){
		if(removeDuplicate && urlStack.size() > 0){
			final int lastIndex = urlStack.size()-1;
			if(urlStack.get(lastIndex).compareTo(url) == 0){
				urlStack.remove(lastIndex);
			}
		}
		pushStack(url);
		webView.loadUrl(url);
	}


	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().setCanceledOnTouchOutside(true);

		View view = inflater.inflate(R.layout.web_view_fragment_layout, null);
		this.titleText = (TextView)view.findViewById(R.id.web_view_title);
		this.webView = (WebView)view.findViewById(R.id.web_view_fragment_web_view);

		// The page stays hidden until onPageFinished makes it visible, leaving only the progress
		// bar on screen while loading.
		webView.setVisibility(View.INVISIBLE);

		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);

		backButton = (ImageView)view.findViewById(R.id.web_view_fragment_back_button);
		updateBackButtonVisibility(View.INVISIBLE);

		progressBar = (ProgressBar)view.findViewById(R.id.web_view_fragment_progressBar);

		titleText.setText(getTitleTextRes());

		webView.getSettings().setJavaScriptEnabled(true);
		// Store incomplete data needed by Javascript objects and storage in webpage
		webView.getSettings().setDomStorageEnabled(true);

		//Load stack from settingsInstance if it is available.
		if(savedInstanceState != null) {
			// Replaces the field's list with the saved one; the saved top url becomes urlToLoad,
			// which onStart loads.
			urlStack = savedInstanceState.getStringArrayList(SAVED_URL_STACK);
			if(urlStack.size() > 1){
				updateBackButtonVisibility(View.VISIBLE);
			}
		  //Load previous url when dialog is recreated.
			String savedUrl = savedInstanceState.getString(SAVED_URL);
			if(savedUrl != null){
				urlToLoad = savedUrl;
			}
		}

		webView.setWebViewClient(new WebViewClient() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Market links go to an ACTION_VIEW intent instead of the WebView and are not
				// added to the stack.
				if(enableMarketLinks() && url.startsWith("market://")){
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
					return true;
				}
				// A page whose url differs from its original url was reached by redirect, so the
				// next url is loaded without pushing, keeping redirect hops out of the back
				// history.
				if(isNotRedirectUrl()) {
					pushStack(url);
				}
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.INVISIBLE);
				webView.setVisibility(View.VISIBLE);

				if (usePageTitles()) {
					Log.d(TAG, "title = " + view.getTitle());
					titleText.setText(view.getTitle());
				}
			}

			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				progressBar.setVisibility(View.VISIBLE);
			}
			
			/**
			* The current page is not a redirect when its url matches
			* the original url (ignoring case).
			**/

			private boolean isNotRedirectUrl(){
				return webView.getUrl() != null &&
						webView.getOriginalUrl() != null &&
						webView.getOriginalUrl().equalsIgnoreCase(webView.getUrl());
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// At the home page there is nothing to pop, so the click does nothing.
				if(isStackEmpty()){
					return;
				}
				String url = popStack();
				webView.loadUrl(url);
			}
		});

		return view;
	}


	@SuppressWarnings("deprecation")
	@Override
	public boolean onBackAction(){
		// Only with the history down to one page does the back action fall through to the parent's
		// handling; otherwise it is consumed here.
		if(isStackEmpty()){
			return super.onBackAction();
		}

		String url = popStack();

		webView.loadUrl(url);
		return true;
	}


	@Override
	public void onStart() {
		super.onStart();
		// urlToLoad is set either by a subclass or from saved state; it is cleared after loading
		// so a later onStart does not reload it.
		if(urlToLoad != null) {
			//Load previous url when dialog is recreated.
			loadUrl(urlToLoad, true);
			urlToLoad = null;
		}else{
			// Fresh dialog, make the user request and callback when ready.
			if(webView.getUrl() == null){
				new LoadUserTask().executeOnExecutor(mExecutor);
			}
		}
	}

	private void updateBackButtonVisibility(int visibility) {
		// Subclasses that turn the back button off keep it invisible whatever the stack says.
		if(!showBackButton()){
			backButton.setVisibility(View.INVISIBLE);
		}else{
			backButton.setVisibility(visibility);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putStringArrayList(SAVED_URL_STACK, urlStack);
		// Stores the top of the stack, the page last pushed, as the url to restore.
		if(webView != null && !urlStack.isEmpty()){
			outState.putString(SAVED_URL, urlStack.get(urlStack.size()-1));
		}
		super.onSaveInstanceState(outState);
	}

	protected boolean enableMarketLinks() {
		return true;
	}

	public abstract void onUserAvailable(User user);

	private class LoadUserTask extends NetworkAsyncTaskWithError<Void, Void, User>{

		public LoadUserTask() {
			super(getActivity(), true);
		}

		@Override
		protected User tryInBackground(Void... args) throws Exception {
			return webService.getUser();
		}

		@Override
		protected void onSucceed(User u) {
			// A null user is only logged; onUserAvailable is not called, so nothing is loaded.
			if(u != null){
				onUserAvailable(u);
			}
			else{
				Log.e(TAG, "Could not get user. Are we logged in?");
			}
		}
	}
}
