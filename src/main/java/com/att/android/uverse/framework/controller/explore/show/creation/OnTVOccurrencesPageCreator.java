/*
 * Page creator for the on-TV occurrences tab. It makes the list fragment from the mediator token,
 * reads the tab title from a string resource and reports ON_TV_OCCURRENCES.
 */
package com.att.android.uverse.framework.controller.explore.show.creation;

import android.content.res.Resources;
import android.support.v4.app.Fragment;

import com.att.android.uverse.R;
import com.att.android.uverse.framework.controller.fragments.OnTVOccurrencesListFragment;
import com.att.android.uverse.usecase.explore.show.presentation.selection.ExploredShowTab;

import java.io.Serializable;

public class OnTVOccurrencesPageCreator extends ExploredShowOccurrencesPageCreatorAbs {

    public OnTVOccurrencesPageCreator(Resources applicationResources) {
        super(applicationResources);
    }

    @Override
    public Fragment createPage(Serializable showExploreMediatorToken) {
        // The token is handed straight to the fragment's static factory and is not stored here.
        return OnTVOccurrencesListFragment.createFragment(showExploreMediatorToken);
    }

    @Override
    public CharSequence getPageTitle() {
        // The title is resolved through the stored Resources each time it is asked for.
        return applicationResources.getString(R.string.on_tv_tab_title);
    }

    @Override
    public ExploredShowTab getRepresentingExploredShowPage() {
        return ExploredShowTab.ON_TV_OCCURRENCES;
    }
}
