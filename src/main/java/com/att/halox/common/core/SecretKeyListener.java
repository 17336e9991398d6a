package com.att.halox.common.core;

import com.att.halox.common.beans.SecretKeyResponseBean;
import com.dalvarel.YesHttp.core.YesHttpError;

/* GEN */
public interface SecretKeyListener {
    void onSuccess(SecretKeyResponseBean arg0);
    void onFailure(String arg0);
    void onFailure(YesHttpError arg0);
}
