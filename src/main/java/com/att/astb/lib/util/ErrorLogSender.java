/*
 * Sends one error report off the calling thread when a remote-config switch allows it, by running
 * a LogSendTask on a new single-thread executor.
 */
package com.att.astb.lib.util;

import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ErrorLogSender {
    public void sendErrorLog(String traceId, String iamOn,String eventID,String usrName,String errCode, String errDesc,String cat,String authReqId) {
        if(EndpointsManager.isErrorLoggingEnabled(LoginSdkInitializer.getContext())){
            try{
                ExecutorService es=Executors.newSingleThreadExecutor();
                es.execute(new LogSendTask(this,traceId,iamOn,cat,eventID,usrName,errCode,errDesc,authReqId));
                // shutdown still lets the queued task run and then lets the thread end. Any
                // exception here is swallowed.
                es.shutdown();
            }catch(Exception e){}
        }
    }
}
