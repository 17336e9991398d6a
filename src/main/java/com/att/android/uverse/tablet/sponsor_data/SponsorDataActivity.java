/*
 * Shows a splash screen that hosts a single SponsorDataFragment and passes it the learn-more URL
 * and splash text carried by the launching intent. It also records, once per fresh launch, the
 * time the splash was shown. The fragment reports taps through ButtonsClickListener. A learn-more
 * tap only sets a flag. The analytics event carrying that flag is logged when the user either
 * continues or presses back.
 */
package com.att.android.uverse.tablet.sponsor_data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.att.android.uverse.R;
import com.att.android.uverse.database.SponsoredDataUserNotificationSettingsProvider;
import com.att.android.uverse.tablet.activities.UverseActivityBasic;
import com.att.android.uverse.tablet.analytics.FlurryEvent;
import com.att.android.uverse.tablet.analytics.FlurryHelper;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;
import com.google.inject.Inject;

public class SponsorDataActivity extends UverseActivityBasic implements SponsorDataFragment.ButtonsClickListener {

    private static final String FLURRY_PARAM_LEARN_MORE_TAPPED = "LearnMoreTapped";

    public static final String EXTRA_LEARN_MORE_URL = "EXTRA_LEARN_MORE_URL";
    private static final String EXTRA_SPLASH_TEXT = "EXTRA_SPLASH_TEXT";
    public static final String TAG = SponsorDataFragment.class.getSimpleName();

    @Inject
    private SponsoredDataUserNotificationSettingsProvider sponsoredDataUserNotificationSettingsProvider;

    @Inject
    private FlurryHelper flurryHelper;
    /**
     * Set by onLearnMoreClicked and read by reportFlurry. Once true it stays true for the life of
     * this activity instance, so later events report the tap even after the user returns from the
     * browser.
     */
    private boolean isLearnMoreClicked = false;

    /**
     * Use this to build the launching intent, because the splash-text key is private. A null or
     * empty learnMoreUrl makes the fragment's learn-more link fire only the callback and open
     * nothing.
     */
    public static Intent newIntent(final Context context, final String learnMoreUrl, final String splashText) {
        final Intent intent = new Intent(context, SponsorDataActivity.class);
        intent.putExtra(EXTRA_LEARN_MORE_URL, learnMoreUrl);
        intent.putExtra(EXTRA_SPLASH_TEXT, splashText);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sponsor_data_activity);

        // After recreation the fragment manager has already restored the tagged fragment, so
        // adding it again would stack a second copy. This return also skips the timestamp write
        // below, so the timestamp is only stored when the fragment is first added.
        if (getSupportFragmentManager().findFragmentByTag(SponsorDataFragment.TAG) != null) {
            return;
        }

        final SponsorDataFragment fragment = SponsorDataFragment
                .newInstance(getIntent().getStringExtra(EXTRA_LEARN_MORE_URL), getIntent().getStringExtra(EXTRA_SPLASH_TEXT));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.sponsor_data_activity_fragmentContainer, fragment, SponsorDataFragment.TAG)
                .commit();

        // Stores wall-clock milliseconds since the epoch.
        sponsoredDataUserNotificationSettingsProvider.setSponsoredDataUserNotificationTimeStamp(System.currentTimeMillis());
    }

    @Override
    public FlurryScreenTimeLogger.ScreenName getScreenName() {
        return FlurryScreenTimeLogger.ScreenName.NULL;
    }

    @Override
    public void onLearnMoreClicked() {
        isLearnMoreClicked = true;
    }

    /**
     * The fragment calls this before it finishes the activity, so the event is logged while the
     * activity is still alive.
     */
    @Override
    public void onContinueClicked() {
        reportFlurry();
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity first. The event is still logged
        // afterwards, with the flag as it stood.
        super.onBackPressed();
        reportFlurry();
    }

    /**
     * Sends SD_SPLASH_SCREEN_DISPLAYED with a single LearnMoreTapped parameter set to the string
     * TRUE or FALSE. For example, a user who tapped learn more and then pressed back produces
     * LearnMoreTapped=TRUE.
     */
    private void reportFlurry() {
        flurryHelper.logEvent(FlurryEvent.SD_SPLASH_SCREEN_DISPLAYED,
                FlurryHelper.simpleMap(FLURRY_PARAM_LEARN_MORE_TAPPED,
                        isLearnMoreClicked ? "TRUE" : "FALSE"));
    }

}
