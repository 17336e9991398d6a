/*
 * Maps a category element: its id attribute and the text of its title child element, both as
 * strings; unknown content is ignored.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "category")
public class Category implements Serializable {
    private static final long serialVersionUID = 1L;

    @Attribute(required = false) private String id;
    /**
     * title is a child element, not an attribute, so <category
     * id="7"><title>News</title></category> fills both fields.
     */
    @Element(required = false) private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
