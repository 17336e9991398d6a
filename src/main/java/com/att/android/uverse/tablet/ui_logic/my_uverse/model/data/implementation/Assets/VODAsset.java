/*
 * Presents a JsonAsset as an IVODAsset. The getters read network, show, series, locator, flag and
 * banner fields from the wrapped JSON, and the is-checks derive booleans from flag fields and the
 * asset type. Unlike the EPG asset, it never reports live and reads newness from showFlags2
 * instead of the broadcast flags. accept routes it to a visitor.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.Assets;

import com.att.android.uverse.mra.json.myuverse.JsonAsset;
import com.att.android.uverse.mra.json.myuverse.JsonAssetType;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.flags.FlagsUtil;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IAssetsVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IVODAsset;

public class VODAsset extends MyUverseAssetOverJsonAsset implements IVODAsset {

    public VODAsset(JsonAsset jsonAsset) {
        super(jsonAsset);
    }

    @Override
    public Integer getVodNetworkID() {
        return getJsonAsset().getVodNetworkId();
    }

    @Override
    public String getVodNetworkName() {
        return getJsonAsset().getVodNetworkName();
    }

    @Override
    public String getVodShowID() {
        return getJsonAsset().getVodShowId();
    }

    @Override
    public String getVodShowTitle() {
        // The title comes from the JSON's shared show-title field, the same one the EPG asset
        // reads, not a VOD-specific field.
        return getJsonAsset().getShowTitle();
    }

    @Override
    public String getVodShowLocator() {
        return getJsonAsset().getVodShowLocator();
    }

    @Override
    public String getVodSeriesLocator() {
        return getJsonAsset().getVodSeriesLocator();
    }

    @Override
    public String getVodSeriesID() {
        return getJsonAsset().getVODSeriesId();
    }

    @Override
    public String getVodSeriesTitle() {
        // The series title is read from the JSON's series name.
        return getJsonAsset().getVODSeriesName();
    }

    @Override
    public Integer getStrPkgFlag() {
        return getJsonAsset().getStrPkgFlag();
    }

    @Override
    public String getShowCardURL() {
        return getJsonAsset().getShowCardURL();
    }

    @Override
    public Long getShowFlags() {
        return getJsonAsset().getShowFlags();
    }

    @Override
    public Long getShowFlags2() {
        return getJsonAsset().getShowFlags2();
    }

    @Override
    public String getFullBannerURL() {
        return getJsonAsset().getFullBannerURL();
    }

    @Override
    public String getMiniBannerURL() {
        return getJsonAsset().getMiniBannerURL();
    }

    /**
     * This type never reports live, whatever the flags hold.
     */
    @Override
    public boolean isLive() { return false; }

    /**
     * New when mask 32 is set in showFlags2, whereas the EPG asset checks mask 4 in the broadcast
     * flags.
     */
    @Override
    public boolean isNew() { return FlagsUtil.isFlagTrue(getShowFlags2(), 32); }
    
    @Override
    public boolean isFavorite() {
        return FlagsUtil.isFlagTrue(getShowFlags(), Integer.MIN_VALUE);
    }

    @Override
    public boolean isStandalone() {
        JsonAssetType assetType = getJsonAsset().getAssetType();
        // True only for tvShowsStandalone; a null asset type or any other type gives false.
        return !(assetType == null) && (assetType == JsonAssetType.tvShowsStandalone);
    }

    /**
     * Same bit test as EPGAsset, and 0x80 equals 128. A missing showFlags2 counts as unset.
     */
    @Override
    public boolean isSpanish() {
        Long showFlags2 = getJsonAsset().getShowFlags2();
        return showFlags2 != null && (showFlags2.longValue() & 0x80L) == 128L;
    }

    @Override
    public <T> T accept(IAssetsVisitor<T> visitor) {
        // Here visit(this) resolves to the VODAsset overload.
        return visitor.visit(this);
    }
}
