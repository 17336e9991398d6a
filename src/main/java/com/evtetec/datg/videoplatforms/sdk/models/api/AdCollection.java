/*
 * Holds the adbreak elements of an adcollection element as a list; with inline, each adbreak sits
 * directly inside with no wrapper, and when none appear the list stays null rather than empty.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import java.util.ArrayList;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "adcollection")
public class AdCollection implements Serializable {
    private static final long serialVersionUID = 1L;

    @ElementList(inline = true, required = false) private ArrayList<Adbreak> adbreak;

    public ArrayList<Adbreak> getAdbreak() {
        return adbreak;
    }

    public void setAdbreak(ArrayList<Adbreak> adbreak) {
        this.adbreak = adbreak;
    }
}
