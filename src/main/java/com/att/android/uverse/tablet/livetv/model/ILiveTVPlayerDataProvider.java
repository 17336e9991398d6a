/*
 * Declares what the live TV player reads from its host: closed-caption on/off and format, a lag
 * time, a debug flag and the user.
 */
package com.att.android.uverse.tablet.livetv.model;

import com.att.android.uverse.tablet.prefs.PreferencesClosedCaptionPresentationModel;

/**
 * Contains data LiveTVPlayer will be needing
 */
public interface ILiveTVPlayerDataProvider {
    boolean isClosedCaptioningEnabled();

    PreferencesClosedCaptionPresentationModel getEnhancedClosedCaptionFormat();

    long getLagTime();

    boolean isDebugFlagEnabled();

    IUser getUser();
}
