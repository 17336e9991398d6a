/*
 * Maps an affiliate element: its id and name attributes plus the element's own text content in
 * value; unknown content is ignored and any missing piece stays null.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(strict = false, name = "affiliate")
public class Affiliate implements Serializable {
    private static final long serialVersionUID = 1L;

    @Attribute(required = false) private String id;
    @Attribute(required = false) private String name;
    /**
     * Text content: for <affiliate id="1" name="x">abc</affiliate>, value is "abc".
     */
    @Text(required = false) private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
