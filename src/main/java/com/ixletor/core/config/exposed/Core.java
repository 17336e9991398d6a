/*
 * Declares the registry of shared core services: the UI handler, network, device, application,
 * location and app-state managers, two loggers, and several thread pools. Most services have a
 * matching setter, so an implementation can hold replaceable instances. The getters for the UI
 * handler, the main logger and the context have no setter here. CoreManager.aCore hands out the
 * active implementation, and its accessors throw when a required service getter returns null.
 */
package com.ixletor.core.config.exposed;

import android.content.Context;
import android.os.Handler;

import com.ixletor.core.config.exposed.app.IApplicationInfo;
import com.ixletor.core.config.exposed.appstate.ApplicationStateManager;
import com.ixletor.core.config.exposed.concurrent.ExceptionListener;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.core.config.exposed.concurrent.ThreadPool;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.core.config.exposed.location.ILocationManager;
import com.ixletor.core.config.exposed.logging.ILogger;
import com.ixletor.core.config.exposed.network.INetworkManager;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

public interface Core {

    Handler getUiHandler();

    INetworkManager getNetworkManager();

    void setNetworkManager(INetworkManager networkManager);

    IDeviceInfo getDeviceInfo();

    void setDeviceInfo(IDeviceInfo deviceInfo);

    IApplicationInfo getApplicationInfo();

    void setApplicationInfo(IApplicationInfo applicationInfo);

    ILocationManager getLocationManager();

    void setLocationManager(ILocationManager locationManager);

    ApplicationStateManager getAppBackgroundStateManager();

    void setAppBackgroundStateManager(ApplicationStateManager appBackgroundStateManager);

    /**
     * CoreManager.aLog uses this logger when it is non-null and otherwise falls back to a default.
     */
    ILogger getLogger();

    /**
     * A user logger kept separately from getLogger, with its own setter.
     */
    void setUserLogger(ILogger userLogger);

    ILogger getUserLogger();

    ScheduledThreadPoolExecutor getScheduledThreadPool();

    void setScheduledThreadPool(ScheduledThreadPoolExecutor scheduledThreadPool);

    ThreadPool getNoWaitThreadPool();

    void setNoWaitThreadPool(ThreadPool noWaitThreadPool);

    ThreadPoolExecutor getSerialThreadPoolExecutor();

    void setSerialThreadPoolExecutor(ThreadPoolExecutor executor);

    Context getContext();

    /**
     * Builds a Handler from a thread name and a listener for exceptions.
     */
    Handler newWorkerHandler(String pThreadName, ExceptionListener pExceptionListener);

    public SerialThreadPool newSerialThreadPool();

    /**
     * Shuts down the core's services; what this releases depends on the implementation.
     */
    void shutdownCore();

}
