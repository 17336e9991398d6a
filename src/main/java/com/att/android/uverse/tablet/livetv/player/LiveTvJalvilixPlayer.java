/*
 * Shared base for players built on the Jalvilix SDK views. It maps the LiveTVPlayerBase hooks for
 * fullscreen and closed captions onto the JalvilixPlayerUI held in playerUI. Every hook checks
 * playerUI for null first and does nothing while it is unset. Turning captions on also applies the
 * user's enhanced caption preferences through an adapter. Failures are logged and reported as a
 * player error coded with the abbreviation each subclass supplies through getPlayerAbbr.
 */
package com.att.android.uverse.tablet.livetv.player;

import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvilix.androidsdk.player.JalvilixControlBarUI;
import com.jalvilix.androidsdk.player.JalvilixPlayerUI;
import com.att.android.uverse.tablet.livetv.model.ILiveTVPlayerDataProvider;
import com.att.android.uverse.tablet.livetv.model.ILiveTokenAndHeartbeatManager;
import com.att.android.uverse.tablet.livetv.model.LiveTvShow;
import com.att.android.uverse.tablet.prefs.PreferencesClosedCaptionPresentationModel;
import com.att.android.uverse.tablet.prefs.ncbuEnhancedCCFormatAdapter;

public abstract class LiveTvJalvilixPlayer extends LiveTVPlayerBase {
    private static final String TAG = LiveTvJalvilixPlayer.class.getSimpleName();

    protected JalvilixControlBarUI controlBar;
    /**
     * May be null; each method here checks it before use.
     */
    protected JalvilixPlayerUI playerUI;

    /* General */
    public LiveTvJalvilixPlayer(LiveTvShow _pendingLiveTvShowRef, LinearLayout container,
            ILiveTokenAndHeartbeatManager heartbeatProvider, ILiveTVPlayerDataProvider dataProvider) {
        // Passes the show, container, heartbeat manager and data provider to the base class,
        // together with a fixed true flag.
        super(_pendingLiveTvShowRef, container, heartbeatProvider, true, dataProvider);
    }

    /**
     * Empty: this class does no native player setup of its own.
     */
    @Override
    protected void initializeNativePlayer(FragmentActivity activity) {

    }

    /* LiveTVPlayerBase provided implementation */

    /**
     * Set the native player to fullscreen
     */
    @Override
    protected void setNativePlayerToFullScreen(boolean isFullScreen) {
        if (playerUI != null) {
            // Adjusts the player view's existing layout params for fullscreen or normal mode,
            // based on the current screen configuration.
            adjustLayoutParamsBasedOnCurrentScreenConfig(isFullScreen, playerUI.getLayoutParams());
        }
    }

    /**
     * Set the native player close caption
     */
    @Override
    protected void setNativePlayerClosedCaption(boolean isOn) {
        if (playerUI != null) {
            try {
                // Enhanced formatting is applied each time captions are switched on, after they
                // are made visible. Preference changes therefore take effect the next time
                // captions are enabled.
                if (isOn) {
                    playerUI.cc.setClosedCaptionVisibitility(View.VISIBLE);
                    initializeEnhancedClosedCaptionParameters();
                } else {
                    // INVISIBLE hides the captions but keeps their layout space.
                    playerUI.cc.setClosedCaptionVisibitility(View.INVISIBLE);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error while setting CC visibility", e);
                // The error code is the subclass abbreviation followed by 0006; for example, "AB"
                // gives "AB0006".
                fireOnError(getPlayerAbbr() + "0006", "Error while setting CC visibility: " + e.getMessage());
            }
        }
    }

    /**
     * Copies the user's caption preferences onto playerUI.cc. It returns quietly when there is no
     * player view or no preference model, leaving the SDK's current settings. Exceptions from the
     * adapter or the setters propagate to the caller, which logs and reports them.
     */
    protected void initializeEnhancedClosedCaptionParameters() throws Exception {
        if (playerUI == null) {
            return;
        }
        PreferencesClosedCaptionPresentationModel enhancedCCModel = getEnhancedClosedCaptionFormat();
        if (enhancedCCModel == null) {
            return;
        }

        // The adapter converts the preference model into the int and Typeface values the SDK
        // setters take; it is given the activity's AssetManager along with the model.
        ncbuEnhancedCCFormatAdapter enhancedCCFormat = new ncbuEnhancedCCFormatAdapter(enhancedCCModel,
                getActivity().getAssets());
        {
            // Each block reads one related pair from the adapter and applies both values together.
            int subtitleTextColor = enhancedCCFormat.getClosedCaptionTextColor();
            int subtitleTextOpacity = enhancedCCFormat.getClosedCaptionTextOpacity();
            playerUI.cc.setClosedCaptionTextColor(subtitleTextColor);
            playerUI.cc.setClosedCaptionTextOpacity(subtitleTextOpacity);
        }

        {
            int subtitleBackgroundColor = enhancedCCFormat.getClosedCaptionBackgroundColor();
            int subtitleBackgroundOpacity = enhancedCCFormat.getClosedCaptionBackgroundOpacity();
            playerUI.cc.setClosedCaptionBackgroundColor(subtitleBackgroundColor);
            playerUI.cc.setClosedCaptionBackgroundOpacity(subtitleBackgroundOpacity);
        }

        {
            Typeface subtitleTypeface = enhancedCCFormat.getClosedCaptionTypeFace();
            int subtitleType = enhancedCCFormat.getClosedCaptionTextSize();
            playerUI.cc.setClosedCaptionTypeFace(subtitleTypeface);
            playerUI.cc.setClosedCaptionTextSize(subtitleType);
        }

        {
            int subtitleHightlightColor = enhancedCCFormat.getClosedCaptionHightlightBackgroundColor();
            int subtitleHightlightOpacity = enhancedCCFormat.getClosedCaptionHightlightBackgroundOpacity();
            playerUI.cc.setClosedCaptionHighlightColor(subtitleHightlightColor);
            playerUI.cc.setClosedCaptionHighlightOpacity(subtitleHightlightOpacity);
        }

        {
            int subtitleEdgeStyle = enhancedCCFormat.getClosedCaptionEdgeType();
            // Edge color is always black; only the edge style comes from preferences.
            String subtitleEdgeColor = "black";
            playerUI.cc.setClosedCaptionEdgeStyle(subtitleEdgeStyle, subtitleEdgeColor);
        }
    }

    /**
     * No-op: the in-home network state changes nothing for this player.
     */
    @Override
    public void setInHomeNetwork(boolean isInHomeNetwork) {
        // Nothing to do for this player.
    }

    /**
     * Prefix for the error codes this player reports through fireOnError, such as the caption
     * error above.
     */
    protected abstract String getPlayerAbbr();
}
