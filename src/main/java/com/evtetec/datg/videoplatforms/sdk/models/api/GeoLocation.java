/*
 * Maps a geo element to its user and affiliates children, read into User and Affiliates objects;
 * either may be missing and then stays null, and any other content is skipped.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "geo")
public class GeoLocation implements Serializable {
    private static final long serialVersionUID = 1L;

    @Element(required = false) private User user;
    @Element(required = false) private Affiliates affiliates;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Affiliates getAffiliates() {
        return affiliates;
    }

    public void setAffiliates(Affiliates affiliates) {
        this.affiliates = affiliates;
    }
}
