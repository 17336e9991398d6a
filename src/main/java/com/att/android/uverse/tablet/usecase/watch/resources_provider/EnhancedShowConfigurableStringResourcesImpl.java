/*
 * Resolves each button title from Android string resources through the injected Context, with one
 * resource id per getter, so each call returns the text localised for that Context's current
 * configuration. Nothing is cached: every call performs a fresh getString lookup. Guice's
 * @Singleton annotation gives one shared instance per injector, which keeps its Context for as
 * long as the injector lives.
 */
package com.att.android.uverse.tablet.usecase.watch.resources_provider;

import android.content.Context;

import com.att.android.uverse.R;
import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class EnhancedShowConfigurableStringResourcesImpl implements EnhancedShowConfigurableStringResources {
    private Context context;

    /**
     * Guice supplies the Context, and this instance keeps whichever Context the binding provides
     * for all later lookups.
     */
    @Inject
    public EnhancedShowConfigurableStringResourcesImpl(Context context) {
        this.context = context;
    }


    @Override
    public String getOnSTBLiveWatchButtonTitle() {
        return this.context.getString(R.string.watch_on_stb_live_btn_title);
    }

    @Override
    public String getOnSTBRecordedWatchButtonTitle() {
        return this.context.getString(R.string.watch_on_stb_recorded_btn_title);
    }

    @Override
    public String getExploreButtonTitle() {
        return this.context.getString(R.string.intermediate_explore_button_text);
    }

    @Override
    public String getOnDeviceOnDemandWatchButtonTitle() {
        return this.context.getString(R.string.watch_on_demand_btn_title);
    }

    @Override
    public String getOnDeviceLiveWatchButtonTitle() {
        return this.context.getString(R.string.watch_live_btn_title);
    }

    @Override
    public String getHowToWatchButtonTitle() {
        return this.context.getString(R.string.how_to_watch_btn_title);
    }

    @Override
    public String getSponsoredAppWatchOnTabletButtonTitle() {
        return this.context.getString(R.string.launch_sponsored_app_on_tablet_btn_title);
    }

    @Override
    public String getSponsoredAppWatchOnTvButtonTitle() {
        return this.context.getString(R.string.launch_sponsored_app_on_tv_btn_title);
    }
}
