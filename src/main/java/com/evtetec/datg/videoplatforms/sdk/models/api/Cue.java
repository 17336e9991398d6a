/*
 * Maps a cue element: a value attribute and the element's text content, which land in separate
 * fields.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(strict = false, name = "cue")
public class Cue implements Serializable {
    private static final long serialVersionUID = 1L;

    @Attribute(required = false) private String value;
    /**
     * Text body of the element: <cue value="a">b</cue> gives value "a" and text "b".
     */
    @Text(required = false) private String text;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
