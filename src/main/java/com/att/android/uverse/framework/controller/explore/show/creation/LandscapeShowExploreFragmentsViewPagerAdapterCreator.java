/*
 * Supplies the landscape page set to the shared pager adapter, passing along the mediator token
 * and fragment manager it was built with.
 */
package com.att.android.uverse.framework.controller.explore.show.creation;

import android.content.res.Resources;
import android.support.v4.app.FragmentManager;

import com.att.android.uverse.framework.controller.creation.UverseFragmentPagerAdapter;

import java.io.Serializable;

/**
 * used when creating a {@link com.att.android.uverse.framework.controller.creation.UverseFragmentPagerAdapter} holding
 * the explored show's on TV, on demand and recordings occurrence pages
 */
public class LandscapeShowExploreFragmentsViewPagerAdapterCreator extends ShowExploreFragmentsViewPagerAdapterCreator {

    public LandscapeShowExploreFragmentsViewPagerAdapterCreator(Resources applicationResources,
                                                                FragmentManager fragmentManager,
                                                                Serializable showExploreMediatorToken) {
        // The argument order differs from the superclass constructor, which takes the token first.
        super(showExploreMediatorToken, applicationResources, fragmentManager);
    }

    @Override
    public UverseFragmentPagerAdapter create() {
        // Array order is the order in which the creators are handed to the adapter. Each create()
        // call makes new creators, and unlike the portrait set this one leaves out the show info
        // page.
        final ExploredShowPageCreatorAbs[] pageCreators = {
                new OnTVOccurrencesPageCreator(applicationResources),
                new OnDemandOccurrencesPageCreator(applicationResources),
                new RecordingsOccurrencesPageCreator(applicationResources)
        };

        return new UverseFragmentPagerAdapter(showExploreMediatorToken, fragmentManager, pageCreators);
    }
}
