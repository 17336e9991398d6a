/*
 * Reads only the count attribute of a clips element, as text; any children are ignored, and a
 * missing attribute leaves count null.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "clips")
public class Clips implements Serializable {
    private static final long serialVersionUID = 1L;

    @Attribute(required = false) private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
