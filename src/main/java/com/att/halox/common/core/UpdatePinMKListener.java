package com.att.halox.common.core;

import com.att.halox.common.beans.RegisterationPolicyException;

/* GEN */
public interface UpdatePinMKListener {
    void onSuccess();
    void onFailed(RegisterationPolicyException arg0);
}
