/*
 * Event pairing a set-top box with a SetTopBox.STBState value. Both are set from the constructor
 * through public setters, and those setters can replace either value after construction.
 */
package com.att.android.uverse.tablet.event;

import com.att.android.uverse.tablet.remote.ISetTopBox;
import com.att.uve.SetTopBox;

public class STBStateChangeEvent {
	private ISetTopBox stb;
	private SetTopBox.STBState stbState;

	public STBStateChangeEvent(ISetTopBox stb, SetTopBox.STBState stbState) {
		setStb(stb);
		setStbState(stbState);
	}

	public ISetTopBox getStb() {
		return stb;
	}

	public void setStb(ISetTopBox stb) {
		this.stb = stb;
	}

	public SetTopBox.STBState getStbState() {
		return stbState;
	}

	public void setStbState(SetTopBox.STBState stbState) {
		this.stbState = stbState;
	}

}
