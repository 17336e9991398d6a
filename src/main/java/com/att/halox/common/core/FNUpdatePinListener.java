package com.att.halox.common.core;

import com.dalvarel.YesHttp.core.YesHttpError;

/* GEN */
public interface FNUpdatePinListener {
    void onFailed(YesHttpError arg0);
    void onSuccess();
    void onFailed(int arg0);
}
