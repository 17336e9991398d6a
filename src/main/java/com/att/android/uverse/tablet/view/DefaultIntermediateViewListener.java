/*
 * Carries out user actions from a view on behalf of its host activity and records each one for
 * analytics. The constructor keeps the activity, the analytics helper and the screen kind, then
 * has the application's injector fill in the remote connector and the data manager, which every
 * STB call goes through. Channel changes and sponsored-app launches talk to the STB and log any
 * failure without rethrowing it. The gallery and the tablet launch use the activity directly.
 * Analytics use a two-step lookup: the action picks a helper, the helper picks the event constant
 * for the screen kind, and nothing is sent when no constant matches.
 */
package com.att.android.uverse.tablet.view;

import static com.att.android.uverse.tablet.analytics.FlurryEvent.*;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.att.android.uverse.SponsoredApp;
import com.att.android.uverse.SponsoredAppOccurance;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.activities.UverseActivity;
import com.att.android.uverse.tablet.analytics.FlurryEvent;
import com.att.android.uverse.tablet.analytics.FlurryHelper;
import com.att.android.uverse.tablet.remote.UVERemoteConnector;
import com.att.android.uverse.tablet.secondscreen.SponsoredAppActivity;
import com.att.android.uverse.util.Log;
import com.att.uve.uveException;
import com.google.inject.Inject;
import com.google.inject.Injector;

import roboguice.RoboGuice;

public class DefaultIntermediateViewListener implements IntermediateViewListener {

    /**
     * Identifies which screen hosts this listener, which selects the analytics event variant for
     * every action.
     */
    public enum FragmentType {
        BROWSE, GUIDE, IMMERSIVE
    }

    /**
     * Names the user action being recorded; each value maps to exactly one helper below.
     */
    public enum EventType {
        UNFAV, FAV, FACEBOOK, TWITTER, RECORD, WATCH, EXPLORE
    }

    /**
     * Tag under which the gallery dialog is added to the activity's fragment manager.
     */
    private static final String DIALOG_TAG_IMAGE_GALLERY = "DefaultIntermediateViewListener.imageGallery";
    private static final String DIALOG_TAG_CONFLICT = "DefaultIntermediateViewListener:conflictResolutionDialog";
    private static final String DIALOG_TAG_NOTIFICATION_ADD_SUCCESS = "DefaultIntermediateViewListener.notificationAddDialogSuccess";

    public static final String TAG = "DefaultIntermediateViewListener";

    private FragmentActivity activity;

    @Inject
    private UVERemoteConnector remoteConnector;

    @Inject
    private DataManager dataManager;

    private FlurryHelper flurry;

    private FragmentType fragmentType;

    public DefaultIntermediateViewListener(final FragmentActivity activity, final FlurryHelper flurry,
                                           final FragmentType fragmentType) {
        this.activity = activity;
        this.flurry = flurry;
        this.fragmentType = fragmentType;

        // The injected fields stay null until injectMembers runs, so nothing may use the connector
        // or the data manager before this point. The cast throws ClassCastException if the
        // activity's application is of another class.
        Injector injector = RoboGuice.getInjector(((ATTUverseAndroidApplication) activity.getApplication())
                .getApplicationContext());
        injector.injectMembers(this);
    }

    @Override
    public void requestChannelChange(EPGShowBroadcast show) {
        // The watch event is logged before the request is made, so it is counted even when the
        // channel change then fails.
        logEvent(EventType.WATCH);
        Log.d(TAG, "Requesting channel change with show: " + show);

        // A failed request is only logged, and the caller gets no signal that the STB did not
        // tune.
        try {
            remoteConnector.requestChannelChange(show);
        } catch (uveException e) {
            Log.e(TAG, "Unable to change the channel on the STB", e);
        }
    }

    @Override
    public String requestConnectedReceiverName() {
        return remoteConnector.requestReceiverName();
    }

    @Override
    public boolean hasMultipleReceivers() {
        boolean hasMultipleReceivers = false;

        // Returns true only when more than one connectable STB is known; zero or one gives false.
        if (remoteConnector.getConnectableSTBs().size() > 1) {
            hasMultipleReceivers = true;
        }

        return hasMultipleReceivers;
    }

    @Override
    public void requestImageGallery(String photoSwipeURL) {
        ImageGalleryDialog imageGallery = ImageGalleryDialog.newInstance(photoSwipeURL);
        imageGallery.show(activity.getSupportFragmentManager(), DIALOG_TAG_IMAGE_GALLERY);
    }

    @Override
    public void launchSponsoredAppOnTablet(SponsoredApp sponsoredApp) {
        Intent sponsoredActivity = new Intent(activity, SponsoredAppActivity.class);
        // The app object travels as an intent extra under this literal key, so the receiving
        // activity has to read the same string.
        sponsoredActivity.putExtra("SponsoredAppActivity.SponsoredApp", sponsoredApp);

        this.activity.startActivity(sponsoredActivity);
    }

    @Override
    public void launchSponsoredAppOnSTB(SponsoredApp sponsoredApp) {
        try {
            // A sponsored app with its own TV URL is opened on the STB directly; otherwise the STB
            // is tuned to the channel of the selected occurrence.
            if (sponsoredApp.hasLaunchTV()) {
                remoteConnector.requestOpenAppURL(sponsoredApp.getTvUrl());
            } else {
                SponsoredAppOccurance selectedSponsoredAppOccurance = sponsoredApp.getSelectedOccurance();

                if (selectedSponsoredAppOccurance != null) {
                    Integer showChannelId = selectedSponsoredAppOccurance.getChannelId();
                    // The channel id becomes a tuner position through the data manager. If there
                    // is no selected occurrence or no known position, nothing is sent to the STB.
                    Integer tunerPosition = dataManager.getTunerPositionForChannel(showChannelId);

                    if (tunerPosition != null) {
                        remoteConnector.requestChannelChange(tunerPosition);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from either path is logged and dropped, so the full remote below still
            // opens after a failure.
            Log.e(TAG, "Unable to tune STB to URL", e);
        }

        // Show the full remote when the host activity supports it.
        if (activity instanceof UverseActivity) {
            UverseActivity uActivity = (UverseActivity) activity;
            uActivity.startFullRemoteActivity();
        }
    }

    /**
     * Public entry point for code that holds this listener; it supplies the stored analytics
     * helper and screen kind.
     */
    public void logEvent(EventType eventType) {
        logEvent(this.flurry, this.fragmentType, eventType);
    }

    private static void logEvent(FlurryHelper flurry, FragmentType fragmentType, EventType eventType) {
        FlurryEvent flurryEvent = null;

        // Every event type has a case here, and switching on a null enum throws
        // NullPointerException. A null result from a helper means nothing is logged.
        switch (eventType) {
            case UNFAV:
                flurryEvent = unfavoriteEvent(fragmentType);
                break;
            case FAV:
                flurryEvent = favoriteEvent(fragmentType);
                break;
            case FACEBOOK:
                flurryEvent = facebookEvent(fragmentType);
                break;
            case TWITTER:
                flurryEvent = twitterEvent(fragmentType);
                break;
            case RECORD:
                flurryEvent = recordEvent(fragmentType);
                break;
            case WATCH:
                flurryEvent = watchEvent(fragmentType);
                break;
            case EXPLORE:
                flurryEvent = exploreEvent(fragmentType);
                break;
        }

        if (flurryEvent != null) {
            flurry.logEvent(flurryEvent);
        }
    }

    /**
     * Each helper maps the screen kind to one event constant. Every helper except the explore
     * helper covers all three kinds.
     */
    private static FlurryEvent watchEvent(FragmentType fragmentType) {
        FlurryEvent watchOn = null;

        switch (fragmentType) {
            case BROWSE:
                watchOn = BROWSETV_WATCH_ON_TV_TAPPED;
                break;
            case GUIDE:
                watchOn = GUIDE_WATCH_ON_TV_TAPPED;
                break;
            case IMMERSIVE:
                watchOn = EXPLORE_WATCH_ON_TV_TAPPED;
                break;
        }

        return watchOn;
    }

    private static FlurryEvent twitterEvent(FragmentType myPage) {
        FlurryEvent event = null;

        switch (myPage) {
            case BROWSE:
                event = BROWSETV_TWITTER_TAPPED;
                break;
            case GUIDE:
                event = GUIDE_TWITTER_TAPPED;
                break;
            case IMMERSIVE:
                event = EXPLORE_TWITTER_TAPPED;
                break;
        }

        return event;
    }

    private static FlurryEvent recordEvent(FragmentType myPage) {
        FlurryEvent recordEvent = null;
        switch (myPage) {
            case BROWSE:
                recordEvent = BROWSETV_RECORD_TAPPED;
                break;
            case GUIDE:
                recordEvent = GUIDE_RECORD_TAPPED;
                break;
            case IMMERSIVE:
                recordEvent = EXPLORE_RECORD_TAPPED;
                break;
        }

        return recordEvent;
    }

    private static FlurryEvent unfavoriteEvent(FragmentType myPage) {
        FlurryEvent unfavoriteEvent = null;

        switch (myPage) {
            case BROWSE:
                unfavoriteEvent = BROWSETV_SHOW_UNFAVORITED;
                break;
            case GUIDE:
                unfavoriteEvent = GUIDE_SHOW_UNFAVORITED;
                break;
            case IMMERSIVE:
            	unfavoriteEvent = EXPLORE_SHOW_UNFAVORITED;
            	break;
            default:
            	break;
        }

        return unfavoriteEvent;
    }

    private static FlurryEvent favoriteEvent(FragmentType myPage) {
        FlurryEvent favoriteEvent = null;
        switch (myPage) {
            case BROWSE:
                favoriteEvent = BROWSETV_SHOW_FAVORITED;
                break;
            case GUIDE:
                favoriteEvent = GUIDE_SHOW_FAVORITED;
                break;
            case IMMERSIVE:
            	favoriteEvent = EXPLORE_SHOW_FAVORITED;
            	break;
            default:
            	break;
        }

        return favoriteEvent;
    }

    private static FlurryEvent facebookEvent(FragmentType myPage) {
        FlurryEvent facebookEvent = null;

        switch (myPage) {
            case BROWSE:
                facebookEvent = BROWSETV_FACEBOOK_TAPPED;
                break;
            case GUIDE:
                facebookEvent = GUIDE_FACEBOOK_TAPPED;
                break;
            case IMMERSIVE:
            	facebookEvent = EXPLORE_FACEBOOK_TAPPED;
            	break;
            default:
            	break;
        }

        return facebookEvent;
    }

    /**
     * There is no immersive case, so an EXPLORE action on the immersive screen falls to default,
     * returns null and is not logged.
     */
    private static FlurryEvent exploreEvent(FragmentType myPage) {
        FlurryEvent exploreEvent = null;

        switch (myPage) {
            case BROWSE:
                exploreEvent = BROWSETV_EXPLORE_TAPPED;
                break;
            case GUIDE:
                exploreEvent = GUIDE_EXPLORE_TAPPED;
                break;
            default:
                break;
        }

        return exploreEvent;
    }

}
