/*
 * Declares the state and controls that the DVR cache monitor service shares with its callers.
 * These cover starting, restarting, resetting and killing it, and forced updates and their
 * completion. They also cover the keep-alive interval, the DVR cache version, and the sleep,
 * timeout-display and launched flags. The service's current DVRCacheStatus and whether it should
 * die are exposed too.
 */
package com.att.android.uverse.tablet.mra;

import com.att.android.uverse.tablet.services.CacheMonitorService;

/**
 * Interface for accessing and updating CacheMonitorService state information.
 */
public interface CacheMonitorState
{
    public void reset();
    public void kill();
    public void restart();
    
    public void start(int forceNum,boolean cascading);
    
    public void delayUpdate(int num);
    
    public void setForceUpdateFinished(boolean b);
    
    public boolean isForceUpdateFinished();
    
    public int getKeepAliveInterval();
    
    public void setKeepAliveInterval(int val);

    public int getDvrCacheVersion();

    public void setDvrCacheVersion(int dvrCacheVersion);
    
    public void setForceSleep(boolean b);
    public boolean isForceSleep();
    
    public boolean isDisplayTimeoutException();
    public void setDisplayTimeoutException(boolean displayTimeoutException);

    public boolean shouldDie();
    public boolean isSleeping();
    public void setState(CacheMonitorService.DVRCacheStatus state);
    public CacheMonitorService.DVRCacheStatus getState();
    public boolean hasLaunched();
    public void setLaunched(boolean hasLaunched);
}
