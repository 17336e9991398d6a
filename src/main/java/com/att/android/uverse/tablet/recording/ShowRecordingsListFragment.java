/*
 * Lists the recorded episodes of one show and shows the chosen episode's details in an
 * EnhancedShowFragment placed in a sibling container. The use case args travel in the fragment's
 * arguments bundle. onActivityCreated binds the list, restores the saved position and posts the
 * use case to a background executor. The presenter callback then builds the adapter on the UI
 * thread and decides which row to highlight. The selected position is shared by the click
 * listener, the presenter and onSaveInstanceState, so recreation can reselect the same row.
 */
package com.att.android.uverse.tablet.recording;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.controllers.EnhancedShowFragment;
import com.att.android.uverse.event.EventBus;
import com.att.android.uverse.tablet.UverseFragment;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.recording.series.GetShowRecordingsUseCase;
import com.att.android.uverse.tablet.usecase.recording.series.GetShowRecordingsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recording.series.presentation.GetShowRecordingsPresenter;
import com.att.android.uverse.tablet.usecase.recording.series.presentation.ShowRecordingPresentationModel;
import com.att.android.uverse.tablet.usecase.recording.series.presentation.ShowRecordingsPresentationModel;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

import java.util.List;

public class ShowRecordingsListFragment extends UverseFragment {
    /**
     * Tag under which the detail fragment is added and later found, so that while it is visible,
     * later selections update one instance instead of adding another.
     */
    private static final String ENHANCED_FRAGMENT_TAG = "ENHANCED_FRAGMENT_TAG";
    private static final String GET_SHOW_RECORDING_USE_CASE_ARG = "GET_SHOW_RECORDING_USE_CASE_ARG";
    private static final String SELECTED_ITEM_POSITION_ARG = "SELECTED_ITEM_POSITION_ARG";
    private static final String TAG = "ShowRecordingsListFragment";
    private ListView showRecordingsList;
    /**
     * Index of the highlighted row. It is 0 on a fresh start, restored from saved state after
     * recreation, and updated by clicks and by jumpToItem. It is checked against the list size
     * only in the presenter's fallback branch.
     */
    private int selectedShowRecordingItemPosition;
    private GetShowRecordingsUseCase getShowRecordingsUseCase;
    /**
     * Created in onCreate under TAG and quit in onDestroy; every use case run is posted here, so
     * retrieval happens off the UI thread.
     */
    private BackgroundExecutor backgroundExecutor;

    @Inject
    private BackgroundExecutorProvider backgroundExecutorProvider;
    @Inject
    protected EventBus eventBus;
    @Inject
    private UseCaseProvider useCaseProvider;

    /**
     * Linear scan for the first row whose enhanced-show args equal the requested ones. For five
     * rows where row 3 matches, rows 0 to 3 are checked and row 3 is highlighted. If no row
     * matches, nothing is highlighted and the selected position keeps its previous value.
     */
    private void highlightRequestedEpisode(List<ShowRecordingPresentationModel> recordingsPresentationModels,
                                           GetEnhancedShowUseCaseArgs requestedShowEnhancedArgs) {
        int size = recordingsPresentationModels.size();
        for (int i = 0; i < size; i++) {
            GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs
                    = recordingsPresentationModels.get(i).getGetEnhancedShowUseCaseArgs();
            if (requestedShowEnhancedArgs.equals(getEnhancedShowUseCaseArgs)) {
                jumpToItem(i);
                break;
            }
        }
    }

    /**
     * Checks and scrolls to the row, then records it so that onSaveInstanceState and later reloads
     * keep it.
     */
    private void jumpToItem(int item) {
        showRecordingsList.setItemChecked(item, true);
        showRecordingsList.smoothScrollToPosition(item);
        selectedShowRecordingItemPosition = item;
    }

    /**
     * Receives use case results, which may arrive off the UI thread, and chooses between the
     * requested episode and the remembered position.
     */
    private GetShowRecordingsPresenter getShowRecordingsPresenter = new GetShowRecordingsPresenter() {
        // True lets a requested show in the result win over the remembered position.
        // restorePositionFromState sets it to false after recreation, and updateShowRecordings
        // sets it back to true.
        public boolean loadDefaultFromUseCaseArgs = true;

        @Override
        public void isToHighlightAndSimulateClickOnSelectedItemPosition(boolean isToUseUseCaseArgs) {
            this.loadDefaultFromUseCaseArgs = isToUseUseCaseArgs;
        }

        @Override
        public void onShowRecordingsReceived(ShowRecordingsPresentationModel recordingsPresentationModel) {
            // Read before posting, so the Runnable only touches final locals.
            final List<ShowRecordingPresentationModel> showRecordings = recordingsPresentationModel.getShowRecordings();
            final GetEnhancedShowUseCaseArgs requestedShowEnhancedArgs = recordingsPresentationModel.getRequestedShowEnhanced();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new adapter is set on each result; the highlighting below runs after it so
                    // the checked row refers to the rows just bound.
                    ShowRecordingsListAdapter adapter = new ShowRecordingsListAdapter(showRecordingsList.getContext(), showRecordings);
                    showRecordingsList.setAdapter(adapter);

                    // The else branch also runs when no show was requested. On a fresh start the
                    // position is 0; a position past the end of the list selects nothing.
                    if (loadDefaultFromUseCaseArgs && (requestedShowEnhancedArgs != null)) {
                        // The detail pane is filled before the row scan, so it shows the requested
                        // episode even when no row of the list matches it.
                        setShowToEnhancedShowFragment(requestedShowEnhancedArgs);
                        highlightRequestedEpisode(showRecordings, requestedShowEnhancedArgs);
                    } else if (selectedShowRecordingItemPosition < showRecordings.size()) {
                        //get the enhanced show for the selected item position
                        ShowRecordingPresentationModel showRecordingPresentationModel = showRecordings.get(selectedShowRecordingItemPosition);
                        //show the enhanced show in the enhanced show frame
                        setShowToEnhancedShowFragment(showRecordingPresentationModel.getGetEnhancedShowUseCaseArgs());
                        //scroll to selected item position and highlight it
                        jumpToItem(selectedShowRecordingItemPosition);
                    }
                }
            });
        }
    };

    /**
     * Shows the clicked episode's details and remembers the row, so onSaveInstanceState keeps it
     * across recreation.
     */
    private AdapterView.OnItemClickListener showRecordingsItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //set the selected position so when the device rotates the selected position will still be kept
            ShowRecordingPresentationModel itemAtPosition = (ShowRecordingPresentationModel) parent.getItemAtPosition(position);
            //set the accessibility initial focus to the episode title
            if (itemAtPosition.getGetEnhancedShowUseCaseArgs() != null) {
                // The flag travels inside the args handed to the detail fragment below, so it must
                // be set before that call.
                itemAtPosition.getGetEnhancedShowUseCaseArgs().setEnhancedShowTitleAccessibilityFocus(true);
            }
            setShowToEnhancedShowFragment(itemAtPosition.getGetEnhancedShowUseCaseArgs());
            selectedShowRecordingItemPosition = position;
        }
    };

    /**
     * Stores the args as Serializable in the arguments bundle. The bundle is read back on the
     * background thread and rewritten by updateShowRecordings, so instances must come from this
     * factory for getArguments() to be non-null.
     */
    public static ShowRecordingsListFragment newInstance(GetShowRecordingsUseCaseArgs getShowRecordingsUseCaseArgs) {
        ShowRecordingsListFragment fragment = new ShowRecordingsListFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(GET_SHOW_RECORDING_USE_CASE_ARG, getShowRecordingsUseCaseArgs);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the position is saved; the list itself is fetched again after recreation.
        outState.putInt(SELECTED_ITEM_POSITION_ARG, selectedShowRecordingItemPosition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolved once here; a null result is logged and skipped by executeUseCase.
        getShowRecordingsUseCase = useCaseProvider.getUseCase(GetShowRecordingsUseCase.class);
        backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor(TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.show_recordings_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // getView is null when no view was created; then nothing is bound or loaded.
        if (view == null) {
            return;
        }

        // The list must be bound before the use case is posted, because the presenter callback
        // writes to showRecordingsList.
        populateRecrodingsList(view);
        // Runs before the load is posted, so the presenter's flag and the position are set before
        // any result can arrive.
        restorePositionFromState(savedInstanceState);

        executeUseCaseOnBackgroundThread();
    }

    private void executeUseCaseOnBackgroundThread() {
        backgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                // Read inside the Runnable, so it sees whatever args the bundle holds when the
                // task runs.
                GetShowRecordingsUseCaseArgs getShowRecordingsUseCaseArgs = (GetShowRecordingsUseCaseArgs)
                        getArguments().getSerializable(GET_SHOW_RECORDING_USE_CASE_ARG);
                executeUseCase(getShowRecordingsUseCaseArgs);
            }
        });
    }

    private void restorePositionFromState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            //this is a device rotation, restore the selected position
            selectedShowRecordingItemPosition = savedInstanceState.getInt(SELECTED_ITEM_POSITION_ARG);
            //set that we need to run over the selected position when the data is loaded
            getShowRecordingsPresenter.isToHighlightAndSimulateClickOnSelectedItemPosition(false);
        } else {
            // A fresh start defaults to the first row, which is used when the result carries no
            // requested show.
            selectedShowRecordingItemPosition = 0;
        }
    }

    private void populateRecrodingsList(View view) {
        //populate the form to get a list of the recording episodes
        showRecordingsList = (ListView) view.findViewById(R.id.recording_showRecordingsList);
        showRecordingsList.setOnItemClickListener(showRecordingsItemClick);
    }

    private void executeUseCase(GetShowRecordingsUseCaseArgs getShowRecordingsUseCaseArgs) {
        if (getShowRecordingsUseCase == null) {
            Log.e(TAG, "GetShowRecordingsUseCase was not found, unable to run");
            return;
        }
        getShowRecordingsUseCase.retrieveShowRecordings(getShowRecordingsUseCaseArgs,
                getShowRecordingsPresenter);
    }

    /**
     * Update the show recordings based on the given {@link GetShowRecordingsUseCaseArgs}.
     *
     * @param getShowRecordingsUseCaseArgs getShowRecordingsUseCaseArgs
     */
    public void updateShowRecordings(final GetShowRecordingsUseCaseArgs getShowRecordingsUseCaseArgs) {
        // Stored back into the arguments, so a recreated fragment reloads this show rather than
        // the one given to newInstance.
        getArguments().putSerializable(GET_SHOW_RECORDING_USE_CASE_ARG, getShowRecordingsUseCaseArgs);
        // Turns the requested-show preference back on, so a restore that cleared it earlier does
        // not stop the new result from highlighting its requested episode.
        getShowRecordingsPresenter.isToHighlightAndSimulateClickOnSelectedItemPosition(true);
        backgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                executeUseCase(getShowRecordingsUseCaseArgs);
            }
        });
    }

    /**
     * Updates the visible detail fragment in place; otherwise it replaces the container with a new
     * instance under ENHANCED_FRAGMENT_TAG. It returns without effect when there is no fragment
     * manager.
     */
    private void setShowToEnhancedShowFragment(GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs) {
        if (getFragmentManager() == null) {
            return;
        }

        EnhancedShowFragment enhancedShowFragment = (EnhancedShowFragment) getFragmentManager()
                .findFragmentByTag(ENHANCED_FRAGMENT_TAG);

        // An instance found by tag but not visible is replaced with a fresh one rather than
        // updated.
        if (enhancedShowFragment == null || !enhancedShowFragment.isVisible()) {
            enhancedShowFragment = EnhancedShowFragment.newInstance(getEnhancedShowUseCaseArgs);
            getFragmentManager().beginTransaction().replace(R.id.recording_enhancedShowFragmentContainer,
                    enhancedShowFragment,
                    ENHANCED_FRAGMENT_TAG)
                    .commit();
        } else {
            enhancedShowFragment.replaceContent(getEnhancedShowUseCaseArgs);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        backgroundExecutor.quit();
    }

    /**
     * Binds each presentation model to a row. Rows keep their views in a ViewHolder tag set by
     * createRowView, so every convertView handed back must come from this adapter.
     */
    private static class ShowRecordingsListAdapter extends ArrayAdapter<ShowRecordingPresentationModel> {
        private final LayoutInflater inflater;

        public ShowRecordingsListAdapter(Context context, List<ShowRecordingPresentationModel> showRecordings) {
            super(context, R.layout.recording_episode_item, showRecordings);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            if (rowView == null) {
                rowView = createRowView(parent);
            }
            ViewHolder holder = (ViewHolder) rowView.getTag();

            ShowRecordingPresentationModel showRecordingPresentationModel = getItem(position);

            holder.title.setText(showRecordingPresentationModel.getTitle());
            holder.subtitle.setText(showRecordingPresentationModel.getSubTitle());
            holder.status.setText(showRecordingPresentationModel.getStatusText());
            // Only the end-side drawable is set; the zeros leave the other three sides without a
            // drawable.
            holder.status.setCompoundDrawablesWithIntrinsicBounds(0, 0, showRecordingPresentationModel.getStatusImageId(), 0);
            holder.timeRecorded.setText(showRecordingPresentationModel.getTimeRecorded());
            holder.channelName.setText(showRecordingPresentationModel.getChannelName());

            return rowView;
        }

        private View createRowView(ViewGroup parent) {
            View rowView = inflater.inflate(R.layout.recording_episode_item, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.title = (TextView) rowView.findViewById(R.id.recordingEpisode_title);
            holder.subtitle = (TextView) rowView.findViewById(R.id.recordingEpisode_subtitle);
            holder.status = (TextView) rowView.findViewById(R.id.recordingEpisode_status);
            holder.timeRecorded = (TextView) rowView.findViewById(R.id.recordingEpisode_time);
            holder.channelName = (TextView) rowView.findViewById(R.id.recordingEpisode_channel);
            rowView.setTag(holder);
            return rowView;
        }

        private class ViewHolder {
            private TextView title;
            public TextView subtitle;
            private TextView status;
            public TextView timeRecorded;
            public TextView channelName;
        }
    }
}
