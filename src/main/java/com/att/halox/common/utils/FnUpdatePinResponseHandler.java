/*
 * Turns the status code of an FN update-PIN reply into a listener call on the owning task: 201
 * means success, and any other code goes to onFailed with that code. With no listener set, nothing
 * is reported.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.ResponseCodeHandler;

import java.net.URLConnection;

class FnUpdatePinResponseHandler implements ResponseCodeHandler {
    final FnUpdatePinRequest request;

    FnUpdatePinResponseHandler(FnUpdatePinRequest updatePinRequest) {
        this.request = updatePinRequest;
    }

    @Override
    public void onResponseCode(URLConnection connection, int i) {
        // Only 201 counts as success here; a 200 reply, for example, is reported as a failure with
        // code 200.
        if (i == 201) {
            if (this.request.task.listener != null) {
                HaloXCommonCore.yeslog.e("OnSuccess Called in Update Pin FNMK");
                this.request.task.listener.onSuccess();
            }
        } else if (this.request.task.listener != null) {
            HaloXCommonCore.yeslog.e("OnFailed Called in Update Pin FNMK");
            HaloXCommonCore.yeslog.e("The Response Code for Update Pin is : " + i);
            this.request.task.listener.onFailed(i);
        }
    }
}
