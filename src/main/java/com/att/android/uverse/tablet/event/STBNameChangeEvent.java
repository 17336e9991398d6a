/*
 * Event naming one set-top box, which the constructor stores through a public setter that can
 * replace it later.
 */
package com.att.android.uverse.tablet.event;

import com.att.android.uverse.tablet.remote.ISetTopBox;

public class STBNameChangeEvent {
	private ISetTopBox stb;

	public STBNameChangeEvent(ISetTopBox stb) {
		setSetTopBox(stb);
	}

	public ISetTopBox getSetTopBox() {
		return stb;
	}

	public void setSetTopBox(ISetTopBox stb) {
		this.stb = stb;
	}

}
