/*
 * Maps a webservice element: the name attribute and the text of the url child element; unknown
 * content is ignored and either part may be null.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "webservice")
public class WebService implements Serializable {
    private static final long serialVersionUID = 1L;

    @Attribute(required = false) private String name;
    /**
     * url is a child element's text, stored as read, with any {…} placeholders left unreplaced
     * here.
     */
    @Element(required = false) private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
