/*
 * Lists how tile content is streamed; NULL marks the placeholder metadata.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data;

public enum StreamingMethod {
    DVR, EPG, VOD, NULL
}
