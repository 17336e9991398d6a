/*
 * Runs the FN update-PIN request: it picks the bean's own URL or the environment's FN update-PIN
 * endpoint, builds an FnUpdatePinRequest that points back to this task, and sends it through the
 * shared YesHttpEngine. Success is signalled by the request's status-code handler, not here; the
 * text listener only logs the body.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.UpdatePinRequestBean;
import com.att.halox.common.core.FNUpdatePinListener;
import com.dalvarel.MyConveyor.core.Tasker;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.TextBaseResponseListener;
import com.dalvarel.YesHttp.core.YesHttpEngine;
import com.dalvarel.YesHttp.core.YesHttpError;

class UpdatePinFnTask implements Tasker {
    final UpdatePinRequestBean bean;
    final FNUpdatePinListener listener;

    UpdatePinFnTask(UpdatePinRequestBean updatePinRequestBean, FNUpdatePinListener fNUpdatePinListener) {
        this.bean = updatePinRequestBean;
        this.listener = fNUpdatePinListener;
    }

    @Override
    public void onTask() {
        FnUpdatePinRequest fnUpdatePinRequest = new FnUpdatePinRequest(this, !TextUtils.isEmpty(this.bean.getRequestUrl()) ? this.bean.getRequestUrl() : EnvSelector.endPoint.Endpoint4UpdatelPin(), new TextBaseResponseListener() {
            @Override
            public void responseMe(String response) {
                HaloXCommonCore.yeslog.d("the response in UpdatePin>>>:" + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(YesHttpError error) {
                // The error object itself is passed to the listener, with its message left
                // unparsed.
                HaloXCommonCore.yeslog.e("the onErrorResponseA in UpdatePin>>>:" + error.getMessage());
                UpdatePinFnTask.this.listener.onFailed(error);
            }
        }, HaloXCommonCore.yeslog);
        YesHttpEngine.getYesHttpEngine().send(fnUpdatePinRequest);
    }
}
