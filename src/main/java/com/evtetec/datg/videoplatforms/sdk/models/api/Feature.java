/*
 * Maps a feature element's name and enabled attributes; unknown content is ignored.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "feature")
public class Feature implements Serializable {
    private static final long serialVersionUID = 1L;

    @Attribute(required = false) private String name;
    /**
     * A primitive boolean, so a feature with no enabled attribute reads as false rather than null;
     * callers cannot tell a missing attribute from an explicit false.
     */
    @Attribute(required = false) private boolean enabled;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
