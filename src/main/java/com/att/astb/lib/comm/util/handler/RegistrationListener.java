package com.att.astb.lib.comm.util.handler;

/**
 * Callback of the HaloX/login calls that report to a RegistrationListener.
 */
public interface RegistrationListener {
    void onRegister();
}
