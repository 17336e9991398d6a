/*
 * Loads grouped, sorted broadcast occurrence view models for one use-case argument set and shows
 * them in a list, with an optional group spinner. executeUseCase first looks in the cache keyed by
 * those arguments: a hit fills the views at once, and a miss posts the subclass's
 * executeUseCaseAsync to a background executor. The subclass reports back through
 * presentBroadcastOccurrences or onErrorOccurred, and both hop to the main thread through the
 * handler. A fresh result is cached, bound to the adapters and, when the view is visible, checked,
 * scrolled to and possibly clicked automatically. List clicks forward the item's click data to the
 * ShowExploreMediator, while an accessibility-focus flag is shared between the automatic clicks
 * and the click listener.
 */
package com.att.android.uverse.framework.controller.occurrences;

import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AdapterView;

import com.att.android.uverse._usecase.explore.vm.GroupedSortedOccurrenceListItemVMs;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.BroadcastOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceSpinnerItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreMediator;
import com.att.android.uverse.framework.controller.fragments.OccurrencesListFragment;
import com.att.android.uverse.framework.controller.occurrences.cache.OccurrencesListItemVMsCache;
import com.att.android.uverse.framework.presentation.occurrences.GroupedSortedBroadcastOccurrencesPresenter;
import com.att.android.uverse.framework.view.occurrences.OccurrencesView;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetGroupedSortedBroadcastOccurrencesUseCaseArgs;

/**
 * Base class for the Controllers
 */
public abstract class OccurrencesController<
        B extends BroadcastOccurrenceListItemVM<S, SA>,
        S extends BaseShowOccurrenceListItemVM<SA>,
        SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>
        implements GroupedSortedBroadcastOccurrencesPresenter<B, S, SA> {
    private final OccurrencesView<S, SA> groupedSortedBroadcastOccurrencesViewAbs;
    /**
     * Stays true except just before an automatic click (empty list or first item). While it is
     * false, the click listener does not ask for enhanced-show title focus and clears
     * accessibility focus on the clicked row. The listener sets it back to true after every click,
     * so after an empty-list click it stays false until the next row click.
     */
    private       boolean                _enhancedShowTitleAccessibilityFocus = true;
    /**
     * Only gates the automatic click in performClickAtPosition; checking, scrolling and binding
     * still happen when this is false.
     */
    private       boolean                _isVisibleToUser                     = true;
    /**
     * When false, the spinner is never touched: it gets no adapter or listener and its visibility
     * is left as it was.
     */
    private final boolean                isGroupsSpinnerVisible;
    /**
     * Picks between the lists with and without group headers, and moves the index counted as the
     * first item from 0 to 1.
     */
    private final boolean                areGroupHeadersVisible;
    private final Handler                mainHandler;
    private final String                 noResultsText;
    private final OccurrencesListItemVMsCache occurrencesListItemVMsCache;
    /**
     * Cache key for put, get and remove, so every controller sharing these arguments shares one
     * cached result.
     */
    private final GetGroupedSortedBroadcastOccurrencesUseCaseArgs getGroupedSortedBroadcastOccurrencesUseCaseArgs;
    private final ShowExploreMediator    showExploreMediator;
    private       BackgroundExecutor     backgroundExecutor;
    
    /**
     * Stores the collaborators and creates the background executor used for cache misses.
     */
    @SuppressWarnings("SameParameterValue")
    public OccurrencesController(OccurrencesView<S, SA> groupedSortedBroadcastOccurrencesViewAbs,
                                 BackgroundExecutorProvider backgroundExecutorProvider,
                                 boolean isGroupsSpinnerVisible,
                                 boolean areGroupHeadersVisible,
                                 Handler mainHandler,
                                 String noResultsText,
                                 OccurrencesListItemVMsCache occurrencesListItemVMsCache,
                                 GetGroupedSortedBroadcastOccurrencesUseCaseArgs getGroupedSortedBroadcastOccurrencesUseCaseArgs,
                                 ShowExploreMediator showExploreMediator) {
        this.groupedSortedBroadcastOccurrencesViewAbs = groupedSortedBroadcastOccurrencesViewAbs;
        this.isGroupsSpinnerVisible = isGroupsSpinnerVisible;
        this.areGroupHeadersVisible = areGroupHeadersVisible;
        this.mainHandler = mainHandler;
        this.noResultsText = noResultsText;
        this.occurrencesListItemVMsCache = occurrencesListItemVMsCache;
        this.getGroupedSortedBroadcastOccurrencesUseCaseArgs = getGroupedSortedBroadcastOccurrencesUseCaseArgs;
        this.showExploreMediator = showExploreMediator;
        
        // The executor is named after the runtime class, so each subclass gets its own name rather
        // than this base class's.
        backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor(getClass().getName());
    }
    
    /**
     * Defaults used here: group spinner hidden and group headers shown.
     */
    public OccurrencesController(OccurrencesView<S, SA> groupedSortedBroadcastOccurrencesViewAbs,
                                 BackgroundExecutorProvider backgroundExecutorProvider,
                                 Handler mainHandler,
                                 String noResultsText,
                                 OccurrencesListItemVMsCache occurrencesListItemVMsCache,
                                 GetGroupedSortedBroadcastOccurrencesUseCaseArgs getGroupedSortedBroadcastOccurrencesUseCaseArgs,
                                 ShowExploreMediator showExploreMediator) {
        this(groupedSortedBroadcastOccurrencesViewAbs, backgroundExecutorProvider, false, true,
                mainHandler, noResultsText, occurrencesListItemVMsCache, getGroupedSortedBroadcastOccurrencesUseCaseArgs, showExploreMediator);
    }
    
    /**
     * Runs on the background executor thread and must report through the presenter's
     * presentBroadcastOccurrences or onErrorOccurred.
     */
    protected abstract void executeUseCaseAsync(GroupedSortedBroadcastOccurrencesPresenter<B, S, SA> presenter);
    
    /**
     * Called after a visible, freshly loaded result turned out empty, in place of clicking a list
     * row.
     */
    protected abstract void performClickOnEmptyList(ShowExploreMediator mediator);
    
    /**
     * When true, a fresh visible result whose selected index is the first item gets clicked
     * automatically.
     */
    protected abstract boolean shouldPerformClickOnFirstItem();
    
    /**
     * On a cache hit only the views are filled. The check, scroll and automatic click that follow
     * a fresh load do not run on this path.
     */
    public final void executeUseCase() {
        GroupedSortedOccurrenceListItemVMs groupedSortedOccurrenceListItemVMs = 
                occurrencesListItemVMsCache.get(getGroupedSortedBroadcastOccurrencesUseCaseArgs);
        
        if (groupedSortedOccurrenceListItemVMs != null) {
            populateViews(groupedSortedOccurrenceListItemVMs);
        } else {
            // A cache miss defers the use case to the background thread; its result comes back
            // through presentBroadcastOccurrences.
            backgroundExecutor.post(new Runnable() {
                @Override
                public void run() {
                    executeUseCaseAsync(OccurrencesController.this);
                }
            });
        }
    }
    
    /**
     * Stops the executor created in the constructor, which executeUseCase posts to on every cache
     * miss.
     */
    public final void quitBackgroundExecutor() {
        backgroundExecutor.quit();
    }
    
    @Override
    public void presentBroadcastOccurrences(final GroupedSortedOccurrenceListItemVMs<B, S, SA> groupedSortedOccurrenceListItemVMs) {
        cacheAndPresentBroadcastOccurrencesOnUIThread(groupedSortedOccurrenceListItemVMs);
    }
    
    private void cacheAndPresentBroadcastOccurrencesOnUIThread(final GroupedSortedOccurrenceListItemVMs<B, S, SA> groupedSortedOccurrenceListItemVMs) {
        // The adapters and views may only be touched on the main thread. Caching comes first, so
        // an executeUseCase call made after this runnable finds the result.
        mainHandler.post(new Runnable() {
            public void run() {
                cache(groupedSortedOccurrenceListItemVMs);
                presentAndFocusBroadcastOccurrences(groupedSortedOccurrenceListItemVMs);
            }
        });
    }
    
    private void cache(final GroupedSortedOccurrenceListItemVMs<B, S, SA> groupedSortedOccurrenceListItemVMs) {
        occurrencesListItemVMsCache.put(getGroupedSortedBroadcastOccurrencesUseCaseArgs, groupedSortedOccurrenceListItemVMs);
    }
    
    private void presentAndFocusBroadcastOccurrences(GroupedSortedOccurrenceListItemVMs<B, S, SA> groupedSortedOccurrenceListItemVMs) {
        populateViews(groupedSortedOccurrenceListItemVMs);
        
        focusAndPerformClickIfNeededOnSelectedItem(groupedSortedOccurrenceListItemVMs, groupedSortedBroadcastOccurrencesViewAbs);
    }
    
    /**
     * Clearing both adapters before rebinding keeps items from an earlier result from mixing with
     * the new ones. The spinner is bound first and the list second.
     */
    private void populateViews(GroupedSortedOccurrenceListItemVMs<B, S, SA> groupedSortedOccurrenceListItemVMs) {
        hideProgressBar();
        clearAndResetViews();
        
        setOccurrenceGroupsSpinnerAdapter(groupedSortedOccurrenceListItemVMs, groupedSortedBroadcastOccurrencesViewAbs);
        setGroupedSortedOccurrencesListViewAdapter(groupedSortedOccurrenceListItemVMs, groupedSortedBroadcastOccurrencesViewAbs);
    }
    
    private void clearAndResetViews() {
        groupedSortedBroadcastOccurrencesViewAbs.progressBarTextViewToggleView.resetViews();
        groupedSortedBroadcastOccurrencesViewAbs.groupOccurrenceVMsAdapter.clear();
        groupedSortedBroadcastOccurrencesViewAbs.groupedSortedOccurrencesAdapter.clear();
    }
    
    private void hideProgressBar() {
        groupedSortedBroadcastOccurrencesViewAbs.progressBarTextViewToggleView.hideProgressBar();
    }
    
    /**
     * noResultsText is parsed as HTML, so markup in it is rendered rather than shown literally.
     */
    private void presentNoResultsText() {
        groupedSortedBroadcastOccurrencesViewAbs.progressBarTextViewToggleView.presentTextView(Html.fromHtml(noResultsText));
    }
    
    /**
     * The listener is optional; when it is null the tab is simply not updated.
     */
    private void updateFragmentTab(boolean isEmpty) {
        final OccurrencesListFragment.OnLoadingListDataListener onLoadingListDataListener = 
                groupedSortedBroadcastOccurrencesViewAbs.onLoadingListDataListener;
        
        if (null != onLoadingListDataListener) {
            onLoadingListDataListener.isEmptyList(isEmpty, groupedSortedBroadcastOccurrencesViewAbs.fragmentName);
        }
    }

    /**
     * An error is never cached, so the next executeUseCase call runs the use case again.
     */
    @Override
    public void onErrorOccurred() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                presentNoResultsText();
                updateFragmentTab(true);
            }
        });
    }
    
    private void setOccurrenceGroupsSpinnerAdapter(final GroupedSortedOccurrenceListItemVMs<B, S, SA> groupedSortedOccurrenceListItemVMs,
                                                   final OccurrencesView<S, SA> groupedSortedBroadcastOccurrencesViewAbs) {
        // The spinner is only set up when it is enabled and there is at least one occurrence; an
        // empty result leaves it untouched.
        if (isGroupsSpinnerVisible && !groupedSortedOccurrenceListItemVMs.isEmpty()) {
            groupedSortedBroadcastOccurrencesViewAbs.occurrencesGroupsSpinner.setVisibility(View.VISIBLE);
            groupedSortedBroadcastOccurrencesViewAbs.groupOccurrenceVMsAdapter.swapVMObjects(groupedSortedOccurrenceListItemVMs.getGroupOccurrenceSpinnerItemVMs());
            groupedSortedBroadcastOccurrencesViewAbs.occurrencesGroupsSpinner.setAdapter(groupedSortedBroadcastOccurrencesViewAbs.groupOccurrenceVMsAdapter);
            groupedSortedBroadcastOccurrencesViewAbs.occurrencesGroupsSpinner.setSelection(Integer.MIN_VALUE, false);
            groupedSortedBroadcastOccurrencesViewAbs.occurrencesGroupsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen spinner row supplies a group index, the list is replaced with
                    // that group's items, and row 0 is checked and scrolled to.
                    final int groupIndex = ((GroupOccurrenceSpinnerItemVM) groupedSortedBroadcastOccurrencesViewAbs.groupOccurrenceVMsAdapter.getItem(position)).getGroupIndexArgument();
                    groupedSortedBroadcastOccurrencesViewAbs.groupedSortedOccurrencesAdapter.swapVMObjects(areGroupHeadersVisible ? groupedSortedOccurrenceListItemVMs.getOccurrenceListItemVMsWithGroupHeaders(groupIndex) : groupedSortedOccurrenceListItemVMs.getOccurrenceListItemVMsWithoutGroupHeaders(groupIndex));
                    
                    selectItemAndSmoothScroll(groupedSortedBroadcastOccurrencesViewAbs, 0);
                }
                
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }
    
    private void setGroupedSortedOccurrencesListViewAdapter(GroupedSortedOccurrenceListItemVMs<B, S, SA> groupedSortedOccurrenceListItemVMs,
                                                            final OccurrencesView<S, SA> groupedSortedBroadcastOccurrencesViewAbs) {
        // For an empty result no click listener is installed; the no-results text replaces the
        // list and the tab is told it is empty.
        if (groupedSortedOccurrenceListItemVMs.isEmpty()) {
            presentNoResultsText();
            updateFragmentTab(true);
        } else {
            updateFragmentTab(false);
            
            // Fills the list with the same getters the spinner uses, passing -1 as the group
            // index.
            groupedSortedBroadcastOccurrencesViewAbs.groupedSortedOccurrencesAdapter.swapVMObjects(areGroupHeadersVisible ?
                    groupedSortedOccurrenceListItemVMs.getOccurrenceListItemVMsWithGroupHeaders(-1) :
                    groupedSortedOccurrenceListItemVMs.getOccurrenceListItemVMsWithoutGroupHeaders(-1));
            
            groupedSortedBroadcastOccurrencesViewAbs.occurrencesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View anchorView, int position, long id) {
                    // Also reached through performItemClick from performClickAtPosition, so
                    // automatic clicks take this path too.
                    BroadcastOccurrenceListItemVM broadcastOccurrenceListItemVM = (BroadcastOccurrenceListItemVM) groupedSortedBroadcastOccurrencesViewAbs.groupedSortedOccurrencesAdapter.getItem(position);
                    onListViewItemClicked(broadcastOccurrenceListItemVM);
                    // Only automatic clicks clear accessibility focus, because the flag is false
                    // only while one is being performed.
                    if (!_enhancedShowTitleAccessibilityFocus) {
                        ViewCompat.performAccessibilityAction(
                                parent.getAdapter().getView(position, anchorView, parent),
                                AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS,
                                null);
                    }
                    _enhancedShowTitleAccessibilityFocus = true;
                }
            });
        }
    }
    
    private void focusAndPerformClickIfNeededOnSelectedItem(GroupedSortedOccurrenceListItemVMs<B, S, SA> groupedSortedOccurrenceListItemVMs,
                                                            OccurrencesView<S, SA> groupedSortedBroadcastOccurrencesViewAbs) {
        // An invisible view gets neither the checked row nor the automatic click; the data is
        // still bound and cached.
        if (groupedSortedBroadcastOccurrencesViewAbs.isVisible) {
            // The selected index depends on the header mode, since header rows shift the item
            // positions.
            final int selectedListItemVMIndex = groupedSortedOccurrenceListItemVMs.getSelectedListItemVMIndex(areGroupHeadersVisible);
            selectItemAndSmoothScroll(groupedSortedBroadcastOccurrencesViewAbs, selectedListItemVMIndex);
            
            performClickIfNeeded(groupedSortedOccurrenceListItemVMs, groupedSortedBroadcastOccurrencesViewAbs, selectedListItemVMIndex);
        }
    }
    
    private void selectItemAndSmoothScroll(OccurrencesView<S, SA> groupedSortedBroadcastOccurrencesViewAbs, int selectedListItemVMIndex) {
        // Marks the row as checked in the list's choice mode and then animates a scroll to it.
        groupedSortedBroadcastOccurrencesViewAbs.occurrencesListView.setItemChecked(selectedListItemVMIndex, true);
        groupedSortedBroadcastOccurrencesViewAbs.occurrencesListView.smoothScrollToPosition(selectedListItemVMIndex);
    }

    private void performClickIfNeeded(GroupedSortedOccurrenceListItemVMs<B, S, SA> groupedSortedOccurrenceListItemVMs,
                                      OccurrencesView<S, SA> groupedSortedBroadcastOccurrencesViewAbs,
                                      int selectedListItemVMIndex) {

        // For an empty result the subclass decides what to do; the flag is cleared first, though
        // no row click follows.
        if (groupedSortedOccurrenceListItemVMs.isEmpty()) {
            _enhancedShowTitleAccessibilityFocus = false;
            performClickOnEmptyList(showExploreMediator);
            
        } else if (shouldPerformClickOnFirstItem() && 
                (isFirstItemOnListWithGroupHeaders(selectedListItemVMIndex) || isFirstItemOnListWithNoGroupHeaders(selectedListItemVMIndex))) {
            // Clicks only when the subclass allows it and the selection is the first item. With
            // headers, index 1 clicks and index 0 does not; without headers, only index 0 clicks.
            // The flag is cleared even if the click is then skipped for being hidden from the
            // user.
            _enhancedShowTitleAccessibilityFocus = false;
            performClickAtPosition(groupedSortedBroadcastOccurrencesViewAbs, selectedListItemVMIndex);
        }
    }

    /**
     * The null view and zero id still make the list call the OnItemClickListener set up in
     * setGroupedSortedOccurrencesListViewAdapter.
     */
    private void performClickAtPosition(OccurrencesView<S, SA> groupedSortedBroadcastOccurrencesViewAbs, int selectedListItemVMIndex) {
        if (_isVisibleToUser) {
            groupedSortedBroadcastOccurrencesViewAbs.occurrencesListView.performItemClick(null, selectedListItemVMIndex, 0);
        }
    }

    private boolean isFirstItemOnListWithNoGroupHeaders(int selectedListItemVMIndex) {
        return !areGroupHeadersVisible && selectedListItemVMIndex == 0;
    }

    private boolean isFirstItemOnListWithGroupHeaders(int selectedListItemVMIndex) {
        return areGroupHeadersVisible && selectedListItemVMIndex == 1;
    }
    
    /**
     * The click data is flagged for title focus only on user clicks, and it is forwarded even when
     * it is null.
     */
    private void onListViewItemClicked(BroadcastOccurrenceListItemVM<S, SA> listItemVM) {
        if (listItemVM.getClickEventHandlingData() != null && _enhancedShowTitleAccessibilityFocus) {
            listItemVM.getClickEventHandlingData().setEnhancedShowTitleAccessibilityFocus(true);
        }
        showExploreMediator.notifyHandlingControllerWithNewData(
                GetEnhancedShowUseCaseArgs.class,
                listItemVM.getClickEventHandlingData());
    }
    
    /**
     * Dropping the entry makes the next executeUseCase run the use case in the background again.
     */
    public final void clearCache() {
        occurrencesListItemVMsCache.remove(getGroupedSortedBroadcastOccurrencesUseCaseArgs);
    }
    
    /**
     * Refreshes the list rows from the current adapter contents without reloading or rebinding
     * data.
     */
    public final void notifyDataSetChanged() {
        groupedSortedBroadcastOccurrencesViewAbs.groupedSortedOccurrencesAdapter.notifyDataSetChanged();
    }
    
    /**
     * Only affects later automatic clicks; a result already shown is not redrawn.
     */
    public void setIsVisibleToUser(boolean visible) {
        _isVisibleToUser = visible;
    }
}
