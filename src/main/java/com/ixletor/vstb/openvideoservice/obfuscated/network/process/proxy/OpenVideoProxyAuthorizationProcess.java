/*
 * Requests a proxy client authorization token and hands the outcome to a process listener. The
 * constructor only stores the request type, proxy client and listener. initiateProcess builds an
 * authentication action from the first two, logs it and queues it on the shared RightsObjectQueue.
 * When the queue reports completion, the nested listener turns the action response into an
 * OpenVideoProxyAuthorizationProcessResponse that carries either the error or the token, and
 * passes it to the stored listener.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.process.proxy;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.proxy.ProxyClientAuthorizationToken;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RightsRequestActionResponse;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights.OpenVideoProxyAuthenticationAction;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights.OpenVideoProxyAuthenticationActionResponse;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights.RightsObjectQueue;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;
import com.ixletor.vstb.plugin.process.plugin.proxyauthorization.ProxyAuthorizationRequestProcess;
import com.ixletor.vstb.plugin.process.plugin.proxyauthorization.ProxyAuthorizationRequestProcessResponse;

public class OpenVideoProxyAuthorizationProcess implements ProxyAuthorizationRequestProcess
{
	private final RequestType requestType;
	private final ProxyClient proxyClient;
	private final ProcessResponseListener<ProxyAuthorizationRequestProcessResponse> responseListener;

	public OpenVideoProxyAuthorizationProcess(RequestType requestType, ProxyClient proxyClient,
			ProcessResponseListener<ProxyAuthorizationRequestProcessResponse> response_listener)
	{
		this.requestType = requestType;
		this.proxyClient = proxyClient;
		this.responseListener = response_listener;
	}

	@Override
	public void initiateProcess()
	{
		// A new action is built on every call, so calling initiateProcess twice queues two
		// separate requests.
		final OpenVideoProxyAuthenticationAction action = new OpenVideoProxyAuthenticationAction(this.requestType, this.proxyClient);
		CoreManager.aLog().d("Initiating Proxy Authorization Request: " + action);
		RightsObjectQueue.getInstance().initiateRightsRequest(action, new AuthorizationResponseListener(this));
	}

	/**
	 * A static nested class that keeps an explicit reference to the process and calls that
	 * process's response listener when the queued action completes.
	 */
	private static final class AuthorizationResponseListener implements ActionResponseListener
	{
		private final OpenVideoProxyAuthorizationProcess process;

		public AuthorizationResponseListener(OpenVideoProxyAuthorizationProcess process)
		{
			this.process = process;
		}

		@Override
		public final void onComplete(Object plugin_action_response)
		{
			// The queue delivers its result as an Object, so a value of any other type makes this
			// cast throw ClassCastException.
			final RightsRequestActionResponse response = (RightsRequestActionResponse) plugin_action_response;
			final OpenVideoProxyAuthorizationProcess process = this.process;

			final ErrorInfo error = response.getError();
			// An error takes precedence: the token is never read, and the process response carries
			// only the error.
			if (error != null)
			{
				process.responseListener.onComplete(new OpenVideoProxyAuthorizationProcessResponse(error));
			}
			else
			{
				// When there is no error, the response must be the authentication action's own
				// response type before its token can be read.
				final OpenVideoProxyAuthenticationActionResponse authenticationActionResponse = (OpenVideoProxyAuthenticationActionResponse) response;

				final ProxyClientAuthorizationToken proxyClientAuthorizationToken = authenticationActionResponse.getProxyClientAuthorizationToken();
				process.responseListener.onComplete(new OpenVideoProxyAuthorizationProcessResponse(proxyClientAuthorizationToken));
			}
		}
	}
}
