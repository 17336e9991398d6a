/*
 * Maps a user element: country, zipcode and allowed attributes plus an ip child element, each held
 * as text; unknown content is ignored and any missing part stays null.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "user")
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    @Attribute(required = false) private String country;
    @Attribute(required = false) private String zipcode;
    /**
     * allowed is the raw attribute string, not a boolean; callers compare the text themselves.
     */
    @Attribute(required = false) private String allowed;
    /**
     * Read from a child element rather than an attribute, unlike the three fields above.
     */
    @Element(required = false) private String ip;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getAllowed() {
        return allowed;
    }

    public void setAllowed(String allowed) {
        this.allowed = allowed;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
