package com.att.android.uverse.tablet.remote;

import com.att.uve.HostModeListener;
import com.att.uve.SetTopBox;
import com.att.uve.UverseProgram;
import com.att.uve.uveBaseCommand;
import com.att.uve.uveException;

/**
 * A U-verse receiver as the app's screens see it.
 */
public interface ISetTopBox extends RemoteConnectorDescriptor {

	/** The number the receiver shows on the TV to tell it apart. */
	int getSTBNumber();

	SetTopBox.UverseMode getMode();

	/** Paired with this device. */
	boolean isAssociated();

	/** Connected: this device is authenticated to the receiver. */
	boolean isEngaged();

	/** Reachable: commands can be sent. */
	boolean isAwake();

	/** Pairing asks for the code the receiver shows. */
	boolean requiresNonce();

	/** The code the user read on the TV, used by the next association. */
	void setPasscode(String passcode);

	void sendCommand(uveBaseCommand command) throws uveException;

	UverseProgram getCurrentProgram();

	void disengage();

	/** Starts the app's TV application on the receiver; its requests go to the listener. */
	void startTVApplication(HostModeListener listener);
}
