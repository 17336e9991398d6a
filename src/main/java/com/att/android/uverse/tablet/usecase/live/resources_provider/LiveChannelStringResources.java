/*
 * Supplies live-TV display strings: a locked-content title, a title for when nothing is on, and a
 * formatted next-show line.
 */
package com.att.android.uverse.tablet.usecase.live.resources_provider;

public interface LiveChannelStringResources {
    String getLiveTvLockedContentTitle();
    String getNoCurrentShowTitle();
    String formatLiveTvNextShowString(String title, String time);
}
