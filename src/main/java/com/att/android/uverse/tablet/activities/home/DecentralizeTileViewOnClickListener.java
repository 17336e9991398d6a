/*
 * Base click listener that keeps the explore arguments, tab and action bar title given at
 * construction. On every click it builds a show explore intent from them and starts it. Being
 * abstract, it is meant to be subclassed; a subclass that overrides onClick keeps the launch only
 * by calling super.onClick, which it can do after its own work.
 */
package com.att.android.uverse.tablet.activities.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.att.android.uverse.framework.controller.explore.show.ExploredShowActionBarTitle;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreActivity;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.presentation.selection.ExploredShowTab;

/**
 * {@link View.OnClickListener} implementation for decentralize tile view starting tablet explore activity with given
 * parameters.
 */
abstract class DecentralizeTileViewOnClickListener implements View.OnClickListener {

    private ExploredShowActionBarTitle exploredShowActionBarTitle;
    private DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs;
    private ExploredShowTab exploredShowTab;

    public DecentralizeTileViewOnClickListener(final ExploredShowActionBarTitle exploredShowActionBarTitle,
            final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs, final ExploredShowTab exploredShowTab) {
        this.exploredShowActionBarTitle = exploredShowActionBarTitle;
        this.decentralizeExploreUseCaseArgs = decentralizeExploreUseCaseArgs;
        this.exploredShowTab = exploredShowTab;
    }

    @Override
    public void onClick(final View v) {
        // The context comes from the clicked view rather than a stored reference, so the listener
        // holds no context of its own.
        final Context context = v.getContext();
        final Intent showExploreActivity = ShowExploreActivity.createIntent(context, decentralizeExploreUseCaseArgs,
                exploredShowTab, exploredShowActionBarTitle);
        context.startActivity(showExploreActivity);
    }
}
