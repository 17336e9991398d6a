/*
 * Describes a visitable on-demand asset with banner URLs. It carries show and series titles,
 * locators and IDs, network name and ID, Long flag bitmasks, a package flag and yes-or-no checks.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces;

public interface IVODAsset extends IVisitableAsset, AssetBannerProperties {

	boolean isLive();

	boolean isStandalone();

	Integer getStrPkgFlag();

	Long getShowFlags();

	Long getShowFlags2();

	String getVodShowTitle();

	String getVodSeriesTitle();

	String getVodShowLocator();

	String getVodSeriesLocator();

	String getVodShowID();

	String getVodSeriesID();

	String getShowCardURL();

	boolean isNew();

	boolean isSpanish();

	boolean isFavorite();

	String getVodNetworkName();

	Integer getVodNetworkID();
}
