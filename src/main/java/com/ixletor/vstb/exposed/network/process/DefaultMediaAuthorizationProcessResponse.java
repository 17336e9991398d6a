package com.ixletor.vstb.exposed.network.process;

import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;

/**
 * A generic media authorization response object used to store a
 * DefaultMediaAuthorizationObject and any corresponding errors associated with
 * the authentication process.
 */
public class DefaultMediaAuthorizationProcessResponse implements MediaAuthorizationProcessResponse {
//============================================================= 
// Private Member Variables 
//============================================================= 
    private final MediaAuthorizationObject mediaAuthorizationToken;
    /**
     * Each constructor sets exactly one of token and error to its argument and leaves the other
     * null.
     */
    private final ErrorInfo error;
    /**
     * This may be null in every constructor, so callers must check it before use.
     */
    private final FutureCallbackListener<Void> authenticationProcessListener;

//============================================================= 
// Constructor 
//============================================================= 

    /**
     * The constructor taking in the DefaultMediaAuthorizationObject to construct the response with
     * 
     * @param mediaAuthorizationToken the DefaultMediaAuthorizationObject to wrap in the response
     * @param authenticationProcessListener may be null
     */
    public DefaultMediaAuthorizationProcessResponse(MediaAuthorizationObject mediaAuthorizationToken, FutureCallbackListener<Void> authenticationProcessListener) {
        // A null token is accepted, which gives a response with neither a token nor an error.
        this.mediaAuthorizationToken = mediaAuthorizationToken;
        this.authenticationProcessListener = authenticationProcessListener;
        this.error = null;
    }

    /**
     * The constructor taking in the DefaultMediaAuthorizationObject to construct the response with
     * 
     * @param mediaAuthorizationToken the DefaultMediaAuthorizationObject to wrap in the response
     */
    public DefaultMediaAuthorizationProcessResponse(MediaAuthorizationObject mediaAuthorizationToken) {
        this(mediaAuthorizationToken, null);
    }

    /**
     * Constructor to create a DefaultMediaAuthorizationProcessResponse with an error
     * 
     * @param error the error to wrap in the response
     * @param authenticationProcessListener may be null
     */
    public DefaultMediaAuthorizationProcessResponse(ErrorInfo error, FutureCallbackListener<Void> authenticationProcessListener) {
        // An error response never carries a token, even if the listener is supplied.
        this.mediaAuthorizationToken = null;
        this.authenticationProcessListener = authenticationProcessListener;
        this.error = error;
    }

    /**
     * Constructor to create a DefaultMediaAuthorizationProcessResponse with an error
     * 
     * @param error the error to wrap in the response
     */
    public DefaultMediaAuthorizationProcessResponse(ErrorInfo error) {
        // A null error is accepted too, which again leaves both token and error null.
        this(error, null);
    }

//============================================================= 
// MediaAuthorizationProcessResponse Interface Implementation 
//============================================================= 

    @Override
    public MediaAuthorizationObject getMediaAuthorizationToken() {
        return this.mediaAuthorizationToken;
    }

    @Override
    public FutureCallbackListener<Void> getAuthenticationProcessListener() {
        return this.authenticationProcessListener;
    }

    @Override
    public ErrorInfo getError() {
        return this.error;
    }

}
