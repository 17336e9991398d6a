/*
 * Holds the feed addresses for the on-demand and live streams as string constants, each requesting
 * JSON through its query string. ApiUtils.createVodList reads the six VOD constants.
 */
package com.att.android.uverse.tablet.vod.players.fox.vodplayer;

/**
 * Feed URLs for the VOD and live streams
 */
public class Constants {

    // VOD HLS feeds
    public static final String VOD_FBC = "http://feed.theplatform.com/f/fox-mvpd/att_hls?form=json";
    /**
     * As static final String literals these are compile-time constants, copied into every class
     * that reads them. Editing one therefore requires recompiling those classes, not just this
     * one.
     */
    public static final String VOD_FX = "http://feed.theplatform.com/f/fng-fx/att_generic_fx_hls?form=json";
    public static final String VOD_FXX = "http://feed.theplatform.com/f/fng-fx/att_generic_fxx_hls?form=json";
    public static final String VOD_FXM = "http://feed.theplatform.com/f/fng-fx/att_generic_fxmfmc_hls?form=json";
    public static final String VOD_NGC = "http://feed.theplatform.com/f/fng-ngc/att_generic_ngc_hls?form=json";
    public static final String VOD_NGW = "http://feed.theplatform.com/f/fng-ngc/att_generic_ngw_hls?form=json";

    // LIVE HLS feeds
    public static final String LIVE_FX_WEST = "http://feed.theplatform.com/f/fng-fx/fx_west_linear_hls?form=json";
    /**
     * Unlike the VOD group, none of these is given a name or NetworkKey by ApiUtils.createVodList.
     */
    public static final String LIVE_FX_EAST = "http://feed.theplatform.com/f/fng-fx/fx_east-linear_hls?form=json";
    public static final String LIVE_FXX_WEST = "http://feed.theplatform.com/f/fng-fx/fxx_west_linear_hls?form=json";
    public static final String LIVE_FXX_EAST = "http://feed.theplatform.com/f/fng-fx/fxx_east_linear_hls?form=json";
    public static final String LIVE_FXM = "http://feed.theplatform.com/f/fng-fx/fxm_limear_hls?form=json";
    public static final String LIVE_NG_WEST = "http://feed.theplatform.com/f/fng-ngc/ngc_west_linear_hls?form=json";
    public static final String LIVE_NG_EAST = "http://feed.theplatform.com/f/fng-ngc/ngc_east_linear_hls?form=json";
    public static final String LIVE_NGW = "http://feed.theplatform.com/f/fng-ngc/ngw-linear-hls?form=json";


}
