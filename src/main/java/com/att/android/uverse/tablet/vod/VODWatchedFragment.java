/*
 * Shows the user's watched on-demand titles in a grid and lets them sort the titles, resume one,
 * or delete one. onResume shows the loading overlay and posts the fetch to a background executor.
 * The presenter callbacks then move to the UI thread, cache the models and toggle the empty, error
 * and content views. They also store the list in watchedShows and call setUpAdapter, which sorts
 * that list in place and builds a new adapter from it. Edit mode, the sort type and the stored
 * list are shared by the listeners, so each change to one of them rebuilds the adapter. A
 * repository listener registered in onCreate and removed in onDestroy triggers a local reload
 * whenever the watched content changes.
 */
package com.att.android.uverse.tablet.vod;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.mra.AuthenticationStateManager;
import com.att.android.uverse.tablet.ParentalControlPinDialogFragment;
import com.att.android.uverse.tablet.activities.NewFeatureActivity;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODWatchedUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.RemoveVODWatchedUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.adapters.VODWatchedAdapter;
import com.att.android.uverse.tablet.usecase.ondemand.cache.VODCache;
import com.att.android.uverse.tablet.usecase.ondemand.comparators.SortByRecentlyWatchedComparator;
import com.att.android.uverse.tablet.usecase.ondemand.comparators.SortWatchedByAlphabeticalComparator;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODWatchedPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODWatchedPresenter;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifierVisitor;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepositoryListener;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.squareup.otto.Bus;

import injected.UseCaseProviderBindingAnnotation;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class VODWatchedFragment extends VODFragmentBase implements
        VODWatchedPresenter {
    private static final String TAG = VODWatchedFragment.class.getSimpleName();

    /**
     * Preferences key for the set of member IDs that have already been shown the first-time
     * feature screen.
     */
    private static final String WATCHED_LIST_KEY = "FIRST_TIME_WATCHED_LIST_LOGGED_USERS_KEY";
    /**
     * When this preference is true, showFtu opens the feature screen on every call, whether or not
     * the member was seen before.
     */
    private static final String WATCHED_LIST_DEBUG_KEY = "watched_list_ftu_debug";

    private VODWatchedAdapter watchedShowsAdapter;
    private RecyclerView watchedShowsRecyclerView;
    private TextView emptyTextView;
    private ProgressBar loadingProgress;
    private TextView _retryButton;
    private View _errorView;
    /**
     * Set to DATE when the view is created and replaced on each spinner selection with the result
     * of getSortType.
     */
    protected SortType _selectedSortType;
    private Spinner _sortSpinner;
    private TextView _editWatchedShowsBtn;
    /**
     * Passed to each new adapter; cleared in onResume and when the tab becomes visible again, so
     * the grid always reopens outside edit mode.
     */
    private boolean _isEditMode;
    /**
     * Position picked for deletion, or -1 when none; set back to -1 after a successful removal.
     */
    private int _selectedItem;
    /**
     * Null until the first successful fetch; sorted in place by sortShows, so adapter positions
     * and deletion positions both index this same ordering.
     */
    private List<VODWatchedPresentationModel> watchedShows;
    /**
     * Shown together with the progress bar so the grid can't be tapped while a load or removal is
     * running.
     */
    private View noClickOverlay;
    private Dialog dialog;

    /**
     * Created in onCreate and quit in onDestroy; all use case calls and resume actions are posted
     * to it.
     */
    BackgroundExecutor backgroundExecutor;
    private GetVODWatchedUseCase getVODWatchedUseCase;
    RemoveVODWatchedUseCase removeVODWatchedUseCase;
    /**
     * A new instance is made on every onResume; it handles quick resume and receives PIN results.
     */
    WatchNowWatchlistPresenter _watchNowPresenter;

    @Inject
    private AuthenticationStateManager mAuthStateManager;

    @Inject
    private BackgroundExecutorProvider backgroundExecutorProvider;

    @Inject
    private SharedPreferences prefs;

    @Inject
    @UseCaseProviderBindingAnnotation
    private UseCaseProvider useCaseProviderNew;

    @Inject
    @Named("VODWatchedCache")
    private VODCache<VODWatchedPresentationModel> watchedCache;

    @Inject
    private VODWatchedRepository _vodWatchedRepository;

    @Inject
    private Bus eventBus;

    /**
     * A long press only turns edit mode on; it returns false when already editing, so the press is
     * not consumed then.
     */
    private View.OnLongClickListener _itemLongClickListener = view -> {
        if (!_isEditMode) {
            _isEditMode = true;
            _editWatchedShowsBtn
                    .setText(getString(R.string.vod_done_edit_watched_shows_btn));
            _editWatchedShowsBtn.setContentDescription(getString(R.string.done_button));
            setUpAdapter();
            return true;
        }
        return false;
    };

    /**
     * Toggles edit mode and updates the label and accessibility text to match the new mode; the
     * adapter is rebuilt so the items reflect the change.
     */
    private View.OnClickListener _editButtonClickListener = view -> {
        if (_isEditMode) {
            _isEditMode = false;
            ((TextView) view).setText(getString(R.string.vod_edit_watched_shows_btn));
            view.setContentDescription(getString(R.string.edit_button));
        } else {
            _isEditMode = true;
            ((TextView) view).setText(getString(R.string.vod_done_edit_watched_shows_btn));
            view.setContentDescription(getString(R.string.done_button));
        }
        setUpAdapter();
    };

    /**
     * The resume action is posted to the background executor, so resumeVodShow never runs on the
     * UI thread.
     */
    private VODWatchedAdapter.OnResumeButtonClickListener onResumeButtonClickListener = vodWatchedPresentationModel -> backgroundExecutor.post(() -> {
        _newRelicWrapper.reportUiButtonTapped("Watchlist", "Quick Resume", "watch");
        _watchNowPresenter.resumeVodShow(vodWatchedPresentationModel);
    });

    private VODWatchedAdapter.OnDeleteButtonClickListener _deleteButtonClickListener = new VODWatchedAdapter.OnDeleteButtonClickListener() {
        @Override
        public void onClick(View view, int selectedItem) {
            _newRelicWrapper.reportUiButtonTapped("Watchlist", "Delete", "Delete Show");
            // The position is stored for the fragment, but the dialog captures its own copy when
            // it is created.
            _selectedItem = selectedItem;
            dialog = createDeleteWatchedDialog(selectedItem);
            dialog.setCancelable(false);
            dialog.show();
        }
    };

    /**
     * The Remove button deletes the position captured here and dismisses the dialog; Cancel only
     * dismisses.
     */
    private Dialog createDeleteWatchedDialog(int selectedItem) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(
                        getString(R.string.delete_watched_dialog_title))
                .setMessage(
                        getString(R.string.delete_watched_dialog_text))
                .setPositiveButton(
                        getString(R.string.delete_watched_dialog_remove_btn),
                        (dialog, which) -> {
                            deleteWatchedShow(selectedItem);
                            dialog.dismiss();
                        })
                .setNegativeButton(
                        getString(R.string.delete_watched_dialog_cancel_btn),
                        (dialog, which) -> dialog.dismiss())
                .create();
    }

    /**
     * The loading overlay blocks touches until the removal call returns. The item at the position
     * is looked up here, before the removal is posted to the background thread.
     */
    private void deleteWatchedShow(int selectedItem) {
        showLoading();
        final VODWatchedPresentationModel watchedShow = watchedShows.get(selectedItem);
        // The visitor picks the branch by the identifier's concrete type; both branches pass the
        // typed identifier to the same use case method, and the overlay is hidden on the UI thread
        // only after that call returns.
        backgroundExecutor.post(() -> watchedShow.getVodWatchedIdentifier()
                .accept(new VODIdentifierVisitor<Void>() {
                    @Override
                    public Void visit(VODShowIdentifier identifier) {
                        removeVODWatchedUseCase.removeVODWatchedItem(identifier, VODWatchedFragment.this);
                        runOnUiThread(() -> hideLoading());
                        return null;
                    }

                    @Override
                    public Void visit(VODEpisodeIdentifier identifier) {
                        removeVODWatchedUseCase.removeVODWatchedItem(identifier, VODWatchedFragment.this);
                        runOnUiThread(() -> hideLoading());
                        return null;
                    }
                }));
    }

    public static VODWatchedFragment newInstance() {
        return new VODWatchedFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the tab is shown again while still in edit mode, edit mode is left and the grid
        // rebuilt; the activity check skips this while detached.
        if (isVisibleToUser && getActivity() != null) {
            if (_isEditMode) {
                _isEditMode = false;
                _editWatchedShowsBtn
                        .setText(getString(R.string.vod_edit_watched_shows_btn));
                _editWatchedShowsBtn.setContentDescription(getString(R.string.edit_button));
                setUpAdapter();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Use cases and the executor are obtained once per fragment instance, before any view
        // exists.
        getVODWatchedUseCase = useCaseProviderNew.getUseCase(GetVODWatchedUseCase.class);
        removeVODWatchedUseCase = useCaseProviderNew.getUseCase(RemoveVODWatchedUseCase.class);
        backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor("VODWatchedFragmentExecutor");
        // -1 marks that no item is selected for deletion yet.
        _selectedItem = -1;
        // Paired with removeListener in onDestroy, so the listener lives exactly as long as the
        // fragment.
        _vodWatchedRepository.addListener(vodWatchedRepositoryListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.vod_watched_shows,
                container, false);

        // The column count comes from resources, so it can differ per screen configuration.
        int numOfColumns = getResources().getInteger(R.integer.num_vod_columns);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), numOfColumns);

        watchedShowsRecyclerView = (RecyclerView) rootView
                .findViewById(R.id.vod_watched_shows_recycler_view);
        watchedShowsRecyclerView.setLayoutManager(gridLayoutManager);
        emptyTextView = (TextView) rootView
                .findViewById(R.id.vod_watched_shows_no_results);
        loadingProgress = (ProgressBar) rootView
                .findViewById(R.id.vod_watched_shows_progress);
        noClickOverlay = rootView.findViewById(R.id.no_click_overlay);
        _errorView = rootView.findViewById(R.id.error_layout);
        _retryButton = (TextView) rootView.findViewById(R.id.error_retry);
        // Retry runs the same path as onResume: hide the error view, show loading, fetch again.
        _retryButton.setOnClickListener(v -> loadWatchedShowsData());
        _sortSpinner = (Spinner) rootView
                .findViewById(R.id.vod_watched_shows_fragment_sort_spinner);
        _editWatchedShowsBtn = (TextView) rootView
                .findViewById(R.id.edit_watched_shows_button);
        _editWatchedShowsBtn.setOnClickListener(_editButtonClickListener);
        _editWatchedShowsBtn
                .setText(getString(R.string.vod_edit_watched_shows_btn));
        _editWatchedShowsBtn.setContentDescription(getString(R.string.edit_button));

        // Setup spinner
        _selectedSortType = SortType.DATE;
        // The sort type must be set before the spinner is wired, because its selection handler
        // rebuilds the adapter, which sorts by this field.
        setupSpinner();
        eventBus.register(this);
        return rootView;
    }

    /**
     * The options come from a string array; a selection is mapped to a SortType through the
     * displayed text, not through its position.
     */
    private void setupSpinner() {
        String[] vodSortValues = getResources().getStringArray(
                R.array.vod_watched_strings);

        // Set the adapter that fills the sort options
        ArrayAdapter sortAdapter = new ArrayAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item,
                vodSortValues);
        _sortSpinner.setAdapter(sortAdapter);
        _sortSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // set the selected sort type
                        if (view != null) {
                            TextView text = (TextView) view;
                            // Upper-casing with Locale.US makes the text comparable to the
                            // constant names; for example, a label reading Date becomes DATE and
                            // matches SortType.DATE.
                            String spinnerOption = text.getText().toString().toUpperCase(Locale.US);
                            _selectedSortType = getSortType(spinnerOption);
                            _newRelicWrapper.addScreenFilter("Sort Filter", _selectedSortType.name());
                        }

                        setUpAdapter();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    /**
     * Compares each constant's toString exactly and case-sensitively with the option, and returns
     * null when none matches.
     */
    private SortType getSortType(final String spinnerOption) {
        for (SortType sort : SortType.values()) {
            if (sort.toString().compareTo(spinnerOption) == 0) {
                return sort;
            }
        }

        return null;
    }

    /**
     * DATE uses the recently-watched order and ALPHA the alphabetical one; any other value leaves
     * the list in its current order.
     */
    private void sortShows() {
        Comparator<VODWatchedPresentationModel> comparator = null;
        switch (_selectedSortType) {
            case DATE:
                comparator = new SortByRecentlyWatchedComparator();
                break;
            case ALPHA:
                comparator = new SortWatchedByAlphabeticalComparator();
                break;
            default:
                break;
        }

        if (comparator != null) {
            // The list is sorted in place because the adapter and the delete handler both read
            // positions from this same list.
            Collections.sort(watchedShows, comparator);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Each resume leaves edit mode, makes a fresh presenter for resume and PIN handling, and
     * reloads the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        _isEditMode = false;
        _editWatchedShowsBtn
                .setText(getString(R.string.vod_edit_watched_shows_btn));
        _editWatchedShowsBtn.setContentDescription(getString(R.string.edit_button));
        _watchNowPresenter = new WatchNowWatchlistPresenter(this);
        loadWatchedShowsData();
    }

    /**
     * Opens the new-feature screen once per member ID, or on every call when the debug preference
     * is set. For example, if the stored set is {A} and member B calls this, the screen opens and
     * the set becomes {A, B}; later calls for B open nothing.
     */
    public void showFtu() {
        Set<String> loggedUsers = prefs.getStringSet(WATCHED_LIST_KEY, new HashSet<>());
        String currentUser = mAuthStateManager.getMemberID();
        boolean firstTime = !loggedUsers.contains(currentUser);
        boolean debug = prefs.getBoolean(WATCHED_LIST_DEBUG_KEY, false);

        if (firstTime || debug) {
            startActivity(new Intent(getActivity(), NewFeatureActivity.class));

            SharedPreferences.Editor prefsEditor = prefs.edit();
            // The set returned by the preferences must not be modified in place
            Set<String> updatedUsers = new HashSet<>(loggedUsers);
            updatedUsers.add(currentUser);
            prefsEditor.putStringSet(WATCHED_LIST_KEY, updatedUsers).apply();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent intent) {
        WatchNowWatchlistPresenter presenter = _watchNowPresenter;
        // Only request code 1 with result code -1, the value of Activity.RESULT_OK, is handled
        // here: the PIN result from the extras goes to the presenter, and all other results go to
        // the superclass.
        if (requestCode == 1
                && resultCode == -1) {
            Bundle bundle = intent.getExtras();
            ParentalControlPinDialogFragment.PinResult result = (ParentalControlPinDialogFragment.PinResult) bundle
                    .get("com.att.android.uverse.pin");
            _watchNowPresenter.onPinEntryEvent(result);
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private void loadWatchedShowsData() {
        // The error view is hidden first so a retry after a failure shows only the loading state.
        _errorView.setVisibility(View.GONE);
        showLoading();
        loadData();
    }

    private void setUpAdapter() {
        // Callbacks can arrive after the fragment has been detached; a null activity skips the
        // rebuild.
        if (getActivity() == null) {
            return;
        }
        // A null list means no successful fetch yet, so nothing is built and the current adapter
        // stays in place.
        if (watchedShows != null) {
            watchedShowsRecyclerView.setVisibility(View.VISIBLE);
            sortShows();

            // A new adapter is built on every call, so edit-mode and sort changes take effect by
            // replacing the adapter rather than notifying it.
            watchedShowsAdapter = new VODWatchedAdapter(getActivity(),
                    watchedShows, _isEditMode, -1);

            watchedShowsAdapter.setOnResumeButtonClickListener(onResumeButtonClickListener);
            watchedShowsAdapter.setDeleteButtonClickListener(_deleteButtonClickListener);
            watchedShowsAdapter.setOnLongClickListener(_itemLongClickListener);
            watchedShowsRecyclerView.setAdapter(watchedShowsAdapter);
        }
    }

    private void loadData() {
        // The result comes back through onGetVODWatchedSuccess or onGetVODWatchedFailure, which
        // move their UI work to the UI thread themselves.
        backgroundExecutor.post(() -> getVODWatchedUseCase.getVODWatched(this));
    }

    @Override
    public void onGetVODWatchedSuccess(
            final List<VODWatchedPresentationModel> watchedModels) {
        if (getActivity() != null) {
            // Skipped entirely when detached; otherwise the cache is updated even for an empty or
            // null list.
            getActivity().runOnUiThread(() -> {
                watchedCache.cache(watchedModels);
                // With a null or empty list, the sort and edit controls are hidden and the empty
                // message is shown; the stored list and adapter are then updated without making
                // the grid visible.
                if (watchedModels != null && watchedModels.size() > 0) {
                    _sortSpinner.setVisibility(View.VISIBLE);
                    _editWatchedShowsBtn.setVisibility(View.VISIBLE);
                    emptyTextView.setVisibility(View.GONE);
                } else {
                    _sortSpinner.setVisibility(View.INVISIBLE);
                    _editWatchedShowsBtn.setVisibility(View.INVISIBLE);
                    watchedShowsRecyclerView.setVisibility(View.INVISIBLE);
                    emptyTextView.setVisibility(View.VISIBLE);
                }
                setVODWatchedPresentationModelList(watchedModels);
                hideLoading();
            });
        }
    }

    @Override
    public void onAddVODWatchedItemSuccess() {
    }

    @Override
    public void onAddVODWatchedItemFailed() {
    }

    @Override
    public void onRemoveVODWatchedItemsFailed() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // The overlay was already hidden by the removal task, so only the failure dialog
                // is shown; it can't be cancelled and must be closed with OK.
                Dialog dialog = createDeleteFailureDialog();
                dialog.setCancelable(false);
                dialog.show();
            });
        }
    }

    private Dialog createDeleteFailureDialog() {
        return new AlertDialog.Builder(getActivity())
                .setTitle(
                        getString(R.string.watched_failure_dialog_title))
                .setMessage(
                        getString(R.string.delete_watched_failure_dialog_text))
                .setPositiveButton(
                        getString(R.string.delete_watched_failure_dialog_ok_btn),
                        (dialog, which) -> dialog.dismiss())
                .create();
    }

    @Override
    public void onGetVODWatchedFailure(String reason) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // Every content view is hidden so that only the error layout and its retry button
                // remain.
                emptyTextView.setVisibility(View.INVISIBLE);
                _sortSpinner.setVisibility(View.INVISIBLE);
                _editWatchedShowsBtn.setVisibility(View.INVISIBLE);
                watchedShowsRecyclerView.setVisibility(View.GONE);
                hideLoading();
                _errorView.setVisibility(View.VISIBLE);
            });
        }
    }

    @Override
    public void onRemoveVODWatchedItemsSuccess() {
        if (getActivity() != null) {
            // Only the stored position is cleared here.
            getActivity().runOnUiThread(() -> _selectedItem = -1);
        }
    }

    /**
     * Pairs with hideLoading; the overlay blocks touches while the spinner is visible.
     */
    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        noClickOverlay.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
        noClickOverlay.setVisibility(View.GONE);
    }

    private void setVODWatchedPresentationModelList(
            final List<VODWatchedPresentationModel> watchedModels) {
        this.watchedShows = watchedModels;
        setUpAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the executor stops further posted work, and removing the listener undoes the
        // registration from onCreate.
        backgroundExecutor.quit();
        _vodWatchedRepository.removeListener(vodWatchedRepositoryListener);
    }

    @Override
    public String getScreenTitle() {
        return "On Demand";
    }

    @Override
    public String getTabTitle() {
        return "Watchlist";
    }

    /**
     * Each content change reloads from the local source via getLocalVodWatched; the result arrives
     * through the same success and failure callbacks as a full load, which switch to the UI thread
     * themselves.
     */
    VODWatchedRepositoryListener vodWatchedRepositoryListener = new VODWatchedRepositoryListener() {
        @Override
        public void onVODWatchedContentChanged() {
            getVODWatchedUseCase.getLocalVodWatched(VODWatchedFragment.this);
        }
    };
}
