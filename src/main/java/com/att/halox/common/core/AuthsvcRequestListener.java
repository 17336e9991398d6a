package com.att.halox.common.core;

import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;

/**
 * Callback of the HaloX/login calls that report to a AuthsvcRequestListener.
 */
public interface AuthsvcRequestListener {
    void onFailed(AuthsvcError error);
    void onSuccess(AuthsvcResponse response);
}
