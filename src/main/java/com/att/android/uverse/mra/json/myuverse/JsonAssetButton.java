/*
 * Gson-filled button of an asset, exposed through IAssetButton; JsonAsset.getButtons returns
 * these, and getButtonType translates the JSON enum into the interface's AssetButtonType.
 */
package com.att.android.uverse.mra.json.myuverse;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IAssetButton;
import com.google.gson.annotations.SerializedName;

public class JsonAssetButton implements IAssetButton {

    @SerializedName("ButtonData")
    private String buttonData;
    /**
     * Null when the ButtonType key is absent or its string matches none of the JsonAssetButtonType
     * names.
     */
    @SerializedName("ButtonType")
    private JsonAssetButtonType buttonType;
    @SerializedName("ButtonName")
    private String buttonName;


    @Override
    public String getButtonData() {
        return buttonData;
    }

    @Override
    public AssetButtonType getButtonType() {
        if (buttonType == null) {
            return null;
        }
        switch (buttonType) {
            case WebView:
                return AssetButtonType.WebView;
            case WebBrowser:
                return AssetButtonType.WebBrowser;
            case AppLaunch:
                return AssetButtonType.AppLaunch;
            case ZeusTune:
                return AssetButtonType.ZeusTune;
            case SearchEPG:
                return AssetButtonType.SearchEPG;
            default:
                return null;
        }
    }

    @Override
    public String getButtonName() {
        return buttonName;
    }



    /**
     * Package-private JSON-side enum whose SerializedName strings equal the constant names; each
     * constant has a same-named AssetButtonType counterpart in getButtonType.
     */
    enum JsonAssetButtonType {
        @SerializedName("WebView")
        WebView,
        @SerializedName("WebBrowser")
        WebBrowser,
        @SerializedName("AppLaunch")
        AppLaunch,
        @SerializedName("ZeusTune")
        ZeusTune,
        @SerializedName("SearchEPG")
        SearchEPG
    }
}
