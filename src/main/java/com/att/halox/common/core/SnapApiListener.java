package com.att.halox.common.core;

import com.att.halox.common.beans.SnapApiResponseBean;
import com.dalvarel.YesHttp.core.YesHttpError;

/**
 * Callback of the HaloX/login calls that report to a SnapApiListener.
 */
public interface SnapApiListener {
    void onSuccess(SnapApiResponseBean snapApiResponseBean);
    void onFailure(YesHttpError yesHttpError);
}
