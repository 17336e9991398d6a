package com.att.astb.lib.comm.util.handler;

/**
 * Told when the user presses the configuration button of the login screen.
 */
public interface ConfigButtonClickListener {
    void onConfigButtonClick();
}
