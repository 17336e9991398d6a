/*
 * Stand-in for the FreeWheel ad manager SDK (tv.freewheel.ad.*), which is not served on Maven
 * Central: an ad service that answers every request with no ads unless a test gives it slots
 * (AdContext.answerNextRequestWith). Only the members the project calls.
 */
package tv.freewheel.ad;

import android.content.Context;

import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IAdManager;

public class AdManager implements IAdManager {
    private static AdManager instance;
    private int networkId;

    public static synchronized IAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    @Override
    public void setNetwork(int networkId) {
        this.networkId = networkId;
    }

    public int getNetwork() {
        return networkId;
    }

    @Override
    public IAdContext newContext() {
        return new AdContext();
    }
}
