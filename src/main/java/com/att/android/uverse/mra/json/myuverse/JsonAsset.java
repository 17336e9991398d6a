/*
 * Holds one asset entry of the home-page JSON as Gson fills it, keyed by the SerializedName
 * strings, and turns it into a display model. JsonItem sorts its assets with compareTo, which
 * orders them by SortOrder. It then calls toVisitableAsset, which picks an EPG, VOD, mobile/custom
 * or TV-app wrapper based on the asset type and hands it this object. The wrappers then read the
 * parsed values through the getters. Apart from setVodSeriesName, no method here changes a field
 * after parsing.
 */
package com.att.android.uverse.mra.json.myuverse;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.Assets.EPGAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.Assets.MobileCustomAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.Assets.TVAppAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.Assets.VODAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IAssetButton;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IVisitableAsset;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JsonAsset implements Comparable<JsonAsset> {

    private static final String TAG = "JsonAsset";

    /**
     * Gson leaves this null when the key is absent, and also, with its default enum handling, when
     * the string matches none of the JsonAssetType names; toVisitableAsset then yields
     * IVisitableAsset.NULL.
     */
    @SerializedName("AssetType")
    private JsonAssetType assetType = null;
    /**
     * The initialisers act as defaults for keys missing from the JSON, because Gson creates the
     * object through its no-argument constructor and then sets only the keys present; an explicit
     * JSON null still overwrites them with null.
     */
    @SerializedName("BroadcastFlags")
    private Long broadcastFlags = 0L;
    @SerializedName("ChannelCallSign")
    private String channelCallSign = "";
    @SerializedName("ChannelID")
    private Integer channelID = 0;
    @SerializedName("EndTime")
    private Long endTime = 0L;
    @SerializedName("ExtLiveChannelID")
    private Integer extLiveChannelID = 0;
    @SerializedName("SeriesID")
    private Integer seriesID = 0;
    @SerializedName("ShowID")
    private Integer showID = 0;
    @SerializedName("ShowTitle")
    private String showTitle = "";
    @SerializedName("StartTime")
    private Long startTime = 0L;
    @SerializedName("TunerPosition")
    private Integer tunerPosition = 0;
    /**
     * The JSON key NetworkID lands in vodNetworkId; field names here do not always match the keys,
     * so trace values by the SerializedName string.
     */
    @SerializedName("NetworkID")
    private Integer vodNetworkId = 0;
    @SerializedName("NetworkName")
    private String vodNetworkName = "";
    @SerializedName("VODShowID")
    private String vodShowID = "";
    @SerializedName("ShowLocator")
    private String vodShowLocator = "";
    @SerializedName("SeriesLocator")
    private String vodSeriesLocator = "";
    @SerializedName("VODSeriesID")
    private String vodSeriesId = "";
    @SerializedName("SeriesName")
    private String vodSeriesName = "";
    @SerializedName("StrPkgFlag")
    private Integer strPkgFlag = 0;
    /**
     * Public, unlike the other fields; getButtons hands out a copy typed as IAssetButton.
     */
    @SerializedName("Buttons")
    public List<JsonAssetButton> buttons = Collections.emptyList();
    @SerializedName("LaunchURL")
    private String launchURL = "";
    @SerializedName("ShowCardURL")
    private String showCardURL = "";
    @SerializedName("ShowFlags")
    private Long showFlags = 0L;
    @SerializedName("ShowFlags2")
    private Long showFlags2 = 0L;
    /**
     * Read only by compareTo; a JSON null here sorts the asset ahead of every asset that has a
     * number.
     */
    @SerializedName("SortOrder")
    private Integer sortOrder = 0;
    @SerializedName("FullBannerURL")
    private String fullBannerURL = "";
    @SerializedName("MiniBannerURL")
    private String miniBannerURL = "";
    @SerializedName("SubTitle")
    private String subTitle = "";
    @SerializedName("Description")
    private String description = "";
    @SerializedName("LargeImageURL")
    private String largeImageURL = "";
    @SerializedName("MedImageURL")
    private String medImageURL = "";
    @SerializedName("Title")
    private String title = "";
    @SerializedName("JumbotronImageURL")
    private String jumbotronImageURL = "";


    public JsonAssetType getAssetType() {
        return assetType;
    }

    public Long getBroadcastFlags() {
        return broadcastFlags;
    }

    public String getChannelCallSign() {
        return channelCallSign;
    }

    public Integer getChannelID() {
        return channelID;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Integer getExtLiveChannelID() {
        return extLiveChannelID;
    }

    public Integer getSeriesID() {
        return seriesID;
    }

    public Integer getShowID() {
        return showID;
    }

    public String getShowTitle() {
        return showTitle;
    }

    /**
     * Returns the same ShowTitle value as getShowTitle; there is no separate VOD title field.
     */
    public String getVodShowTitle() {
        return showTitle;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Integer getTunerPosition() {
        return tunerPosition;
    }

    public String getVODSeriesId() {
        return vodSeriesId;
    }

    public String getVODSeriesName() {
        return vodSeriesName;
    }

    public Integer getStrPkgFlag() {
        return strPkgFlag;
    }

    /**
     * Builds a new list on each call, because Java generics do not let List<JsonAssetButton> be
     * returned as List<IAssetButton>; callers may change the copy without touching this asset. A
     * null buttons field, as from a JSON null, gives an empty list.
     */
    public java.util.List<IAssetButton> getButtons() {
        java.util.List<IAssetButton> list = new ArrayList<>();
        if (buttons != null) {
            for (JsonAssetButton button : buttons) {
                list.add(button);
            }
        }
        return list;
    }

    public String getLaunchURL() {
        return launchURL;
    }

    public String getShowCardURL() {
        return showCardURL;
    }

    public Long getShowFlags() {
        return showFlags;
    }

    public Long getShowFlags2() {
        return showFlags2;
    }

    public String getFullBannerURL() {
        return fullBannerURL;
    }

    public String getMiniBannerURL() {
        return miniBannerURL;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getLargeImageURL() {
        return largeImageURL;
    }

    public String getMedImageURL() {
        return medImageURL;
    }

    public String getTitle() {
        return title;
    }

    public String getJumbotronImageURL() {
        return jumbotronImageURL;
    }

    /**
     * Package-private entry point used by JsonItem; the null check must come first because
     * switching on a null enum throws NullPointerException.
     */
    IVisitableAsset toVisitableAsset() {
        if (assetType == null) {
            return IVisitableAsset.NULL;
        } else {
            return toVisitableAssetFromAValidAssetType();
        }
    }

    /**
     * Two JSON types map to each of the first three wrapper classes, and TVApp maps to its own;
     * every current JsonAssetType constant has a case, and the default also returns
     * IVisitableAsset.NULL. Each wrapper receives this whole object rather than copied values.
     */
    private IVisitableAsset toVisitableAssetFromAValidAssetType() {
        IVisitableAsset asset;
        switch (assetType) {
            case EPGShow:
            case EPGSeries:
                asset = new EPGAsset(this);
                break;
            case tvShowsStandalone:
            case tvShowsInSeries:
                asset = new VODAsset(this);
                break;
            case CustomTout:
            case MobileApp:
                asset = new MobileCustomAsset(this);
                break;
            case TVApp:
                asset = new TVAppAsset(this);
                break;
            default:
                asset = IVisitableAsset.NULL;
                break;
        }
        return asset;
    }

    @Override
    public int compareTo(JsonAsset another) {
        if (this.sortOrder == null) {
            return another.sortOrder == null ? 0 : -1;
        } else {
            return another.sortOrder == null ? 1 : this.sortOrder.compareTo(another.sortOrder);
        }
    }

    public String getVodShowId() {
        return vodShowID;
    }

    public String getVodNetworkName() {
        return vodNetworkName;
    }

    public Integer getVodNetworkId() {
        return vodNetworkId;
    }

    public String getVodShowLocator() {
        return vodShowLocator;
    }

    /**
     * The one setter here; it overwrites the SeriesName value that came from parsing.
     */
    public void setVodSeriesName(String vodSeriesName) {
        this.vodSeriesName = vodSeriesName;
    }

    public String getVodSeriesLocator() {
        return vodSeriesLocator;
    }
}
