/*
 * Variant of the live TV enhanced show fragment that differs only by inflating the intermediate
 * view layout. It keeps the live TV presenter, the titles and the argument handling.
 */
package com.att.android.uverse.controllers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;

/**
 * Live TV enhanced show fragment that uses the intermediate view layout.
 */
public class EnhancedShowIntermediateFragment extends EnhancedShowLiveTvFragment {

    public static EnhancedShowIntermediateFragment newInstance(GetEnhancedShowUseCaseArgs useCaseArgs) {
        EnhancedShowIntermediateFragment intermediateShowFragment = new EnhancedShowIntermediateFragment();
        intermediateShowFragment.setArguments(useCaseArgs, new Bundle());
        return intermediateShowFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment manager
        // adds it.
        View rootView = inflater.inflate(R.layout.intermediate_view_fragment, container, false);
        initMembersFromView(rootView);
        return rootView;
    }

}
