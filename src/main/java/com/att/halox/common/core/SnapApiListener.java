package com.att.halox.common.core;

import com.att.halox.common.beans.SnapApiResponseBean;
import com.dalvarel.YesHttp.core.YesHttpError;

/* GEN */
public interface SnapApiListener {
    void onSuccess(SnapApiResponseBean arg0);
    void onFailure(YesHttpError arg0);
}
