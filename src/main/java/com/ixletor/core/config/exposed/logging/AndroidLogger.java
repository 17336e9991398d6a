package com.ixletor.core.config.exposed.logging;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A logger that decorates specific log events to the {@link Log} facility via Android.  The log events are also passed to a delegate as well if there is one
 * specified.
 */
public class AndroidLogger implements ILogger {
    private final String tag;
    private AtomicReference<ILogger> mLoggerRef;

    /**
     * Constructor
     * @param tag The Android log tag
     * @param userLogger The delegate logger, may be null
     */
    public AndroidLogger(String tag, ILogger userLogger) {
        this.tag = tag;
        // Held in an AtomicReference so a delegate set on one thread is seen by logging calls on
        // other threads.
        mLoggerRef = new AtomicReference<ILogger>(userLogger);
    }

    /**
     * @param userLogger The user version of the logger to delegate to, may be null
     */
    public void setUserLogger(ILogger userLogger) {
        mLoggerRef.set(userLogger);
    }

    /**
     * @return {@link ILogger} The saved user version of the logger if one is present
     */
    public ILogger getUserLogger() {
        return mLoggerRef.get();
    }

    @Override
    public void v(String message, Object... args) {
        // Only the raw message goes to Log. The args are not formatted here, so placeholders
        // appear as written, but the delegate still receives them.
        Log.v(tag, message);
        // The reference is read once, so a concurrent setUserLogger(null) cannot slip in between
        // the null check and the call.
        ILogger logger = mLoggerRef.get();
        if (logger != null) {
            logger.v(message, args);
        }
    }

    @Override
    public void d(String message, Object... args) {
        Log.d(tag, message);
        ILogger logger = mLoggerRef.get();
        if (logger != null) {
            logger.d(message, args);
        }
    }

    @Override
    public void i(String message, Object... args) {
        Log.i(tag, message);
        ILogger logger = mLoggerRef.get();
        if (logger != null) {
            logger.i(message, args);
        }
    }

    @Override
    public void w(String message, Object... args) {
        Log.w(tag, message);
        ILogger logger = mLoggerRef.get();
        if (logger != null) {
            logger.w(message, args);
        }
    }

    @Override
    public void e(String message, Object... args) {
        Log.e(tag, message);
        ILogger logger = mLoggerRef.get();
        if (logger != null) {
            logger.e(message, args);
        }
    }

    @Override
    public void p(String logTag, Map<String, Object> values, String message, Object... args) {

        // Performance events are written at debug level with a fixed prefix. The values map
        // reaches only the delegate, not Log.
        Log.d(tag, "VSTBPERF: " + logTag + ":" + message);

        ILogger logger = mLoggerRef.get();
        if (logger != null) {
            logger.p(logTag, values, message, args);
        }
    }

    @Override
    public ILogger getDecorated() {
        // The delegate is not exposed here even when one is set; use getUserLogger to reach it.
        return null;
    }

}
