/*
 * Mutable record of one saved user. It is Serializable, so it can be stored and read back, and it
 * holds a whole Token next to separate strings such as id_token and clientID. Nothing here keeps
 * id_token in step with token.getId_token(), or clientID with token.getClientID(); each is set on
 * its own. The two temp holders keep a refresh token and service info as strings beside the Token.
 */
package com.att.astb.lib.comm.util.beans;

/**
 * A saved user: id, client id, last token (with its id token), refresh token and service info held for refresh, and whether the user stays signed in.
 */
public class userLogonInfo implements java.io.Serializable {
    private String userid;
    private String clientID;
    private Token token;
    private String id_token;
    private String tempRefreshTokenHolder;
    private String tempServiceInfoHolder;
    /**
     * keepMeSignedIn and fromIDCollision are both false until set.
     */
    private boolean keepMeSignedIn;
    private boolean fromIDCollision;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    public String getId_token() {
        return id_token;
    }

    public void setId_token(String id_token) {
        this.id_token = id_token;
    }

    public String getTempRefreshTokenHolder() {
        return tempRefreshTokenHolder;
    }

    public void setTempRefreshTokenHolder(String tempRefreshTokenHolder) {
        this.tempRefreshTokenHolder = tempRefreshTokenHolder;
    }

    public String getTempServiceInfoHolder() {
        return tempServiceInfoHolder;
    }

    public void setTempServiceInfoHolder(String tempServiceInfoHolder) {
        this.tempServiceInfoHolder = tempServiceInfoHolder;
    }

    public boolean isKeepMeSignedIn() {
        return keepMeSignedIn;
    }

    public void setKeepMeSignedIn(boolean keepMeSignedIn) {
        this.keepMeSignedIn = keepMeSignedIn;
    }

    public boolean isFromIDCollision() {
        return fromIDCollision;
    }

    public void setFromIDCollision(boolean fromIDCollision) {
        this.fromIDCollision = fromIDCollision;
    }

    @Override
    public String toString() {
        // Shows the Token through its own toString, which leaves out token values, but prints
        // id_token and tempRefreshTokenHolder in full.
        return "userLogonInfo{" + "userid=" + userid + ", " + "clientID=" + clientID + ", " + "token=" + token + ", " + "id_token=" + id_token + ", " + "tempRefreshTokenHolder=" + tempRefreshTokenHolder + ", " + "tempServiceInfoHolder=" + tempServiceInfoHolder + ", " + "keepMeSignedIn=" + keepMeSignedIn + ", " + "fromIDCollision=" + fromIDCollision + "}";
    }
}
