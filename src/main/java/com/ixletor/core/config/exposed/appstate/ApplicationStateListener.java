package com.ixletor.core.config.exposed.appstate;

/**
 * Told when the application moves between foreground and background, and on low memory.
 */
public interface ApplicationStateListener {

    void onAppMovedToForeground();

    void onAppPushedToBackground();

    void onAppLowMemory();
}
