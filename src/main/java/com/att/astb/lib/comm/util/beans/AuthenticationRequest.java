package com.att.astb.lib.comm.util.beans;

/**
 * What a third-party device authentication is made for: the client id and its redirect URI.
 */
public class AuthenticationRequest {
    public String clientID;
    public String redirectURI;

    public AuthenticationRequest(String clientID, String redirectURI) {
        this.clientID = clientID;
        this.redirectURI = redirectURI;
    }
}
