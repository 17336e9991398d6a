package com.att.halox.common.beans;

import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;

/**
 * An app's OAuth client details for the authorization-code exchange and authorize calls: client
 * id and secret, redirect URI, state, PKCE values, response types and scopes.
 */
public class ClientAppInforBean extends BaseRequest {
    private String code_verifier;
    private ResponseType[] responseTypes;
    private ScopeItem[] scopes;

    public ClientAppInforBean(String clientId, String clientSecret, String redirectUri, String state,
                              String codeChallenge, String codeChallengeMethod, ResponseType[] responseTypes,
                              ScopeItem[] scopes, String codeVerifier) {
        setClient_id(clientId);
        setClient_secret(clientSecret);
        setRedirect_uri(redirectUri);
        setState(state);
        setCode_challenge(codeChallenge);
        setCode_challenge_method(codeChallengeMethod);
        this.responseTypes = responseTypes;
        this.scopes = scopes;
        this.code_verifier = codeVerifier;
    }

    /** The client id the code is exchanged for. */
    public String getClientId_AuthorizeCode() {
        return getClient_id();
    }

    public String getClientSecret_AuthorizeCode() {
        return getClient_secret();
    }

    public String getCode_verifier() {
        return code_verifier;
    }

    public void setCode_verifier(String codeVerifier) {
        this.code_verifier = codeVerifier;
    }

    /** The response types as the protocol writes them ("code id_token token"). */
    public String getResponse_typeByString() {
        return joinTypes(responseTypes);
    }

    /** The scopes as the protocol writes them ("openid profile email"). */
    public String getScopesByString() {
        return joinScopes(scopes);
    }
}
