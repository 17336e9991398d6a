package com.att.android.uverse.mra.json.myuverse;

/**
 * AssetButtonType are used to identify what AssetButton are expecting
 *
 */
public enum AssetButtonType
{
    /**
     * Reordering these constants changes their ordinal() values and compareTo results.
     */
    WebView,
    WebBrowser,
    AppLaunch,
    ZeusTune,
    SearchEPG
}
