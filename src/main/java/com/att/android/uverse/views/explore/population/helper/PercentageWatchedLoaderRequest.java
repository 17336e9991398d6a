/*
 * A pending percentage-watched load, started by binding it to a progress bar.
 */
package com.att.android.uverse.views.explore.population.helper;

import android.widget.ProgressBar;

public interface PercentageWatchedLoaderRequest {

	public void into(final ProgressBar percentageWatchedProgressBar);
}
