/*
 * Describes a visitable app asset with banner URLs, title and description text, two image URLs and
 * a launch URL.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces;

public interface ITVAppAsset extends IVisitableAsset, AssetBannerProperties {

	public String getTitle();

	public String getSubTitle();

	public String getDescription();

	public String getLargeImageURL();

	public String getMedImageURL();

	public String getLaunchURL();
}
