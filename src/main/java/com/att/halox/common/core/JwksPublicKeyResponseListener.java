package com.att.halox.common.core;

import com.dalvarel.YesHttp.core.YesHttpError;

/* GEN */
public interface JwksPublicKeyResponseListener {
    void onSuccess(String arg0);
    void onFailed(YesHttpError arg0);
}
