/*
 * Provides a shared create-or-reuse-then-fill cycle for list row views, typed by the row view
 * model, the inner show view model, its arguments and the view holder. populate first obtains a
 * row, inflating a new one only when none is passed in, and then binds data to it. Subclasses
 * supply the layout, the holder built from it and the binding step. The holder lives in the row's
 * tag, which is how a reused row carries its looked-up child views between calls.
 */
package com.att.android.uverse.views.explore.population.helper;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.att.android.uverse._usecase.explore.vm.OccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;

public abstract class OccurrenceListItemViewPopulatorHelperAbs<VM extends OccurrenceListItemVM<E, G>,
															   E extends BaseShowOccurrenceListItemVM<G>,
															   G extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments,
															   VH> {

	/**
	 * Kept for the helper's lifetime and passed to createOccurrenceListItemView each time a new
	 * row is needed.
	 */
	private LayoutInflater layoutInflater;
	private Resources applicationResources;

	public OccurrenceListItemViewPopulatorHelperAbs(final LayoutInflater layoutInflater,
													final Resources applicationResources) {
		this.layoutInflater = layoutInflater;
		this.applicationResources = applicationResources;
	}

	protected final LayoutInflater getLayoutInflater() {
		return layoutInflater;
	}

	protected final Resources getApplicationResources() {
		return applicationResources;
	}

	public final View populate(View occurrenceListItemViewToPopulateOrUse, VM occurrenceListItemVM) {
		final View occurrenceListItemView = createOccurrenceListItemViewIfNeeded(occurrenceListItemViewToPopulateOrUse);
		// The cast is unchecked, so a row passed in for reuse must be one this helper produced
		// earlier, whose tag is a holder of type VH.
		populateOccurrenceListItemViewHolder((VH) occurrenceListItemView.getTag(), occurrenceListItemVM);
		return occurrenceListItemView;
	}

	private View createOccurrenceListItemViewIfNeeded(View occurrenceListItemViewToPopulateOrUse) {
		if (occurrenceListItemViewToPopulateOrUse != null) {
			return occurrenceListItemViewToPopulateOrUse;
		}

		// We didn't recycle any view so we have to create a brand new one
		final View occurrenceListItemView = createOccurrenceListItemView(layoutInflater, applicationResources);
		occurrenceListItemView.setTag(createViewHolderForCreatedView(occurrenceListItemView));

		return occurrenceListItemView;
	}

	protected abstract View createOccurrenceListItemView(LayoutInflater layoutInflater,
														 Resources applicationResources);

	protected abstract VH createViewHolderForCreatedView(View occurrenceListItemView);

	protected abstract void populateOccurrenceListItemViewHolder(VH viewHolder,
																 VM occurrenceListItemVM);
}
