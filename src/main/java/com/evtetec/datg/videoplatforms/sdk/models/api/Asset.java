/*
 * Maps an asset element: format and storageformat attributes and the element's text content, each
 * kept as a plain string; unknown attributes and children are ignored, and missing ones stay null.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(strict = false, name = "asset")
public class Asset implements Serializable {
    private static final long serialVersionUID = 1L;

    @Attribute(required = false) private String format;
    @Attribute(required = false) private String storageformat;
    /**
     * The element's text body, e.g. <asset format="x">body</asset> gives "body"; it is stored as
     * read, with no URL or format check.
     */
    @Text(required = false) private String value;

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getStorageformat() {
        return storageformat;
    }

    public void setStorageformat(String storageformat) {
        this.storageformat = storageformat;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
