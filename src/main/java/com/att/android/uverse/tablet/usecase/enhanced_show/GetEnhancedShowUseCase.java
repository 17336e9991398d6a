/*
 * Contract for fetching an enhanced show from a set of arguments and handing the result to the
 * given presenter.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.EnhancedShowPresenter;

public interface GetEnhancedShowUseCase {
	
	public void retrieveEnhancedShow(final GetEnhancedShowUseCaseArgs args, EnhancedShowPresenter enhancedShowPresenter);

}
