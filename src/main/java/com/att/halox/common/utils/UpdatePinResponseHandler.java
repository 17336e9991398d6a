/*
 * Reacts to the status code of an update-PIN reply: on 200 it calls the task listener's onSuccess,
 * and on any other code it only writes log lines. Both paths do nothing when the task has no
 * listener.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.ResponseCodeHandler;

import java.net.URLConnection;

class UpdatePinResponseHandler implements ResponseCodeHandler {
    final UpdatePinRequest request;

    UpdatePinResponseHandler(UpdatePinRequest updatePinRequest) {
        this.request = updatePinRequest;
    }

    @Override
    public void onResponseCode(URLConnection connection, int i) {
        if (i == 200) {
            if (this.request.task.listener != null) {
                HaloXCommonCore.yeslog.e("OnSuccess Called in Update Pin");
                this.request.task.listener.onSuccess();
            }
        } else if (this.request.task.listener != null) {
            HaloXCommonCore.yeslog.e("OnFailed Called in Update Pin");
            HaloXCommonCore.yeslog.e("The Response Code for Update Pin is : " + i);
        }
    }
}
