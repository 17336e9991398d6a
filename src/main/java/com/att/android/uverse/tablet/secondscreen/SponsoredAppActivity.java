/*
 * Hosts the sponsored-app screen by reading the SponsoredApp passed in the starting intent and
 * handing it to a SponsoredAppFragment placed in the layout's container. The fragment is added
 * only when the container is empty, so a recreated activity keeps the fragment the fragment
 * manager restored.
 */
package com.att.android.uverse.tablet.secondscreen;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.att.android.uverse.R;
import com.att.android.uverse.SponsoredApp;
import com.att.android.uverse.tablet.activities.UverseActivityBasic;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;

/**
 * The Sponsored App Activity.
 * <p/>
 * Extras (Required):
 * <pre>
 * setup with {@link #EXTRA_SPONSORED_APP}
 * </pre>
 */
public class SponsoredAppActivity extends UverseActivityBasic {
    /**
     * Intent extra key under which callers must put the SponsoredApp as a Serializable.
     */
    public static final String EXTRA_SPONSORED_APP = "SponsoredAppActivity.SponsoredApp";

    @Override
    public FlurryScreenTimeLogger.ScreenName getScreenName() {
        return FlurryScreenTimeLogger.ScreenName.NULL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sponsored_app);
        // A missing extra gives null here, and that null is passed on to the fragment unchanged.
        SponsoredApp sponsoredApp = (SponsoredApp) getIntent().getSerializableExtra(EXTRA_SPONSORED_APP);

        FragmentManager fm = getSupportFragmentManager();
        // Once the activity is recreated, the restored fragment already fills the container, so
        // skipping the add avoids a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.activity_sponsored_app_fragment_container) == null) {
            SponsoredAppFragment f = SponsoredAppFragment.newInstance(sponsoredApp);
            fm.beginTransaction().add(R.id.activity_sponsored_app_fragment_container, f).commit();
        }
    }
}
