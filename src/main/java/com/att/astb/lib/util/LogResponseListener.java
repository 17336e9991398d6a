/*
 * Success callback for a log upload that only writes the server's text response to the local log.
 */
package com.att.astb.lib.util;

import com.dalvarel.YesHttp.core.TextBaseResponseListener;

class LogResponseListener extends TextBaseResponseListener {
    final LogSendTask sendTask;

    LogResponseListener(LogSendTask sendTask) {
        this.sendTask=sendTask;
    }

    @Override
    public void responseMe(String response) {
        LogUtil.LogMe("CommonSaveClientLog: response: "+response);
    }
}
