// Stand-in for the Nielsen App SDK (com.nielsen.app.sdk), which no package registry here serves.
// Holds only what the tablet app calls: the SDK's event callback.
package com.nielsen.app.sdk;

public interface IAppNotifier {
    void onAppSdkEvent(long timestamp, int code, String info);
}
