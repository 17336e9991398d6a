package com.att.halox.common.core;

import com.att.halox.common.beans.RegistrationUserDetails;

import com.att.halox.common.beans.RegisterationPolicyException;

/* GEN */
public interface UserRegistrationListener {
    void onFailed(RegisterationPolicyException arg0);
    void onSuccess(RegistrationUserDetails arg0);
}
