/*
 * Starts playback of a watched VOD item and shows the result of that attempt on screen.
 * resumeVodShow turns the item's identifier into show or episode lookup args, then either takes a
 * cached show model or loads one through a runnable on the background executor. It then runs the
 * watch-now use case on that executor, using the first watch button model. The use case reports
 * back through this object's present callbacks, which open a player or live TV, show warnings or
 * raise the PIN dialog, and most of them dismiss the shared progress dialog. The cellular-warning
 * confirm button and the PIN flow replay the request from the stored show and button models, so
 * startWatchNowUseCase must have run first.
 */
package com.att.android.uverse.tablet.vod;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.att.android.uverse.R;
import com.att.android.uverse.controllers.LiveTvActivity;
import com.att.android.uverse.tablet.AlertDialogFragment;
import com.att.android.uverse.tablet.CellularStreamingPolicyImpl;
import com.att.android.uverse.tablet.ParentalControlPinDialogFragment;
import com.att.android.uverse.tablet.activities.CustomWebViewDialogFragment;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.caches.EnhancedShowPresentationModelCache;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowFromEnhancedVODEpisodeExtendedDataArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowFromEnhancedVODShowExtendedDataArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCase;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.EnhancedShowPresentationModel;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.EnhancedShowPresenter;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODShowFetcher;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODEpisodeExtendedData;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedDataWithExtras;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODWatchedPresentationModel;
import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedShowUseCase;
import com.att.android.uverse.tablet.usecase.parental_control.pin.presentation.PinAuthenticationPresenter;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.watch.WatchNowUseCase;
import com.att.android.uverse.tablet.usecase.watch.WatchNowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchNowPresenter;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifierVisitor;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;
import com.att.android.uverse.tablet.vod.players.VODPlayerActivity;
import com.att.android.uverse.tablet.vod.players.args.VODPlayerArgsBundle;
import com.google.inject.Inject;

import injected.UseCaseProviderBindingAnnotation;

import roboguice.RoboGuice;

/**
 *
 * A presenter to handle the watch now button.
 */
public class WatchNowWatchlistPresenter implements WatchNowPresenter, PinAuthenticationPresenter {

    /**
     * Request code set on the PIN dialog's target fragment, so the host fragment can tell this
     * result apart from its other requests.
     */
    public static final int REQUEST_PIN_CODE_VOD = 1;


    /**
     * Tag for the PIN dialog; onPinEntryEvent ignores any PIN result whose initiating action is
     * not this exact string.
     */
    private static final String DIALOG_TAG_WATCH_LIVE_PARENTAL_CONTROL_PIN = "WatchNowController.dialogParentalControlsPin";
    private static final String DIALOG_TAG_VOD_DISABLED = "WatchNowController.dialogVodDisabled";


    @Inject
    private UseCaseProvider useCaseProvider;

    /**
     * A second provider bound by the annotation; the watch-now and show-loading use cases come
     * from this one, while the parental unlock use case comes from the unannotated provider above.
     */
    @Inject
    @UseCaseProviderBindingAnnotation
    private UseCaseProvider useCaseProviderNew;


    @Inject
    private EnhancedVODShowFetcher enhancedVODShowFetcher;

    @Inject
    private EnhancedShowPresentationModelCache cache;


    @Inject
    private BackgroundExecutorProvider backgroundExecutorProvider;

    //logic from cellular streaming policy

    @Inject
    private CellularStreamingPolicyImpl cellularStreamingWarning;

    /**
     * Created in the constructor from the injected provider; every show lookup and watch-now
     * request is posted here.
     */
    private BackgroundExecutor backgroundExecutor;


    /**
     * The show model most recently passed to startWatchNowUseCase, reused when the user confirms
     * the cellular warning.
     */
    private EnhancedShowPresentationModel _enhancedShowPresentationModel;

    /**
     * The first watch button model of that show; its args are replayed after a successful unlock
     * and feed the parental permit request.
     */
    private WatchButtonPresentationModel _watchButtonPresentationModel;

    /**
     * One reusable error dialog, shown when the watched item's extended data cannot be fetched.
     */
    private AlertDialog _alertDialog;

    private final Fragment fragment;

    /**
     * Captured once at construction, so the fragment must already be attached; later re-attachment
     * to a new activity is not picked up here.
     */
    private Activity activity;

    private ProgressDialog progressDialog;

    public WatchNowWatchlistPresenter(final Fragment fragment) {
        super();
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        // Injection has to come before the next line, because backgroundExecutorProvider is an
        // injected field and is still null until this call.
        RoboGuice.getInjector(activity).injectMembers(this);
        backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor("VODWatchedFragmentExecutor");

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(false);

        // Its OK button dismisses the dialog through runOnUiThread, so it can be closed from
        // whatever thread calls it.
        _alertDialog = new AlertDialog.Builder(fragment.getActivity()).create();
        _alertDialog.setTitle("Unable to play VOD show");
        _alertDialog.setMessage("Something went wrong, please try again!");
        _alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", (dialog, which) -> activity.runOnUiThread(() -> _alertDialog.dismiss()));

    }

    /**
     * Shows the progress dialog, resolves the identifier to lookup args, and on failure swaps the
     * progress dialog for the error dialog and stops. The fetch inside the visitor runs on the
     * calling thread, not on the executor.
     */
    public void resumeVodShow(VODWatchedPresentationModel vodWatchedPresentationModel) {
        showProgressDialog();
        // The visitor picks the lookup by identifier kind: a show identifier fetches show data
        // with extras, and an episode identifier fetches episode data. Both pass the network id
        // and the show id, and a null fetch result becomes null args.
        GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs = vodWatchedPresentationModel.getVodWatchedIdentifier().accept(new VODIdentifierVisitor<GetEnhancedShowUseCaseArgs>() {
            @Override
            public GetEnhancedShowUseCaseArgs visit(final VODShowIdentifier vodShowIdentifier) {
                EnhancedVODShowExtendedDataWithExtras enhancedVODShowExtendedDataWithExtras = enhancedVODShowFetcher.fetchExtendedShowDataWithExtrasByVODNetworkAndShowId(vodShowIdentifier.getNetworkId(), vodShowIdentifier.getVodShowId());
                if (enhancedVODShowExtendedDataWithExtras == null) {
                    return null;
                }
                return new GetEnhancedShowFromEnhancedVODShowExtendedDataArgs(enhancedVODShowExtendedDataWithExtras);
            }

            @Override
            public GetEnhancedShowUseCaseArgs visit(final VODEpisodeIdentifier vodEpisodeIdentifier) {
                EnhancedVODEpisodeExtendedData enhancedVODEpisodeExtendedData =
                        enhancedVODShowFetcher.fetchExtendedEpisodeDataByVODNetworkAndShowId(vodEpisodeIdentifier.getNetworkId(), vodEpisodeIdentifier.getVodShowId());
                if (enhancedVODEpisodeExtendedData == null) {
                    return null;
                } else {
                    return new GetEnhancedShowFromEnhancedVODEpisodeExtendedDataArgs(enhancedVODEpisodeExtendedData);
                }
            }
        });

        // Null args mean neither fetch returned data, so there is nothing to watch.
        if (getEnhancedShowUseCaseArgs == null) {
            hideProgressDialog();
            activity.runOnUiThread(() -> _alertDialog.show());
            return;
        }

        EnhancedShowPresentationModel enhancedShowPresentationModel;
        // A null result from the cache counts as a miss, and the show details are then loaded in
        // the background.
        enhancedShowPresentationModel = cache.get(getEnhancedShowUseCaseArgs);
        if (enhancedShowPresentationModel != null) {
			_enhancedShowPresentationModel = enhancedShowPresentationModel;
            // Only the cache-hit path resets the cellular warning before starting; the background
            // path goes straight to startWatchNowUseCase from the presenter callback.
            useCaseProviderNew.getUseCase(WatchNowUseCase.class).resetCellularWarning();
			startWatchNowUseCase(_enhancedShowPresentationModel);
        } else {
            getEnhancedShowDetailsInTheBackground(getEnhancedShowUseCaseArgs);
        }
    }


    /**
     * Hands the args and the callback presenter below to a runnable, so the show lookup runs on
     * the executor.
     */
    private void getEnhancedShowDetailsInTheBackground(GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs) {
        Runnable getEnhancedShowUsecaseRunnable = new GetEnhancedShowUseCaseRunnable(getEnhancedShowUseCaseArgs, enhancedShowPresenter);
        backgroundExecutor.post(getEnhancedShowUsecaseRunnable);
    }

    /**
     * Receives the background show lookup's outcome. Both failure outcomes only dismiss the
     * progress dialog, with no message shown, and success goes on to the watch-now request.
     */
    private EnhancedShowPresenter enhancedShowPresenter = new EnhancedShowPresenter() {

        @Override
        public void presentFailureRetrievingEnhancedShow() {
            hideProgressDialog();
        }

        @Override
        public void presentNoCurrentShow() {
            hideProgressDialog();
        }

        @Override
        public void presentEnhancedShowDetails(final EnhancedShowPresentationModel enhancedShowPresentationModel) {
            startWatchNowUseCase(enhancedShowPresentationModel);
        }
    };

    /**
     * Called by the watch-now use case when it wants a cellular data warning first. The dialog is
     * built on the UI thread, while the progress dialog is dismissed right away.
     */
    @Override
    public void presentCellularStreamingWarning() {

        activity.runOnUiThread(() -> {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(R.string.cellular_warning_popup_title);
        alertDialog.setMessage(activity.getString(R.string.cellular_warning_popup_content, activity.getString(R.string.default_show_name)));
        alertDialog.setCancelable(false);
        // Confirming records that the user was warned, then restarts the request from the stored
        // show model, which picks the first button model again.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.cellular_warning_popup_ok_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                cellularStreamingWarning.warnedUserNow();
                final WatchNowUseCase watchNowUseCase = useCaseProviderNew.getUseCase(WatchNowUseCase.class);
                if (watchNowUseCase != null) {
                    startWatchNowUseCase(_enhancedShowPresentationModel);
                }
            }
        });
        // Cancel does nothing beyond closing the dialog, so playback is abandoned.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.cellular_warning_popup_cancel_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
            }
        });
        alertDialog.show();
        });
        hideProgressDialog();
    }

    /**
     * Stores the show and its first watch button model, then posts the request. The show must have
     * at least one watch button model, because get(0) on an empty list throws
     * IndexOutOfBoundsException.
     */
    private void startWatchNowUseCase(final EnhancedShowPresentationModel enhancedShowPresentationModel) {
        _enhancedShowPresentationModel = enhancedShowPresentationModel;
        final WatchNowUseCase watchNowUseCase = useCaseProviderNew.getUseCase(WatchNowUseCase.class);
        // use the first watch button model
        _watchButtonPresentationModel = enhancedShowPresentationModel.getWatchButtonPresentationModels().get(0);
        runWatchNowUseCaseInABackgroundThread(watchNowUseCase, _watchButtonPresentationModel.getWatchNowUseCaseArgs());
        // Dismisses the progress dialog as soon as the request is posted, not when the use case
        // finishes.
        hideProgressDialog();
    }

    /**
     * Runs watchNow on the executor and passes this presenter as the callback target, so the
     * present methods below may be called off the UI thread.
     */
    private void runWatchNowUseCaseInABackgroundThread(final WatchNowUseCase watchNowUseCase, final WatchNowUseCaseArgs watchNowUseCaseArgs) {
        final Runnable watchNow = new Runnable() {
            @Override
            public void run() {
                watchNowUseCase.watchNow(watchNowUseCaseArgs, WatchNowWatchlistPresenter.this);
            }
        };
        backgroundExecutor.post(watchNow);
    }

    @Override
    public void presentVODIsLocked() {
        ParentalControlPinDialogFragment parentalControlPinDialogFragment = ParentalControlPinDialogFragment.newInstance();
        // Uses the host fragment's own manager rather than its child manager, keeping the dialog
        // in the same manager as its target fragment so the result can return with
        // REQUEST_PIN_CODE_VOD.
        parentalControlPinDialogFragment.setTargetFragment(fragment, REQUEST_PIN_CODE_VOD);
        parentalControlPinDialogFragment.show(fragment.getFragmentManager(), DIALOG_TAG_WATCH_LIVE_PARENTAL_CONTROL_PIN);
        hideProgressDialog();
    }

    @Override
    public void presentVODIsDisabled() {
        VODDisabledDialogFragment vodDisabledDialogFragment = VODDisabledDialogFragment.newInstance();
        vodDisabledDialogFragment.show(fragment.getChildFragmentManager(), DIALOG_TAG_VOD_DISABLED);
        hideProgressDialog();
    }

    /**
     * Opens the VOD player for the given args; it does nothing, and leaves the progress dialog up,
     * when no activity was captured.
     */
    @Override
    public void presentVOD(final VODPlayerArgsBundle vodPlayerArgsBundle) {
        if (activity == null) {
            return;
        }
        Intent playVODActivityIntent = VODPlayerActivity.newIntent(activity, vodPlayerArgsBundle);
        activity.startActivity(playVODActivityIntent);
        hideProgressDialog();
    }

    /**
     * Shows the no-network alert on the UI thread; its single button only closes it.
     */
    @Override
    public void presentNoNetworkWarning() {
        activity.runOnUiThread(() -> {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(R.string.network_connection_failed_title);
        alertDialog.setMessage(activity.getString(R.string.airplane_warning_stream, activity.getString(R.string.default_show_name)));
        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.ok), (dialog, which) -> {
        });
        alertDialog.show();
        });
        hideProgressDialog();
    }

    /**
     * Shows the alert for a user who has blocked cellular streaming; like the no-network alert, it
     * offers only OK.
     */
    @Override
    public void presentCellularStreamingDisabled() {
        activity.runOnUiThread(() -> {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(R.string.user_blocked_streaming_title);
        alertDialog.setMessage(activity.getString(R.string.user_blocked_streaming, activity.getString(R.string.default_show_name)));
        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.ok), (dialog, which) -> {
        });
        alertDialog.show();
        });
        hideProgressDialog();
    }

    @Override
    public void presentLiveChannelOnDevice(final int channelId) {
        if (activity == null) {
            return;
        }
        Intent casterLiveTvIntent = LiveTvActivity.newIntent(activity, channelId);
        // Reorder-to-front brings an existing live TV activity forward instead of stacking a new
        // one.
        casterLiveTvIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(casterLiveTvIntent);
        hideProgressDialog();
    }

    @Override
    public void presentLiveEventOnDevice(final int programId, final int startTime, final String name) {
        // Also checks the fragment's current activity, so nothing starts when the fragment is
        // detached or its activity is finishing.
        if (activity == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        Intent intent = LiveTvActivity.newIntent(activity, name, startTime, programId);
        activity.startActivity(intent);
        hideProgressDialog();
    }

    /**
     * The dialog is shown through runOnUiThread because this callback may arrive from the executor
     * thread.
     */
    @Override
    public void presentHowToWatchDialog() {
        Runnable showRunnable = () -> showHowToWatchDialog();
        activity.runOnUiThread(showRunnable);
        hideProgressDialog();
    }

    private void showHowToWatchDialog() {

        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(R.string.how_to_watch_dialog_title,
                R.string.how_to_watch_dialog_content,
                R.string.how_to_watch_dialog_positive_button);

        // The alert is added as a fragment only while the host is not detached; otherwise it is
        // silently dropped, and the progress dialog is still dismissed.
        if (!fragment.isDetached() && fragment.getChildFragmentManager() != null) {
            FragmentTransaction fragmentTransaction = fragment.getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(alertDialogFragment, AlertDialogFragment.class.getSimpleName()).commit();
        }
        hideProgressDialog();
    }

    @Override
    public void presentOnWeb(final String url, final String title) {
        CustomWebViewDialogFragment.newInstance(title, url).show(fragment.getChildFragmentManager(), null);
        hideProgressDialog();
    }

    /**
     * Unlike hideProgressDialog, this does not check whether the activity is finishing.
     */
    private void showProgressDialog() {
        activity.runOnUiThread(() -> progressDialog.show());
    }

    private void hideProgressDialog() {
        // Skips dismissal when the activity is gone or finishing, so no dialog call is made on a
        // closing window.
        if (progressDialog != null && activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(() -> progressDialog.dismiss());
        }
    }

    /**
     * Replays the stored button model's request once the PIN has unlocked the show. Here watchNow
     * runs directly on the calling thread, not through the executor.
     */
    @Override
    public void presentShowUnlockedSuccessfully() {
        final WatchNowUseCase watchNowUseCase = useCaseProviderNew.getUseCase(WatchNowUseCase.class);
        if (watchNowUseCase != null) {
            // Relies on _watchButtonPresentationModel having been set by startWatchNowUseCase
            // earlier in this flow.
            watchNowUseCase.watchNow(_watchButtonPresentationModel.getWatchNowUseCaseArgs(), WatchNowWatchlistPresenter.this);
        }
        hideProgressDialog();
    }

    @Override
    public void presentIncorrectPin() {
        Toast.makeText(activity, R.string.parental_controls_invalid_pin_entry, Toast.LENGTH_SHORT).show();
        hideProgressDialog();
    }

    /**
     * No message is shown in this case; the progress dialog is only dismissed.
     */
    @Override
    public void presentUserHasNoMasterAccount() {
        hideProgressDialog();
    }

    @Override
    public void presentInvalidPin() {
        Toast.makeText(activity, R.string.parental_controls_invalid_pin_entry, Toast.LENGTH_SHORT).show();
        hideProgressDialog();
    }

    /**
     * Handles the PIN dialog's result and passes the entered value, with the stored button model's
     * permit args, to the parental unlock use case. That use case answers through the callbacks
     * above.
     */
    @SuppressWarnings({"unused"})
    public void onPinEntryEvent(final ParentalControlPinDialogFragment.PinResult pinResult) {
        // Results started by any other action are ignored, so a PIN entered for a different dialog
        // cannot unlock this show.
        if (!DIALOG_TAG_WATCH_LIVE_PARENTAL_CONTROL_PIN.equals(pinResult.getIntiaitingAction())) {
            return;
        }
        // Looked up from the unannotated provider; a null use case skips the permit step, but the
        // progress dialog is still dismissed.
        final PermitParentalLockedShowUseCase permitParentalLockedShowUseCase = useCaseProvider.getUseCase(PermitParentalLockedShowUseCase.class);
        if (permitParentalLockedShowUseCase != null) {
            permitParentalLockedShowUseCase.permitParentalLockedShow(pinResult.getResult(), _watchButtonPresentationModel.getPermitParentalLockedShowUseCaseArgs(), WatchNowWatchlistPresenter.this);
        }
        hideProgressDialog();
    }

    /**
     * Runnable posted to the background executor that loads the show details and reports them to
     * the given presenter.
     */
    private class GetEnhancedShowUseCaseRunnable implements Runnable {

        private final GetEnhancedShowUseCaseArgs getEnhancedShowUsecaseArgs;

        private final EnhancedShowPresenter enhancedShowPresenter;

        public GetEnhancedShowUseCaseRunnable(final GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs, final EnhancedShowPresenter enhancedShowPresenter) {
            this.getEnhancedShowUsecaseArgs = getEnhancedShowUseCaseArgs;
            this.enhancedShowPresenter = enhancedShowPresenter;
        }

        @Override
        public void run() {
            // The use case is looked up when the runnable runs, not when it is created.
            final GetEnhancedShowUseCase getEnhancedShowUseCase = useCaseProviderNew.getUseCase(GetEnhancedShowUseCase.class);
            getEnhancedShowUseCase.retrieveEnhancedShow(getEnhancedShowUsecaseArgs, enhancedShowPresenter);
        }
    }
}
