/*
 * A mutable holder for three library version strings and a QPID string, each read and written
 * through its own getter and setter.
 */
package com.ixletor.vstb.eventlogger.hidden.events.model;

/**
 * Library version data and the device's QPID for event payloads.
 */
public class VstbParam {

    /**
     * The constructor sets nothing, so all four fields stay null until their setters run.
     */
    private String vstbVersion;
    private String vstbApiVersion;
    private String vstbApiRevision;
    /**
     * Field and accessor keep the all-capital spelling as written.
     */
    private String QPID;

    public VstbParam() {
    }

    public String getVstbVersion() {
        return vstbVersion;
    }

    public void setVstbVersion(String vstbVersion) {
        this.vstbVersion = vstbVersion;
    }

    public String getVstbApiVersion() {
        return vstbApiVersion;
    }

    public void setVstbApiVersion(String vstbApiVersion) {
        this.vstbApiVersion = vstbApiVersion;
    }

    public String getVstbApiRevision() {
        return vstbApiRevision;
    }

    public void setVstbApiRevision(String vstbApiRevision) {
        this.vstbApiRevision = vstbApiRevision;
    }

    public String getQPID() {
        return QPID;
    }

    public void setQPID(String QPID) {
        this.QPID = QPID;
    }
}
