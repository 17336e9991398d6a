/*
 * Supplies a media authorization object to a future listener from one of two sources: a fixed
 * object given at construction, or another requester the call is forwarded to. Every public
 * constructor ends in the private two-argument one, which fills one source and passes null for the
 * other.
 */
package com.ixletor.vstb.service.drm.obmelia.core.model;

import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;

public class AuthorizationRequesterImpl implements AuthorizationRequester
{
	private final AuthorizationRequester requester;

	private final MediaAuthorizationObject authorizationObject;

	public AuthorizationRequesterImpl(final DRMAgentService.MediaAuthorizationRequester mediaRequester)
	{
		// Adapts the DRM agent's requester type to this interface by forwarding each call
		// unchanged.
		this(new AuthorizationRequester()
		{
			@Override
			public void requestMediaAuthorization(FutureListener<MediaAuthorizationObject> listener)
			{
				mediaRequester.requestMediaAuthorization(listener);
			}
		});
	}

	public AuthorizationRequesterImpl(AuthorizationRequester requester)
	{
		this(null, requester);
	}

	public AuthorizationRequesterImpl(MediaAuthorizationObject object)
	{
		this(object, null);
	}

	private AuthorizationRequesterImpl(MediaAuthorizationObject object, AuthorizationRequester requester)
	{
		authorizationObject = object;
		this.requester = requester;
	}

	@Override
	public void requestMediaAuthorization(FutureListener<MediaAuthorizationObject> listener)
	{
		// A stored object takes precedence over a requester and is delivered at once through a
		// FutureListenerModel with this as its source. When both are null, the listener gets no
		// call.
		if(authorizationObject != null)
		{
			FutureListenerModel<MediaAuthorizationObject> model = new FutureListenerModel<>(this, listener);
			model.onSuccess(authorizationObject);
		}
		else if(requester != null)
		{
			requester.requestMediaAuthorization(listener);
		}
	}
}
