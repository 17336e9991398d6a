/*
 * Holds one serializable Twitter screen name, which is null until setScreenName is called.
 */
package com.att.android.uverse;

import java.io.Serializable;

/** A cast member's or show's Twitter account. */
public class TwitterAccount implements Serializable {
	private static final long serialVersionUID = 1L;
	private String screenName = null;

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}
}
