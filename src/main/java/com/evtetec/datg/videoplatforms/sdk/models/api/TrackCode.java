/*
 * Reads the text content of a trackcode element into value, as given; an element with no text
 * leaves value null.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(strict = false, name = "trackcode")
public class TrackCode implements Serializable {
    private static final long serialVersionUID = 1L;

    @Text(required = false) private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
