/*
 * Exposes the full-size and mini banner image URLs of an asset.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces;

public interface AssetBannerProperties {

    String getFullBannerURL();

    String getMiniBannerURL();
}
