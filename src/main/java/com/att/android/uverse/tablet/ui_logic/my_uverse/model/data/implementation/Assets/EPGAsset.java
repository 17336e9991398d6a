/*
 * Presents a JsonAsset as an IEPGAsset. The getters read channel, show, time and banner fields
 * straight from the wrapped JSON on each call, while the is-checks derive booleans from the
 * broadcast and show flag fields. accept hands this object to a visitor, which is how the tile
 * converters turn it into a result.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.Assets;

import com.att.android.uverse.mra.json.myuverse.JsonAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.flags.FlagsUtil;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IAssetsVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IEPGAsset;

public class EPGAsset extends MyUverseAssetOverJsonAsset implements IEPGAsset {

    public EPGAsset(JsonAsset jsonAsset) {
        super(jsonAsset);
    }

    @Override
    public Long getBroadcastFlags() {
        return getJsonAsset().getBroadcastFlags();
    }

    @Override
    public String getChannelCallSign() {
        return getJsonAsset().getChannelCallSign();
    }

    @Override
    public Integer getChannelID() {
        return getJsonAsset().getChannelID();
    }

    @Override
    public Long getEndTime() {
        return getJsonAsset().getEndTime();
    }

    @Override
    public Integer getExtLiveChannelID() {
        return getJsonAsset().getExtLiveChannelID();
    }

    @Override
    public Integer getSeriesID() {
        return getJsonAsset().getSeriesID();
    }

    @Override
    public Integer getShowID() {
        return getJsonAsset().getShowID();
    }

    @Override
    public String getShowTitle() {
        return getJsonAsset().getShowTitle();
    }

    @Override
    public Long getStartTime() {
        return getJsonAsset().getStartTime();
    }

    @Override
    public Integer getTunerPosition() {
        return getJsonAsset().getTunerPosition();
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

    @Override
    public String getSubTitle() { return getJsonAsset().getSubTitle(); }

    @Override
    public boolean isNew() {
        // New and live both test the broadcast flags, with masks 4 and 16, while favorite tests
        // the show flags. The VOD asset instead reads newness from showFlags2.
        return FlagsUtil.isFlagTrue(getBroadcastFlags(), 4);
    }

    @Override
    public boolean isFavorite() {
        // Integer.MIN_VALUE is passed as the mask; it is the int with only its top bit set
        // (0x80000000).
        return FlagsUtil.isFlagTrue(getShowFlags(), Integer.MIN_VALUE);
    }

    @Override
    public boolean isLive() { return FlagsUtil.isFlagTrue(getBroadcastFlags(), 16); }

    /**
     * Like the FlagsUtil checks, a null showFlags2 counts as false. The mask 0x80 equals 128, so
     * this is true exactly when that bit is set.
     */
    @Override
    public boolean isSpanish() {
        Long showFlags2 = getJsonAsset().getShowFlags2();
        return showFlags2 != null && (showFlags2.longValue() & 0x80L) == 128L;
    }

    @Override
    public <T> T accept(IAssetsVisitor<T> visitor) {
        // Here this has static type EPGAsset, so Java selects the visit overload matching that
        // type at compile time. The visitor's return value is passed back unchanged.
        return visitor.visit(this);
    }
}
