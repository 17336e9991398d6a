/*
 * Models a cc XML element: a required enabled attribute plus inline Src children, with the enabled
 * flag kept in line with whether any usable caption source is present.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "cc")
public class ClosedCaption implements Serializable {
    private static final long serialVersionUID = 1L;
    @Attribute private boolean enabled = false;
    @ElementList(inline = true, required = false) private ArrayList<Src> src = null;

    /**
     * Forces enabled to false when there are no sources, so a parsed enabled="true" with no Src
     * children still reports false, and that reset stays on the object.
     */
    public boolean isEnabled() {
        if (src == null || src.size() <= 0) {
            this.enabled = false;
        }

        return enabled;
    }

    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    public ArrayList<Src> getSrc() {
        return src;
    }

    public void setSrc(ArrayList<Src> src) {
        this.src = src;
    }

    /**
     * Null sources and sources whose value is null or blank are dropped; adding a valid one also
     * sets enabled to true.
     */
    public void addCC(Src src) {
        if (this.src == null) {
            this.src = new ArrayList<Src>();
        }
        if (src == null || src.getValue() == null || src.getValue().trim().length() <= 0) {
        } else {
            this.src.add(src);
            this.enabled = true;
        }
    }

    public ClosedCaption() {
        //constructor
    }
}
