package com.att.uve;

/**
 * The listener for events from the Set Top Box.
 */
public interface SetTopBoxListener {

    /**
     * A previously sent command got a response.
     * User should query command for status information
     *
     * @param command - the command that was updated, allowing the user to query status
     */
    public void onCommandResponse(uveBaseCommand command);

    /**
     * The state of the STB has changed.
     *
     * @param STBState - the new state for the STB
     */
    public void onSTBStateChanged(SetTopBox.STBState STBState);

    /*
     * An error has occurred on the STB.  Query this exceptionBase for details
     *
     * @param exceptionBase - describing the error
     */
    public void onSetTopBoxError(uveException exceptionBase);
}
