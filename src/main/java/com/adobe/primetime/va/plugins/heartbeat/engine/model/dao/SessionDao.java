package com.adobe.primetime.va.plugins.heartbeat.engine.model.dao;

/**
 * SessionDao This is a container class that holds all the session level details
 * of a HB event.
 * 
 * 
 */
public class SessionDao extends Dao {

    /**
     * Constructor: instantiates a new SessionDao object.
     */
    public SessionDao() {
        // It shares the realm "event" with EventDao. No session id is set here, so getSessionId
        // returns null until setSessionId is called.
        super(REALM);
    }

    /* getters/setters */

    public String getSessionId() {
        return _sessionId;
    }

    public void setSessionId(String sessionId) {
        _sessionId = sessionId;
        setField("sid", sessionId, null);
    }

    /* fields */

    private String _sessionId;

    /* constants */

    private static final String REALM = "event";
}
