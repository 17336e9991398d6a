package com.att.halox.common.core;

/**
 * The app's logger for the HaloX core.
 */
public interface XLogger {
    void v(String tag, String message);

    void d(String tag, String message);

    void i(String tag, String message);

    void w(String tag, String message);

    void e(String tag, String message);
}
