/*
 * Maps a param element's name and value attributes as plain strings; both are optional and stay
 * null when absent.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "param")
public class Param implements Serializable {
    private static final long serialVersionUID = 1L;

    @Attribute(required = false) private String name;
    /**
     * value comes from an attribute here, not from the element text, so <param name="n">x</param>
     * leaves value null.
     */
    @Attribute(required = false) private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
