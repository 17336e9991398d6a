/*
 * Turns an array of page creators into a FragmentPagerAdapter. The page count is the array length,
 * and the fragment and tab title for each position come from the creator at that index. Every
 * fragment is built from the mediator token given at construction.
 */
package com.att.android.uverse.framework.controller.creation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.io.Serializable;

public class UverseFragmentPagerAdapter extends FragmentPagerAdapter {
    private final Serializable showExploreMediatorToken;
    /**
     * Array order is tab order; position n always maps to pageCreators[n].
     */
    private final PageCreator[] pageCreators;

    public UverseFragmentPagerAdapter(Serializable showExploreMediatorToken, FragmentManager fragmentManager, PageCreator[] pageCreators) {
        super(fragmentManager);

        this.showExploreMediatorToken = showExploreMediatorToken;
        this.pageCreators = pageCreators;
    }

    @Override
    public int getCount() {
        return pageCreators.length;
    }

    @Override
    public Fragment getItem(int position) {
        // The superclass calls this only when it holds no fragment for the position, so each call
        // should build a new instance.
        return pageCreators[position].createPage(showExploreMediatorToken);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageCreators[position].getPageTitle();
    }

    public static interface PageCreator {
        Fragment createPage(Serializable showExploreMediatorToken);
        CharSequence getPageTitle();
    }
}
