/*
 * Maps the root config element to its features and webservices children; anything else is ignored.
 * A config without webservices leaves that field null, so a caller walking getWebservices() must
 * check it first.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "config")
public class Config implements Serializable {
    private static final long serialVersionUID = 1L;

    @Element(required = false) private Features features;
    @Element(required = false) private WebServices webservices;

    public Features getFeatures() {
        return features;
    }

    public void setFeatures(Features features) {
        this.features = features;
    }

    public WebServices getWebservices() {
        return webservices;
    }

    public void setWebservices(WebServices webservices) {
        this.webservices = webservices;
    }
}
