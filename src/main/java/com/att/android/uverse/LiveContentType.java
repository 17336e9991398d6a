/*
 * Lists three live content kinds, with NotLive for content that is not live.
 */
package com.att.android.uverse;

public enum LiveContentType
{
    QuickPlay,
    Disney,
    NotLive;
}
