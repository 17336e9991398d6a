package com.dalvarel.IProtocol.log;

/**
 * A logger taking a tag and a message.
 */
public interface UniversalLogSupporter {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
