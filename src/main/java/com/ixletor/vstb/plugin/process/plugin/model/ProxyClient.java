package com.ixletor.vstb.plugin.process.plugin.model;

import android.util.Pair;

import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;

import java.util.List;

/**
 * A second-screen device that plays through the library's authorization.
 */
public interface ProxyClient {

    String getProxyClientId();

    String getProxyClientType();

    /**
     * @return the formats and DRMs the device can play.
     */
    List<Pair<MediaFormat, DRMDescription>> getSupportedFormats();
}
