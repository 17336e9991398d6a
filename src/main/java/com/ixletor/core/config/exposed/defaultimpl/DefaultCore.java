/*
 * DefaultCore builds and holds the core's shared services from one Context: a logger chain, four
 * thread pools, and managers for network, application info, device info, location and application
 * state. The network manager is given the network pool and the state manager the scheduled pool,
 * so those pools back them; setters swap one component without rewiring the others. The logger
 * fields are static, so each new instance rebuilds the chain that getLogger returns everywhere.
 * shutdownCore stops the pools and managers, and handlers created here log a RuntimeException from
 * a message and pass it to an optional listener instead of letting it escape the looper.
 */
package com.ixletor.core.config.exposed.defaultimpl;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.ixletor.core.config.exposed.Core;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.app.DefaultApplicationInfo;
import com.ixletor.core.config.exposed.app.IApplicationInfo;
import com.ixletor.core.config.exposed.appstate.ApplicationStateManager;
import com.ixletor.core.config.exposed.concurrent.ExceptionListener;
import com.ixletor.core.config.exposed.concurrent.LoggingThreadPoolExecutor;
import com.ixletor.core.config.exposed.concurrent.NamedThreadFactory;
import com.ixletor.core.config.exposed.concurrent.PrioritizedThreadPoolExecutor;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPoolExecutor;
import com.ixletor.core.config.exposed.concurrent.ThreadPool;
import com.ixletor.core.config.exposed.defaultimpl.device.DefaultDeviceInfoImplementation;
import com.ixletor.core.config.exposed.defaultimpl.location.LocationManager;
import com.ixletor.core.config.exposed.defaultimpl.network.UrlConnectionNetworkManager;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.core.config.exposed.location.ILocationManager;
import com.ixletor.core.config.exposed.logging.AndroidLogger;
import com.ixletor.core.config.exposed.logging.FormattingLogger;
import com.ixletor.core.config.exposed.logging.ILogger;
import com.ixletor.core.config.exposed.logging.StoppableLogger;
import com.ixletor.core.config.exposed.logging.ThreadLogger;
import com.ixletor.core.config.exposed.logging.TraceLogger;
import com.ixletor.core.config.exposed.network.INetworkManager;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;

/**
 * The default {@link Core} implementation.
 */
public class DefaultCore implements Core {


    private static final long serialVersionUID = 16433134L;

    /** Context required for interacting with Android API's */
    private final Context mContext;

    private ThreadPool mNoWaitThreadPool;

    private ThreadPoolExecutor mSerialExecutorThreadPool;
    private ScheduledThreadPoolExecutor mScheduledThreadPool;
    private final ThreadPool mNetworkThreadPool;

    private INetworkManager mNetworkManager;
    private IApplicationInfo mApplicationInfo;
    private IDeviceInfo mDeviceInfo;
    private ILocationManager mLocationManager;
    private ApplicationStateManager mBackgroundStateManager;
    private Application mApplication;
    private Handler mUIHandler;
    private static ILogger sLogger;
    private static AndroidLogger sAndroidLogger;

    public DefaultCore(Context context) {

        // Validate.notNull throws NullPointerException with the message "context" before any field
        // is set.
        Validate.notNull(context, "context");

        mContext = context;


        // Setup the default logger
        sAndroidLogger = new AndroidLogger("VSTB", null);
        // Each wrapper decorates the next, ending at the AndroidLogger tagged "VSTB"; the pattern
        // "%2$s\t(%1$s)" prints its second argument, a tab, then the first argument in
        // parentheses.
        sLogger = new StoppableLogger(new FormattingLogger(new TraceLogger(new ThreadLogger(sAndroidLogger,"%2$s\t(%1$s)"))));

        // Setup the thread pools
        mNoWaitThreadPool            = new LoggingThreadPoolExecutor(3, Integer.MAX_VALUE,
                                         60L, TimeUnit.SECONDS,
                                         new SynchronousQueue<Runnable>(),
                                         new NamedThreadFactory("NoWaitThreadPool"));

        // The arguments follow ThreadPoolExecutor's order: 3 core threads, no upper limit, extras
        // idle out after 60 seconds; with a SynchronousQueue nothing waits in a queue, so a task
        // either takes an idle thread or starts a new one. newSerialThreadPool builds serial pools
        // on top of this executor.
        mSerialExecutorThreadPool    = new LoggingThreadPoolExecutor(3, Integer.MAX_VALUE,
                                         60L, TimeUnit.SECONDS,
                                         new SynchronousQueue<Runnable>(),
                                         new NamedThreadFactory("SerialExecutorThreadPool"));

        // One thread runs all scheduled work, including the state manager's, and shutdownCore
        // calls shutdownNow on it, which cancels delayed tasks that have not yet run.
        mScheduledThreadPool         = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("ScheduledThreadPool"));
        // Given 5 as its size argument; this field is final and has no setter, so the network
        // manager built below always shares this pool.
        mNetworkThreadPool          = new PrioritizedThreadPoolExecutor(5, new NamedThreadFactory("NetworkThreadPool"));

        // Setup the network manager
        mNetworkManager = new UrlConnectionNetworkManager(mContext, mNetworkThreadPool);

        // Setup the app configuration manager
        mApplicationInfo = new DefaultApplicationInfo(mContext);

        // Setup the device info
        mDeviceInfo = new DefaultDeviceInfoImplementation(mContext);

        // Setup the location manager
        mLocationManager = new LocationManager(context);

        // Initialize the default app background state manager
        mBackgroundStateManager = new ApplicationStateManager(mScheduledThreadPool);

        // Set default callbacks if possible
        if (context instanceof Application) {
            // Only an Application can take lifecycle callbacks; any other Context leaves
            // mApplication null, which shutdownCore and setAppBackgroundStateManager check before
            // unregistering.
            mApplication = (Application) context;
            mBackgroundStateManager.registerAppStateCallbacks(mApplication);
        } else {
            mApplication = null;
        }


        // Initialize the UI handler
        mUIHandler = new HandlerWrapper(Looper.getMainLooper());
    }

    @Override
    public void setUserLogger(ILogger logger) {
        // The user logger is stored on the shared AndroidLogger, so any chain already handed out
        // also reaches it; the chain is rebuilt only so getLogger returns a fresh one.
        sAndroidLogger.setUserLogger(logger);
        // recreate the logger chain which pass to other objects
        sLogger =  new StoppableLogger(new FormattingLogger(new TraceLogger(new ThreadLogger(sAndroidLogger,"%2$s\t(%1$s)"))));
    }

    @Override
    public ILogger getUserLogger() {
        return sAndroidLogger.getUserLogger();
    }

    @Override
    public IDeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    @Override
    public void setDeviceInfo(IDeviceInfo deviceInfo) {
        Validate.notNull(deviceInfo, "deviceInfo");
        mDeviceInfo = deviceInfo;
    }

    @Override
    public IApplicationInfo getApplicationInfo() {
        return mApplicationInfo;
    }

    @Override
    public void setApplicationInfo(IApplicationInfo appConfigManager) {
        // Accepts any value, including null, and getApplicationInfo returns it as given.
        mApplicationInfo = appConfigManager;
    }

    /**
     * Interrupt operations across the core
     */
    @Override
    public void shutdownCore() {
        // shutdown lets queued and running tasks finish but refuses new ones; only the scheduled
        // pool is stopped with shutdownNow.
        mNoWaitThreadPool.shutdown();
        mSerialExecutorThreadPool.shutdown();
        mScheduledThreadPool.shutdownNow();
        // The network manager is shut down before the pool it runs on.
        mNetworkManager.shutdown();
        mNetworkThreadPool.shutdown();
        mLocationManager.shutdown();
        if (mApplication != null) {
            mBackgroundStateManager.unregisterAppStateCallbacks();
        }
    }

    @Override
    public INetworkManager getNetworkManager() {
        return mNetworkManager;
    }

    @Override
    public void setNetworkManager(INetworkManager networkManager) {
        Validate.notNull(networkManager, "networkManager");
        mNetworkManager = networkManager;
    }

    @Override
    public ILocationManager getLocationManager() {
        return mLocationManager;
    }

    @Override
    public void setLocationManager(ILocationManager locationManager) {
        Validate.notNull(locationManager, "locationManager");
        mLocationManager = locationManager;
    }

    @Override
    public ApplicationStateManager getAppBackgroundStateManager() {
        return mBackgroundStateManager;
    }

    @Override
    public void setAppBackgroundStateManager(ApplicationStateManager backgroundStateManager) {
        Validate.notNull(backgroundStateManager, "backgroundStateManager");
        // Callbacks of the manager being replaced are removed; the new manager is not registered
        // here, so the caller must register it if needed.
        if (mApplication != null) {
            mBackgroundStateManager.unregisterAppStateCallbacks();
        }
        mBackgroundStateManager = backgroundStateManager;
    }

    @Override
    public ThreadPool getNoWaitThreadPool() {
        return mNoWaitThreadPool;
    }

    @Override
    public void setNoWaitThreadPool(ThreadPool threadPool) {
        // The old pool is not shut down, and shutdownCore will only stop whichever pool is set at
        // that time.
        mNoWaitThreadPool = threadPool;
    }

    @Override
    public ScheduledThreadPoolExecutor getScheduledThreadPool() {
        return mScheduledThreadPool;
    }

    @Override
    public void setScheduledThreadPool(ScheduledThreadPoolExecutor threadPool) {
        // ApplicationStateManager keeps the pool it was built with, so replacing this field does
        // not move its work to the new pool.
        mScheduledThreadPool = threadPool;
    }

    @Override
    public ThreadPoolExecutor getSerialThreadPoolExecutor() {
        return mSerialExecutorThreadPool;
    }

    @Override
    public void setSerialThreadPoolExecutor(ThreadPoolExecutor threadPool) {
        mSerialExecutorThreadPool = threadPool;
    }

    @Override
    public SerialThreadPool newSerialThreadPool() {
        // Each call wraps the executor current at that moment, so a later
        // setSerialThreadPoolExecutor affects only pools created afterwards.
        return new SerialThreadPoolExecutor(getSerialThreadPoolExecutor());
    }

    @Override
    public ILogger getLogger() {
        return sLogger;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Handler getUiHandler() {
        return mUIHandler;
    }

    @Override
    public Handler newWorkerHandler(String threadName, ExceptionListener exceptionListener) {
        HandlerThread handlerThread = new HandlerThread(threadName);
        // The thread must be started before getLooper, which waits until the thread's looper
        // exists; the thread keeps running until its looper quits, which nothing in shutdownCore
        // does.
        handlerThread.start();
        return new HandlerWrapper(handlerThread.getLooper(), exceptionListener);
    }

    /**
     * Handler that keeps a RuntimeException thrown while handling one message from stopping its
     * looper thread.
     */
    private static class HandlerWrapper extends Handler {
        private ExceptionListener mListener;

        public HandlerWrapper(Looper looper) {
            this(looper, null);
        }

        public HandlerWrapper(Looper looper, ExceptionListener listener) {
            super(looper);
            mListener = listener;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (RuntimeException e) {
                // The exception is logged and swallowed, so the looper goes on to the next
                // message; the UI handler has no listener and only logs.
                CoreManager.aLog().e("Meet RuntimeException as follows:", e);
                if (mListener != null) {
                    mListener.uncaughtException(e);
                }
            }
        }
    }

}
