package com.att.uve;

/**
 * A piece of the application's own content that a receiver in host mode shows on the TV.
 */
public class uveGadget {

    private final String url;

    public uveGadget(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
