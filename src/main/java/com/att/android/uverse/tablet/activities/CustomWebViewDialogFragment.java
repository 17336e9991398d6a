/*
 * A web view dialog that loads a URL and shows a title, both passed in as fragment arguments, with
 * market links and page titles turned off. newInstance stores both strings in the arguments
 * bundle. onCreate copies the URL into the inherited urlToLoad, and getTitleTextRes reads the
 * title back from the same bundle.
 */
package com.att.android.uverse.tablet.activities;

import android.os.Bundle;

import com.att.android.uverse.User;

public class CustomWebViewDialogFragment extends WebViewDialogFragment
{
    /**
     * These bundle keys are written in newInstance and read in onCreate and getTitleTextRes, so
     * all three must use the same constants.
     */
    private static final String ARG_URL = "EulaWebViewDialogFragment.Url";
    private static final String ARG_TITLE_TEXT_RESOURCE = "EulaWebViewDialogFragment.TitleTextResource";

    public static CustomWebViewDialogFragment newInstance(String url, String titleTextRes)
    {
        CustomWebViewDialogFragment fragment = new CustomWebViewDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE_TEXT_RESOURCE, titleTextRes);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected boolean enableMarketLinks()
    {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The argument URL is copied only on first creation. When the fragment is rebuilt from
        // saved state, it is not reapplied here.
        if (savedInstanceState == null)
        {
            urlToLoad = getArguments().getString(ARG_URL);
        }
    }

    @Override
    protected boolean usePageTitles()
    {
        return false;
    }

    /**
     * The URL comes from the arguments, so nothing depends on the user arriving.
     */
    @Override
    public void onUserAvailable(final User aUser)
    {
        // do nothing at the moment
    }

    @Override
    public String getTitleTextRes()
    {
        return getArguments().getString(ARG_TITLE_TEXT_RESOURCE);
    }
}
