/*
 * Holds one process-wide FreeWheel IAdManager, plus a reference-counted lock that pins that
 * manager to a single network ID. getInstance creates the manager lazily. Callers pair lock and
 * release calls with the same ID, and the network is reset to -1 only when the last holder
 * releases. All lock state is read and changed under the class monitor.
 */
package com.ixletor.att.playback.ad.internal.freewheel;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;

import tv.freewheel.ad.AdManager;
import tv.freewheel.ad.interfaces.IAdManager;

public class FreeWheelFactory {

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built manager
     * to other threads.
     */
    private static volatile IAdManager sAdManager;

    /**
     * Number of lock calls for lockedNetworkID that have not yet been matched by a release.
     */
    private static int lockedCount=0;

    /**
     * -1 means no network is locked.
     */
    private static int lockedNetworkID=-1;


    private FreeWheelFactory() {
    }
    public static final IAdManager getInstance(Context context) {
        if (sAdManager == null) {
            synchronized (FreeWheelFactory.class) {
                // Checked again inside the lock so that two threads racing past the first check
                // create only one manager.
                if (sAdManager == null) {
                    sAdManager = AdManager.getInstance(context);
                }
            }
        }
        return sAdManager;
    }

    /**
     * Dereferences sAdManager, so getInstance must have been called first. Locking 5 twice leaves
     * the count at 2; locking 7 afterwards returns false and changes nothing.
     */
    public static boolean lockAdMgrWithNetworkID(int netWorkID) {
        synchronized (FreeWheelFactory.class) {
            if (lockedNetworkID == -1) {
                sAdManager.setNetwork(netWorkID);
                lockedNetworkID=netWorkID;
                lockedCount++;
                return true;
            } else if (lockedNetworkID == netWorkID) {
                CoreManager.aLog().i("already configured for networkID %s",netWorkID);
                lockedCount++;
                return true;
            } else {
                //already set for different network ID
                CoreManager.aLog().i("locked with a network ID. release config before setting new networkID");
                return false;
            }
        }
    }

    public static boolean releaseAdMgrForNetworkID(int networkID) {
        synchronized (FreeWheelFactory.class) {
            // A release for any ID other than the locked one is refused and the count is left
            // alone.
            if(networkID == lockedNetworkID) {
                lockedCount--;
                // With two locks on 5, the first release leaves the count at 1; the second resets
                // the manager's network to -1 and unlocks.
                if(lockedCount == 0) {
                    //release the network ID set
                    CoreManager.aLog().i("Releasing AdMgr from Network ID %s",networkID);
                    sAdManager.setNetwork(-1);
                    lockedNetworkID = -1;
                }
                return true;
            } else {
                CoreManager.aLog().i("AdManager not locked with the passed network id " + networkID);
                return false;
            }
        }
    }


}
