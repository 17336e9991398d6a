/*
 * Holds the session details that Simple XML reads from an uplynk element: the session id comes
 * from the sid attribute, and host and sessionKey come from child elements. Parsing is not strict
 * and none of the three values is required, so any of them may stay null.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A model to define the uplynk data as returned from the API
 */
@Root (name = "uplynk", strict = false)
public class UplynkData implements Serializable{
	
	private static final long serialVersionUID = 1L;
	

	@Attribute(name = "sid", required = false)
	private String sessionId;
	
	@Element(required = false)
	private String host;
	
	@Element(required = false)
	private String sessionKey;
	
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
	
	public String getSessionKey() {
		if (sessionKey != null) {
			"".equals(sessionKey);
		}
		return sessionKey;
	}
	
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
	public String getSessionId() {
		return sessionId;
	}
	
	public String getHost() {
		return host;
	}
	
	public void setHost(String host) {
		this.host = host;
	}
	

}
