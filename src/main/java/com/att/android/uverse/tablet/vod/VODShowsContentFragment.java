/*
 * Abstract show grid that adds a category filter button and a sort spinner on top of
 * VODShowsFragment. onCreate either sets defaults or rereads the sort type, genre flags, offered
 * filter flags, last filter value and scroll position that onSaveInstanceState wrote. A user
 * change of sort or filter updates selectedSortType or the genre flags and then calls
 * setUpAdapter, which rebuilds the grid adapter through the subclass's getAdapter. Subclasses
 * implement loadData; loadVodData shows the progress bar before calling it, and a new list arrives
 * through setVODShowPresentationModelList.
 */
package com.att.android.uverse.tablet.vod;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.att.android.uverse.FilterController;
import com.att.android.uverse.Genre;
import com.att.android.uverse.R;
import com.att.android.uverse.analytics.AnalyticsEngine;
import com.att.android.uverse.database.VODQueryManager;
import com.att.android.uverse.listeners.OnTapListener;
import com.att.android.uverse.tablet.CategoryFilterController;
import com.att.android.uverse.tablet.CategoryFilterValue;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODShowPresentationModel;

import java.util.ArrayList;
import java.util.List;

public abstract class VODShowsContentFragment extends VODShowsFragment {

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate; each key must be written and read
     * with the same type.
     */
    private static final String SAVED_SORT_TYPE = "SAVED_SORT_TYPE";
    private static final String SAVED_FILTER_FLAG = "SAVED_FILTER_FLAG";
    private static final String SAVED_FILTER_FLAG_2 = "SAVED_FILTER_FLAG_2";
    private static final String SAVED_CATEGORY_FILTER_FLAG = "SAVED_CATEGORY_FILTER_FLAG";
    private static final String SAVED_CATEGORY_FILTER_FLAG_2 = "SAVED_CATEGORY_FILTER_FLAG_2";
    private static final String SAVED_FILTER_VALUE = "SAVED_FILTER_VALUE";
    private static final String SAVED_SCROLL_POSITION = "SAVED_SCROLL_POSITION";

    protected View filterCategoryBtn;
    protected Spinner vodSortSpinner;

    // Last selected category filter and the genre flags offered by the filter, kept in the saved state
    private CategoryFilterValue lastFilterValue;
    /**
     * Bitmask of standard genres the filter menu offers; categoryFilterShowFlags2 is the same for
     * extended genres.
     */
    private int categoryFilterShowFlags;
    private int categoryFilterShowFlags2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh fragment starts sorted by popularity with no genre selected and no genres
        // offered in the filter.
        if (savedInstanceState == null) {
            selectedSortType = SortType.POPULAR;

            standardGenreFlag = 0;
            extendedGenreFlag = 0;
            categoryFilterShowFlags = 0;
            categoryFilterShowFlags2 = 0;
        }
        else {
            selectedSortType = (SortType) savedInstanceState.getSerializable(SAVED_SORT_TYPE);
            lastFilterValue = (CategoryFilterValue) savedInstanceState.getSerializable(SAVED_FILTER_VALUE);
            standardGenreFlag = savedInstanceState.getInt(SAVED_FILTER_FLAG);
            extendedGenreFlag = savedInstanceState.getInt(SAVED_FILTER_FLAG_2);
            categoryFilterShowFlags = savedInstanceState.getInt(SAVED_CATEGORY_FILTER_FLAG);
            categoryFilterShowFlags2 = savedInstanceState.getInt(SAVED_CATEGORY_FILTER_FLAG_2);
            scrollPosition = savedInstanceState.getInt(SAVED_SCROLL_POSITION);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View rootView = super.onCreateView(inflater, container, savedInstanceState);

        filterCategoryBtn = rootView.findViewById(R.id.vod_fragment_filter_category);
        filterCategoryBtn.setVisibility(View.VISIBLE);
        filterCategoryBtn.setOnTouchListener(new OnTapListener(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only reports the tap through _newRelicWrapper; opening the filter is left to
                // CategoryFilterController.
                _newRelicWrapper.reportUiButtonTapped("On Demand", "Category filter", "Category filter tapped");
                return false;
            }
        }));

        // force is true so the filter is rebuilt from the restored flags even when they are
        // non-zero.
        updateFilterShowFlags(categoryFilterShowFlags, categoryFilterShowFlags2, true);

        // add sort type spinner
        vodSortSpinner = (Spinner) rootView.findViewById(R.id.vod_fragment_spinner_filter);
        vodSortSpinner.setVisibility(View.VISIBLE);
        vodSortSpinner.setOnTouchListener(new OnTapListener(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                _newRelicWrapper.reportUiButtonTapped("On Demand", "Sort filter", "Sort filter tapped");
                return false;
            }
        }));
        // Runs after vodSortSpinner is assigned, since setupSpinner returns early on null.
        setupSpinner();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // save the scroll position
        scrollPosition = 0;
        if (vodShowsGridView != null && vodShowsGridView.getAdapter() != null) {
            scrollPosition = vodShowsGridView.getFirstVisiblePosition();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(SAVED_SORT_TYPE, selectedSortType);
        outState.putSerializable(SAVED_FILTER_VALUE, lastFilterValue);
        outState.putInt(SAVED_FILTER_FLAG, standardGenreFlag);
        outState.putInt(SAVED_FILTER_FLAG_2, extendedGenreFlag);
        outState.putInt(SAVED_CATEGORY_FILTER_FLAG, categoryFilterShowFlags);
        outState.putInt(SAVED_CATEGORY_FILTER_FLAG_2, categoryFilterShowFlags2);
        outState.putInt(SAVED_SCROLL_POSITION, scrollPosition);
    }


    protected abstract void loadData();


    protected void loadVodData() {
        // The progress bar is shown before loadData so it covers the whole load.
        showLoading();
        loadData();
    }


    private void setupSpinner() {
        if (vodSortSpinner == null) { return; }
        String[] sortArray = getResources().getStringArray(R.array.vod_sort_strings);
        vodSortSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, sortArray));
        // The selection index is the SortType ordinal, so the order of vod_sort_strings must match
        // the order of SortType constants.
        vodSortSpinner.setSelection(selectedSortType.ordinal());

        vodSortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The counter belongs to this listener instance, so each setupSpinner call starts
            // again at zero and skips one more first call.
            int onItemSelectedFunctionCalls = 0;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (onItemSelectedFunctionCalls >= 1) {
                    // The first call comes from the initial setup, not from the user
                    analyticsEngine.reportAndInteract(getActivity(), AnalyticsEngine.Event.VOD_SORT_OR_FILTER);
                    // position indexes SortType.values(), relying on the same ordering as
                    // setSelection above.
                    selectedSortType = SortType.values()[position];
                    setUpAdapter();
                }

                // This part runs on every call, including the first, so a restored ALPHA sort also
                // gets fast scroll.
                if (selectedSortType == SortType.ALPHA) {
                    vodShowsGridView.setFastScrollEnabled(true);
                    vodShowsGridView.setFastScrollAlwaysVisible(true);
                } else {
                    vodShowsGridView.setFastScrollEnabled(false);
                    vodShowsGridView.setFastScrollAlwaysVisible(false);
                }
                _newRelicWrapper.addScreenFilter("Sort Filter", selectedSortType.name());
                onItemSelectedFunctionCalls++;
            }

            @Override public void onNothingSelected(AdapterView<?> parent) { }
        });
    }


    public void setVODShowPresentationModelList(List<VODShowPresentationModel> vodShows) {
        this.vodShows = vodShows;
        // Replacing the list always rebuilds the adapter so the grid and empty text reflect it.
        setUpAdapter();
    }


    protected void updateFilterShowFlags(int bitmapFlags1, int bitmapFlags2, boolean force) {
        // With any flag already set, an unforced call keeps the current filter; otherwise the
        // flags are stored and the menu is rebuilt.
        boolean isFilterSet = (categoryFilterShowFlags != 0 || categoryFilterShowFlags2!=0);
        // Do not update unless forced
        if (isFilterSet && !force) {
            return;
        }
        this.categoryFilterShowFlags = bitmapFlags1;
        this.categoryFilterShowFlags2 = bitmapFlags2;

        ArrayList<CategoryFilterValue> filterValues = new ArrayList<>();
        FragmentActivity activity = getActivity();
        // Two fixed entries built from -1 and -2 always come first, ahead of any genre.
        filterValues.add(new CategoryFilterValue(activity, -1));
        filterValues.add(new CategoryFilterValue(activity, -2));
        for (Genre genre : Genre.values()) {
            boolean showGenre = false;
            if (genre.isExtendedGenre()) {
                // A genre is offered only when all its bits are set, e.g. flags 0b0110 with genre
                // flag 0b0100 gives 0b0100 and is shown, while flag 0b1000 gives 0 and is hidden.
                showGenre = (categoryFilterShowFlags2 & genre.getFlag()) == genre.getFlag();
            }
            else {
                showGenre = (categoryFilterShowFlags & genre.getFlag()) == genre.getFlag();
            }

            if (showGenre) {
                filterValues.add(new CategoryFilterValue(activity, genre));
            }
        }
        // A new controller is built on each call, bound to the same button, with lastFilterValue
        // as the current choice.
        CategoryFilterController controller = new CategoryFilterController(getActivity(), filterCategoryBtn, lastFilterValue, filterValues);
        controller.setOnFilterChangedListener(filterCategoryListener);
    }


    /**
     * Stores the chosen value, then for types 1 and 3 puts the genre's flag into exactly one of
     * the two flags and zeroes the other; a genre with isBroadcastFlag leaves both flags as they
     * were, and any other type clears both before the adapter is rebuilt.
     */
    private FilterController.OnFilterChangedListener filterCategoryListener = new FilterController.OnFilterChangedListener() {
        @Override
        public void onFilterChanged(FilterController controller) {
            analyticsEngine.reportAndInteract(getActivity(), AnalyticsEngine.Event.VOD_SORT_OR_FILTER);

            CategoryFilterValue value = ((CategoryFilterController) controller).getSelectedCategoryFilter();

            lastFilterValue = value;

            switch (value.getType()) {
                case 1:
                case 3:
                    Genre genre = value.getGenre();
                    if (!genre.isBroadcastFlag()) {
                        if (genre.isExtendedGenre()) {
                            extendedGenreFlag = genre.getFlag();
                            standardGenreFlag = 0;
                        } else {
                            standardGenreFlag = genre.getFlag();
                            extendedGenreFlag = 0;
                        }
                    }
                    break;
                default:
                    standardGenreFlag = 0;
                    extendedGenreFlag = 0;
                    break;
            }

            setUpAdapter();
        }
    };


    protected VODQueryManager.VODSortType getVODSortType() {
        // Maps the sort type chosen in the spinner to the sort type used by VODQueryManager.
        switch (selectedSortType) {
            case POPULAR:
                return VODQueryManager.VODSortType.POPULAR;
            case ALPHA:
                return VODQueryManager.VODSortType.ALPHA;
        }
        return null;
    }


    public CategoryFilterValue getLastFilterValue() {
        // Before any filter is picked, callers get the all-categories value instead of null.
        return lastFilterValue == null ? CategoryFilterValue.getAllCategories(getContext(), false) : lastFilterValue;
    }


    @Override
    protected int getEmptyResultsText() {
        return R.string.vod_fragment_shows_no_results;
    }
}
