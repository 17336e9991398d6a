package com.att.halox.common.core;

import com.dalvarel.YesHttp.core.YesHttpError;

/**
 * Callback of the HaloX/login calls that report to a JwksPublicKeyResponseListener.
 */
public interface JwksPublicKeyResponseListener {
    void onSuccess(String jwksBody);
    void onFailed(YesHttpError error);
}
