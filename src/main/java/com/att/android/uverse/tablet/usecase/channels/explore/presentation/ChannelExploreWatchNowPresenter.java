/*
 * Carries out the screen-side results of the watch-now flow. It starts the live TV or VOD player
 * activity, or shows a dialog for cellular streaming, parental lock, disabled VOD, missing
 * network, how-to-watch or web content. Dialog methods post to the UI thread and skip the work
 * once the activity is finishing. When the user accepts the cellular warning, the dialog records
 * it and calls WatchNowUseCase.watchNow again with this presenter, so the retried attempt reports
 * its outcome back through these same methods.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.presentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.att.android.uverse.R;
import com.att.android.uverse.controllers.LiveTvActivity;
import com.att.android.uverse.tablet.AlertDialogFragment;
import com.att.android.uverse.tablet.CellularStreamingPolicyImpl;
import com.att.android.uverse.tablet.ParentalControlPinDialogFragment;
import com.att.android.uverse.tablet.activities.CustomWebViewDialogFragment;
import com.att.android.uverse.tablet.usecase.watch.WatchNowUseCase;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchNowPresenter;
import com.att.android.uverse.tablet.vod.VODDisabledDialogFragment;
import com.att.android.uverse.tablet.vod.players.VODPlayerActivity;
import com.att.android.uverse.tablet.vod.players.args.VODPlayerArgsBundle;

public class ChannelExploreWatchNowPresenter implements WatchNowPresenter {
	/**
	 * Each dialog is shown under its own tag, so instances can be told apart in the fragment
	 * manager.
	 */
	private static final String FRAGMENT_TAG_CELLULAR_STREAMING_WARNING = "FRAGMENT_TAG_CELLULAR_STREAMING_WARNING";
	private static final String FRAGMENT_TAG_VOD_LOCKED = "FRAGMENT_TAG_VOD_LOCKED";
	private static final String FRAGMENT_TAG_VOD_DISABLED = "FRAGMENT_TAG_VOD_DISABLED";
	private static final String FRAGMENT_TAG_NO_NETWORK_WARNING = "FRAGMENT_TAG_NO_NETWORK_WARNING";
	private static final String FRAGMENT_TAG_CELLULAR_STREAMING_DISABLED = "FRAGMENT_TAG_CELLULAR_STREAMING_DISABLED";
	private static final String FRAGMENT_TAG_HOW_TO_WATCH = "FRAGMENT_TAG_HOW_TO_WATCH";

	/**
	 * Request code under which the PIN dialog targets usingFragment, so that fragment can
	 * recognize the result as coming from this dialog.
	 */
	private static final int FRAGMENT_VOD_LOCKED_REQUEST_CODE = 999;

	private final Fragment usingFragment;
	private final FragmentActivity usingActivity;

	private final CellularStreamingPolicyImpl cellularStreamingWarning;
	private final WatchNowUseCase watchNowUseCase;

	private final WatchButtonPresentationModel watchButtonPresentationModel;

	public ChannelExploreWatchNowPresenter(Fragment usingFragment,
	                                       CellularStreamingPolicyImpl cellularStreamingWarning,
	                                       WatchNowUseCase watchNowUseCase,
	                                       WatchButtonPresentationModel watchButtonPresentationModel) {
		this.usingFragment = usingFragment;
		// The activity is captured once, at construction, and every later method uses this
		// reference rather than asking the fragment again.
		this.usingActivity = usingFragment.getActivity();

		this.cellularStreamingWarning = cellularStreamingWarning;
		this.watchNowUseCase = watchNowUseCase;

		this.watchButtonPresentationModel = watchButtonPresentationModel;
	}

	@Override
	public void presentLiveChannelOnDevice(int channelId) {
		// A finishing activity starts no player. The same guard is used for live events and VOD.
		if (usingActivity.isFinishing()) {
			return;
		}

		usingActivity.startActivity(LiveTvActivity.newIntent(usingActivity, channelId));
	}

	@Override
	public void presentLiveEventOnDevice(int videoType, int eventId, String title) {
		if (usingActivity.isFinishing()) {
			return;
		}

		usingActivity.startActivity(LiveTvActivity.newIntent(usingActivity, title, eventId, videoType));
	}

	@Override
	public void presentCellularStreamingWarning() {
		// Posted with runOnUiThread so the dialog is shown on the main thread whatever thread the
		// caller is on. The finishing check runs when the runnable executes, not when it is
		// posted.
		Runnable showDialogRunnable = new Runnable() {
			@Override
			public void run() {
				if (usingActivity == null || usingActivity.isFinishing()) {
					return;
				}

				showCellularStreamingWarningDialog();
			}
		};
		usingActivity.runOnUiThread(showDialogRunnable);
	}

	private void showCellularStreamingWarningDialog() {
		AlertDialogFragment cellularStreamingWarningDialog = AlertDialogFragment.newInstance(
				R.string.cellular_warning_popup_title,
				usingActivity.getString(R.string.cellular_warning_popup_content, usingActivity.getString(R.string.default_show_name)),
				R.string.cellular_warning_popup_ok_button,
				R.string.cellular_warning_popup_cancel_button
		);
		// Not cancelable, so back presses or outside taps cannot dismiss it and the user must
		// press OK or cancel.
		cellularStreamingWarningDialog.setCancelable(false);
		cellularStreamingWarningDialog.setDialogListener(new AlertDialogFragment.AlertDialogFragmentListener() {
			@Override
			public void positiveButtonClick() {
				// Records the warning in the policy, then re-runs the same watch request from the
				// presentation model, passing this presenter so the new outcome is shown here.
				cellularStreamingWarning.warnedUserNow();
				watchNowUseCase.watchNow(watchButtonPresentationModel.getWatchNowUseCaseArgs(), ChannelExploreWatchNowPresenter.this);
			}

			@Override
			public void negativeButtonClick() {
				//Do nothing.
			}
		});
		cellularStreamingWarningDialog.show(usingFragment.getChildFragmentManager(), FRAGMENT_TAG_CELLULAR_STREAMING_WARNING);
	}

	@Override
	public void presentVODIsLocked() {
		Runnable showDialogRunnable = new Runnable() {
			@Override
			public void run() {
				if (usingActivity == null || usingActivity.isFinishing()) {
					return;
				}

				showVODIsLockedDialog();
			}
		};
		usingActivity.runOnUiThread(showDialogRunnable);
	}

	private void showVODIsLockedDialog() {
		ParentalControlPinDialogFragment parentalControlPinDialogFragment = ParentalControlPinDialogFragment.newInstance();
		// Unlike the other dialogs, this one uses the fragment's own manager rather than its child
		// manager, so the PIN dialog sits beside its target fragment. That fragment then receives
		// the result under FRAGMENT_VOD_LOCKED_REQUEST_CODE.
		parentalControlPinDialogFragment.setTargetFragment(usingFragment, FRAGMENT_VOD_LOCKED_REQUEST_CODE);
		parentalControlPinDialogFragment.show(usingFragment.getFragmentManager(), FRAGMENT_TAG_VOD_LOCKED);
	}

	@Override
	public void presentVODIsDisabled() {
		Runnable showDialogRunnable = new Runnable() {
			@Override
			public void run() {
				if (usingActivity == null || usingActivity.isFinishing()) {
					return;
				}

				showVODIsDisabledDialog();
			}
		};
		usingActivity.runOnUiThread(showDialogRunnable);
	}

	private void showVODIsDisabledDialog() {
		VODDisabledDialogFragment vodDisabledDialogFragment = VODDisabledDialogFragment.newInstance();
		vodDisabledDialogFragment.show(usingFragment.getChildFragmentManager(), FRAGMENT_TAG_VOD_DISABLED);
	}

	@Override
	public void presentVOD(VODPlayerArgsBundle vodPlayerArgsBundle) {
		if (usingActivity.isFinishing()) {
			return;
		}

		usingActivity.startActivity(VODPlayerActivity.newIntent(usingActivity, vodPlayerArgsBundle));
	}

	@Override
	public void presentNoNetworkWarning() {
		Runnable showDialogRunnable = new Runnable() {
			@Override
			public void run() {
				if (usingActivity == null || usingActivity.isFinishing()) {
					return;
				}

				showNoNetworkWarningDialog();
			}
		};
		usingActivity.runOnUiThread(showDialogRunnable);
	}

	private void showNoNetworkWarningDialog() {
		AlertDialogFragment noNetworkWarningDialog = AlertDialogFragment.newInstance(
				R.string.network_connection_failed_title,
				usingActivity.getString(R.string.airplane_warning_stream, usingActivity.getString(R.string.default_show_name)),
				R.string.ok
		);
		// Has only an OK button and no listener, so closing it does not continue the watch flow.
		noNetworkWarningDialog.setCancelable(false);
		noNetworkWarningDialog.show(usingFragment.getChildFragmentManager(), FRAGMENT_TAG_NO_NETWORK_WARNING);
	}

	@Override
	public void presentCellularStreamingDisabled() {
		Runnable showDialogRunnable = new Runnable() {
			@Override
			public void run() {
				if (usingActivity == null || usingActivity.isFinishing()) {
					return;
				}

				showCellularStreamingDisabledDialog();
			}
		};
		usingActivity.runOnUiThread(showDialogRunnable);
	}

	private void showCellularStreamingDisabledDialog() {
		AlertDialogFragment cellularStreamingDisabledDialog = AlertDialogFragment.newInstance(
				R.string.user_blocked_streaming_title,
				usingActivity.getString(R.string.user_blocked_streaming, usingActivity.getString(R.string.default_show_name)),
				R.string.ok
		);
		cellularStreamingDisabledDialog.setCancelable(false);
		cellularStreamingDisabledDialog.show(usingFragment.getChildFragmentManager(), FRAGMENT_TAG_CELLULAR_STREAMING_DISABLED);
	}

	@Override
	public void presentHowToWatchDialog() {
		Runnable showDialogRunnable = new Runnable() {
			@Override
			public void run() {
				if (usingActivity == null || usingActivity.isFinishing()) {
					return;
				}

				showHowToWatchDialog();
			}
		};
		usingActivity.runOnUiThread(showDialogRunnable);
	}

	@Override
	public void presentOnWeb(String message, String title) {
		// Not posted to the UI thread and not checked against a finishing activity. It is shown
		// with a null tag, so it cannot be found by tag later, and the title goes first to
		// newInstance although this method takes the message first.
		CustomWebViewDialogFragment.newInstance(title, message).show(usingFragment.getChildFragmentManager(), null);
	}

	private void showHowToWatchDialog() {
		AlertDialogFragment howToWatchDialog = AlertDialogFragment.newInstance(
				R.string.how_to_watch_dialog_title,
				R.string.how_to_watch_dialog_content,
				R.string.how_to_watch_dialog_positive_button
		);
		// setCancelable(false) is not called here, unlike the other alert dialogs in this class.
		howToWatchDialog.show(usingFragment.getChildFragmentManager(), FRAGMENT_TAG_HOW_TO_WATCH);
	}
}
