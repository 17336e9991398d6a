package com.att.halox.common.core;

import com.att.halox.common.beans.RegistrationUserDetails;

import com.att.halox.common.beans.RegisterationPolicyException;

/**
 * Callback of the HaloX/login calls that report to a UserRegistrationListener.
 */
public interface UserRegistrationListener {
    void onFailed(RegisterationPolicyException registerationPolicyException);
    void onSuccess(RegistrationUserDetails registrationUserDetails);
}
