/*
 * Represents one list within a home-page section as parsed by Gson, and serves it through
 * IMyUverseItem. JsonSection sorts items by SortOrder through compareTo. getSortedAssets sorts
 * this item's JsonAsset entries the same way, converts each with toVisitableAsset, and caches the
 * result in visitableAssetList, so later calls return the same list. getDisplayType maps the JSON
 * display type onto ItemDisplayType.
 */
package com.att.android.uverse.mra.json.myuverse;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.ItemDisplayType;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IMyUverseItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IVisitableAsset;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JsonItem implements IMyUverseItem, Comparable<JsonItem> {


    @SerializedName("HeroTitle")
    private String mHeroTitle = "";
    @SerializedName("Title")
    private String mTitle = "";
    @SerializedName("SortOrder")
    private Integer mSortOrder = 0;
    @SerializedName("ImageURL")
    private String mImageURL = "";
    @SerializedName("MiniBannerImageURL")
    private String mMiniBannerImageURL = "";
    @SerializedName("FullBannerImageURL")
    private String mFullBannerImageURL = "";
    /**
     * Has no initialiser, so an absent or unrecognised DisplayType leaves it null, and
     * getDisplayType returns ItemDisplayType.NULL.
     */
    @SerializedName("DisplayType")
    private JsonItemDisplayType mDisplayType;
    @SerializedName("Assets")
    private List<JsonAsset> mAssets = Collections.emptyList();
    /**
     * Not part of the JSON; it is filled lazily on the first getSortedAssets call and never
     * rebuilt, so changes to mAssets after that call are not seen.
     */
    private List<IVisitableAsset> visitableAssetList;

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getHeroTitle() {
        return mHeroTitle;
    }

    @Override
    public ItemDisplayType getDisplayType() {
        if (mDisplayType == null) {
            return ItemDisplayType.NULL;
        } else {
            return convertAValidJsonAssetTypeToItemDisplayType();
        }
    }

    private ItemDisplayType convertAValidJsonAssetTypeToItemDisplayType() {
        switch (mDisplayType) {
            case HeroTile:
                return ItemDisplayType.HeroTile;
            case FilmStrip:
                return ItemDisplayType.FilmStrip;
            case MiniBanner:
                return ItemDisplayType.MiniBanner;
            case FullBanner:
                return ItemDisplayType.FullBanner;
            default:
                return ItemDisplayType.NULL;
        }
    }

    @Override
    public String getImageURL() {
        return mImageURL;
    }

    @Override
    public List<IVisitableAsset> getSortedAssets() {
        if (visitableAssetList != null) {
            return visitableAssetList;
        }
        visitableAssetList = new ArrayList<>();
        if (mAssets != null) {
            // Sorts mAssets in place before conversion, so the cached list follows SortOrder; this
            // reorders the parsed list itself.
            Collections.sort(mAssets);
            fillVisitableAssetsListFromJsonAssets(visitableAssetList);
        }

        return visitableAssetList;
    }

    private void fillVisitableAssetsListFromJsonAssets(List<IVisitableAsset> listToFill) {
        for (JsonAsset jsonAsset : mAssets) {
            IVisitableAsset possibleVisitableAsset = jsonAsset.toVisitableAsset();
            // toVisitableAsset returns IVisitableAsset.NULL rather than null for a missing asset
            // type, so such entries are still added to the list.
            if (possibleVisitableAsset != null) {
                listToFill.add(possibleVisitableAsset);
            }
        }
    }


    @Override
    public int compareTo(JsonItem another) {
        if (this.mSortOrder == null) {
            return another.mSortOrder == null ? 0 : -1;
        }
        return another.mSortOrder == null ? 1 : this.mSortOrder.compareTo(another.mSortOrder);
    }
}
