/*
 * Shows the member ID and, when VOD is in use, the account's download-and-watch status and a
 * checkbox row for each sub-account. onCreate hides the status views and starts InitializeTask,
 * which loads the user, VOD terms and sub-account statuses in the background, then calls setup to
 * fill in fee texts, choose a status view and build rows through setupVodSubs. Changing any
 * checkbox makes setVODSubAccounts gather every row's state and send the whole list through
 * SetSubAccountsTask, which stores the result in subStatuses and then rebuilds the rows. The
 * buttons lead to a logout confirmation, the recordings screen, or the add-service flow through
 * the price dialog and terms of service.
 */
package com.att.android.uverse.activities.more;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.android.uverse.Account;
import com.att.android.uverse.R;
import com.att.android.uverse.User;
import com.att.android.uverse.VODSubStatus;
import com.att.android.uverse.activities.UverseActivity;
import com.att.android.uverse.activities.account.LoginActivity;
import com.att.android.uverse.activities.account.TermsOfServiceActivity;
import com.att.android.uverse.activities.recordings.RecordingsActivity;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.mra.MRAWebServiceInterface;
import com.att.android.uverse.mra.StatusCode;
import com.att.android.uverse.mra.VODSubsResult;
import com.att.android.uverse.mra.VODTermsResult;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.MRAAsyncTask;
import com.att.android.uverse.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ManageAccountActivity extends UverseActivity {

	private static final String TAG = "ManageAccountActivity";
	private ActivityUtils activityUtils;
	/**
	 * Latest sub-account list from the server; null or empty means no rows are shown. It is
	 * written by both tasks and read when rows are built and when updates are sent.
	 */
	private ArrayList<VODSubStatus> subStatuses;
	/**
	 * Assigned on the background thread in InitializeTask and again in onSucceed; null until that
	 * task has set it.
	 */
	private User user;
	/**
	 * Stays null when the account is not a master account or the server reports VOD_INELIGIBLE.
	 */
	private VODTermsResult vodTerms;
	private Button addServiceButton;
	private Button continueButton;
	private Button logoutButton;
	private TextView usernameTextView;
	private View ineligibleView;
	private View eligibleView;
	private View enabledView;
	private TextView addDownloadsTextView;
	private TextView monthlyChargeTextView;
	private LinearLayout subAccountsView;
	private TextView subAccountHeaderTextView;
	private TextView downloadAndWatchStatusHeaderTextView;

	@Override
	public void onCreate(Bundle savedObjectState) {
		super.onCreate(savedObjectState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.manage_account_activity);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.default_title);
		TextView titleTextView = (TextView) findViewById(R.id.titleText);
		titleTextView.setText(R.string.more_menu_manage_account);

		activityUtils = ActivityUtils.get(this);

		logoutButton = (Button) findViewById(R.id.manage_account_logoutButton);
		addServiceButton = (Button) findViewById(R.id.manage_account_addServiceButton);
		continueButton = (Button) findViewById(R.id.manage_account_continueButton);
		ineligibleView = findViewById(R.id.manage_account_ineligibleView);
		eligibleView = findViewById(R.id.manage_account_eligibleView);
		enabledView = findViewById(R.id.manage_account_enabledView);
		usernameTextView = (TextView) findViewById(R.id.manage_account_usernameTextView);
		addDownloadsTextView = (TextView) findViewById(R.id.manage_account_addDownloadsTextView);
		monthlyChargeTextView = (TextView) findViewById(R.id.manage_account_monthlyChargeTextView);
		subAccountHeaderTextView = (TextView) findViewById(R.id.manage_account_subAccountHeaderTextView);
		subAccountsView = (LinearLayout) findViewById(R.id.manage_account_subAccountsView);
		downloadAndWatchStatusHeaderTextView = (TextView) findViewById(R.id.manage_account_downloadAndWatchStatusHeaderTextView);

		// All three status views start hidden, and setup later makes at most one of them visible;
		// if VOD is not used, setup never runs and they stay hidden.
		for (View view : new View[] { eligibleView, ineligibleView,
				enabledView }) {
			if (view != null) {
				view.setVisibility(View.GONE);
			}
		}

		// findViewById returns null when the layout lacks the view, so this button is optional,
		// while the logout and continue buttons are required.
		if (addServiceButton != null) {
			addServiceButton.setOnClickListener(addServiceClick);
		}
		logoutButton.setOnClickListener(logoutClick);
		continueButton.setOnClickListener(continueClick);

		usernameTextView.setText(activityUtils.getApplication().getMemberID());

		// Only the VOD path loads the user, so without VOD the user field stays null.
		if (activityUtils.useVod()) {
			new InitializeTask().execute();
		}
	}

	private void setup() {

		// Uses vodEligible codes 0 (ineligible), 1 (free) and 2 (monthly cost), as the comments
		// below state.
		if (activityUtils.useVod()) {
			if (vodTerms != null) {
				if (addDownloadsTextView != null) {
					// The fee from vodTerms fills the format placeholder in both strings; for a
					// free account they are overwritten just below.
					addDownloadsTextView.setText(getResources().getString(
							R.string.manage_account_add_downloads,
							vodTerms.getMonthlyFee()));
				}
				if (monthlyChargeTextView != null) {
					monthlyChargeTextView.setText(getResources().getString(
							R.string.manage_account_monthly_charge,
							vodTerms.getMonthlyFee()));
				}
			} else {
				// 2: eligible for VOD at a monthly cost
				if (user.getVodEligible().intValue() == 2) {
					Log.e(TAG,
							"VOD eligible for cost, but no vodTerms available");
				}
			}

			if (user.isMasterAccount()) {
				downloadAndWatchStatusHeaderTextView
						.setVisibility(View.VISIBLE);
			}

			// 1: eligible for VOD without charge
			if (user.getVodEligible().intValue() == 1) {
				if (addDownloadsTextView != null) {
					addDownloadsTextView
							.setText(getString(R.string.manage_account_add_downloads_no_charge));
				}
				if (monthlyChargeTextView != null) {
					monthlyChargeTextView
							.setText(getString(R.string.manage_account_monthly_charge_no_charge));
				}
			}

			if (user.isMasterAccount()) {
				// The temporary local setting also counts as enabled. Since each null check is
				// part of its condition, a missing view lets the chain fall through to the next
				// branch.
				if ((user.isAccountVodEnabled() || activityUtils
						.getApplication().getTemporaryLocalVODEnabledSetting())
						&& enabledView != null) {
					enabledView.setVisibility(View.VISIBLE);
				} else if (user.getVodEligible().intValue() == 0
						&& ineligibleView != null) {
					ineligibleView.setVisibility(View.VISIBLE);
				} else if (eligibleView != null) {
					eligibleView.setVisibility(View.VISIBLE);
				}
			}

			// Rows are rebuilt for every account, but subStatuses is only filled for master
			// accounts.
			setupVodSubs();
		}
	}

	private void setVODSubAccounts() {

		// Keyed by the row label, which holds the user ID; if two rows share an ID, the later
		// row's state wins.
		HashMap<String, Boolean> subAccountStatuses = new HashMap<String, Boolean>();

		for (View v : ViewUtils.findViewsWithId(subAccountsView,
				R.id.menu_item_adapter_checkbox)) {
			String userId = ((TextView) v.findViewById(R.id.menu_item_label))
					.getText().toString();
			boolean isEnabled = ((CheckBox) v
					.findViewById(R.id.menu_item_checkbox)).isChecked();
			subAccountStatuses.put(userId, isEnabled);
		}

		ArrayList<VODSubStatus> subStatusUpdates = new ArrayList<VODSubStatus>();
		// Works on copies so subStatuses keeps the old states until the server call succeeds. A
		// status with no matching row keeps its current enabled value, so the full list is always
		// sent.
		for (VODSubStatus status : subStatuses) {
			VODSubStatus copy = status.copy();
			String userId = status.getUserID();
			subStatusUpdates.add(copy);
			if (subAccountStatuses.containsKey(userId)) {
				copy.setEnabled(subAccountStatuses.get(userId));
			}

		}

		new SetSubAccountsTask().execute(subStatusUpdates
				.toArray(new VODSubStatus[] {}));

	}

	private void setupVodSubs() {

		ArrayList<View> childrenToRemove = new ArrayList<View>();

		// Removal is collected first and done afterwards, because removing children while walking
		// by index would shift later children and skip some. Only rows with the checkbox layout's
		// id are removed; the header and other children stay.
		for (int i = 0; i < subAccountsView.getChildCount(); i++) {
			View view = subAccountsView.getChildAt(i);
			if (view.getId() == R.id.menu_item_adapter_checkbox) {
				childrenToRemove.add(view);
			}
		}

		for (View child : childrenToRemove) {
			subAccountsView.removeView(child);
		}

		// With no sub-accounts the header gets the full rounded background and the list is hidden.
		if (subStatuses == null || subStatuses.size() == 0) {
			ViewUtils.setBackgroundResource(subAccountHeaderTextView,
					R.drawable.dark_blue_setting_background_whole);
			subAccountsView.setVisibility(View.GONE);
			return;

		} else {
			subAccountsView.setVisibility(View.VISIBLE);
			ViewUtils.setBackgroundResource(subAccountHeaderTextView,
					R.drawable.dark_blue_setting_background_header);

			int i;
			// Every row but the last gets the middle background and the last gets the footer. For
			// 3 statuses, indices 0 and 1 are middle and 2 is footer; for 1 status the loop does
			// not run and i stays 0, so that single row is the footer.
			for (i = 0; i < subStatuses.size() - 1; i++) {
				View view = makeSubStatusView(subStatuses.get(i));
				ViewUtils.setBackgroundResource(view,
						R.drawable.dark_blue_setting_background_middle);
				subAccountsView.addView(view);
			}
			View view = makeSubStatusView(subStatuses.get(i));
			ViewUtils.setBackgroundResource(view,
					R.drawable.dark_blue_setting_background_footer);
			subAccountsView.addView(view);
		}
	}

	private View makeSubStatusView(VODSubStatus subStatus) {

		View view = getLayoutInflater().inflate(
				R.layout.menu_item_adapter_checkbox, null);
		final TextView label = (TextView) view
				.findViewById(R.id.menu_item_label);
		final CheckBox checkBox = (CheckBox) view
				.findViewById(R.id.menu_item_checkbox);

		// The state is set before the listener is attached, so filling in the initial value does
		// not send an update.
		checkBox.setChecked(subStatus.isEnabled());
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Any change sends all rows' current states, not only this one.
				setVODSubAccounts();
			}
		});
		
		label.setText(subStatus.getUserID());

		return view;
	}

	private class InitializeTask extends MRAAsyncTask<Void, Void, User> {

		public InitializeTask() {
			super(ManageAccountActivity.this);
		}

		@Override
		public void onPreExecute() {
			activityUtils.getProgressDialog("Loading...").show();
		}

		@Override
		public User tryInBackground(Void... params) throws Exception {
			user = activityUtils.getWebService().getUser();

			try {
				if (user.isMasterAccount()) {
					vodTerms = activityUtils.getWebService().getVODTerms();
				}
			} catch (MRAStatusCodeException e) {
				if (e.getStatusCode().equals(StatusCode.VOD_INELIGIBLE)) {
					vodTerms = null;
				} else
					throw e;
			}

			if (user.isMasterAccount()) {
				try {
					VODSubsResult vodSubsResult = activityUtils
							.getWebService().getVODSubs();
					subStatuses = vodSubsResult.getVodSubStatuses();
				} catch (MRAStatusCodeException sce) {
					subStatuses = null;

					// These three codes mean there are no sub-accounts to show, so subStatuses
					// stays null and setupVodSubs hides the list; any other code is rethrown.
					switch (sce.getStatusCode()) {
					case VOD_FEATURE_DISABLED:
						break;
					case VOD_NO_SUBACCOUNTS:
						break;
					case VOD_INELIGIBLE:
						break;

					default:
						throw sce;
					}
				}
			}

			return user;
		}

		@Override
		public void onSucceed(User result) {
			user = result;
		}

		@Override
		public void onFinish() {
			activityUtils.cancelProgressDialog();
			// setup dereferences user, so it runs only when the load got at least that far.
			if (user != null) {
				setup();
			}
		}
	}

	private class SetSubAccountsTask extends
			MRAAsyncTask<VODSubStatus, Void, ArrayList<VODSubStatus>> {

		public SetSubAccountsTask() {
			super(ManageAccountActivity.this);
		}

		@Override
		public void onPreExecute() {
			activityUtils.getProgressDialog("Updating subaccount...").show();
		}

		@Override
		public ArrayList<VODSubStatus> tryInBackground(VODSubStatus... params)
				throws Exception {

			// The returned list is the one just sent, and it becomes the new subStatuses on
			// success.
			ArrayList<VODSubStatus> statusUpdates = new ArrayList<VODSubStatus>(
					Arrays.asList(params));

			ArrayList<Account> accounts = new ArrayList<Account>();
			for (VODSubStatus subStatus : statusUpdates) {
				accounts.add(subStatus);
			}

			// Each VODSubStatus is added to a list of Account, so it is used as an Account here.
			activityUtils.getWebService().setVODSubs(accounts);
			return statusUpdates;
		}

		@Override
		public void onSucceed(ArrayList<VODSubStatus> result) {
			subStatuses = result;
		}

		@Override
		public void onFinish() {
			activityUtils.cancelProgressDialog();
			// Rows are rebuilt from subStatuses. If onSucceed was not called, the old list is
			// still in place and the checkboxes show their earlier states again.
			setupVodSubs();
		}
	}

	private View.OnClickListener logoutClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Logout happens only after the member confirms; cancel just closes the dialog.
			new AlertDialog.Builder(ManageAccountActivity.this)
					.setTitle(R.string.alert_title_logout).setMessage(
							R.string.alert_desc_logout)
					.setPositiveButton(R.string.alert_button_logout,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									logout();
								}
							}).setNegativeButton(R.string.alert_button_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();

		}
	};

	private View.OnClickListener continueClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Intent intent = new Intent(ManageAccountActivity.this,
					RecordingsActivity.class);

			// Brings an existing recordings screen to the front instead of stacking a new copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}

	};

	private View.OnClickListener addServiceClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			Intent loginIntent = new Intent(ManageAccountActivity.this,
					LoginActivity.class);

			// Only a member who is no longer logged in is sent to log in first.
			if (!activityUtils.getApplication().isLoggedIn()) {
				startActivity(loginIntent);
			}

		    // After the login check, the method goes on either way: code 2 asks the member to
		    // confirm the price first, and any other code goes straight to the terms screen.
		    if (user.getVodEligible().intValue() == 2) {
		      showConfirmPriceDialog();
		    } else {
		      Intent intent = new Intent(ManageAccountActivity.this, TermsOfServiceActivity.class);
		      // The activity class is passed as the FollowingActivity extra for the terms screen
		      // to read.
		      intent.putExtra("FollowingActivity", ManageAccountActivity.class);
		      startActivity(intent);
		    }
		}
	};

	private void logout() {
		// Runs before the server logout, the broadcast, clearing the logged-in flag and opening
		// the login screen, in that order.
		activityUtils.getApplication().setSubscribeVODEnabled();

		MRAWebServiceInterface ws = activityUtils.getWebService();
		ws.logout();
		ActivityUtils.sendBroadcastLogout(this);

		activityUtils.getApplication().setLoggedIn(false);
		Intent intent = new Intent(this, LoginActivity.class);

		startActivity(intent);
	}

	private void showConfirmPriceDialog() {
		// The price cannot be shown without terms, so the dialog is skipped and only an error is
		// logged.
		if (vodTerms == null) {
			Log.e(TAG, "VOD eligible for cost, but no vodTerms available");
			return;
		}
		String monthlyFeeString = vodTerms.getMonthlyFee();
		String aboutText = getString(R.string.upsell_price_dialog_description);
		// The description string holds a format placeholder that the monthly fee fills.
		aboutText = String.format(aboutText, monthlyFeeString);

		new AlertDialog.Builder(this)
				.setTitle(R.string.upsell_price_dialog_title)
				.setMessage(aboutText)
				.setPositiveButton(R.string.upsell_price_dialog_continue,
						new DialogInterface.OnClickListener() {
							// Confirming leads to the same terms screen, with the same extra, as
							// the free path in addServiceClick.
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Intent intent = new Intent(
										ManageAccountActivity.this,
										TermsOfServiceActivity.class);
								intent.putExtra("FollowingActivity",
										ManageAccountActivity.class);
								startActivity(intent);
							}
						})
				.setNegativeButton(R.string.upsell_price_dialog_cancel,
						new DialogInterface.OnClickListener() {
							// Pressing an AlertDialog button dismisses the dialog, so cancel needs
							// no further action.
							public void onClick(DialogInterface dialog,
									int whichButton) {
								/* User clicked Cancel */
							}
						}).show();
	}

}
