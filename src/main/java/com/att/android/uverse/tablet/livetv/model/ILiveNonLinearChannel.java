package com.att.android.uverse.tablet.livetv.model;

/**
 * Contains information about a non-linear live channel.
 */
public interface ILiveNonLinearChannel extends ILiveChannel {
}
