/*
 * A web view dialog for the FAQ. Once the user becomes available it loads that user's guide URL,
 * and it takes its title from a string resource.
 */
package com.att.android.uverse.tablet.activities;

import com.att.android.uverse.R;
import com.att.android.uverse.User;

public class FAQDialogFragment extends WebViewDialogFragment
{
    /**
     * should use this static constructor
     */
    public static FAQDialogFragment newInstance()
    {
        FAQDialogFragment fragment = new FAQDialogFragment();
        return fragment;
    }

    @Override
    public void onUserAvailable(final User aUser)
    {
        loadUrl(aUser.getUserGuideURL());
    }

    @Override
    public String getTitleTextRes()
    {
        return getResources().getString(R.string.faq_fragment_title_text);
    }
}
