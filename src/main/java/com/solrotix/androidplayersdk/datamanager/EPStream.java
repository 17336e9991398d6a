package com.solrotix.androidplayersdk.datamanager;

import java.io.Serializable;

/**
 * An authorized stream: the playback URL and the auth cookie (name, token, time to live in seconds).
 */
public class EPStream implements Serializable {
    private final String playbackUrl;
    private final String authCookieName;
    private final String token;
    private final long ttl;

    public EPStream(String playbackUrl, String authCookieName, String token, long ttl) {
        this.playbackUrl = playbackUrl;
        this.authCookieName = authCookieName;
        this.token = token;
        this.ttl = ttl;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public String getAuthCookieName() {
        return authCookieName;
    }

    public String getToken() {
        return token;
    }

    public long getTtl() {
        return ttl;
    }
}
