/*
 * Holds the fields of one error report. When run on the executor thread, it builds a
 * LogUploadRequest with logging-only listeners and hands it to the HTTP engine. The request reads
 * the report fields from this task while building its body.
 */
package com.att.astb.lib.util;

import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.YesHttpEngine;

class LogSendTask implements Runnable {
    final ErrorLogSender errorLogSender;
    final String trId,iamOn,category,eventId,userName,errorCode,errorDesc,authReqId;
    LogSendTask(ErrorLogSender errorLogSender, String traceId, String iamOn, String cat, String eventID, String usrName, String errCode, String errDesc, String authReqId){
        this.errorLogSender=errorLogSender;
        this.trId=traceId;
        this.iamOn=iamOn;
        this.category=cat;
        this.eventId=eventID;
        this.userName=usrName;
        this.errorCode=errCode;
        this.errorDesc=errDesc;
        this.authReqId=authReqId;
    }
    @Override
    public void run() {
        // The client ID is read at run time, not when the task was created, and becomes the
        // report's appName.
        String appName = VariableKeeper.currentClientID;
        String url= EndpointsManager.getRequestUrlForErrorLogging(LoginSdkInitializer.getContext());
        LogUploadRequest logUploadRequest = new LogUploadRequest(this, url ,new LogResponseListener(this),new LogErrorListener(this), HaloXCommonCore.yeslog,(short) 2,appName);
        YesHttpEngine.getYesHttpEngine().send(logUploadRequest);
    }
}
