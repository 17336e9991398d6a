/*
 * Mutable holder for the four values of one step-up sign-in, all null until their setters run. It
 * has only the default constructor and checks nothing, so callers fill it field by field.
 */
package com.att.astb.lib.comm.util.beans;

/**
 * A step-up sign-in in progress: the state token and user, transaction id and operation.
 */
public class StepUpBean {
    private String stateToken;
    private String stateUserId;
    private String trID;
    private String opType;

    public String getStateToken() {
        return stateToken;
    }

    public void setStateToken(String stateToken) {
        this.stateToken = stateToken;
    }

    public String getStateUserId() {
        return stateUserId;
    }

    public void setStateUserId(String stateUserId) {
        this.stateUserId = stateUserId;
    }

    public String getTrID() {
        return trID;
    }

    public void setTrID(String trID) {
        this.trID = trID;
    }

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    @Override
    public String toString() {
        // Prints all four values, the state token included.
        return "StepUpBean{" + "stateToken=" + stateToken + ", " + "stateUserId=" + stateUserId + ", " + "trID=" + trID + ", " + "opType=" + opType + "}";
    }
}
