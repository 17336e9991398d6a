/*
 * Fetches a show's percentage watched off the main thread and shows it in a progress bar. One
 * singleton owns a worker thread and a main-thread handler. On into, each request cancels any
 * pending work for the bar's previous arguments, tags the bar with its own arguments and posts the
 * use case call to the worker. The use case reports back through the request, which acts as
 * presenter, and each result is posted to the main thread to update the bar.
 */
package com.att.android.uverse.views.explore.population.helper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;

import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCase;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recents.presentation.ShowPercentageWatchPresenter;
import com.att.android.uverse.tablet.usecase.recents.presentation.ShowPercentageWatchedPresentationModel;
import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class PercentageWatchedLoaderImpl implements PercentageWatchedLoader {

	private final Handler workerHandler;
	private final Handler uiHandler;
	private final GetShowPercentageWatchedUseCase getShowPercentageWatchedUseCase;

	@Inject
	public PercentageWatchedLoaderImpl(UseCaseProvider useCaseProvider) {
		// Every request from this singleton shares this one worker thread, so use case calls run
		// one at a time in the order they were posted.
		HandlerThread handlerThread = new HandlerThread("PercentageWatchedLoaderImpl");
		handlerThread.start();

		workerHandler = new Handler(handlerThread.getLooper());
		// Progress bar updates are posted through this handler so they run on the main thread,
		// whatever thread the use case calls back on.
		uiHandler = new Handler(Looper.getMainLooper());
		getShowPercentageWatchedUseCase = useCaseProvider.getUseCase(GetShowPercentageWatchedUseCase.class);
	}

	@Override
	public PercentageWatchedLoaderRequest load(GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs) {
		return new PercentageWatchedLoaderRequestImpl(getShowPercentageWatchedUseCaseArgs);
	}

	private class PercentageWatchedLoaderRequestImpl implements PercentageWatchedLoaderRequest,
																ShowPercentageWatchPresenter {

		private final GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs;
		private ProgressBar percentageWatchedProgressBar;

		public PercentageWatchedLoaderRequestImpl(final GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs) {
			this.getShowPercentageWatchedUseCaseArgs = getShowPercentageWatchedUseCaseArgs;
		}

		@Override
		public void into(ProgressBar percentageWatchedProgressBar) {
			enqueueNewRequest(percentageWatchedProgressBar);
		}

		private void enqueueNewRequest(ProgressBar percentageWatchedProgressBar) {
			// Remembered so that the presenter callbacks, which receive no view, know which bar to
			// update.
			this.percentageWatchedProgressBar = percentageWatchedProgressBar;
			removeOldRequestOnProgressBarAndSetArgumentsAsTag(percentageWatchedProgressBar, getShowPercentageWatchedUseCaseArgs);
			executeGetShowPercentageWatchedUseCaseInABackgroundThread();
		}

		private void removeOldRequestOnProgressBarAndSetArgumentsAsTag(ProgressBar percentageWatchedProgressBar,
																	   GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs) {
			// The bar's tag holds the arguments of the last request bound to it. Handler tokens
			// match by identity, so removing with that object drops only callbacks posted for that
			// exact arguments instance, on both handlers. An example is the earlier item of a
			// reused row.
			Object previousRequestTag = percentageWatchedProgressBar.getTag();
			if (previousRequestTag != null) {
				workerHandler.removeCallbacksAndMessages(previousRequestTag);
				uiHandler.removeCallbacksAndMessages(previousRequestTag);
			}

			percentageWatchedProgressBar.setTag(getShowPercentageWatchedUseCaseArgs);
		}

		private void executeGetShowPercentageWatchedUseCaseInABackgroundThread() {
			// Posted at the current uptime with the arguments as its token. It runs as soon as the
			// worker is free and can be removed by a later request for the same bar.
			workerHandler.postAtTime(new Runnable() {
				@Override
				public void run() {
					getShowPercentageWatchedUseCase.retrieveShowPercentageWatched(getShowPercentageWatchedUseCaseArgs,
																				  PercentageWatchedLoaderRequestImpl.this);
				}
			},
			getShowPercentageWatchedUseCaseArgs,
			SystemClock.uptimeMillis());
		}

		@Override
		public void presentShowPercentageWatched(final ShowPercentageWatchedPresentationModel showPercentageWatchedPresentationModel) {
			uiHandler.postAtTime(new Runnable() {
				@Override
				public void run() {
					int percentageWatched = showPercentageWatchedPresentationModel.getPercentageWatched();
					setProgress(percentageWatched, percentageWatchedProgressBar);
				}
			},
			getShowPercentageWatchedUseCaseArgs,
			SystemClock.uptimeMillis());
		}

		@Override
		public void presentShowPercentageWatchedIsNotSupported() {
			uiHandler.postAtTime(new Runnable() {
				@Override
				public void run() {
					percentageWatchedProgressBar.setVisibility(View.GONE);
				}
			},
			getShowPercentageWatchedUseCaseArgs,
			SystemClock.uptimeMillis());
		}

		private void setProgress(int percentageWatched, ProgressBar percentageWatchedProgressBar) {
			// Zero percent hides the bar. Any other value, for example 40, makes the bar visible
			// and sets its progress to 40 against the bar's own maximum.
			if (percentageWatched == 0) {
				percentageWatchedProgressBar.setVisibility(View.GONE);
			} else {
				percentageWatchedProgressBar.setVisibility(View.VISIBLE);
				percentageWatchedProgressBar.setProgress(percentageWatched);
			}
		}
	}
}
