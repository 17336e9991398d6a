/*
 * Binds a features XML element whose Feature children sit inline under the root; the plural
 * accessors read and replace the single feature list.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "features")
public class Features implements Serializable{
    private static final long serialVersionUID = 1L;
    @ElementList(inline = true, required = false) private ArrayList<Feature> feature = null;
    
    public ArrayList<Feature> getFeatures() {
        return feature;
    }

    public void setFeatures(ArrayList<Feature> feature) {
        this.feature = feature;
    }
    
    /**
     * Creates the list on first add, because it is null when the parsed XML had no feature
     * children.
     */
    public void addFeature(Feature feature){
        if(this.feature == null){
            this.feature = new ArrayList<Feature>();
        }
        this.feature.add(feature);
    }
    
    public Features(){
        //constructor
    }
}
