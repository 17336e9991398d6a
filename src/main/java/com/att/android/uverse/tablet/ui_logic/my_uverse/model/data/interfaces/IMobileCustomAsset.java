/*
 * Describes a visitable custom asset with banner URLs, title and description text, image URLs at
 * three sizes, and a list of action buttons.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces;

import java.util.List;

public interface IMobileCustomAsset extends IVisitableAsset, AssetBannerProperties {

	public String getTitle();

	public String getSubTitle();

	public String getDescription();

	public String getLargeImageURL();

	public String getMedImageURL();

	public String getJumbotronImageURL();

	public List<IAssetButton> getButtons();
}
