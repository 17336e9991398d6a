/*
 * Maps a thumbnail element: width and height attributes and the element's text content; all stay
 * strings, so sizes are not parsed into numbers here, and a missing one is null.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(strict = false, name = "thumbnail")
public class Thumbnail implements Serializable {
    private static final long serialVersionUID = 1L;

    @Attribute(required = false) private String width;
    @Attribute(required = false) private String height;
    /**
     * Text body of the thumbnail element, kept as read.
     */
    @Text(required = false) private String value;

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
