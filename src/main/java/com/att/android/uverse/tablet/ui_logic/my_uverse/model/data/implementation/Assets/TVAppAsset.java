/*
 * Presents a JsonAsset as an ITVAppAsset, exposing its launch URL, title, description, banner and
 * image URLs straight from the wrapped JSON, and routes itself to a visitor through accept.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.Assets;

import com.att.android.uverse.mra.json.myuverse.JsonAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IAssetsVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.ITVAppAsset;

public class TVAppAsset extends MyUverseAssetOverJsonAsset implements ITVAppAsset {

    public TVAppAsset(JsonAsset jsonAsset) {
        super(jsonAsset);
    }

    @Override
    public String getLaunchURL() {
        // The launch URL is returned as stored, with no check that it is present or well formed.
        return getJsonAsset().getLaunchURL();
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
    public String getSubTitle() {
        return getJsonAsset().getSubTitle();
    }

    @Override
    public String getDescription() {
        return getJsonAsset().getDescription();
    }

    @Override
    public String getLargeImageURL() {
        return getJsonAsset().getLargeImageURL();
    }

    @Override
    public String getMedImageURL() {
        return getJsonAsset().getMedImageURL();
    }

    @Override
    public String getTitle() {
        return getJsonAsset().getTitle();
    }

    @Override
    public <T> T accept(IAssetsVisitor<T> visitor) {
        // As in the other asset classes, visit(this) resolves to the overload for TVAppAsset, so
        // one visitor can build a different result for each asset kind.
        return visitor.visit(this);
    }
}
