/*
 * Base for creators that build a pager adapter for an explored show. It stores the mediator token,
 * the application Resources and the FragmentManager once, so subclasses only choose the page
 * creators in create().
 */
package com.att.android.uverse.framework.controller.explore.show.creation;

import android.content.res.Resources;
import android.support.v4.app.FragmentManager;

import com.att.android.uverse.framework.controller.creation.UverseFragmentPagerAdapter;

import java.io.Serializable;

public abstract class ShowExploreFragmentsViewPagerAdapterCreator {
    /**
     * The token is Serializable, matching the token type that the page creators' createPage takes.
     */
    final Serializable showExploreMediatorToken;
    final Resources applicationResources;
    final FragmentManager fragmentManager;

    public ShowExploreFragmentsViewPagerAdapterCreator(Serializable showExploreMediatorToken,
                                                       Resources applicationResources,
                                                       FragmentManager fragmentManager) {
        this.showExploreMediatorToken = showExploreMediatorToken;
        this.applicationResources = applicationResources;
        this.fragmentManager = fragmentManager;
    }

    public abstract UverseFragmentPagerAdapter create();
}
