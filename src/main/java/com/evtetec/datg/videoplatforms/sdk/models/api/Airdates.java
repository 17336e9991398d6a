/*
 * Binds an airdates XML element whose AirDate children appear inline with no wrapper element;
 * unknown elements are ignored, and the list stays null when no airdate is present.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "airdates")
public class Airdates implements Serializable{
    private static final long serialVersionUID = 1L;
    @ElementList(inline = true, required = false) private ArrayList<AirDate> airdate = null;
    
    public ArrayList<AirDate> getAirdate() {
        return airdate;
    }

    public void setAirdates(ArrayList<AirDate> airdate) {
        this.airdate = airdate;
    }
    
    public Airdates(){
        //constructor
    }
}
