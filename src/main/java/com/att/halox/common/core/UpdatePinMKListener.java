package com.att.halox.common.core;

import com.att.halox.common.beans.RegisterationPolicyException;

/**
 * Callback of the HaloX/login calls that report to a UpdatePinMKListener.
 */
public interface UpdatePinMKListener {
    void onSuccess();
    void onFailed(RegisterationPolicyException registerationPolicyException);
}
