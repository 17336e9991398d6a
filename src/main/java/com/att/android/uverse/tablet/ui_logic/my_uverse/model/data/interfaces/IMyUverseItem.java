/*
 * One item inside a section: its titles, an image URL, the way it is laid out, and its assets in
 * sorted order.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.ItemDisplayType;

import java.util.List;

public interface IMyUverseItem {

	public String getTitle();

	public String getHeroTitle();

	public String getImageURL();

	public ItemDisplayType getDisplayType();

	public List<IVisitableAsset> getSortedAssets();

}
