/*
 * Base class for the asset wrappers: it keeps the JsonAsset reference given at construction,
 * without checking it, and lets subclasses read it through getJsonAsset.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.Assets;

import com.att.android.uverse.mra.json.myuverse.JsonAsset;

public abstract class MyUverseAssetOverJsonAsset {

    private JsonAsset jsonAsset;

    public MyUverseAssetOverJsonAsset(JsonAsset jsonAsset) {
        this.jsonAsset = jsonAsset;
    }

    protected JsonAsset getJsonAsset() {
        return this.jsonAsset;
    }
}
