/*
 * Supplies the portrait page set to the shared pager adapter, together with the mediator token and
 * fragment manager it was built with.
 */
package com.att.android.uverse.framework.controller.explore.show.creation;

import android.content.res.Resources;
import android.support.v4.app.FragmentManager;

import com.att.android.uverse.framework.controller.creation.UverseFragmentPagerAdapter;

import java.io.Serializable;

/**
 * used when creating a {@link com.att.android.uverse.framework.controller.creation.UverseFragmentPagerAdapter} holding
 * the explored show's occurrence pages followed by its show info page
 */
public class PortraitShowExploreFragmentsViewPagerAdapterCreator extends ShowExploreFragmentsViewPagerAdapterCreator {

    public PortraitShowExploreFragmentsViewPagerAdapterCreator(Resources applicationResources,
                                                               FragmentManager fragmentManager,
                                                               Serializable showExploreMediatorToken) {
        // The constructor takes resources, manager and token, but passes them to the superclass as
        // token, resources and manager.
        super(showExploreMediatorToken, applicationResources, fragmentManager);
    }

    @Override
    public UverseFragmentPagerAdapter create() {
            // The array is typed to the common base because ShowInfoPageCreator is not an
            // occurrences creator. Show info comes last, after the three occurrence pages, and
            // fresh creators are made on each create() call.
            final ExploredShowPageCreatorAbs[] pageCreators = {
                    new OnTVOccurrencesPageCreator(applicationResources),
                    new OnDemandOccurrencesPageCreator(applicationResources),
                    new RecordingsOccurrencesPageCreator(applicationResources),
                    new ShowInfoPageCreator(applicationResources)
            };

        return new UverseFragmentPagerAdapter(showExploreMediatorToken, fragmentManager, pageCreators);
    }
}
