/*
 * Error callback for a log upload. It only writes the error to the local log, so a failed upload
 * has no other effect.
 */
package com.att.astb.lib.util;

import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.YesHttpError;

class LogErrorListener implements Response.ErrorListener {
    final LogSendTask sendTask;
    LogErrorListener(LogSendTask sendTask) {
        this.sendTask=sendTask;
    }

    @Override
    public void onErrorResponse(YesHttpError error) {
        LogUtil.LogMe("CommonSaveClientLog: error: "+error.toString());
    }
}
