/*
 * Page creator for the recordings tab. It builds an OnRecordingsOccurrencesListFragment from the
 * mediator token, takes its title from a string resource and reports RECORDINGS_OCCURRENCES as the
 * tab it stands for.
 */
package com.att.android.uverse.framework.controller.explore.show.creation;

import android.content.res.Resources;
import android.support.v4.app.Fragment;

import com.att.android.uverse.R;
import com.att.android.uverse.framework.controller.fragments.OnRecordingsOccurrencesListFragment;
import com.att.android.uverse.usecase.explore.show.presentation.selection.ExploredShowTab;

import java.io.Serializable;

public class RecordingsOccurrencesPageCreator extends ExploredShowOccurrencesPageCreatorAbs {

    public RecordingsOccurrencesPageCreator(Resources applicationResources) {
        super(applicationResources);
    }

    @Override
    public Fragment createPage(Serializable showExploreMediatorToken) {
        // The token is forwarded unchanged to the fragment factory, and this creator holds no
        // reference to it.
        return OnRecordingsOccurrencesListFragment.createFragment(showExploreMediatorToken);
    }

    @Override
    public CharSequence getPageTitle() {
        // The title is fetched from the stored Resources on every call.
        return applicationResources.getString(R.string.recordings_tab_title);
    }

    @Override
    public ExploredShowTab getRepresentingExploredShowPage() {
        return ExploredShowTab.RECORDINGS_OCCURRENCES;
    }
}
