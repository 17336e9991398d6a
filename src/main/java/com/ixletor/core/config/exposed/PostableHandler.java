package com.ixletor.core.config.exposed;

import android.os.Handler;

import org.apache.commons.lang3.Validate;

/**
 * A {@link Postable} that posts onto an Android {@link Handler}.
 */
public class PostableHandler implements Postable {
    private final Handler mHandler;

    public PostableHandler(Handler handler) {
        Validate.notNull(handler, "handler");
        mHandler = handler;
    }

    @Override
    public boolean post(Runnable runnable) {
        return mHandler.post(runnable);
    }
}
