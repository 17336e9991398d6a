/*
 * Maps a playmanifest element to its adcollection child, read into AdCollection, and its url
 * child, read into Url; both are optional and stay null when absent.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "playmanifest")
public class PlayManifest implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The explicit name is needed because the field name adCollection differs in case from the
     * adcollection element.
     */
    @Element(required = false, name = "adcollection") private AdCollection adCollection;
    @Element(required = false) private Url url;

    public AdCollection getAdCollection() {
        return adCollection;
    }

    public void setAdCollection(AdCollection adCollection) {
        this.adCollection = adCollection;
    }

    public Url getUrl() {
        return url;
    }

    public void setUrl(Url url) {
        this.url = url;
    }
}
