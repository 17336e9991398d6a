package com.ixletor.vstb.exposed.proxy;

import android.util.Pair;

import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A class encapsulating data of a typical proxy client;
 * clients can use instances of this class as a
 * {@link com.ixletor.vstb.plugin.process.plugin.model.ProxyClient}, or pass their own
 * custom class implementing the ProxyClient interface.
 *
 */
public class GenericProxyClient implements ProxyClient {

    /**
     * The PID that the client uses in conjunction with the plugin.
     */
    private final String clientId;

    /**
     * The type of this client.
     */
    private final String clientType;

    /**
     * The formats that are supported.
     */
    private final List<Pair<MediaFormat, DRMDescription>> supportedFormats;

    /**
     * Instantiates a new generic ProxyClient
     *
     * @param clientId         the client id
     * @param clientType       the client type (Can be null)
     * @param supportedFormats the supported formats (Can be null)
     */
    public GenericProxyClient(String clientId, String clientType, List<Pair<MediaFormat, DRMDescription>> supportedFormats) {
        this.clientId = clientId;
        this.clientType = clientType;
        // A null list becomes an empty immutable list. Otherwise the list is copied, so later
        // changes by the caller are not seen, though the Pair objects themselves are shared.
        if (supportedFormats == null) {
            this.supportedFormats = Collections.emptyList();
        } else {
            this.supportedFormats = new ArrayList<Pair<MediaFormat, DRMDescription>>(supportedFormats);
        }
    }

    @Override
    public String getProxyClientId() {
        return clientId;
    }

    @Override
    public String getProxyClientType() {
        // A null type is reported as "unknown".
        if (clientType == null) {
            return "unknown";
        }
        return clientType;
    }

    @Override
    public List<Pair<MediaFormat, DRMDescription>> getSupportedFormats() {
        // A new mutable copy is returned on each call, so callers cannot alter the stored formats.
        return new ArrayList<Pair<MediaFormat, DRMDescription>>(supportedFormats);
    }
}
