package com.ixletor.vstb.openvideoservice.obfuscated.network.action;

import android.util.Pair;

import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.util.Collections;
import java.util.List;

/**
 * Stands for "no proxy client": the request is made for this device itself. Its id is the one
 * OpenVideoParamGenerator recognizes.
 */
public class NullProxyClient implements ProxyClient {

    public static final String NULL_PROXY_CLIENT_ID = "NULL_PROXY_CLIENT_ID";

    @Override
    public String getProxyClientId() {
        return NULL_PROXY_CLIENT_ID;
    }

    @Override
    public String getProxyClientType() {
        return null;
    }

    @Override
    public List<Pair<MediaFormat, DRMDescription>> getSupportedFormats() {
        return Collections.emptyList();
    }
}
