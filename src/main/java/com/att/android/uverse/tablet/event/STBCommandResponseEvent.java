/*
 * Event pairing a set-top box with a uveBaseCommand. The constructor goes through the public
 * setters, which stay callable, so either field can be replaced after construction.
 */
package com.att.android.uverse.tablet.event;

import com.att.android.uverse.tablet.remote.ISetTopBox;
import com.att.uve.uveBaseCommand;

public class STBCommandResponseEvent {
	private ISetTopBox stb;
	private uveBaseCommand command;

	public STBCommandResponseEvent(ISetTopBox stb, uveBaseCommand command) {
		setStb(stb);
		setCommand(command);
	}

	public ISetTopBox getStb() {
		return stb;
	}

	public void setStb(ISetTopBox stb) {
		this.stb = stb;
	}

	public uveBaseCommand getCommand() {
		return command;
	}

	public void setCommand(uveBaseCommand command) {
		this.command = command;
	}

}
