/*
 * Binds a cues XML element with Cue children inline under the root; unknown elements are skipped
 * and the list is null when no cue is present.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "cues")
public class Cues implements Serializable{
    private static final long serialVersionUID = 1L;
    @ElementList(inline = true, required = false) private ArrayList<Cue> cue = null;
    
    public ArrayList<Cue> getCue() {
        return cue;
    }

    public void setCue(ArrayList<Cue> cue) {
        this.cue = cue;
    }
    
    /**
     * Creates the list on first add, as it may still be null after parsing.
     */
    public void addCue(Cue cue){
        if(this.cue == null){
            this.cue = new ArrayList<Cue>();
        }
        this.cue.add(cue);
    }
    
    public Cues(){
        //constructor
    }
}
