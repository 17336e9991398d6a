/*
 * Shows the recordings that conflict with a requested one and lets the user cancel one of them to
 * free the slot. On resume it shows a cached conflict model or posts the use case to a background
 * executor, which calls back through the RecordConflictPresenter methods. Those callbacks hop to
 * the UI thread to fill the description and list. Tapping a row reveals its cancel button, and the
 * shared cancel listener picks one of four RecordActionsManager calls. Results arrive at
 * recordActionsListener, which is registered only between onResume and onPause. The fields
 * lastClickedItemPosition and isActionInProgress are shared by the click listener, the adapter,
 * the result callbacks and saved state.
 */
package com.att.android.uverse.tablet.recording.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.att.android.uverse.R;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.tablet.UverseDialogFragment;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.caches.SinglePresentationModelCache;
import com.att.android.uverse.tablet.recording.settings.models.DvrUtil;
import com.att.android.uverse.tablet.recording.settings.models.RecordActionsManager;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.recording_settings.record_conflict.GetRecordConflictUseCase;
import com.att.android.uverse.tablet.usecase.recording_settings.record_conflict.GetRecordConflictUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recording_settings.record_conflict.presentation.GetCancelRecordConflictUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recording_settings.record_conflict.presentation.RecordConflictItemPresentationModel;
import com.att.android.uverse.tablet.usecase.recording_settings.record_conflict.presentation.RecordConflictPresenter;
import com.att.android.uverse.tablet.usecase.recording_settings.record_conflict.presentation.RecordConflictsPresentationModel;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.util.ArrayList;

public class RecordConflictDialogFragment extends UverseDialogFragment implements RecordConflictPresenter {

    /**
     * Bundle keys: the first is for the fragment arguments, the others for saved instance state.
     */
    private static final String USE_CASE_ARGS = "RecordConflictDialogFragment:useCaseArgs";
    private static final String SAVE_INSTANCE_LAST_CLICKED_ITEM_POSITION = "RecordConflictDialogFragment:savelastClickedItemPosition";
    private static final String SAVE_INSTANCE_IS_ACTION_IN_PROGRESS = "RecordConflictDialogFragment:isActionInProgress";
    private static final String SAVE_INSTANCE_ERROR_MESSAGE_TEXT = "RecordConflictDialogFragment:isErrorMessageTextViewVisible";
    /**
     * Sentinel meaning no row is selected; valid adapter positions start at 0.
     */
    private static final int EMPTY_POSITION = -1;

    private ListView recordingListView;
    private TextView errorTextView;
    private TextView descriptionTextView;
    private RecordConflictsArrayAdapter recordConflictsArrayAdapter;

    /**
     * Adapter position of the row whose cancel button is shown; the adapter, the cancel listener
     * and saved state all read it.
     */
    private int lastClickedItemPosition = EMPTY_POSITION;
    /**
     * Written only inside the UI-thread runnable of handleRecordActionInProgressOnUIThread;
     * getView reads it to draw the cancelling overlay.
     */
    private boolean isActionInProgress;

    private GetRecordConflictUseCase getRecordConflictUseCase;

    private BackgroundExecutor backgroundExecutor;

    @Inject
    private UseCaseProvider useCaseProvider;

    @Inject
    private BackgroundExecutorProvider backgroundExecutorProvider;

    /**
     * Holds the last loaded model so a recreated instance can skip the fetch; it is cleared on
     * real removal and before every reload.
     */
    @Inject @Named("RecordConflictPresentationModel")
    private SinglePresentationModelCache<RecordConflictsPresentationModel> cache;
    
    @Inject
    private RecordActionsManager recordActionsManager;
    
    /**
     * One listener is shared by every cell; it finds the item through lastClickedItemPosition, not
     * through the cell it receives.
     */
    private RecordConflictCellView.CancelRecordingListener cancelRecordingListener = new RecordConflictCellView.CancelRecordingListener() {
        @Override
        public void cancelRecordingClick(RecordConflictCellView recordConflictCellView) {
            // Disables the list and marks the action in progress before the request, so no other
            // row can be picked while it is pending.
            handleRecordActionInProgressOnUIThread(true);
            hideErrorMessageOnUIThread();
            
            // Depends on lastClickedItemPosition being set, since only the clicked row shows a
            // cancel button; getItem(-1) would throw.
            RecordConflictItemPresentationModel recordingConflictPresentationModelmodel =
                    (RecordConflictItemPresentationModel) recordConflictsArrayAdapter.getItem(lastClickedItemPosition);
            
            GetCancelRecordConflictUseCaseArgs getCancelRecordConflictUseCaseArgs = 
                    recordingConflictPresentationModelmodel.getCancelRecordConflictUseCaseArgs();
            performRecordActionRequest(getCancelRecordConflictUseCaseArgs.getCurrentDvrShow(),
                    getCancelRecordConflictUseCaseArgs.getOriginalDvrShow(),
                    getCancelRecordConflictUseCaseArgs.getOriginalEpgShowBroadcast());
        }
        
        private void performRecordActionRequest(DVRShow currentDvrShow, DVRShow originalDvrShow, EPGShowBroadcast originalEpgShowBroadcast) {
            // If both shows share broadcast ids, only the original recording is cancelled.
            // Otherwise the original is cancelled and the conflicting current show is rescheduled.
            // Whether currentDvrShow is a series chooses the episode or the single variant in each
            // branch.
            if (DvrUtil.isDvrShowsWithSameBroadcastIds(currentDvrShow, originalDvrShow)) {
                if (DvrUtil.isRecordingSeries(currentDvrShow)) {
                    recordActionsManager.performCancelSeriesEpisodeRecording(originalDvrShow);
                } else {
                    recordActionsManager.performCancelSingleAndSeriesRecording(originalDvrShow);
                }
            } else {
                if (DvrUtil.isRecordingSeries(currentDvrShow)) {
                    recordActionsManager.performCancelSeriesEpisodeAndRescheduleConflictShow(currentDvrShow, originalDvrShow, originalEpgShowBroadcast);
                } else {
                    recordActionsManager.performCancelSingleAndRescheduleConflictShow(currentDvrShow, originalDvrShow, originalEpgShowBroadcast);
                }
            }
        }
    };
    
    /**
     * Receives the outcome of the cancel request; it is attached to recordActionsManager only
     * while the fragment is resumed.
     */
    private RecordActionsListener recordActionsListener = new RecordActionsListener() {
        @Override
        public void onRecordActionRequestSuccess() {
            // Success closes the dialog; onDestroy then tells the target fragment that the dialog
            // finished.
            Toast.makeText(getActivity(), getResources().getString(R.string.recordConflict_onRecordSuccessToastMessage), Toast.LENGTH_SHORT).show();
            dismiss();
        }

        @Override
        public void onRecordActionRequestFail() {
            // Failure re-enables the list, shows the default error and reloads the conflicts from
            // the use case.
            handleRecordActionInProgressOnUIThread(false);
            showErrorMessageOnUIThread();
            updatePresentationModel();
        }

        @Override
        public void onRecordingConflict(DVRShow conflictingDvrShow) {
            // A new conflict clears the selection and refreshes the list with the default error
            // shown.
            lastClickedItemPosition = EMPTY_POSITION;
            handleRecordActionInProgressOnUIThread(false);
            showErrorMessageOnUIThread();
            updatePresentationModel();
        }

        @Override
        public void onRecordErrorFailed(String errorMessage) {
            lastClickedItemPosition = EMPTY_POSITION;
            handleRecordActionInProgressOnUIThread(false);
            // Shows the message supplied by the failing request instead of the default error text.
            showErrorMessageOnUIThread(errorMessage);
            updatePresentationModel();
        }
    };

    /**
     * The use case args are serialized into the arguments, so a recreated fragment can fetch the
     * conflicts again.
     */
    public static RecordConflictDialogFragment newInstance(GetRecordConflictUseCaseArgs getRecordConflictUseCaseArgs) {
        RecordConflictDialogFragment fragment = new RecordConflictDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(USE_CASE_ARGS, getRecordConflictUseCaseArgs);
        fragment.setArguments(args);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenOnHandsetStyle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The executor is obtained under RecordSettingsFragment's simple name and quit in
        // onDestroy.
        backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor(RecordSettingsFragment.class.getSimpleName());
        getRecordConflictUseCase = useCaseProvider.getUseCase(GetRecordConflictUseCase.class);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.record_conflict_layout, viewGroup, false);
        
        // On configurations where the boolean resource is true, the window gravity is set to
        // stretch horizontally.
        if (getResources().getBoolean(R.bool.is_record_conflict_full_width)) {
            getDialog().getWindow().getAttributes().gravity = Gravity.LEFT | Gravity.RIGHT;
        }

        recordingListView = (ListView) view.findViewById(R.id.recordConflict_listView);
        errorTextView = (TextView) view.findViewById(R.id.recordConflict_errorTextView);
        descriptionTextView = (TextView) view.findViewById(R.id.recordConflict_descriptionTextView);

        // The adapter starts empty and is filled later by populateRecordingListViewAdapter.
        recordConflictsArrayAdapter = new RecordConflictsArrayAdapter(getActivity(), new ArrayList<RecordConflictItemPresentationModel>());
        recordingListView.setAdapter(recordConflictsArrayAdapter);
        recordingListView.setOnItemClickListener(new RecordingItemClickListener());

        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Restores the selection, the visible error text and the in-progress flag after
        // recreation; the views from onCreateView already exist at this point.
        if (savedInstanceState != null) {
            lastClickedItemPosition = savedInstanceState.getInt(SAVE_INSTANCE_LAST_CLICKED_ITEM_POSITION);
            updateErrorMessage(savedInstanceState.getString(SAVE_INSTANCE_ERROR_MESSAGE_TEXT));
            handleRecordActionInProgressOnUIThread(savedInstanceState.getBoolean(SAVE_INSTANCE_IS_ACTION_IN_PROGRESS));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Runs on every resume: the cached model is shown at once, otherwise a background fetch
        // starts.
        Bundle bundle = getArguments();
        if (bundle != null) {
            presentRecordConflictsIfCachedOrExecuteUseCaseByUseCaseArgs(bundle);
        }
        // Registered after loading and cleared in onPause, so results that arrive while paused are
        // not delivered to this fragment.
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
        
        outState.putInt(SAVE_INSTANCE_LAST_CLICKED_ITEM_POSITION, lastClickedItemPosition);
        // Saves the error text only while it is visible; null makes updateErrorMessage hide it on
        // restore.
        outState.putString(SAVE_INSTANCE_ERROR_MESSAGE_TEXT,
                errorTextView.getVisibility() == View.VISIBLE ? errorTextView.getText().toString() : null);
        outState.putBoolean(SAVE_INSTANCE_IS_ACTION_IN_PROGRESS, isActionInProgress);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // On a configuration change the cache survives for the new instance; it is cleared only
        // when the dialog is really being removed.
        if (isRemoving()) {
            cache.clear();
        }
        backgroundExecutor.quit();
        notifyOnRecordConflictFinished();
    }

    @Override
    public void presentRecordConflictDetails(final RecordConflictsPresentationModel recordConflictsPresentationModel) {
        // Called by the use case from the background thread, so the work is posted to the UI
        // thread. An empty conflict list means nothing is left to resolve, so the dialog dismisses
        // itself.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (recordConflictsPresentationModel.getRecordConflictItems().isEmpty()) {
                    dismiss();
                    return;
                }
                populateRecordConflicts(recordConflictsPresentationModel);
            }
        };
        Activity activity = getActivity();
        // A detached fragment has no activity, so the result is dropped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(runnable);
    }

    @Override
    public void presentNoRecordConflictDetails() {
        // Same detached check; showErrorMessageOnUIThread needs a non-null activity.
        if (getActivity() == null) {
            return;
        }
        showErrorMessageOnUIThread();
    }

    /**
     * Carries the args to the executor thread and passes this fragment as the presenter that
     * receives the result.
     */
    private class RecordConflictsUseCaseRunnable implements Runnable {

        private GetRecordConflictUseCaseArgs getRecordConflictUseCaseArgs;

        public RecordConflictsUseCaseRunnable(GetRecordConflictUseCaseArgs getRecordConflictUseCaseArgs) {
            this.getRecordConflictUseCaseArgs = getRecordConflictUseCaseArgs;
        }

        @Override
        public void run() {
            getRecordConflictUseCase.retrieveRecordingConflicts(getRecordConflictUseCaseArgs, RecordConflictDialogFragment.this);
        }
    }

    /**
     * A non-null cached model is shown directly; otherwise the args are read back from the bundle
     * and the fetch is posted.
     */
    private void presentRecordConflictsIfCachedOrExecuteUseCaseByUseCaseArgs(Bundle bundle) {
        RecordConflictsPresentationModel recordConflictsPresentationModel = cache.get();        
        if (recordConflictsPresentationModel != null) {            
            populateRecordConflicts(recordConflictsPresentationModel);
        } else {
            GetRecordConflictUseCaseArgs getRecordConflictUseCaseArgs = (GetRecordConflictUseCaseArgs) bundle
                    .getSerializable(USE_CASE_ARGS);
            getRecordConflictsDetailsInTheBackground(getRecordConflictUseCaseArgs);
        }
    }

    private void populateRecordConflicts(RecordConflictsPresentationModel recordConflictsPresentationModel) {
        // Caching here lets a later resume or a recreated instance skip the background fetch.
        cache.cache(recordConflictsPresentationModel);
        populateDescriptionTextView(recordConflictsPresentationModel);
        populateRecordingListViewAdapter(recordConflictsPresentationModel);
    }

    private void populateDescriptionTextView(RecordConflictsPresentationModel recordConflictsPresentationModel) {
        // The format string takes the start date, start time and end time, in that order.
        String description = String.format(getActivity().getString(R.string.recording_conflict_description),
                recordConflictsPresentationModel.getStartTimeDate(), recordConflictsPresentationModel.getStartTime(),
                recordConflictsPresentationModel.getEndTime());
        descriptionTextView.setText(description);
    }

    private void populateRecordingListViewAdapter(RecordConflictsPresentationModel recordConflictsPresentationModel) {
        // Clears then adds everything, so the list always matches the latest model and rows never
        // duplicate.
        recordConflictsArrayAdapter.clear();
        recordConflictsArrayAdapter.addAll(recordConflictsPresentationModel.getRecordConflictItems());
    }

    private void getRecordConflictsDetailsInTheBackground(GetRecordConflictUseCaseArgs getRecordConflictUseCaseArgs) {
        Runnable runnable = new RecordConflictsUseCaseRunnable(getRecordConflictUseCaseArgs);
        backgroundExecutor.post(runnable);
    }

    /**
     * Builds RecordConflictCellView rows and draws the cancel button and overlay from the
     * fragment's selection and progress fields.
     */
    public class RecordConflictsArrayAdapter extends ArrayAdapter<RecordConflictItemPresentationModel> {

        private Context context;

        public RecordConflictsArrayAdapter(Context context, ArrayList<RecordConflictItemPresentationModel> recordConflictScheduleModels) {
            // Resource ids are 0 because getView creates its own views and never inflates a
            // layout.
            super(context, 0, 0, recordConflictScheduleModels);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecordConflictCellView viewHolder;
            // Reuses convertView when given; the cast assumes this adapter only ever produced
            // RecordConflictCellView rows.
            if (convertView == null) {
                viewHolder = new RecordConflictCellView(context);
            } else {
                viewHolder = (RecordConflictCellView) convertView;
            }

            RecordConflictItemPresentationModel recordConflictPresentationModelItem = getItem(position);
            
            viewHolder.setTitleText(recordConflictPresentationModelItem.getTitle());
            viewHolder.setSubTitleText(recordConflictPresentationModelItem.getSubTitle());
            viewHolder.setTimeText(recordConflictPresentationModelItem.getStartTime(), recordConflictPresentationModelItem.getEndTime());
            viewHolder.setChannelCallSignText(recordConflictPresentationModelItem.getChannelCallSign());
            viewHolder.setChannelNumberText(recordConflictPresentationModelItem.getChannelNumber());
            viewHolder.setIsNewImageBadgeVisible(recordConflictPresentationModelItem.isNew());
            viewHolder.setImageType(recordConflictPresentationModelItem.isSeries());
            viewHolder.setCancelRecordingListener(cancelRecordingListener);
            // Recycled views may still show an overlay from another row, so it is reset before the
            // selection check below.
            viewHolder.setCancellingOverlayVisibility(false);

            // With lastClickedItemPosition 2 and rows 0 to 4, only row 2 shows its cancel button,
            // and its overlay appears only while an action is in progress.
            if (lastClickedItemPosition != EMPTY_POSITION && lastClickedItemPosition == position) {
                viewHolder.setCancelButtonVisibility(true);
                if (isActionInProgress) {
                    viewHolder.setCancellingOverlayVisibility(true);
                }
            } else {
                viewHolder.setCancelButtonVisibility(false);
            }

            return viewHolder;
        }
    }

    /**
     * Moves the visible cancel button to the tapped row and records that row as the selection.
     */
    private class RecordingItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
            final RecordConflictCellView selectedCell = (RecordConflictCellView) view;

            // Hides the previous button on its on-screen child instead of rebinding the whole
            // list. For example, with first visible position 3 and previous selection 5, child 2
            // is hidden. If that row has scrolled away, getChildAt returns null and getView hides
            // the button when the row is bound again.
            if (lastClickedItemPosition != EMPTY_POSITION && lastClickedItemPosition != position) {
                // child views are indexed relative to the first visible row
                View lastClickedCell = recordingListView.getChildAt(lastClickedItemPosition - recordingListView.getFirstVisiblePosition());
                if (lastClickedCell != null) {
                    ((RecordConflictCellView) lastClickedCell).setCancelButtonVisibility(false);
                }
            }

            selectedCell.setCancelButtonVisibility(true);
            // Moves accessibility focus to the revealed cancel button.
            selectedCell.setCancelButtonAccessibilityFocus();

            lastClickedItemPosition = position;
        }
    }

    /**
     * Null or empty text hides the error view; any other text shows it.
     */
    private void updateErrorMessage(String errorMessage) {
        if (TextUtils.isEmpty(errorMessage)) {
            hideErrorMessageOnUIThread();
        } else {
            showErrorMessageOnUIThread(errorMessage);
        }
    }

    /**
     * Uses the default cancel-error string from resources.
     */
    private void showErrorMessageOnUIThread() {
        showErrorMessageOnUIThread(getString(R.string.conflict_resolution_cancel_error));
    }

    /**
     * Callable from any thread; it needs an attached fragment because getActivity() is used
     * without a null check.
     */
    private void showErrorMessageOnUIThread(final String errorMessage) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                errorTextView.setText(errorMessage);
                errorTextView.setVisibility(View.VISIBLE);
            }
        };
        getActivity().runOnUiThread(runnable);
    }

    private void hideErrorMessageOnUIThread() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                errorTextView.setVisibility(View.GONE);
            }
        };
        getActivity().runOnUiThread(runnable);
    }
    
    /**
     * The flag is written on the UI thread and notifyDataSetChanged follows, so getView redraws
     * the overlay on the selected row.
     */
    private void handleRecordActionInProgressOnUIThread(final boolean isRecordActionInProgress) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                recordingListView.setEnabled(!isRecordActionInProgress);
                isActionInProgress = isRecordActionInProgress;
                recordConflictsArrayAdapter.notifyDataSetChanged();
            }
        };
        getActivity().runOnUiThread(runnable);
    }

    /**
     * Tells the target fragment only if one is set and it implements RecordConflictDialogListener.
     */
    private void notifyOnRecordConflictFinished() {
        Fragment parentFragment = getTargetFragment();
        if (parentFragment == null) {
            return;
        }
        
        if (parentFragment instanceof RecordConflictDialogListener) {
            ((RecordConflictDialogListener) parentFragment).onRecordConflictDialogFinished();
        }
    }
    
    /**
     * The cache is cleared first so the call below always runs the use case instead of showing the
     * stale model.
     */
    private void updatePresentationModel() {
        cache.clear();
        lastClickedItemPosition = EMPTY_POSITION;
        
        Bundle bundle = getArguments();
        if (bundle != null) {
            presentRecordConflictsIfCachedOrExecuteUseCaseByUseCaseArgs(bundle);
        }
    }
}
