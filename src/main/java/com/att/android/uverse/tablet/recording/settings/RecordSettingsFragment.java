/*
 * Shows and edits the recording settings of one show, then sends the user's record choices to
 * RecordActionsManager. On each resume it shows the model kept in the shared cache or, if the
 * cache is empty, runs GetRecordingSettingsUseCase on a background executor and receives the
 * result through the presenter callbacks. The model it shows fills the text fields and up to two
 * action buttons, and it stays in presentationModel for the click listeners to read. Clicks
 * disable the buttons and show progress until recordActionsListener reports back. That listener is
 * attached only from onResume to onPause, or again once the conflict dialog ends, and its
 * callbacks refresh the model, show an error or finish the activity.
 */
package com.att.android.uverse.tablet.recording.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.tablet.AlertDialogFragment;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.caches.RecordingSettingsPresentationModelCache;
import com.att.android.uverse.tablet.recording.settings.models.DvrUtil;
import com.att.android.uverse.tablet.recording.settings.models.RecordActionsManager;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.recording_settings.main.GetRecordingSettingsUseCase;
import com.att.android.uverse.tablet.usecase.recording_settings.main.GetRecordingSettingsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recording_settings.main.presentation.RecordActionButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.recording_settings.main.presentation.RecordActionType;
import com.att.android.uverse.tablet.usecase.recording_settings.main.presentation.RecordOptions;
import com.att.android.uverse.tablet.usecase.recording_settings.main.presentation.RecordingSettingsPresentationModel;
import com.att.android.uverse.tablet.usecase.recording_settings.main.presentation.RecordingSettingsPresenter;
import com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes.GetMoreShowTimesUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recording_settings.record_conflict.GetDvrRecordConflictsUseCaseArgs;
import com.google.inject.Inject;

import java.util.List;

/**
 * The presenter callbacks can be reached from the background executor's thread, so every UI change
 * they make goes through a runOnUiThread helper.
 */
public class RecordSettingsFragment extends BaseRecordSettingsFragment implements RecordingSettingsPresenter,
        RecordConflictDialogListener {

    public static final String TAG = RecordSettingsFragment.class.getSimpleName();

    /**
     * Bundle key for the visible error text, written in onSaveInstanceState and read back in
     * onActivityCreated.
     */
    private static final String SAVE_INSTANCE_ERROR_MESSAGE_TEXT = TAG + ":isErrorMessageTextViewVisible";
    /**
     * Arguments key holding the GetRecordingSettingsUseCaseArgs; newInstance sets it and
     * updateRecordingDetails replaces it.
     */
    private static final String USE_CASE_ARGS = TAG + ":useCaseArgs";

    @Inject
    private UseCaseProvider useCaseProvider;
    @Inject
    private BackgroundExecutorProvider backgroundExecutorProvider;
    @Inject
    private RecordActionsManager recordActionsManager;
    /**
     * Holds the last shown model. Each onResume reads it, so coming back from a pushed screen
     * reuses the model instead of fetching again.
     */
    @Inject
    private RecordingSettingsPresentationModelCache cache;

    /**
     * Created in onCreate and quit in onDestroy; runs the settings use case off the UI thread.
     */
    private BackgroundExecutor backgroundExecutor;
    /**
     * Set from the cache or by populateRecordingSettingsOnUiThread; the click listeners,
     * performRecordAction and checkRecordSettingsOptionsChanged all read it.
     */
    private RecordingSettingsPresentationModel presentationModel;
    private GetRecordingSettingsUseCase getRecordingSettingsUseCase;

    private TextView showTitleTextField;
    private TextView showStartTimeTextField;
    private TextView showChannelNumberTextField;
    private TextView showChannelTagTextField;
    private TextView errorTextView;
    /**
     * Mirrors errorTextView: it holds the shown message and is null once the error is hidden, so
     * only a visible error is saved.
     */
    private String errorMessageText;

    /**
     * The first and second buttons show entries 0 and 1 of the model's record action list.
     */
    private Button firstRecordActionButton;
    private Button secondRecordActionButton;
    private Button moreShowTimesButton;
    private Button recordingOptionsButton;

    /**
     * @param useCaseArgs args used to retrieve {@link RecordingSettingsPresentationModel}
     * @return generates new RecordSettingsFragment instance
     */
    public static RecordSettingsFragment newInstance(GetRecordingSettingsUseCaseArgs useCaseArgs) {
        final RecordSettingsFragment fragment = new RecordSettingsFragment();
        final Bundle args = new Bundle();
        // Stored as Serializable so the args come back with the fragment after recreation;
        // presentShowIfCachedOrExecuteUseCaseByUseCaseArgs casts them back.
        args.putSerializable(USE_CASE_ARGS, useCaseArgs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor(RecordSettingsFragment.class
                .getSimpleName());
        getRecordingSettingsUseCase = useCaseProvider.getUseCase(GetRecordingSettingsUseCase.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        final View popoverView = inflater.inflate(R.layout.record_settings_view, container, false);
        showTitleTextField = (TextView) popoverView.findViewById(R.id.recording_settings_popover_show_title);
        showStartTimeTextField = (TextView) popoverView.findViewById(R.id.recording_settings_popover_schedule);
        showChannelNumberTextField = (TextView) popoverView
                .findViewById(R.id.recording_settings_popover_channel_number);
        showChannelTagTextField = (TextView) popoverView.findViewById(R.id.recording_settings_popover_channel_tag);
        errorTextView = (TextView) popoverView.findViewById(R.id.recording_settings_popover_error);
        firstRecordActionButton = (Button) popoverView.findViewById(R.id.recording_action_button_first);
        secondRecordActionButton = (Button) popoverView.findViewById(R.id.recording_action_button_second);
        moreShowTimesButton = (Button) popoverView.findViewById(R.id.recording_settings_popover_more_showtimes);
        recordingOptionsButton = (Button) popoverView.findViewById(R.id.recording_settings_popover_options_button);
        // Each listener reads presentationModel when clicked, not when created, so it acts on
        // whichever model is current.
        firstRecordActionButton.setOnClickListener(new FirstRecordActionListener());
        secondRecordActionButton.setOnClickListener(new SecondRecordActionListener());
        moreShowTimesButton.setOnClickListener(new MoreShowTimesListener());
        recordingOptionsButton.setOnClickListener(new RecordOptionsListener());
        return popoverView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only on recreation. A null or empty saved text hides the error view and a non-empty
        // one shows it again.
        if (savedInstanceState != null) {
            updateErrorMessage(savedInstanceState.getString(SAVE_INSTANCE_ERROR_MESSAGE_TEXT));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final Bundle args = getArguments();
        if (args != null) {
            // This runs on every resume. A cache hit redraws at once and applies any option
            // changes, while a miss shows progress and starts a fetch.
            presentShowIfCachedOrExecuteUseCaseByUseCaseArgs(args);
        }
        // Attached after presenting so action results reach this fragment only while it is
        // resumed; onPause detaches it.
        recordActionsManager.setRecordActionsListener(recordActionsListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        recordActionsManager.clearRecordActionsListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SAVE_INSTANCE_ERROR_MESSAGE_TEXT, errorMessageText);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is cleared only when the activity is finishing, so a configuration change
        // keeps the model and avoids a new fetch.
        if (getActivity().isFinishing() && cache != null) {
            cache.clear();
        }
        // Quit on every destroy; a new instance gets its own executor in onCreate.
        backgroundExecutor.quit();
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.recording_popover_title_recording_settings_recording);
    }

    @Override
    public void presentRecordingSettingsDetails(final RecordingSettingsPresentationModel recordingSettingsPresentationModel) {
        hideProgressBarAndEnableButtonsOnUIThread();
        populateRecordingSettingsOnUiThread(recordingSettingsPresentationModel);
    }

    @Override
    public void presentNoRecordingSettingsDetails() {
        hideProgressBarAndEnableButtonsOnUIThread();
    }

    @Override
    public void onRecordConflictDialogFinished() {
        /*
         * Update page and set the RecordActionsListener since
         * RecordSettingsFragment reset to null for RecordConflictDialogFragment
         */
        updatePresentationModel();
        recordActionsManager.setRecordActionsListener(recordActionsListener);
    }

    /**
     * Only clears the cache and swaps the args and does not fetch. The next onResume or
     * updatePresentationModel finds the cache empty and loads the new args.
     */
    public void updateRecordingDetails(GetRecordingSettingsUseCaseArgs useCaseArgs) {
        cache.clear();
        getArguments().putSerializable(USE_CASE_ARGS, useCaseArgs);
    }

    /**
     * Clearing the cache first makes the call below take the fetch path. Hiding the action and
     * options buttons keeps stale actions off screen until the new model arrives.
     */
    private void updatePresentationModel() {
        cache.clear();
        initButtons();
        final Bundle args = getArguments();
        if (args != null) {
            presentShowIfCachedOrExecuteUseCaseByUseCaseArgs(args);
        }
    }

    /**
     * moreShowTimesButton is left alone because populateMoreShowTimesButton sets its visibility
     * explicitly each time a model is drawn.
     */
    private void initButtons() {
        firstRecordActionButton.setVisibility(View.GONE);
        secondRecordActionButton.setVisibility(View.GONE);
        recordingOptionsButton.setVisibility(View.GONE);
    }

    private void presentShowIfCachedOrExecuteUseCaseByUseCaseArgs(Bundle args) {
        presentationModel = cache.get();
        if (presentationModel != null) {
            populateRecordingSettingsOnUiThread(presentationModel);
            // Runs only on the cache path. After the options screen changes the cached model's
            // RecordOptions, coming back here sends those changes.
            checkRecordSettingsOptionsChanged();
        } else {
            showProgressBarAndDisableButtonsOnUiThread();

            // The arguments must hold USE_CASE_ARGS; the cast returns the object put there by
            // newInstance or updateRecordingDetails.
            getRecordingSettingsDetailsInTheBackground((GetRecordingSettingsUseCaseArgs) args.getSerializable(USE_CASE_ARGS));
        }
    }

    private void getRecordingSettingsDetailsInTheBackground(GetRecordingSettingsUseCaseArgs getRecordingSettingsUseCaseArgs) {
        final RecordingSettingsUseCaseRunnable recordingSettingsUseCaseRunnable = new RecordingSettingsUseCaseRunnable(
                getRecordingSettingsUseCaseArgs);
        // The result comes back through presentRecordingSettingsDetails or
        // presentNoRecordingSettingsDetails, called by the use case with this fragment as
        // presenter.
        backgroundExecutor.post(recordingSettingsUseCaseRunnable);
    }

    private void populateRecordingSettingsOnUiThread(final RecordingSettingsPresentationModel recordingSettingsPresentationModel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Caching and assigning inside the UI runnable keeps the cache and
                // presentationModel in step on the UI thread. On the cache path this stores the
                // same object again.
                cache.cache(recordingSettingsPresentationModel);

                presentationModel = recordingSettingsPresentationModel;

                showTitleTextField.setText(recordingSettingsPresentationModel.getTitle());
                showStartTimeTextField.setText(recordingSettingsPresentationModel.getStartTimeText());
                showChannelNumberTextField.setText(recordingSettingsPresentationModel.getTunerPositionText());
                showChannelTagTextField.setText(recordingSettingsPresentationModel.getChannelCallSignText());

                populateMoreShowTimesButton(recordingSettingsPresentationModel.getGetMoreShowTimesUseCaseArgs());
                populateRecordActionsButtons(recordingSettingsPresentationModel.getRecordActionsPresentationModelList());
                populateRecordOptionsButton();
            }
        });
    }

    private void populateMoreShowTimesButton(GetMoreShowTimesUseCaseArgs getMoreShowTimesUseCaseArgs) {
        // Compares by identity against the NULL sentinel, so only that exact object hides the
        // button.
        if (getMoreShowTimesUseCaseArgs == GetMoreShowTimesUseCaseArgs.NULL) {
            moreShowTimesButton.setVisibility(View.GONE);
        } else {
            moreShowTimesButton.setVisibility(View.VISIBLE);
        }
    }

    private void populateRecordActionsButtons(List<RecordActionButtonPresentationModel> recordActionsButtonPresentationModels) {
        // Only indexes 0 and 1 are drawn and further entries are ignored. With one entry the
        // second button keeps its earlier visibility, which is GONE after initButtons.
        for (int i = 0; i < recordActionsButtonPresentationModels.size(); i++) {
            switch (i) {
                case 0:
                    populateRecordAction(firstRecordActionButton, recordActionsButtonPresentationModels.get(i));
                    break;
                case 1:
                    populateRecordAction(secondRecordActionButton, recordActionsButtonPresentationModels.get(i));
                    break;
            }
        }
    }

    private void populateRecordAction(Button recordActionButton,
                                      RecordActionButtonPresentationModel recordActionButtonPresentationModel) {
        // Sets only the left drawable; an id of 0 leaves the button with no icon.
        recordActionButton.setCompoundDrawablesWithIntrinsicBounds(
                populateRecordActionDrawable(recordActionButtonPresentationModel), 0, 0, 0);
        recordActionButton.setText(recordActionButtonPresentationModel.getTitle());
        recordActionButton.setVisibility(View.VISIBLE);
    }

    private int populateRecordActionDrawable(RecordActionButtonPresentationModel recordActionButtonPresentationModel) {
        // Stays 0 for the cancel and delete types, which have no case here, so those buttons show
        // no icon.
        int recordActionDrawable = 0;
        switch (recordActionButtonPresentationModel.getRecordActionType()) {
            case RECORD_SERIES:
                recordActionDrawable = R.drawable.recording_series;
                break;
            case RECORD_EPISODE:
            // Episode and program recordings share the single-recording icon.
            case RECORD_PROGRAM:
                recordActionDrawable = R.drawable.recording_single;
                break;
            case CONFLICT_SERIES:
                recordActionDrawable = R.drawable.recording_series_conflicted_small;
                break;
            case CONFLICT_PROGRAM:
                recordActionDrawable = R.drawable.recording_show_conflict;
                break;
        }
        return recordActionDrawable;
    }

    private void populateRecordOptionsButton() {
        // Once any model is drawn, the options button is always shown.
        recordingOptionsButton.setVisibility(View.VISIBLE);
    }

    /**
     * Sends changed recording options for the current model. The change flags live on the
     * RecordOptions object, which the options screen edits.
     */
    public void checkRecordSettingsOptionsChanged() {
        final RecordOptions recordOptions = presentationModel.getRecordOptionsPresentationModel().getRecordOptions();
        if (!recordOptions.isRecordOptionsChanged()) {
            return;
        }
        // For a show not yet recorded no request is sent, and because this returns before the
        // reset below, the changed flag stays set.
        if (presentationModel.getDvrShow().isShowNotRecordedYet()) {
            return;
        }
        // The progress bar and disabled buttons last until a listener callback runs
        // onRecordActionsFinished.
        showProgressBarAndDisableButtonsOnUiThread();
        // An advanced change takes priority over a plain one and also sends the broadcast; when
        // both are flagged, only the advanced request is made.
        if (recordOptions.isAdvancedRecordOptionsChanged()) {
            recordActionsManager.performAdvancedRecordOptionsChanged(presentationModel.getDvrShow(),
                    presentationModel.getEpgShowBroadcast());
        } else {
            recordActionsManager.performRecordOptionsChanged(presentationModel.getDvrShow());
        }
        // Reset after sending so the next cache-path onResume does not send the same change again.
        recordOptions.resetRecordOptionsChanged();
    }

    private void showProgressBarAndDisableButtonsOnUiThread() {
        showProgressBarOnUIThread();
        setButtonsEnableStateOnUIThread(false);
    }

    /**
     * Used by both presenter callbacks and by onRecordActionsFinished after every listener result.
     */
    private void hideProgressBarAndEnableButtonsOnUIThread() {
        hideProgressBarOnUIThread();
        setButtonsEnableStateOnUIThread(true);
    }

    /**
     * Posts to the UI thread so presenter callbacks from the background can toggle the buttons.
     */
    private void setButtonsEnableStateOnUIThread(final boolean isEnable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setButtonsEnableState(isEnable);
            }
        });
    }

    /**
     * Runs on the caller's thread. The same flag goes to all four buttons, including ones that are
     * GONE.
     */
    public void setButtonsEnableState(boolean isEnable) {
        firstRecordActionButton.setEnabled(isEnable);
        secondRecordActionButton.setEnabled(isEnable);
        moreShowTimesButton.setEnabled(isEnable);
        recordingOptionsButton.setEnabled(isEnable);
    }

    private void showDialogErrorFirstRunEpisodesNotFoundOnUIThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The formatted string gets the current model's title inserted.
                String message = String.format(getString(R.string.recording_settings_first_run_episodes_not_found_exception), presentationModel.getTitle());
                final AlertDialogFragment fragment = AlertDialogFragment.newInstance(
                        R.string.recording_erase_series_episode_title,
                        message,
                        android.R.string.ok);
                fragment.show(getFragmentManager(), null);
            }
        });
    }

    private void updateErrorMessage(String errorMessage) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the error.
        if (TextUtils.isEmpty(errorMessage)) {
            hideErrorMessageOnUIThread();
        } else {
            showErrorMessageOnUIThread(errorMessage);
        }
    }

    private void hideErrorMessageOnUIThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nulling the text here keeps onSaveInstanceState from bringing back an error that
                // is no longer shown.
                errorMessageText = null;
                errorTextView.setVisibility(View.GONE);
            }
        });
    }

    private void showErrorMessageOnUIThread(final String errorMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                errorMessageText = errorMessage;
                errorTextView.setText(errorMessage);
                errorTextView.setVisibility(View.VISIBLE);
                // The error is also announced to accessibility services, since the view changes
                // with no focus move.
                errorTextView.announceForAccessibility(errorMessage);
            }
        });
    }

    /**
     * Maps the clicked action type to one RecordActionsManager call on the current model's show.
     * Results come back through recordActionsListener, apart from the conflict types, which open a
     * dialog.
     */
    public void performRecordAction(RecordActionType recordActionType) {
        switch (recordActionType) {
            case RECORD_SERIES:
                // DvrUtil decides from the DVRShow whether the series request should be sent as a
                // switch from an existing episode recording.
                if (DvrUtil.isUserSwitchFromEpisodeRecordingToSeriesRecording(presentationModel.getDvrShow())) {
                    recordActionsManager.performSwitchedFromEpisodeRecordingToSeriesRecording(
                            presentationModel.getDvrShow(), presentationModel.getEpgShowBroadcast());
                } else {
                    recordActionsManager.performSetSeriesRecording(presentationModel.getDvrShow(),
                            presentationModel.getEpgShowBroadcast());
                }
                break;
            case RECORD_EPISODE:
                recordActionsManager.performSetSingleRecording(presentationModel.getDvrShow(),
                        presentationModel.getEpgShowBroadcast());
                break;
            // A program record uses the same single-recording call as an episode.
            case RECORD_PROGRAM:
                recordActionsManager.performSetSingleRecording(presentationModel.getDvrShow(),
                        presentationModel.getEpgShowBroadcast());
                break;
            case CONFLICT_SERIES:
            case CONFLICT_PROGRAM:
                // The progress started by the click stays until onRecordConflictDialogFinished
                // clears the cache and starts a fetch, whose presenter callback then hides it.
                showRecordConflictFragment(presentationModel.getDvrShow());
                break;
            case CANCEL_PROGRAM:
            case CANCEL_SERIES:
                recordActionsManager.performCancelSingleAndSeriesRecording(presentationModel.getDvrShow());
                break;
            case DELETE_SERIES:
                recordActionsManager.performDeleteRecordedSeries(presentationModel.getDvrShow());
                break;
            case DELETE_PROGRAM:
            case DELETE_EPISODE:
                recordActionsManager.performDeleteRecordedShow(presentationModel.getDvrShow());
                break;
            case CANCEL_EPISODE:
                recordActionsManager.performCancelSeriesEpisodeRecording(presentationModel.getDvrShow());
                break;
        }
    }

    /**
     * Every listener callback calls this first, so the controls always come back after a result.
     */
    private void onRecordActionsFinished() {
        hideProgressBarAndEnableButtonsOnUIThread();
    }

    private void showRecordConflictFragment(DVRShow dvrShow) {
        // The show passed in can be the one RecordActionsManager reported in onRecordingConflict,
        // paired with the current model's broadcast.
        RecordConflictDialogFragment recordConflictDialogFragment = RecordConflictDialogFragment.newInstance(new GetDvrRecordConflictsUseCaseArgs(
                presentationModel.getEpgShowBroadcast(), dvrShow));
        // This fragment implements RecordConflictDialogListener and is set as the dialog's target,
        // with request code 0.
        recordConflictDialogFragment.setTargetFragment(this, 0);
        recordConflictDialogFragment.show(getFragmentManager(), null);
    }

    /**
     * Attached in onResume and after the conflict dialog, detached in onPause and while that
     * dialog is open.
     */
    private RecordActionsListener recordActionsListener = new RecordActionsListener() {
        @Override
        public void onRecordActionRequestSuccess() {
            onRecordActionsFinished();
            // the action has been performed, close current activity
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        @Override
        public void onUpdatedRecordSettingsOptionsSuccess() {
            // After an options update succeeds, the cache is cleared and the model fetched again
            // so the screen shows the stored settings.
            onRecordActionsFinished();
            updatePresentationModel();
            hideErrorMessageOnUIThread();
        }

        @Override
        public void onRecordActionRequestFail() {
            // A failed request clears the inline error and reloads the model instead of showing a
            // message.
            onRecordActionsFinished();
            updatePresentationModel();
            hideErrorMessageOnUIThread();
        }

        @Override
        public void onRecordErrorFirstRunEpisodesNotFound() {
            // This error is shown as a dialog with the show title, and any inline error is
            // cleared.
            onRecordActionsFinished();
            showDialogErrorFirstRunEpisodesNotFoundOnUIThread();
            hideErrorMessageOnUIThread();
        }

        @Override
        public void onRecordErrorFailed(String errorMessage) {
            // Shows the message inline with no refresh; it survives recreation through
            // errorMessageText.
            onRecordActionsFinished();
            showErrorMessageOnUIThread(errorMessage);
        }

        @Override
        public void onRecordingConflict(DVRShow dvrShow) {
            // The progress is hidden before the dialog opens; onRecordConflictDialogFinished
            // refreshes the screen and attaches the listener again afterwards.
            onRecordActionsFinished();
            hideErrorMessageOnUIThread();
            // Detach this listener while the conflict dialog is shown
            recordActionsManager.clearRecordActionsListener();
            showRecordConflictFragment(dvrShow);
        }
    };

    /**
     * Carries the args to the executor thread and passes this fragment as the presenter for the
     * use case's result.
     */
    private class RecordingSettingsUseCaseRunnable implements Runnable {

        private final GetRecordingSettingsUseCaseArgs getRecordingSettingsUseCaseArgs;

        public RecordingSettingsUseCaseRunnable(GetRecordingSettingsUseCaseArgs getRecordingSettingsUseCaseArgs) {
            this.getRecordingSettingsUseCaseArgs = getRecordingSettingsUseCaseArgs;
        }

        @Override
        public void run() {
            // The use case runs on the executor's thread, so its callbacks into this fragment
            // arrive there as well.
            getRecordingSettingsUseCase.retrieveRecordingSettingsDetails(getRecordingSettingsUseCaseArgs, RecordSettingsFragment.this);
        }
    }

    private class FirstRecordActionListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Reads entry 0 at click time, matching the entry populateRecordActionsButtons drew on
            // this button.
            final RecordActionButtonPresentationModel recordActionButtonPresentationModel = presentationModel
                    .getRecordActionsPresentationModelList().get(0);
            // Controls are disabled before dispatch so a second tap can't send another request
            // while this one is pending.
            showProgressBarAndDisableButtonsOnUiThread();
            performRecordAction(recordActionButtonPresentationModel.getRecordActionType());
            // Reported after the action is dispatched, under the same action type.
            sendNewRelicEvent(recordActionButtonPresentationModel.getRecordActionType());
        }
    }

    private class SecondRecordActionListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Same flow as the first button, using entry 1 of the list.
            final RecordActionButtonPresentationModel recordActionButtonPresentationModel = presentationModel
                    .getRecordActionsPresentationModelList().get(1);
            showProgressBarAndDisableButtonsOnUiThread();
            performRecordAction(recordActionButtonPresentationModel.getRecordActionType());
            sendNewRelicEvent(recordActionButtonPresentationModel.getRecordActionType());
        }
    }

    private class RecordOptionsListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Pushes the options screen; when it is popped, onResume takes the cache path and
            // checkRecordSettingsOptionsChanged sends any edits.
            _newRelicWrapper.reportUiButtonTapped("Recording settings", "Record Options", "Record Options");
            push(RecordSettingsOptionsFragment.newInstance());
        }
    }

    private class MoreShowTimesListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            _newRelicWrapper.reportUiButtonTapped("Recording settings", "More Showtimes", "More Showtimes");
            // Passes the current model's more-showtimes args to the pushed screen.
            push(RecordSettingsMoreShowTimeFragment.newInstance(presentationModel.getGetMoreShowTimesUseCaseArgs()));
        }
    }

    private void sendNewRelicEvent(RecordActionType recordActionType) {
        // Stays empty for any action type without a case, and is still reported.
        String eventName = "";
        switch (recordActionType) {
            case RECORD_SERIES:
                eventName = "Record Series";
                break;
            case RECORD_EPISODE:
                eventName = "Record Episode";
                break;
            case RECORD_PROGRAM:
                eventName = "Record Program";
                break;
            case CONFLICT_SERIES:
                eventName = "Conflict Series";
                break;
            case CONFLICT_PROGRAM:
                eventName = "Conflict Program";
                break;
            case CANCEL_PROGRAM:
                eventName = "Cancel Program";
                break;
            case CANCEL_SERIES:
                eventName = "Cancel Series";
                break;
            case DELETE_SERIES:
                eventName = "Delete Series";
                break;
            case DELETE_PROGRAM:
                eventName = "Delete Program";
                break;
            case DELETE_EPISODE:
                eventName = "Delete Episode";
                break;
            case CANCEL_EPISODE:
                eventName = "Cancel Episode";
                break;
        }

        // Each action tap is reported under the "Recording settings" screen, with the event name
        // used for both label arguments.
        _newRelicWrapper.reportUiButtonTapped("Recording settings", eventName, eventName);
    }

}
