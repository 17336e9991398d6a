package com.att.android.uverse.tablet.livetv.player;

import com.att.android.uverse.tablet.livetv.model.ILiveTVLogger;
import com.att.android.uverse.tablet.livetv.model.IUser;
import com.att.android.uverse.tablet.livetv.model.LiveTvShow;
import com.att.android.uverse.tablet.prefs.PreferencesClosedCaptionPresentationModel;

/**
 * Where this follows the listener pattern.
 * 
 */
public interface LiveTVPlayerWidgetListener {
    public LiveTVPlayerFactory getPlayerFactory();

    public ILiveTVLogger getLiveTVLogger();

    /**
     * Should be called whenever the LiveTVPlayerWidget has succeeded or is
     * currently playing back.
     */
    public void setTemporaryLiveTVShowExtChannelId(Integer extChannelId);

    /**
     * Closes the Activity containing the LiveTVPlayerWidget.
     */
    public void onClose();

    /**
     * Called to inform the listener that user requested to change the
     * fullscreen/normal mode.
     */
    public void onFullscreenToggle();

    /* Android level of Live TV decision making info */
    public boolean useLiveTV();

    /**
     * This returns the same PlayableFlag that LiveTVPlayabilityMessage maps to a type, title,
     * message and PIN decision.
     */
    public LiveTvShow.PlayableFlag checkPlayability(LiveTvShow show);

    /**
     * This is called once a PIN entry has cleared a parental block for this show.
     */
    public void onValidPINOverride(LiveTvShow show);

    /* User's Level of Live TV decisioning */
    public IUser getUser();

    /* Debug Options */
    public boolean isDebugFlagEnabled();

    /* Closed Caption */
    public boolean getClosedCaption();

    public PreferencesClosedCaptionPresentationModel getEnhancedClosedCaptionFormat();

    public void setClosedCaption(boolean isOn);

    /* Cellular Warning/User Setting Checks */
    public boolean isWifiAvailable();

    public boolean isAirplaneMode();

    public boolean shouldWarnAboutCellularStreaming();

    public boolean allowCellularStreaming();

    public String getMasterPIN();

    public long getLagTime();

    public void setCellularWarnedTimeStamp();

    /**
     * These two flags choose how often the cellular warning appears: once per day, or always.
     */
    public boolean isDisplayCellularWarningOncePerDay();

    public boolean isDisplayCellularWarningAlways();

    public void setCellularTimeout();
}
