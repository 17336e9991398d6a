/*
 * Holds one EAP token text taken by the constructor. The id token and state start null and are
 * read through getters.
 */
package com.att.halox.common.beans;

/**
 * An EAP-AKA token a SIM plugin answered; getAka_token() is the token text.
 */
public class EapAkaToken {
    private String aka_token;
    private String id_token;
    private String state;

    /**
     * Only the token text is set here; the two other fields stay null.
     */
    public EapAkaToken(String aka_token) {
        this.aka_token = aka_token;
    }

    public String getAka_token() {
        return aka_token;
    }

    public String getId_token() {
        return id_token;
    }

    public String getState() {
        return state;
    }

    @Override
    public String toString() {
        return "EapAkaToken{" + "aka_token=" + aka_token + ", " + "id_token=" + id_token + ", " + "state=" + state + "}";
    }
}
