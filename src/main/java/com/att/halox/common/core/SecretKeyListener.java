package com.att.halox.common.core;

import com.att.halox.common.beans.SecretKeyResponseBean;
import com.dalvarel.YesHttp.core.YesHttpError;

/**
 * Callback of the HaloX/login calls that report to a SecretKeyListener.
 */
public interface SecretKeyListener {
    void onSuccess(SecretKeyResponseBean secretKeyResponseBean);
    void onFailure(String string);
    void onFailure(YesHttpError yesHttpError);
}
