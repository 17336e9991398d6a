/*
 * Maps one video XML element's accesslevel and count attributes onto strings; unknown attributes
 * and child elements are ignored, and a missing attribute leaves its field null.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One access level of a video count and how many videos it holds.
 */
@Root(strict = false, name = "video")
public class AccessLevelCount implements Serializable {
    private static final long serialVersionUID = 1L;

    @Attribute(required = false) private String accesslevel;
    @Attribute(required = false) private String count;

    /**
     * Simple XML builds the object through this constructor, since the two-argument one has no
     * annotated parameters.
     */
    public AccessLevelCount() {
    }

    public AccessLevelCount(String level, String count) {
        this.accesslevel = level;
        this.count = count;
    }

    public String getAccessLevel() {
        return accesslevel;
    }

    public String getCount() {
        return count;
    }
}
