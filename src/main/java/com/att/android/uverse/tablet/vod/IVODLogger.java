package com.att.android.uverse.tablet.vod;

import android.content.Context;

import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;

/**
 * Describes one playback as a START and a STOP event. logCC and logStartStream record what happens
 * between them.
 */
public interface IVODLogger {
    /**
     * Logs the START event.
     * 
     * @param context the context
     * @param showIdentifier the identifier of the viewed show
     * @param sdkProvider the playback SDK provider
     * @param pinOverride whether the PIN was overridden
     */
    public void logStart(Context context, VODShowIdentifier showIdentifier, String sdkProvider, boolean pinOverride);

    /**
     * Logs if the user enabled the closed captioning.
     */
    public void logCC(boolean enabled);

    /**
     * Logs the STOP event.
     * 
     * @param context the context
     * @param errorDescriptor the error descriptor
     * @param errorText the error text
     */
    public void logStop(Context context, String errorDescriptor, String errorText);

    /**
     * Logs the start of the stream.
     */
    public void logStartStream();
}
