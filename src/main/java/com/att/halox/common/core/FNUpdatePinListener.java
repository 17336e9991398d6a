package com.att.halox.common.core;

import com.dalvarel.YesHttp.core.YesHttpError;

/**
 * Callback of the HaloX/login calls that report to a FNUpdatePinListener.
 */
public interface FNUpdatePinListener {
    void onFailed(YesHttpError yesHttpError);
    void onSuccess();
    void onFailed(int responseCode);
}
