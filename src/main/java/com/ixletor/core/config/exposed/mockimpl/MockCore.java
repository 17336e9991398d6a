/*
 * Implements Core with fixed in-memory parts: mock device, location and network managers,
 * application info built from the given Context, a pooled executor for serial work, synchronous
 * thread pools and a main-looper Handler. Getters return the held objects. The network, location,
 * no-wait and scheduled-pool setters reject null and cast to the mock types, while the device
 * info, application info, user logger and background-state setters ignore their argument.
 * newSerialThreadPool wraps whichever executor is current, and shutdownCore shuts that executor
 * down.
 */
package com.ixletor.core.config.exposed.mockimpl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixletor.core.config.exposed.Core;
import com.ixletor.core.config.exposed.app.DefaultApplicationInfo;
import com.ixletor.core.config.exposed.app.IApplicationInfo;
import com.ixletor.core.config.exposed.appstate.ApplicationStateManager;
import com.ixletor.core.config.exposed.concurrent.ExceptionListener;
import com.ixletor.core.config.exposed.concurrent.LoggingThreadPoolExecutor;
import com.ixletor.core.config.exposed.concurrent.NamedThreadFactory;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPoolExecutor;
import com.ixletor.core.config.exposed.concurrent.ThreadPool;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.core.config.exposed.location.ILocationManager;
import com.ixletor.core.config.exposed.logging.ILogger;
import com.ixletor.core.config.exposed.mockimpl.concurrent.SynchronousScheduledThreadPool;
import com.ixletor.core.config.exposed.mockimpl.concurrent.SynchronousThreadPool;
import com.ixletor.core.config.exposed.mockimpl.network.MockNetworkManager;
import com.ixletor.core.config.exposed.network.INetworkManager;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;

public class MockCore implements Core
{
    private static final long serialVersionUID = 16433134L;
    /**
     * Stays null until setLogger is called, and getLogger returns it as is.
     */
    private ILogger mLogger;
    private Context mContext;
    private MockDeviceInfo deviceInfo = new MockDeviceInfo();
    private MockNetworkManager networkManager;
    private MockLocationManager locationManager = new MockLocationManager();
    private DefaultApplicationInfo applicationInfo;
    private ThreadPoolExecutor mSerialExecutorThreadPool;
    private SynchronousThreadPool mNoWaitThreadPool = new SynchronousThreadPool();
    private SynchronousScheduledThreadPool mScheduledThreadPool = new SynchronousScheduledThreadPool();
    private Handler mUiHandler;

    public MockCore(Context context)
    {
        mContext = context;
        // The network manager gets its own SynchronousThreadPool, separate from the one
        // getNoWaitThreadPool returns, so replacing the no-wait pool leaves it unaffected.
        networkManager = new MockNetworkManager(context, new SynchronousThreadPool());
        applicationInfo = new DefaultApplicationInfo(context);
        // In ThreadPoolExecutor's argument order this means three core threads, no thread ceiling,
        // and a 60-second keep-alive for threads beyond the core. The SynchronousQueue holds no
        // tasks, so a task that finds no idle thread starts a new one. The thread factory is given
        // this class's simple name.
        mSerialExecutorThreadPool = new LoggingThreadPoolExecutor(3, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new NamedThreadFactory(getClass().getSimpleName()));

        // Bound to the main looper, so work posted to it runs on the UI thread.
        mUiHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void shutdownCore() {
        // Shuts down whichever executor is held now, which may be one passed to
        // setSerialThreadPoolExecutor, including null.
        if (mSerialExecutorThreadPool != null) {
            mSerialExecutorThreadPool.shutdown();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Handler  newWorkerHandler  (String name, ExceptionListener exceptionListener) {
        // Returns null for any name or listener, so callers never get a worker Handler from here.
        return null;
    }

    @Override
    public MockNetworkManager getNetworkManager()
    {
        return networkManager;
    }

    @Override
    public void setNetworkManager(INetworkManager networkManager)
    {
        Validate.notNull(networkManager, "networkManager");

        // The cast succeeds only for a MockNetworkManager, matching the getter's return type; any
        // other implementation throws ClassCastException. The location, no-wait and scheduled-pool
        // setters below follow the same rule with their own mock types.
        this.networkManager = (MockNetworkManager) networkManager;
    }

    @Override
    public MockLocationManager getLocationManager()
    {
        return locationManager;
    }

    @Override
    public void setLocationManager(ILocationManager locationManager)
    {
        Validate.notNull(locationManager, "locationManager");

        this.locationManager = (MockLocationManager) locationManager;
    }

    @Override
    public MockDeviceInfo getDeviceInfo()
    {
        return deviceInfo;
    }

    /**
     * Ignores the argument, so getDeviceInfo keeps returning the MockDeviceInfo created with this
     * object.
     */
    @Override
    public void setDeviceInfo(IDeviceInfo deviceInfo) {

    }

    @Override
    public IApplicationInfo getApplicationInfo()
    {
        return applicationInfo;
    }

    /**
     * Ignores the argument, so getApplicationInfo keeps returning the DefaultApplicationInfo built
     * from the constructor's Context.
     */
    @Override
    public void setApplicationInfo(IApplicationInfo applicationInfo) {

    }

    @Override
    public ThreadPoolExecutor getSerialThreadPoolExecutor() {
        return mSerialExecutorThreadPool;
    }

    @Override
    public void setSerialThreadPoolExecutor(ThreadPoolExecutor serialThreadPoolExecutor) {
        // Accepts null, and shutdownCore then skips the shutdown.
        mSerialExecutorThreadPool = serialThreadPoolExecutor;
    }

    @Override
    public SerialThreadPool newSerialThreadPool() {
        // Each call builds a new wrapper around the executor held at that moment, so serial pools
        // created here share its threads.
        return new SerialThreadPoolExecutor(getSerialThreadPoolExecutor());
    }

    @Override
    public SynchronousThreadPool getNoWaitThreadPool() {
        return mNoWaitThreadPool;
    }

    @Override
    public void setNoWaitThreadPool(ThreadPool noWaitThreadPool) {
        Validate.notNull(noWaitThreadPool, "threadPool");
        mNoWaitThreadPool = (SynchronousThreadPool)noWaitThreadPool;
    }

    @Override
    public SynchronousScheduledThreadPool getScheduledThreadPool() {
        return mScheduledThreadPool;
    }

    @Override
    public void setScheduledThreadPool(ScheduledThreadPoolExecutor scheduledThreadPool) {
        Validate.notNull(scheduledThreadPool, "scheduledThreadPool");
        mScheduledThreadPool = (SynchronousScheduledThreadPool)scheduledThreadPool;
    }

    @Override
    public ILogger getLogger() {
        return mLogger;
    }

    @Override
    public ILogger getUserLogger() {
        // Always null, because setUserLogger discards its argument.
        return null;
    }

    @Override
    public void setUserLogger(ILogger userLogger) {

    }

    public void setLogger(ILogger logger) {
        mLogger = logger;
    }

    @Override
    public Context getContext()
    {
        return mContext;
    }

    @Override
    public Handler getUiHandler() {
        return mUiHandler;
    }

    @Override
    public void setAppBackgroundStateManager(ApplicationStateManager backgroundStateManager) {

    }

    /**
     * Always null, because the setter above discards its argument.
     */
    @Override
    public ApplicationStateManager getAppBackgroundStateManager() {
        return null;
    }
}
