package com.att.android.uverse;

import java.io.Serializable;

/** An account of the subscriber: its user id and whether its service is enabled. */
public class Account implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userID;
	private boolean enabled;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
