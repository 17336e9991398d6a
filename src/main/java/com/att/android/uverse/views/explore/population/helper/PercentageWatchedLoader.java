/*
 * Entry point for percentage-watched loading: load wraps the arguments in a request, and the
 * request's into call binds it to a progress bar.
 */
package com.att.android.uverse.views.explore.population.helper;

import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgs;

public interface PercentageWatchedLoader {

	public PercentageWatchedLoaderRequest load(final GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs);
}
