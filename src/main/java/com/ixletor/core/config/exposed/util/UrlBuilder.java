package com.ixletor.core.config.exposed.util;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adds query parameters to a URL.
 */
public class UrlBuilder {
    private final String mUrl;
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

    public Map<String, String> getParams() {
        return mParams;
    }

    @Override
    public String toString() {
        Uri.Builder builder = Uri.parse(mUrl).buildUpon();
        for (Map.Entry<String, String> param : mParams.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }
}
