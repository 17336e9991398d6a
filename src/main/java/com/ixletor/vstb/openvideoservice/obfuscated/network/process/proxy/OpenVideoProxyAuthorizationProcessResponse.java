/*
 * Holds the outcome of a proxy authorization request. Each constructor sets either the token or
 * the error and leaves the other null, passing the error, or null, to the base class.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.process.proxy;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.proxy.ProxyClientAuthorizationToken;
import com.ixletor.vstb.plugin.process.plugin.base.AbstractNetworkRequestProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.proxyauthorization.ProxyAuthorizationRequestProcessResponse;

public class OpenVideoProxyAuthorizationProcessResponse extends AbstractNetworkRequestProcessResponse implements ProxyAuthorizationRequestProcessResponse
{
	private final ProxyClientAuthorizationToken token;

	public OpenVideoProxyAuthorizationProcessResponse(ProxyClientAuthorizationToken proxy_client_authorization_token)
	{
		// A null error marks this as a successful response.
		super(null);
		this.token = proxy_client_authorization_token;
	}

	public OpenVideoProxyAuthorizationProcessResponse(ErrorInfo error_info)
	{
		super(error_info);
		// Error responses carry no token, so the getter returns null for them.
		this.token = null;
	}

	@Override
	public ProxyClientAuthorizationToken getProxyClientAuthorizationToken()
	{
		return this.token;
	}
}
