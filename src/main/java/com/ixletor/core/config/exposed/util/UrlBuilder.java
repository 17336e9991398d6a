package com.ixletor.core.config.exposed.util;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adds query parameters to a URL.
 */
public class UrlBuilder {
    private final String mUrl;
    /**
     * Keeps insertion order, so parameters appear in the URL in the order they were added; adding
     * a name again keeps its first position but takes the last value.
     */
    private final Map<String, String> mParams = new LinkedHashMap<String, String>();

    public UrlBuilder(String url) {
        mUrl = url;
    }

    public UrlBuilder addParams(Map<String, String> params) {
        if (params != null) {
            mParams.putAll(params);
        }
        return this;
    }

    public UrlBuilder addParam(String name, String value) {
        mParams.put(name, value);
        return this;
    }

    /**
     * @return the URL on https when https is required; otherwise the URL as given.
     */
    public static String processHttpsUrl(String url, boolean httpsRequired) {
        if (httpsRequired && url != null && url.regionMatches(true, 0, "http://", 0, 7)) {
            return "https://" + url.substring(7);
        }
        return url;
    }

    /**
     * Returns the live map, so a caller's changes show up in the next toString.
     */
    public Map<String, String> getParams() {
        return mParams;
    }

    @Override
    public String toString() {
        // Query parameters already in mUrl are kept, and appendQueryParameter encodes each added
        // name and value.
        Uri.Builder builder = Uri.parse(mUrl).buildUpon();
        for (Map.Entry<String, String> param : mParams.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }
}
