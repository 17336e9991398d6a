/*
 * A request matcher that accepts a NetworkRequest when every parameter set through setParam
 * appears in the request's full URL, its address plus its own parameters, with exactly the given
 * value. Extra parameters in the request are ignored, so a comparator with no parameters accepts
 * any request whose URL parses.
 */
package com.ixletor.core.config.exposed.mockimpl.network;

import android.net.Uri;

import com.ixletor.core.config.exposed.logging.ShortToStringStyle;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.util.UrlBuilder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ParametersComparator implements Comparable<NetworkRequest> {
    private Map<String, String> params = new HashMap<String,String>();

    public ParametersComparator() {
    }

    public ParametersComparator setParam(String key, String value) {
        // A second value for the same key replaces the first; returning this allows chained calls.
        this.params.put(key, value);

        return this;
    }

    @Override
    public int compareTo(NetworkRequest networkRequest) {
        if (equals(networkRequest))
            return 0;
        return -1;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, new ShortToStringStyle());
    }

    @Override
    public boolean equals(Object otherObject) {
        if (!(otherObject instanceof NetworkRequest)) {
            return false;
        }

        NetworkRequest otherNetworkRequest = (NetworkRequest) otherObject;
        try {
            String builtUrl = new UrlBuilder(otherNetworkRequest.getUrl())
                    .addParams(otherNetworkRequest.getParameters()).toString();
            Uri url = Uri.parse(new URL(builtUrl).toString());
            for (Map.Entry<String ,String> entry : params.entrySet()) {
                // getQueryParameter gives the first decoded value for the key, or null if it is
                // absent, so a missing key fails. Example: setParam("id", "7") matches a request
                // whose parameters hold id 7 and page 2.
                if (!entry.getValue().equals(url.getQueryParameter(entry.getKey())))
                    return false;
            }

            return true;
        } catch (MalformedURLException e) {
            throw new RuntimeException("Cannot parse url from " + otherNetworkRequest);
        }
    }

    @Override
    public int hashCode() {
        if (params != null)
            return params.hashCode();
        return 0;
    }
}
