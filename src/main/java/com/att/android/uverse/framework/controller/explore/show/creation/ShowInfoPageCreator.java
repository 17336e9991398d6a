/*
 * Page creator for the show info tab. It builds ShowInfoFragment from the mediator token, titles
 * the page from a string resource and reports SHOW_INFO.
 */
package com.att.android.uverse.framework.controller.explore.show.creation;

import android.content.res.Resources;
import android.support.v4.app.Fragment;

import com.att.android.uverse.R;
import com.att.android.uverse.controllers.explore.show_info.ShowInfoFragment;
import com.att.android.uverse.usecase.explore.show.presentation.selection.ExploredShowTab;

import java.io.Serializable;

/**
 * Extends the general page base directly rather than the occurrences base.
 */
public class ShowInfoPageCreator extends ExploredShowPageCreatorAbs {

    public ShowInfoPageCreator(Resources applicationResources) {
        super(applicationResources);
    }

    @Override
    public Fragment createPage(Serializable showExploreMediatorToken) {
        // The token is passed unchanged to the fragment factory.
        return ShowInfoFragment.createFragment(showExploreMediatorToken);
    }

    @Override
    public CharSequence getPageTitle() {
        // The title is read from Resources on each call.
        return applicationResources.getString(R.string.show_info_tab_title);
    }

    @Override
    public ExploredShowTab getRepresentingExploredShowPage() {
        return ExploredShowTab.SHOW_INFO;
    }
}
