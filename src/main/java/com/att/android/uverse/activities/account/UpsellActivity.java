/*
 * Shows an offer screen after login. A background task loads the user and the VOD terms behind a
 * progress dialog, then uses the user's VOD eligibility code to choose which view and which price
 * text to show. The task fills the user and vodTermsResult fields, and the button handlers read
 * those fields later. "Yes" asks the user to confirm the monthly fee first (code 2) or goes
 * straight to terms of service. "No" goes to DVR sync or to the main guide. Stopping the screen
 * cancels the dialog and the task, and restarting it starts a fresh task.
 */
package com.att.android.uverse.activities.account;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.R;
import com.att.android.uverse.User;
import com.att.android.uverse.activities.UverseActivity;
import com.att.android.uverse.activities.browse.PrimaryGuideActivity;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.mra.StatusCode;
import com.att.android.uverse.mra.VODTermsResult;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.MRAAsyncTask;

/**
 * This view will display when the user logs in and he is not on OnDemand terms
 * of service.
 */
public class UpsellActivity extends UverseActivity {

	private static final String TAG = UpsellActivity.class.getSimpleName();
	
	/**
	 * Set on the background thread by GetUserTask, then read on the UI thread by onSucceed and the
	 * click listeners.
	 */
	private User user;
	/**
	 * Holds either the normal terms response or the result carried by a VOD_INELIGIBLE status
	 * exception.
	 */
	private VODTermsResult vodTermsResult;
	/**
	 * The lookup currently running; onRestart replaces it when it has been cancelled.
	 */
	GetUserTask getUserAsyncTask;
	/**
	 * A new dialog is created in onPreExecute for each task run.
	 */
	ProgressDialog upsellProgressDialog;

	/**
	 * Called when the activity first starts. This is where most initialization
	 * should go: calling setContentView(int) to inflate the activity's UI, etc.
	 * 
	 * @param savedInstanceState
	 *            If non-null, this activity is being re-initialized after
	 *            previously being shut down then this Bundle contains the data
	 *            it most recently supplied in onSaveInstanceState(Bundle).
	 *            <b>Note: Otherwise it is null.</b>
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, false);

		Log.d(TAG, "Login Activity Called");

		//Get a place to put our custom title bar and set our layout
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		// Window features must be requested before content is set, so requestWindowFeature has to
		// come first.
		setContentView(R.layout.upsell_activity);
		
		//Actually set our custom title bar (defined in default_title.xml)
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.default_title);
		
		// Set the title in the custom title bar
		TextView t = (TextView) findViewById(R.id.titleText);
		// titleText comes from default_title, so it can only be found after setFeatureInt has
		// installed that layout.
		t.setText(R.string.app_name); 

		Button yesAddButton = (Button) findViewById(R.id.upsell_yes_add);
		yesAddButton.setOnClickListener(yesAddButtonListener);

		Button noNotButton = (Button) findViewById(R.id.upsell_no_not);
		noNotButton.setOnClickListener(noNotButtonListener);

		// The lookup starts on every creation, and its dialog stays up until onFinish cancels it.
		getUserAsyncTask = new GetUserTask();
		getUserAsyncTask.execute();
	}

	@Override
	protected void onStop() {
		// Both are cancelled so neither one outlives the visible screen; cancel(true) also allows
		// the running background call to be interrupted.
		if (upsellProgressDialog != null)
			upsellProgressDialog.cancel();
		if (getUserAsyncTask != null)
			getUserAsyncTask.cancel(true);
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Start the lookup again if it was cancelled when the screen stopped.
		if (getUserAsyncTask != null && getUserAsyncTask.isCancelled()) {
			// A new task instance is created here instead of executing the cancelled one again.
			getUserAsyncTask = new GetUserTask();
			getUserAsyncTask.execute();
		}
	}
	
	private View.OnClickListener yesAddButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			// Code 2 is the case in which onSucceed shows a monthly charge, so the fee is
			// confirmed in a dialog before terms of service; every other code goes straight on.
			if (user.getVodEligible() == 2) {
				showConfirmPriceDialog();
			} else
				startTermsOfServiceActivity();
		}
	};
	
	private void startTermsOfServiceActivity() {
		final Intent intent = new Intent(this, TermsOfServiceActivity.class);
		// FeatureShowcaseActivity is passed as the class TermsOfServiceActivity should open next;
		// finish removes this screen from the back stack.
		intent.putExtra("FollowingActivity",
				FeatureShowcaseActivity.class);
		startActivity(intent);
		finish();
	}

	private View.OnClickListener noNotButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			// Users with DVR enabled go through DVR sync before reaching the guide.
			if (!user.isDvrEnabled())
				startMainBrowseActivity();
			else
				startDVRSyncActivity();
		}
	};

	/**
	 * Fetches the user and then the VOD terms off the UI thread, and hands the user to onSucceed
	 * on the UI thread.
	 */
	private class GetUserTask extends MRAAsyncTask<Void, Void, User> {

		public GetUserTask() {
			super(UpsellActivity.this);
		}

		@Override
		protected void onPreExecute() {
			upsellProgressDialog = createDialog();
			upsellProgressDialog.show();
			Log.d(TAG, "Getting user and VOD Terms");
		}

		@Override
		protected User tryInBackground(final Void... voids) throws Exception {
			final ATTUverseApplication app = (ATTUverseApplication) getApplication();

			// The user is stored in the field as well as returned, because the click listeners
			// read the field.
			user = app.getMRAWebService().getUser();
			try {
				// If the terms call fails with VOD_INELIGIBLE, the result attached to the
				// exception is kept as the terms; any other status code is rethrown out of the
				// task.
				vodTermsResult = app.getMRAWebService().getVODTerms();
			} catch (MRAStatusCodeException e) {
				// An ineligible user still gets the terms result
				if (e.getStatusCode().equals(StatusCode.VOD_INELIGIBLE))
					vodTermsResult = (VODTermsResult) e.getResult();
				else
					throw e;
			}

			return user;
		}

		@Override
		protected void onSucceed(final User result) {
			final Button yesAddButton = (Button) findViewById(R.id.upsell_yes_add);
			// The Yes button is enabled here, after the data has been loaded.
			yesAddButton.setEnabled(true);

			final int vodEligibility = result.getVodEligible();
			// Falls back to "0.00" when there is no terms result; with a fee of "9.99" and code 2,
			// the text becomes upsell_monthly_charge formatted with "9.99".
			String price = "0.00";
			if (vodTermsResult != null)
				price = vodTermsResult.getMonthlyFee();
			final TextView monthlyCostText = (TextView) findViewById(R.id.upsell_yes_button_text);

			// Codes other than 0, 1 and 2 match no case, so the views keep their layout defaults.
			switch (vodEligibility) {
			case 0:
				Log.d(TAG, "user is not eligible for VOD");
				findViewById(R.id.upsell_not_eligible_view).setVisibility(View.VISIBLE);
				findViewById(R.id.upsell_eligible_view).setVisibility(View.GONE);
				Linkify.addLinks((TextView) findViewById(R.id.upsell_uneligible_text),
						Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
				Button contToATT = (Button) findViewById(R.id.upsell_continue_to_att);
				// The continue button reuses the No listener, so it also goes to DVR sync or to
				// the guide.
				contToATT.setOnClickListener(noNotButtonListener);
				break;
			case 1:
				findViewById(R.id.upsell_not_eligible_view).setVisibility(View.GONE);
				findViewById(R.id.upsell_eligible_view).setVisibility(View.VISIBLE);
				monthlyCostText.setText(R.string.upsell_included_with);
				monthlyCostText.setVisibility(View.VISIBLE);
				break;
			case 2:
				findViewById(R.id.upsell_not_eligible_view).setVisibility(View.GONE);
				findViewById(R.id.upsell_eligible_view).setVisibility(View.VISIBLE);
				final String monthlyCharge = getString(R.string.upsell_monthly_charge);
				monthlyCostText.setText(String.format(monthlyCharge, price));
				monthlyCostText.setVisibility(View.VISIBLE);
				break;
			}

		}

		@Override
		protected void onFinish() {
			upsellProgressDialog.cancel();
			Log.d(TAG, "Got user and VOD terms");
		}

	}

	/**
	 * Not cancelable, so the back key cannot close it while loading; only onStop or onFinish
	 * closes it.
	 */
	private ProgressDialog createDialog() {
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("Getting your settings...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		return dialog;
	}

	private void startMainBrowseActivity() {
		startActivity(new Intent(this, PrimaryGuideActivity.class));
		finish();
	}

	private void startDVRSyncActivity() {
		startActivity(new Intent(this, DVRSyncActivity.class));
		finish();
	}

	private void showConfirmPriceDialog() {
		String description = getString(R.string.upsell_price_dialog_description);
		String price = vodTermsResult.getMonthlyFee();
		// A missing fee is formatted as an empty string, so the dialog shows no price.
		if (price == null)
			price = "";

		description = String.format(description, price);

		new AlertDialog.Builder(this)
				.setTitle(R.string.upsell_price_dialog_title)
				.setMessage(description)
				.setPositiveButton(R.string.upsell_price_dialog_continue,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, final int whichButton) {
								startTermsOfServiceActivity();
							}
						})
				.setNegativeButton(R.string.upsell_price_dialog_cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, final int whichButton) {
								// Cancel only closes the dialog and leaves the user on this
								// screen.
								dialog.dismiss();
							}
						}).show();
	}

}
