package com.att.android.uverse.tablet.livetv.model;

/**
 * Contains information about a linear live channel.
 */
public interface ILiveLinearChannel extends ILiveChannel {
}
