/*
 * Adds what on-demand rows need on top of the base create-and-fill cycle. Subclasses reach an
 * image loader through getImageViewLoader and use a percentage-watched loader only through
 * loadPercentageWatched. Both loaders are fixed at construction.
 */
package com.att.android.uverse.views.explore.population.helper;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.ProgressBar;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgs;

public abstract class OnDemandOccurrenceListItemViewPopulatorHelperAbs<VM extends OnDemandOccurrenceListItemVM<E, G>,
																	   E extends BaseShowOccurrenceListItemVM<G>,
																	   G extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments,
																	   VH> extends OccurrenceListItemViewPopulatorHelperAbs<VM, E, G, VH> {

	private final ImageViewLoader imageViewLoader;
	private final PercentageWatchedLoader percentageWatchedLoader;

	public OnDemandOccurrenceListItemViewPopulatorHelperAbs(final LayoutInflater layoutInflater,
															final Resources applicationResources,
															final ImageViewLoader imageViewLoader,
															final PercentageWatchedLoader percentageWatchedLoader) {
		super(layoutInflater, applicationResources);
		this.imageViewLoader = imageViewLoader;
		this.percentageWatchedLoader = percentageWatchedLoader;
	}

	protected final ImageViewLoader getImageViewLoader() {
		return imageViewLoader;
	}

	/**
	 * Builds a request for the given arguments and binds it to the bar in one step. The loader,
	 * not this class, decides when and how the bar's visibility and progress change.
	 */
	protected void loadPercentageWatched(final ProgressBar percentageWatchedProgressBar,
										 final GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs) {
		percentageWatchedLoader.load(getShowPercentageWatchedUseCaseArgs).into(percentageWatchedProgressBar);
	}
}
