/*
 * A request matcher that accepts a NetworkRequest by the path of its URL, either by exact string
 * equality or, when isRegex is set, by String.matches, which must match the whole path. The
 * request's separate parameters are not added, and the query part of the URL is not part of the
 * path.
 */
package com.ixletor.core.config.exposed.mockimpl.network;

import com.ixletor.core.config.exposed.logging.ShortToStringStyle;
import com.ixletor.core.config.exposed.network.NetworkRequest;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class PathComparator implements Comparable<NetworkRequest> {
    private final String path;
    private boolean isRegex = false;

    public PathComparator(String path) {
        Validate.notNull(path, "path");
        this.path = path;
    }

    public boolean isRegex() {
        return isRegex;
    }

    public void setRegex(boolean isRegex) {
        this.isRegex = isRegex;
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
        // The exact class is required, so a subclass of NetworkRequest never matches.
        if ((otherObject == null) || (otherObject.getClass() != NetworkRequest.class)) {
            return false;
        }
        NetworkRequest otherNetworkRequest = (NetworkRequest) otherObject;
        try {
            URL otherUrl = new URL(otherNetworkRequest.getUrl());
            // Example: the regex /items/\d+ accepts the path /items/42 but not /items/42/x, and
            // the plain path /items matches a URL ending in /items?page=2.
            if (isRegex)
                return otherUrl.getPath().matches(path);
            return otherUrl.getPath().compareTo(path) == 0;
        } catch (MalformedURLException e) {
            throw new RuntimeException("Cannot parse url from " + otherNetworkRequest);
        }
    }

    @Override
    public int hashCode() {
        if (path != null)
            return path.hashCode();
        return 0;
    }
}
