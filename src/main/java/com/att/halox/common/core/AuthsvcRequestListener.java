package com.att.halox.common.core;

import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;

/* GEN */
public interface AuthsvcRequestListener {
    void onFailed(AuthsvcError arg0);
    void onSuccess(AuthsvcResponse arg0);
}
