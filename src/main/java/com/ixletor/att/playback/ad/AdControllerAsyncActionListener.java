package com.ixletor.att.playback.ad;

import com.ixletor.att.async.AsynchronousActionListener;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;

/**
 * Listener interface for additional ad controller actions.
 */
public interface AdControllerAsyncActionListener extends AsynchronousActionListener {

    /**
     * Override current authorization object if the implementer wants to use a
     * new one
     *
     * @param authObject new authorization object to be used
     */
    void overrideMediaAuthorizationObject(MediaAuthorizationObject authObject);
}
