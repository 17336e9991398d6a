package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Lenient root, so unknown elements or attributes inside adobe are ignored instead of failing the
 * parse.
 */
@Root(strict = false, name = "adobe")
public class AdobePassData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Starts as false, so a response without this element reads as not authorized.
     */
    @Element(required = false) private Boolean isauthorized = false;

    /**
     * Set the authorization status from the AdobePass response.
     * @param auth - boolean value representing the state from the AdobePass SDK environment
     */
    public void setIsAuthorized(boolean auth){
        this.isauthorized = auth;
    }

    /**
     * Returns the authorized status from the AdobePass response.
     * @return the authorized status
     */
    public Boolean getIsAuthorized(){
        return this.isauthorized;
    }

    public AdobePassData(){
       //constructor
    }
}
