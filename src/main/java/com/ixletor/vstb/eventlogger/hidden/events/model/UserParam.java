package com.ixletor.vstb.eventlogger.hidden.events.model;

/**
 * The user's account identifiers for event payloads; a null value leaves its field out.
 */
public class UserParam {

    private String accountID;
    private String subAccountID;
    private String accountType;

    public UserParam() {
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setSubAccountID(String subAccountID) {
        this.subAccountID = subAccountID;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
