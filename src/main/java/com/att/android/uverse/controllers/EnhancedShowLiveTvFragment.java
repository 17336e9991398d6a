/*
 * Enhanced show fragment for the Details tab of the live TV player. It inflates its own layout and
 * reports fixed screen and tab titles. Its presenter adds one step to the base handling: when
 * there is no current show, it hides the content container and shows the error text on the UI
 * thread.
 */
package com.att.android.uverse.controllers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.EnhancedShowPresenter;

/**
 * Enhanced show fragment for the Live TV player details tab.
 */
public class EnhancedShowLiveTvFragment extends EnhancedShowFragment {

    public static final String TAG = EnhancedShowLiveTvFragment.class.getSimpleName();

    /**
     * Stores the use case args in a new argument bundle, which onResume in EnhancedShowFragment
     * reads back.
     */
    public static EnhancedShowLiveTvFragment newInstance(GetEnhancedShowUseCaseArgs useCaseArgs) {
        EnhancedShowLiveTvFragment liveTvShowFragment = new EnhancedShowLiveTvFragment();
        liveTvShowFragment.setArguments(useCaseArgs, new Bundle());
        return liveTvShowFragment;
    }

    @Override
    protected EnhancedShowPresenter getEnhancedShowPresenter(GetEnhancedShowUseCaseArgs useCaseArgs) {
        return new EnhancedShowLiveTvFragmentPresenter(useCaseArgs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_explore_content_live_tv, container, false);
        initMembersFromView(rootView);
        return rootView;
    }

    @Override
    public String getScreenTitle() {
        return "Live TV Player";
    }

    @Override
    public String getTabTitle() {
        return "Details";
    }

    /**
     * Declared as an inner class so it can reach the enclosing fragment's view helpers.
     */
    private class EnhancedShowLiveTvFragmentPresenter extends BasedEnhancedShowFragmentPresenter {
        public EnhancedShowLiveTvFragmentPresenter(GetEnhancedShowUseCaseArgs useCaseArgs) {
            super(useCaseArgs);
        }

        @Override
        public void presentNoCurrentShow() {
            // The base handling runs first, and then this screen swaps its content for the error
            // message.
            super.presentNoCurrentShow();
            EnhancedShowLiveTvFragment.this.hideContainerViewOnUIThread();
            EnhancedShowLiveTvFragment.this.showErrorTextViewOnUIThread();
        }
    }
}
