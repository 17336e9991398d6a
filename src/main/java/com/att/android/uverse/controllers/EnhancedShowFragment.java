package com.att.android.uverse.controllers;

import android.os.Bundle;

import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;

/**
 * Enhanced show fragment that keeps its use case args in the fragment argument bundle.
 */
public class EnhancedShowFragment extends BaseEnhancedShowFragment {

    public static final String TAG = EnhancedShowFragment.class.getSimpleName();

    private static final String ARGUMENT_GET_ENHANCED_SHOW_USECASE_ARGS = "GET_ENHANCED_SHOW_USECASE_ARGS";

    @Override
    public void onResume() {
        super.onResume();
        // The args are read again on every resume, so the content last set by replaceContent is
        // shown again when the fragment returns.
        GetEnhancedShowUseCaseArgs useCaseArgs = getUseCaseArgsFromFragmentArguments();
        presentShowIfCachedOrExecuteUseCaseByUseCaseArgs(useCaseArgs);
    }

    /**
     * Sets the new enhanced show parameter and presents the show if cached, otherwise executes the use case with the new enhanced show args
     *
     * @param enhancedShowUseCaseArgs new property to set
     */
    public void replaceContent(GetEnhancedShowUseCaseArgs enhancedShowUseCaseArgs) {
        // Writes into the existing arguments bundle, so it requires arguments to be set already,
        // as the newInstance factories do; onResume then reads these args.
        getArguments().putSerializable(ARGUMENT_GET_ENHANCED_SHOW_USECASE_ARGS, enhancedShowUseCaseArgs);
        presentShowIfCachedOrExecuteUseCaseByUseCaseArgs(enhancedShowUseCaseArgs);
    }

    /**
     * Gets the GetEnhancedShowUseCaseArgs that exists in this instance's fragment argument bundle. If no enhanced show use case args can be retrieved, the empty args instance is returned
     *
     * @return the GetEnhancedShowUseCaseArgs associated to this fragment
     */
    private GetEnhancedShowUseCaseArgs getUseCaseArgsFromFragmentArguments() {
        GetEnhancedShowUseCaseArgs enhancedShowUseCaseArgs = (GetEnhancedShowUseCaseArgs) getArguments()
                .getSerializable(ARGUMENT_GET_ENHANCED_SHOW_USECASE_ARGS);
        // A missing entry falls back to the shared EMPTY args, so callers never get null.
        if (enhancedShowUseCaseArgs == null) {
            return GetEnhancedShowUseCaseArgs.EMPTY;
        } else {
            return enhancedShowUseCaseArgs;
        }
    }

    /**
     * Stores the use case args in the bundle and sets the bundle as the fragment arguments
     *
     * @param useCaseArgs to store in the argument bundle
     * @param argumentsBundle to store the encapsulated use case args in
     */
    protected void setArguments(GetEnhancedShowUseCaseArgs useCaseArgs, Bundle argumentsBundle) {
        // The args go into the bundle before it is attached, so the bundle already holds them when
        // setArguments runs.
        argumentsBundle.putSerializable(ARGUMENT_GET_ENHANCED_SHOW_USECASE_ARGS, useCaseArgs);
        setArguments(argumentsBundle);
    }

    /**
     * Creates a new fragment holding the given use case args
     *
     * @return new EnhancedShowFragment
     */
    public static EnhancedShowFragment newInstance(GetEnhancedShowUseCaseArgs useCaseArgs) {
        // Subclasses have their own newInstance methods that store their args the same way.
        EnhancedShowFragment enhancedShowFragment = new EnhancedShowFragment();
        enhancedShowFragment.setArguments(useCaseArgs, new Bundle());
        return enhancedShowFragment;
    }
}
