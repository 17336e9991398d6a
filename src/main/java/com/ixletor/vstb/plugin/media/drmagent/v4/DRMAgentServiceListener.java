/*
 * Events a DRMAgentService raises through its listener model: license progress and outcome, open
 * result, close, failure, and a request to reload the agent.
 */
package com.ixletor.vstb.plugin.media.drmagent.v4;

import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;

public interface DRMAgentServiceListener {

    public void onDrmAgentLicenseRequestStarted();


    public void onDrmAgentLicenseAcquired();


    public void onDrmAgentLicenseFailed(PluginAgentErrorInfo errorInfo);


    public void onDrmAgentOpened(Object parameter);


    public void onDrmAgentClosed();


    public void onDrmAgentFailed(PluginAgentErrorInfo errorInfo);


    public void onDrmAgentReloadRequired();

}
