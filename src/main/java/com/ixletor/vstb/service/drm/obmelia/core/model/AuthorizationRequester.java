/*
 * Declares one asynchronous operation: obtain a media authorization object and hand it to the
 * given future listener.
 */
package com.ixletor.vstb.service.drm.obmelia.core.model;

import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;

public interface AuthorizationRequester
{
	void requestMediaAuthorization(FutureListener<MediaAuthorizationObject> listener);
}
