/*
 * Holds the parts of an occurrences list screen together: a groups spinner and its adapter, a list
 * view and its grouped, sorted adapter, a progress toggle, a visibility flag, a loading listener
 * and a fragment name. It is a plain holder, not a View. The constructor only copies references,
 * except that it attaches the grouped adapter to the list view. The spinner is not given its
 * adapter here.
 */
package com.att.android.uverse.framework.view.occurrences;

import android.widget.ListView;
import android.widget.Spinner;

import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;
import com.att.android.uverse.framework.controller.fragments.OccurrencesListFragment;
import com.att.android.uverse.framework.view.ProgressBarTextViewToggleView;
import com.att.android.uverse.views.explore.adapter.GroupOccurrenceVMsAdapter;
import com.att.android.uverse.views.explore.adapter.GroupedSortedOccurrencesAdapter;

/**
 * S is an occurrence item VM typed by its arguments class SA, which keeps the adapter's item and
 * argument types in step.
 */
public class OccurrencesView<S extends BaseShowOccurrenceListItemVM<SA>, SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>
{
	public final Spinner occurrencesGroupsSpinner;
	public final GroupOccurrenceVMsAdapter groupOccurrenceVMsAdapter;
	public final ListView occurrencesListView;
	public final GroupedSortedOccurrencesAdapter<S, SA> groupedSortedOccurrencesAdapter;
	public final ProgressBarTextViewToggleView progressBarTextViewToggleView;
	/**
	 * Set once at construction and final, so it does not follow later visibility changes.
	 */
	public final boolean isVisible;
	public final OccurrencesListFragment.OnLoadingListDataListener onLoadingListDataListener;
	public final String fragmentName;

	public OccurrencesView(Spinner occurrencesGroupsSpinner, 
			GroupOccurrenceVMsAdapter groupOccurrenceVMsAdapter,
			ListView occurrencesListView, 
			GroupedSortedOccurrencesAdapter<S, SA> groupedSortedOccurrencesAdapter, 
			ProgressBarTextViewToggleView progressBarTextViewToggleView, boolean isVisible,
			OccurrencesListFragment.OnLoadingListDataListener onLoadingListDataListener, String fragmentName)
	{
		super();

		this.occurrencesGroupsSpinner = occurrencesGroupsSpinner;
		this.groupOccurrenceVMsAdapter = groupOccurrenceVMsAdapter;
		this.occurrencesListView = occurrencesListView;
		this.groupedSortedOccurrencesAdapter = groupedSortedOccurrencesAdapter;
		// The list view must be non-null or this call throws NullPointerException. The spinner
		// adapter is stored but never attached here.
		this.occurrencesListView.setAdapter(groupedSortedOccurrencesAdapter);

		this.progressBarTextViewToggleView = progressBarTextViewToggleView;
		this.isVisible = isVisible;
		this.onLoadingListDataListener = onLoadingListDataListener;
		this.fragmentName = fragmentName;
		
	}
}
