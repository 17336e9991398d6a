/*
 * Callback contract for a stream server's lifecycle: started with its base URL, stopped, or failed
 * with error details.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.security;

import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;

public interface IQpSecurityAccessListener
{
	public void onStreamServerStarted(String baseUrl);

	public void onStreamServerStopped();

	public void onStreamServerFailed(PluginAgentErrorInfo errorInfo);

}
