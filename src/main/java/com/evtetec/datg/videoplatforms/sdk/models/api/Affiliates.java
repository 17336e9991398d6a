/*
 * Models an affiliates XML element for Simple XML: Affiliate children sit inline under the root
 * with no wrapper, and a required count attribute is stored as read, with nothing here tying it to
 * the size of the list.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "affiliates")
public class Affiliates implements Serializable{
    private static final long serialVersionUID = 1L;
    @ElementList(inline = true, required = false) private ArrayList<Affiliate> affiliates = null;
    @Attribute private int count;
    
    public ArrayList<Affiliate> getAffiliates() {
        return affiliates;
    }

    public void setAffiliates(ArrayList<Affiliate> affiliates) {
        this.affiliates = affiliates;
    }
    
    /**
     * Creates the list on first use, since it stays null when the parsed XML had no affiliate
     * children.
     */
    public void addAffiliates(Affiliate affiliates){
        if(this.affiliates == null){
            this.affiliates = new ArrayList<Affiliate>();
        }
        this.affiliates.add(affiliates);
    }
    
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Affiliates(){
        //constructor
    }
}
