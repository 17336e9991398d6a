/*
 * Serializable holder for one Facebook page URL, which stays null until set.
 */
package com.att.android.uverse;

import java.io.Serializable;

public class FacebookPage implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fbUrl = null;

	public String getFbUrl() {
		return fbUrl;
	}

	public void setFburl(String fbUrl) {
		this.fbUrl = fbUrl;
	}

}
