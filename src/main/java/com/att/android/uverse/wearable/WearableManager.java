/*
 * Contract for starting, stopping and asynchronously messaging a paired wearable.
 */
package com.att.android.uverse.wearable;

import android.content.Context;

public interface WearableManager {
    void start(Context myContext);
    void stop();
    void sendMsgAsync(String path, String msg);
}
