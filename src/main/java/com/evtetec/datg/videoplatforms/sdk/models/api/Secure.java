/*
 * Binds a secure XML element with the same shape as the nonsecure one: a url child that must be
 * present when parsing, and Param children inline under the root that may be absent, leaving the
 * list null.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "secure")
public class Secure implements Serializable{
    private static final long serialVersionUID = 1L;
    @ElementList(inline = true, required = false) private ArrayList<Param> param = null;
    @Element private Url url;
    
    public Url getUrl() {
        return url;
    }

    public void setUrl(Url url) {
        this.url = url;
    }
    
    public ArrayList<Param> getParam() {
        return param;
    }

    /**
     * Replaces the param list outright; use addParam to append a single entry without losing
     * existing ones.
     */
    public void setAsset(ArrayList<Param> param) {
        this.param = param;
    }
    
    public void addParam(Param param){
        if(this.param == null){
            this.param = new ArrayList<Param>();
        }
        this.param.add(param);
    }
    
    public Secure(){
        //constructor
    }
}
