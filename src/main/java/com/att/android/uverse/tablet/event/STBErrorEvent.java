/*
 * Event pairing a set-top box with a uveException. The constructor goes through the public
 * setters, which stay callable, so either field can be replaced after construction.
 */
package com.att.android.uverse.tablet.event;

import com.att.android.uverse.tablet.remote.ISetTopBox;
import com.att.uve.uveException;

public class STBErrorEvent {
	private ISetTopBox stb;
	private uveException exception;

	public STBErrorEvent(ISetTopBox stb, uveException exception) {
		setStb(stb);
		setException(exception);
	}

	public ISetTopBox getStb() {
		return stb;
	}

	public void setStb(ISetTopBox stb) {
		this.stb = stb;
	}

	public uveException getException() {
		return exception;
	}

	public void setException(uveException exception) {
		this.exception = exception;
	}

}
