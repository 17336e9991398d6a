/*
 * Reads the live-TV display strings from Android string resources through the injected Context.
 * Guice's @Singleton means the injector hands out one shared instance, so every caller reads
 * through the same Context.
 */
package com.att.android.uverse.tablet.usecase.live.resources_provider;

import android.content.Context;

import com.att.android.uverse.R;
import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class LiveChannelStringResourcesImpl implements LiveChannelStringResources {
    private Context context;

    @Inject
    public LiveChannelStringResourcesImpl(Context context) {
        this.context = context;
    }

    @Override
    public String getLiveTvLockedContentTitle() {
        return context.getString(R.string.live_tv_locked_content);
    }

    @Override
    public String getNoCurrentShowTitle() {
        return context.getString(R.string.live_tv_no_current_show);
    }

    @Override
    public String formatLiveTvNextShowString(String showTitle, String showTime) {
        // Title and time go to Context.getString as format arguments, title first and time second.
        // The resource's format specifiers decide where each one appears in the result.
        return context.getString(R.string.live_tv_next_show, showTitle, showTime);
    }
}
