/*
 * Maps an adbreak element: id and duration attributes as text, and an optional cues child read
 * into Cues; other content is ignored and missing parts stay null.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "adbreak")
public class Adbreak implements Serializable {
    private static final long serialVersionUID = 1L;

    @Attribute(required = false) private String id;
    /**
     * duration is kept as the raw attribute text; no unit or number parsing happens here.
     */
    @Attribute(required = false) private String duration;
    @Element(required = false) private Cues cues;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Cues getCues() {
        return cues;
    }

    public void setCues(Cues cues) {
        this.cues = cues;
    }
}
