/*
 * Callback a repository listener gets when the watched list changes.
 */
package com.att.android.uverse.tablet.vod.watched;

public interface VODWatchedRepositoryListener {

    void onVODWatchedContentChanged();
}
