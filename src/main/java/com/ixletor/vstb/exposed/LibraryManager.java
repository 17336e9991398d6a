/*
 * Runs the library lifecycle as a singleton. A Core is registered from an application context, and
 * start checks its input and posts the real work on a serial thread pool. StartupStateRunnable
 * then moves the state from NOT_RUNNING to INITIALIZING, starts the services and loads plugins,
 * after which the pending association is passed to associate. associate runs a device registration
 * process, and ProcessResponseListenerImpl reports its result to onAssociationSuccess or
 * handleAssociationFailure, which set RUNNING, restore it, or stop the library when the startup
 * association fails. The state, startState, association and pendingAssociation fields are shared
 * by these steps, and many of their changes happen in runnables posted to the same serial
 * postable. registerContext or registerCore must come before start, and deregisterCore and
 * resetLibrary require NOT_RUNNING.
 */
package com.ixletor.vstb.exposed;

import static com.ixletor.core.config.exposed.CoreManager.aCore;
import static com.ixletor.core.config.exposed.CoreManager.aLocationManager;
import static com.ixletor.core.config.exposed.CoreManager.aLog;
import static com.ixletor.core.config.exposed.CoreManager.aNetworkManager;
import static com.ixletor.vstb.exposed.model.library.State.ASSOCIATING;
import static com.ixletor.vstb.exposed.model.library.State.INITIALIZING;
import static com.ixletor.vstb.exposed.model.library.State.NOT_RUNNING;
import static com.ixletor.vstb.exposed.model.library.State.RUNNING;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ixletor.core.config.exposed.Core;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.defaultimpl.DefaultCore;
import com.ixletor.core.config.exposed.defaultimpl.cache.CacheHelper;
import com.ixletor.core.config.exposed.defaultimpl.cache.DataCacheManager;
import com.ixletor.core.config.exposed.defaultimpl.location.LocationManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.ErrorManager;
import com.ixletor.core.config.exposed.error.NetworkErrorCode;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.location.ILocationManager;
import com.ixletor.core.config.exposed.logging.ILogger;
import com.ixletor.core.config.exposed.logging.StoppableLogger;
import com.ixletor.core.config.exposed.network.INetworkManager;
import com.ixletor.core.config.exposed.network.NetworkConnectivityListener;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.core.config.exposed.util.LoggerUtils;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.images.ImageProvider;
import com.ixletor.vstb.exposed.model.core.DeviceSession;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.model.library.LibraryManagerListener;
import com.ixletor.vstb.exposed.model.library.LibraryManagerListenerModel;
import com.ixletor.vstb.exposed.model.library.Mode;
import com.ixletor.vstb.exposed.model.library.State;
import com.ixletor.vstb.exposed.model.library.User;
import com.ixletor.vstb.exposed.network.process.DefaultDeviceSession;
import com.ixletor.vstb.exposed.player.v4.PlaybackHistoryManager;
import com.ixletor.vstb.exposed.storage.FileStorageManager;
import com.ixletor.vstb.hidden.LibraryManagerConfigurationListener;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaDownloadManagerService;
import com.ixletor.vstb.hidden.extensions.DefaultLibraryFactory;
import com.ixletor.vstb.hidden.extensions.ILibraryFactory;
import com.ixletor.vstb.hidden.extensions.IMigrationOperation;
import com.ixletor.vstb.hidden.extensions.MigrationOperationListener;
import com.ixletor.vstb.hidden.player.v4.ExternalEventManager;
import com.ixletor.vstb.nonservice.InternalLibraryManager;
import com.ixletor.vstb.plugin.VstbPlugin;
import com.ixletor.vstb.plugin.VstbPluginManager;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcessResponse;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;
import com.ixletor.vstb.service.VstbCppCoreWrapper;
import com.ixletor.vstb.service.core.DeviceSecurityProviderImpl;
import com.ixletor.vstb.service.core.DrmDeviceIdProviderImpl;
import com.ixletor.vstb.service.database.DatabaseManager;
import com.ixletor.vstb.service.database.VstbPropertyDataStore;
import com.ixletor.vstb.service.storage.FileStorageManagerService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The top level VSTB Library Manager Object for Android VSTB.
 * 
 * By using this Library Manager, you do not need to create the Media Download Manager or the File Storage Manager
 * 
 * 
 * <hr>Associated Listener - {@link LibraryManagerListener}
 * @quickplay.publicapi
 */
public final class LibraryManager
{

    /**
     * Moves a running library from an offline association back to online when connectivity
     * returns, if AUTO_ONLINE_TRANSITION is set. It is added in startService after plugins load,
     * and only when that flag is on; stopService removes it.
     */
    private static final class NetworkConnectivityListenerImpl implements NetworkConnectivityListener
    {

        @Override
        public void onNetworkStatusChanged(NetworkStatus status)
        {
            // The flag is read again on every callback, so turning it off in the current
            // configuration makes the callback do nothing even while the listener stays
            // registered.
            boolean autoTransitionEnabled = LibraryManager.getInstance().getConfiguration().getStartupParameterBoolean(LibraryConfiguration.StartupKey.AUTO_ONLINE_TRANSITION);
            if (!autoTransitionEnabled)
            {
                return;
            }
            State state = LibraryManager.getInstance().getState();

            // Every other state is ignored, including ASSOCIATING, where associate would reject a
            // new request anyway.
            if (state != State.RUNNING)
            {
                return;
            }

            final Association currentAssociation = LibraryManager.getInstance().getAssociation();
            //must be an offline association
            if (currentAssociation != null && currentAssociation.getMode() == Mode.Offline)
            {
                //if we don't have network, should stay in offline mode
                if (status != NetworkStatus.NO_NETWORK_ACCESS)
                {
                    CoreManager.aLog().d("Performing Auto - Online Transition");
                    // Re-associates the current user in online mode. associate only posts the
                    // work, so the state change happens later on the serial thread.
                    LibraryManager.getInstance().associateUserWithMode(Mode.Online);
                }
            }
        }

    }

    /**
     * Response listener for Device Registration Process.
     */
    private static final class ProcessResponseListenerImpl implements
            ProcessResponseListener<DeviceRegistrationProcessResponse>
    {
        /**
         * Weak reference to the manager. If it has been cleared by the time the response arrives,
         * the response is logged and dropped.
         */
        private final WeakReference<LibraryManager> managerRef;

        /**
         * The association being registered. It is handed to the success or failure handler so they
         * report the association this response belongs to.
         */
        private final Association association;

        ProcessResponseListenerImpl(LibraryManager manager, Association association)
        {
            super();
            managerRef = new WeakReference<LibraryManager>(manager);
            this.association = association;
        }

        @Override
        public void onComplete(DeviceRegistrationProcessResponse response)
        {
            final LibraryManager enclosing = managerRef.get();
            if (enclosing == null)
            {
                CoreManager.aLog().e("Enclosing reference is null");
                return;
            }
            final ErrorInfo error = response.getError();

            // A null error means registration succeeded. A missing session falls back to a
            // DefaultDeviceSession, so getDeviceSession is non-null after this path.
            if (error == null)
            {
                enclosing.deviceSession = response.getDeviceSession();
                if (enclosing.deviceSession == null)
                {
                    enclosing.deviceSession = new DefaultDeviceSession();
                }

                VersionUpgradeInformation upgrade = response.getVersionUpgradeInformation();

                // Listeners are told about the upgrade only when its policy is not NONE. MANDATORY
                // then turns the success into a LIBRARY_UPGRADE_REQUIRED failure, while any other
                // non-NONE policy still completes the association. For example, MANDATORY fires
                // onNewVersionAvailable and then handleAssociationFailure.
                if (upgrade != null && upgrade.getUpgradePolicy() != VersionUpgradeInformation.UpgradePolicy.NONE)
                {
                    enclosing.listenerModel.onNewVersionAvailable(upgrade);

                    if (upgrade.getUpgradePolicy() == VersionUpgradeInformation.UpgradePolicy.MANDATORY)
                    {
                        ErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_UPGRADE_REQUIRED)
                                .setErrorDescription("The present version is not supported, please upgrade at first.")
                                .setContextData(VSTBErrorInfo.UPGRADE_CONTEXT_KEY, upgrade).build();
                        CoreManager.aLog().e(errorInfo.toString());
                        enclosing.handleAssociationFailure(association, errorInfo);
                    }
                    else
                    {
                        enclosing.onAssociationSuccess(association);
                    }
                }
                else
                {
                    enclosing.onAssociationSuccess(association);
                }
            }
            else
            {
                // On failure, the registration error is wrapped as the internal error. Any upgrade
                // information is passed to listeners whatever its policy, and MANDATORY replaces
                // the error with LIBRARY_UPGRADE_REQUIRED, which no longer carries the wrapped
                // registration error.
                ErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_DEVICE_REGISTRATION_FAILED)
                        .setErrorDescription("associate online: device registration failed").setInternalError(error)
                        .build();

                VersionUpgradeInformation upgrade = response.getVersionUpgradeInformation();
                if (upgrade != null)
                {
                    enclosing.listenerModel.onNewVersionAvailable(upgrade);
                    if (upgrade.getUpgradePolicy() == VersionUpgradeInformation.UpgradePolicy.MANDATORY)
                    {
                        errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_UPGRADE_REQUIRED)
                                .setErrorDescription("The present version is not supported, please upgrade at first.")
                                .setContextData(VSTBErrorInfo.UPGRADE_CONTEXT_KEY, upgrade).build();
                    }
                }

                enclosing.handleAssociationFailure(association, errorInfo);
            }
        }
    }

    /**
     * CoreManager that returns the Core it was built with. registerCore installs a new one through
     * CoreManager.setInstance each time a core is registered.
     */
    private static final class LibraryCoreManager extends CoreManager
    {
        private final Core core;

        private LibraryCoreManager(@NonNull final Core core)
        {
            this.core = core;
        }

        @Override
        public Core getCore()
        {
            return core;
        }
    }

    /**
     * Singleton Class
     */
    private static final class SingletonInstanceHolder
    {
        /**
         * Created when the holder class is first initialized, which happens on the first
         * getInstance call.
         */
        private static LibraryManager instance = new LibraryManager();
    }

    /**
     * Set by start and again by startService; null until start receives a non-null config. The
     * startup runnables, the connectivity listener and getConfiguration all read it.
     */
    LibraryConfiguration configuration;

    /**
     * Serial thread pool created by registerCore. start, associate and stop post their work here,
     * so those steps run one at a time in posting order. It is null before registerCore and after
     * deregisterCore, so those methods need a registered core.
     */
    Postable postable;

    /**
     * Internal dispatch model, posting on the same postable. libraryListenerModel and the
     * configuration listener are added to it as listeners, and the lifecycle callbacks in this
     * class are fired through it.
     */
    LibraryManagerListenerModel listenerModel;

    /**
     * Initialized with library manager this listener model will hold all the installed listeners.
     */
    private LibraryManagerListenerModel libraryListenerModel;

    /**
     * Error saved by handleAssociationFailure when the startup association fails. stopService
     * reports it later through onStartupFailure, because that failure is delivered only once stop
     * has run.
     */
    private ErrorInfo startupError;

    /**
     * Volatile so that getState on any thread sees the latest write. Writes come from the posted
     * runnables and also from the registration and migration callbacks.
     */
    volatile State state = State.NOT_RUNNING;

    /**
     * State recorded by associate just before it switches to ASSOCIATING: INITIALIZING for the
     * startup association, RUNNING for a later one. onAssociationSuccess changes it to RUNNING
     * after a startup success. handleAssociationFailure and stopService use it to tell a startup
     * failure from an ordinary association failure.
     */
    private volatile State startState;

    /**
     * Set by registerContext or registerCore and cleared by deregisterCore. start fails with
     * LIBRARY_INVALID_CONFIGURATION while it is null and the configuration supplies no context.
     */
    private Core core;

    /**
     * Replaced on each successful registration response and by updateDeviceSession.
     */
    private DeviceSession deviceSession;

    /**
     * Current association. It is set only in onAssociationSuccess, and cleared in stopService and
     * when a startup from NOT_RUNNING begins. associate ignores a request equal to it.
     */
    private Association association;

    /**
     * Association given to start, held until the plugins have loaded and then handed to associate.
     */
    private Association pendingAssociation;

    private ImageProvider imageProvider = new ImageProvider();

    /**
     * True when no library version was stored or the stored one is older than this build. It is
     * passed to every device registration process.
     */
    private boolean upgradeRequired;

    /**
     * Listens to configuration changes
     */
    private LibraryManagerConfigurationListener configurationListener;

    private ExternalEventManager externalEventManager;

    /**
     * One instance, so the object added in startService is the same one removed in stopService.
     */
    @NonNull
    private NetworkConnectivityListener networkConnectivityListener = new NetworkConnectivityListenerImpl();

    /**
     * @return The Singleton Instance of the LibraryManager
     */
    public static synchronized LibraryManager getInstance()
    {
        // The holder class is initialized on first access, and that creates the single instance.
        return SingletonInstanceHolder.instance;
    }

    /**
     * Singleton class, you need to get it by LibraryManager.getInstance
     */
    private LibraryManager()
    {
    }

    /**
     * You might need the plugin manager to register new Library Initializers
     */
    public VstbPluginManager getPluginManager()
    {
        // The plugin manager is owned by InternalLibraryManager, the same object startService and
        // stopService use to load and unload plugins.
        return InternalLibraryManager.getInstance().getPluginManager();
    }

    /**
     * Register the Application Context you are using.
     * 
     * <b>Necessary to operate</b> - <u>In Startup Phase</u>
     * 
     * @param context
     */
    public void registerContext(final Context context)
    {
        // Passing null installs no custom user logger.
        registerContext(context, null);
    }

    /**
     * <p>
     * Register the Application Context you are using.
     * </p>
     * <p>
     * <b>Necessary to operate</b> - <u>In Startup Phase</u>
     * </p>
     * 
     * @param context
     * @param userLogger If you wish to install only a custom logger without any other platform functionalities, pass a
     *            Logger as the second argument to this method.
     */
    public void registerContext(final Context context, final ILogger userLogger)
    {
        // Compared by identity against the stored application context, so any Context of the same
        // application, such as an Activity, matches it.
        if (core != null && core.getContext() == preprocessRegisteredContext(context) && core.getUserLogger() == userLogger)
        {
            // Registering the same application context and logger again keeps the existing core,
            // postable and listener models, so listeners added earlier stay installed.
            CoreManager.aLog().i("Ignoring Register context - same context already registered");
            return;
        }
        else if (core != null)
        {
            // Any other registration builds a new core through registerCore, which replaces
            // postable and both listener models. Listeners added to the old libraryListenerModel
            // then no longer receive callbacks.
            CoreManager.aLog().w("Warning: Core already registered - will replace core.");
        }
        // preprocessRegisteredContext throws IllegalArgumentException on null and otherwise
        // returns the application context.
        core = new DefaultCore(preprocessRegisteredContext(context));
        core.setUserLogger(userLogger);

        registerCore(core);
    }

    /**
     * @return the registered application context
     */
    public Context getRegisteredContext()
    {
        // Null until a core is registered. resetLibrary treats null as a missing registration and
        // throws.
        if (core == null)
        {
            return null;
        }
        return core.getContext();
    }

    /**
     * * You might provide a custom Core here to change the way some of the utilities the VstbCoreManager works
     * 
     * @param core
     * @see CoreManager
     */
    public void registerCore(final Core core)
    {
        this.core = core;
        // Wraps this core in a new CoreManager instance, so the static CoreManager accessors used
        // throughout this class work with it.
        CoreManager.setInstance(new LibraryCoreManager(core));

        // The default security provider and DRM device id provider are installed together, and
        // only when no security provider is set. A preset security provider leaves the DRM id
        // provider as it was.
        if (core.getDeviceInfo().getDeviceSecurityProvider() == null)
        {
            CoreManager.aLog().i("Security Provider not set - installing default one");
            core.getDeviceInfo().setDeviceSecurityProvider(new DeviceSecurityProviderImpl());
            core.getDeviceInfo().setDrmDeviceIdProvider(new DrmDeviceIdProviderImpl());
        }
        // A new serial pool on every registration. Work already posted to an earlier pool is not
        // carried over.
        postable = core.newSerialThreadPool();
        listenerModel = new LibraryManagerListenerModel(postable);

        libraryListenerModel = new LibraryManagerListenerModel(postable);
        // Public listeners live in libraryListenerModel, which is itself a listener of
        // listenerModel, so callbacks fired on listenerModel reach them through it.
        listenerModel.addListener(libraryListenerModel);

        configurationListener = new LibraryManagerConfigurationListener();
        listenerModel.addListener(configurationListener);

        externalEventManager = new ExternalEventManager(core.getContext());
    }

    /**
     * You can unregister only when VSTB unloaded i.e. when the {@link State} is {@link State#NOT_RUNNING}
     */
    public void deregisterCore()
    {
        CoreManager.aLog().w("Clearing out existing core if it exists");

        // The check comes before any teardown, so a library that is not NOT_RUNNING keeps its core
        // and gets an IllegalStateException.
        if (getState() != NOT_RUNNING)
        {
            throw new IllegalStateException("Cannot shutdown core when running");
        }

        // Shuts down whichever core CoreManager currently holds before the instance is cleared.
        if (CoreManager.aCore() != null)
        {
            CoreManager.aCore().shutdownCore();
        }

        CoreManager.setInstance(null);
        core = null;
        postable = null;

        // The listener models are cleared too, so addListener and removeListener need a core to be
        // registered again.
        listenerModel = null;
        libraryListenerModel = null;
        configurationListener = null;
    }

    /**
     * You might need the core for lower level Networking APIs
     * 
     * @return null before you call {@link #registerContext(Context)} or {@link #registerCore(Core)}
     */
    public Core getCore()
    {
        return core;
    }

    /**
     * Starts the Library Manager and anonymously associates you in online mode
     * 
     * If the Library Manager cannot start, {@link LibraryManagerListener#onStartupFailure(ErrorInfo)} is called
     * 
     * @param config <b>Not</b> allowed to be null, otherwise the Library Manager will quit with error.
     * @see LibraryConfiguration
     */
    public void start(LibraryConfiguration config)
    {
        // Default association: a new anonymous User in online mode.
        start(config, new Association(new User(), Mode.Online));
    }

    /**
     * Starts the Library Manager and indicate an Association you want to use.
     * 
     * If the Library Manager cannot start, {@link LibraryManagerListener#onStartupFailure(ErrorInfo)} is called
     * 
     * @param config <b>Not</b> allowed to be null, otherwise the Library Manager will quit with error.
     * @param association <b>Not</b> allowed to be null, otherwise the Library Manager will quit with error.
     * @see LibraryConfiguration
     */
    public void start(final LibraryConfiguration config, final Association association)
    {
        // Invalid arguments fail at once on the caller's thread. The state is set to NOT_RUNNING,
        // and onStartupFailure fires only if a listener model exists, that is, once a core has
        // been registered.
        if (association == null)
        {
            final ErrorInfo errorinfo = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_ASSOCIATION)
                    .setErrorDescription("Library manager cannot start with null invalid association").build();
            state = NOT_RUNNING;

            if (listenerModel != null)
            {
                listenerModel.onStartupFailure(errorinfo);
            }
            return;
        }

        if (config == null)
        {
            final ErrorInfo errorinfo = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_CONFIGURATION)
                    .setErrorDescription("Library manager cannot start with null Configuration").build();
            state = NOT_RUNNING;

            if (listenerModel != null)
            {
                listenerModel.onStartupFailure(errorinfo);
            }
            return;
        }

        // Stored before the core check, so getConfiguration returns it even when start then fails
        // for lack of a core.
        configuration = config;

        // A context from the configuration is registered only when no core exists. An existing
        // core is kept even if the configuration carries a different context.
        if (core == null && configuration.getContext() != null)
        {
            // if core is null and context is provided by configuration then register context.
            registerContext(configuration.getContext());
        }

        if (core == null)
        {
            final ErrorInfo errorinfo = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_CONFIGURATION)
                    .setErrorDescription("You need to call registerContext before starting LibraryManager.").build();
            state = NOT_RUNNING;

            if (listenerModel != null)
            {
                listenerModel.onStartupFailure(errorinfo);
            }
            return;
        }

        //if a stoppableLogger has been installed, set the log level
        final StoppableLogger stoppableLogger = (StoppableLogger) LoggerUtils.getDecoratedLogger(aCore().getLogger(),
                StoppableLogger.class);
        // Applied only when a StoppableLogger is found among the decorators of the core logger.
        if (null != stoppableLogger)
        {
            stoppableLogger.setLogLevel(configuration.getLoggerLevel());
        }

        boolean mockLocationAllowed = configuration
                .getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.ANDROID_ALLOW_MOCK_LOCATION);

        // The mock location setting is applied on the caller's thread, before the posted startup
        // work runs.
        aCore().getLocationManager().setMockLocationAllowed(mockLocationAllowed);

        // Cleared right away on the caller's thread. The posted runnable sets it again only when
        // it finds the library NOT_RUNNING.
        pendingAssociation = null;

        // The state switch runs later on the serial postable, not on the caller's thread.
        postable.post(new WeakRunnable<LibraryManager>(this)
        {

            @Override
            protected void safeRun(final LibraryManager libraryManager)
            {
                final State curState = libraryManager.getState();
                aLog().d("start library manager from state:" + curState + " association: " + association);
                switch (curState)
                {
                case NOT_RUNNING:
                    // Cleared only when a startup actually begins. This way associate's same-association
                    // check cannot skip the startup association when the library is started again with
                    // the association it had before.
                    libraryManager.association = null;
                    libraryManager.pendingAssociation = association;
                    // Network requests are allowed only when the pending association is online.
                    aNetworkManager().getNetworkConfiguration().setAllowNetworkRequests(libraryManager.pendingAssociation
                            .getMode() == Mode.Online);

                    VstbPropertyDataStore store = new VstbPropertyDataStore();
                    String oldVersion = store.getLibraryVersion();
                    // No stored version marks a first run, which is treated as an upgrade.
                    if (oldVersion == null)
                    {
                        libraryManager.upgradeRequired = true;

                    }
                    else
                    {
                        String curVersion = getVersion();
                        // getVersionSequence turns each version string into a number that can be
                        // compared. A stored version newer than this build throws a
                        // RuntimeException instead of reporting onStartupFailure. Equal versions
                        // leave upgradeRequired as it is.
                        if (BuildDefinitions.getVersionSequence(oldVersion) > BuildDefinitions
                                .getVersionSequence(curVersion))
                        {
                            throw new RuntimeException("VSTB Library do not support downgrade from " + oldVersion
                                    + " to " + curVersion);
                        }
                        else if (BuildDefinitions.getVersionSequence(oldVersion) < BuildDefinitions
                                .getVersionSequence(curVersion))
                        {
                            aLog().d("VSTB Library Upgrade Detected from " + oldVersion + " to " + curVersion);
                            libraryManager.upgradeRequired = true;
                        }
                    }

                    // The factory comes from the configuration, and its migration operation
                    // decides whether a migration must run before startup.
                    ILibraryFactory libraryFactory = createLibraryFactory(libraryManager.configuration);

                    IMigrationOperation migrationOperation = libraryFactory.getLibraryOperationsFactory()
                            .createMigrationOperation();

                    // With a required migration, the stored version is updated and
                    // StartupStateRunnable is posted only from onMigrationSucceeded. Without one,
                    // both happen at once. Either way startup continues as a separate posted task,
                    // after any work already queued.
                    if (migrationOperation != null && migrationOperation.isMigrationRequired())
                    {
                        aLog().d("LibraryManager migration started.");
                        libraryManager.listenerModel.onLibraryMigrationStarted();
                        migrationOperation.startMigration(new MigrationOperationListener()
                        {
                            @Override
                            public void onMigrationSucceeded()
                            {
                                aLog().d("LibraryManager migration complete.");
                                new VstbPropertyDataStore().updateLibraryVersion(getVersion());
                                libraryManager.listenerModel.onLibraryMigrationComplete();
                                libraryManager.postable.post(new StartupStateRunnable(libraryManager, libraryManager));
                            }

                            @Override
                            public void onMigrationError(ErrorInfo errorInfo)
                            {
                                // A migration error ends startup with the error it carries, and
                                // the stored library version is left as it was.
                                libraryManager.state = NOT_RUNNING;
                                if (libraryManager.listenerModel != null)
                                {
                                    libraryManager.listenerModel.onStartupFailure(errorInfo);
                                }
                            }
                        });
                    }
                    else
                    {
                        new VstbPropertyDataStore().updateLibraryVersion(getVersion());
                        libraryManager.postable.post(new StartupStateRunnable(libraryManager, libraryManager));
                    }
                    break;
                // A start while INITIALIZING is dropped with only a warning and no callback.
                case INITIALIZING:
                    aLog().w("Library manager stay in Starting state, has not finished startup,  ignored!");
                    break;
                case ASSOCIATING:
                    // ASSOCIATING with startState RUNNING means a re-association is in flight
                    // after a completed startup. A new start is then reported as a failure and the
                    // state is left to the ongoing association.
                    if (libraryManager.startState == State.RUNNING)
                    {
                        final ErrorInfo errorinfo = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE)
                                .setErrorDescription(
                                        "Library manager has already started and the association is on-going")
                                .build();
                        aLog().d(errorinfo.toString());

                        if (libraryManager.listenerModel != null)
                        {
                            libraryManager.listenerModel.onStartupFailure(errorinfo);
                        }
                    }
                    else
                    {
                        // ASSOCIATING during startup is dropped with only a warning and no
                        // callback.
                        aLog().w("Library manager has not finished start in ASSOCIATING state, ignored!");
                    }
                    break;
                case RUNNING:
                    aLog().d("Library manager has already associated, ignored!");
                    break;
                case STOPPING:
                    // A start while STOPPING fails with LIBRARY_INVALID_STATE, and the caller has
                    // to start again later.
                    final ErrorInfo errorinfo = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE)
                            .setErrorDescription("Library manager has not finished stopping, please try again later.")
                            .build();
                    aLog().d(errorinfo.toString());

                    libraryManager.state = NOT_RUNNING;
                    if (libraryManager.listenerModel != null)
                    {
                        libraryManager.listenerModel.onStartupFailure(errorinfo);
                    }
                    break;
                default:
                    break;
                }
            }
        });
    }

    /**
     * Creates the class named by ANDROID_LIBRARY_FACTORY_CLASS_NAME through its no-argument
     * constructor. A null or empty name, or any exception while loading, creating or casting it,
     * falls back to DefaultLibraryFactory without logging.
     */
    private static ILibraryFactory createLibraryFactory(LibraryConfiguration configuration)
    {
        String libraryFactoryClassName = configuration
                .getStartupParameter(LibraryConfiguration.StartupKey.ANDROID_LIBRARY_FACTORY_CLASS_NAME);
        
        ILibraryFactory libraryFactory = null;
        if (libraryFactoryClassName == null || libraryFactoryClassName.length() <= 0)
        {
            libraryFactory = new DefaultLibraryFactory();
        }
        else
        {
            try
            {
                libraryFactory = (ILibraryFactory) Class.forName(libraryFactoryClassName).newInstance();
            }
            catch (Exception e)
            {
                libraryFactory = new DefaultLibraryFactory();
            }
        }
        
        return libraryFactory;
    }

    /**
     * Performs the necessary startup actions for the Library Manager: initializes the managers, applies the network
     * settings and loads the plugins.
     * 
     * @param context
     * @param vstbConfiguration
     */
    protected void startService(final Context context, final LibraryConfiguration vstbConfiguration)
    {
        configuration = vstbConfiguration;

        final InternalLibraryManager nonservice = InternalLibraryManager.getInstance();
        // Managers are initialized with the application context of the given context.
        nonservice.initVstbManagers(context.getApplicationContext());

        AbstractConfiguration config = getConfiguration();
        final Number networkConnectionTimeoutMS = config
                .getStartupParameterLong(LibraryConfiguration.StartupKey.VSTB_NETWORK_CONNECTION_TIMEOUT_MS);
        final Number networkRequestTimeoutMS = config
                .getStartupParameterLong(LibraryConfiguration.StartupKey.VSTB_NETWORK_REQUEST_TIMEOUT_MS);
        final Number networkRetryCount = config.getStartupParameterInt(LibraryConfiguration.StartupKey.VSTB_NETWORK_RETRIES);

        // Each network default is applied only when its key returns a value; otherwise the network
        // configuration keeps its own default. For example, VSTB_NETWORK_RETRIES set to 3 leads to
        // setDefaultNetworkFailureRetries(3).
        if (networkConnectionTimeoutMS != null)
        {
            aNetworkManager().getNetworkConfiguration().setDefaultNetworkConnectionTimeoutMS(
                    networkConnectionTimeoutMS.longValue(), TimeUnit.MILLISECONDS);
        }

        if (networkRequestTimeoutMS != null)
        {
            aNetworkManager().getNetworkConfiguration().setDefaultNetworkRequestTimeout(
                    networkRequestTimeoutMS.longValue(), TimeUnit.MILLISECONDS);
        }

        if (networkRetryCount != null)
        {
            aNetworkManager().getNetworkConfiguration().setDefaultNetworkFailureRetries(networkRetryCount.intValue());
        }

        // Plugins load asynchronously: startService returns before they finish, and startup
        // continues from this listener.
        nonservice.getPluginManager().loadPlugins(getRegisteredContext(), new FutureListener<Void>()
        {
            @Override
            public void onSuccess(Object source, Void result)
            {
                final LibraryManager libraryManager = LibraryManager.getInstance();
                // onSuccess moves back onto the serial postable, so the association request runs
                // after any work already queued there.
                libraryManager.postable.post(new WeakRunnable<FutureListener>(this)
                {
                    @Override
                    protected void safeRun(FutureListener listener)
                    {
                        LibraryManager libraryManager = LibraryManager.getInstance();
                        if (libraryManager.configuration
                                .getStartupParameterBoolean(LibraryConfiguration.StartupKey.AUTO_ONLINE_TRANSITION))
                        {
                            // The connectivity listener is added only when AUTO_ONLINE_TRANSITION
                            // is on at this moment.
                            libraryManager.getCore().getNetworkManager()
                                    .addNetworkConnectivityListener(libraryManager.networkConnectivityListener);
                        }

                        // Background location monitoring starts only when location permission is
                        // granted. Without it, startup continues with a warning.
                        if (LocationManager.isLocationPermissionGranted(libraryManager.getRegisteredContext()))
                        {
                            aLocationManager().startBackgroundLocationMonitor();
                        }
                        else
                        {
                            aLog().w("Location Service permission is not granted");
                        }

                        // Starts the association that finishes startup. The state is INITIALIZING
                        // here, so associate records INITIALIZING as startState.
                        libraryManager.associate(libraryManager.pendingAssociation);
                    }
                });
            }

            @Override
            public void onError(Object source, ErrorInfo errorInfo)
            {
                // stopService runs first and fires its own callback, chosen by startState. This
                // listener then reports the load error through onStartupFailure.
                stopService();
                state = State.NOT_RUNNING;

                if (listenerModel != null)
                {
                    listenerModel.onStartupFailure(errorInfo);
                }
            }
        });

        // The log level is applied again from the stored configuration, the same as start already
        // did.
        final StoppableLogger stoppableLogger = (StoppableLogger) LoggerUtils.getDecoratedLogger(core.getLogger(), StoppableLogger.class);
        if (null != stoppableLogger)
        {
            stoppableLogger.setLogLevel(this.configuration.getLoggerLevel());
        }
    }

    /**
     * Associate with a new User.
     * 
     * Only possible while the Library Manager is initializing or running. On success
     * {@link LibraryManagerListener#onAssociationSuccess(Association)} is fired (or
     * {@link LibraryManagerListener#onStartupSuccess()} during startup).
     * 
     * @param association
     * @see Association
     */
    public void associate(final Association association)
    {
        // All checks and state changes run on the serial postable, so associate returns before any
        // of them happen.
        postable.post(new WeakRunnable<LibraryManager>(this)
        {
            @Override
            public void safeRun(final LibraryManager libraryManager)
            {
                if (association == null)
                {
                    // A null association goes to handleAssociationFailure, which for null only
                    // fires onAssociationFailure and leaves the state alone.
                    final ErrorInfo errorinfo = new VSTBErrorInfo.Builder(
                            VSTBErrorCode.LIBRARY_INVALID_ASSOCIATION).setErrorDescription(
                            "Library Manager cannot associate with invalid parameter:" + association).build();
                    aLog().d(errorinfo.toString());
                    libraryManager.handleAssociationFailure(association, errorinfo);
                    return;
                }

                // An association equal to the current one is ignored with no callback.
                if (association.equals(libraryManager.association))
                {
                    aLog().d("try to associate the same association, ignored!");
                    return;
                }

                final State currentState = libraryManager.getState();

                // Only INITIALIZING (the startup association) and RUNNING accept an association.
                // Any other state, including an ASSOCIATING already in flight, fires
                // onAssociationFailure and leaves the state unchanged.
                if (currentState != INITIALIZING && currentState != RUNNING)
                {
                    final ErrorInfo errorinfo = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE)
                            .setErrorDescription(
                                    "Fail to associate Library Manager in wrong state=" + currentState
                                            + ", the state should be Started/RUNNING. Ignored! association is"
                                            + association.toString()).build();
                    aLog().d(errorinfo.toString());
                    libraryManager.listenerModel.onAssociationFailure(association, errorinfo);
                    return;
                }

                // startState must be recorded before switching to ASSOCIATING. The success and
                // failure handlers read it to decide between startup and re-association outcomes
                // and to restore RUNNING.
                libraryManager.startState = currentState;
                libraryManager.state = State.ASSOCIATING;

                // Without network, only a non-online association still runs device registration.
                // An online one fails at once with LIBRARY_DEVICE_REGISTRATION_FAILED wrapping a
                // network UNAVAILABLE_ERROR, and during startup that failure stops the library.
                if (CoreManager.aCore().getNetworkManager().getNetworkStatus() == NetworkStatus.NO_NETWORK_ACCESS)
                {
                    if (association.getMode() != Mode.Online)
                    {
                        ProcessResponseListenerImpl respnseListener = new ProcessResponseListenerImpl(libraryManager,
                                association);
                        getPluginManager().getProcessFactory()
                                .getDeviceRegistrationProcess(association, libraryManager.upgradeRequired,
                                        respnseListener)
                                .initiateProcess();
                    }
                    else
                    {
                        final ErrorInfo errorInfo = new VSTBErrorInfo.Builder(
                                VSTBErrorCode.LIBRARY_DEVICE_REGISTRATION_FAILED)
                                .setErrorDescription("associate online: Could not detect network connection.")
                                .setInternalError(new NetworkErrorInfo.Builder(NetworkErrorCode.UNAVAILABLE_ERROR)
                                        .setErrorDescription("LibraryManager - Network not found").build())
                                .build();
                        libraryManager.handleAssociationFailure(association, errorInfo);
                    }
                }
                else
                {
                    // Query for Device Registration Details
                    ProcessResponseListenerImpl respnseListener = new ProcessResponseListenerImpl(libraryManager,
                            association);
                    // The response listener holds the manager weakly and finishes the association
                    // through onAssociationSuccess or handleAssociationFailure.
                    getPluginManager().getProcessFactory()
                            .getDeviceRegistrationProcess(association, libraryManager.upgradeRequired, respnseListener)
                            .initiateProcess();
                }
            }
        });
    }

    /**
     * Associate to another mode for the same current user
     */
    public void associateUserWithMode(final Mode mode)
    {
        // Needs a current association: getAssociation returns null before the first success and
        // after stopService.
        associate(new Association(getAssociation().getUser(), mode));
    }

    /**
     * Stop the Library Manager; ignored when it is already stopped, starting or stopping
     * 
     * @see State
     */
    public void stop()
    {
        // Posted so the stop runs after any start or association work already queued.
        this.postable.post(new WeakRunnable<LibraryManager>(this)
        {
            @Override
            protected void safeRun(final LibraryManager libraryManager)
            {
                final State state = libraryManager.getState();
                aLog().d("State=" + state);

                // NOT_RUNNING, INITIALIZING and STOPPING are ignored, while RUNNING and
                // ASSOCIATING go ahead. That is how a failed startup association, still in
                // ASSOCIATING, stops the library.
                switch (state)
                {
                case NOT_RUNNING:
                    aLog().w("Library Manager has already been stopped, ignored!");
                    return;
                case INITIALIZING:
                    aLog().w("Library Manager cannot stop while starting, ignored!");
                    return;
                case STOPPING:
                    aLog().w("Library Manager duplicated call, ignored!");
                    return;
                default:
                    // Other threads see STOPPING until stopService sets NOT_RUNNING.
                    libraryManager.state = State.STOPPING;
                    libraryManager.stopService();
                }
            }
        });
    }

    /**
     * Stops the Library Manager services and unloads the plugins, waiting up to 15 seconds for the plugins to unload.
     */
    protected void stopService()
    {
        final InternalLibraryManager nonservice = InternalLibraryManager.getInstance();
        // Managers are deinitialized first, and the state becomes NOT_RUNNING before the plugins
        // are unloaded.
        nonservice.deInitVstbManagers();

        aLog().d("LibraryManager stop or reset completed.");
        state = State.NOT_RUNNING;

        // Blocks the calling thread, normally the serial postable, for up to 15 seconds. Teardown
        // continues after the wait whether or not the plugins reported completion, and other
        // posted work waits in the meantime.
        final CountDownLatch latch = new CountDownLatch(1);
        nonservice.getPluginManager().unloadPlugins(new FutureCallbackListener<Void>()
        {

            @Override
            public void onComplete(Object source, Void result)
            {
                latch.countDown();
            }
        });

        try
        {
            latch.await(15, TimeUnit.SECONDS);
        }
        catch (InterruptedException e)
        {
            aLog().e("Shutdown Exception: " + e);
        }

        try
        {
            // Any exception here, including one from a missing core, is logged and teardown
            // carries on.
            getCore().getNetworkManager().removeNetworkConnectivityListener(networkConnectivityListener);
        }
        catch (Exception e)
        {
            aLog().e("Exception while unregister listeners. %s ", e);
        }

        // startState INITIALIZING means the startup association failed, so the saved startupError
        // is reported as onStartupFailure instead of onStopComplete.
        if (startState == State.INITIALIZING)
        {
            listenerModel.onStartupFailure(startupError);
        }
        else
        {
            listenerModel.onStopComplete();
        }

        DatabaseManager.getInstance().closeDatabases();

        // getAssociation returns null from here on, until the next successful association.
        this.association = null;
    }

    /**
     * Wipes the library data: resets all registered plugins and wipes the VSTB data stores.
     * 
     * The LibraryManager must not be running and a Core/Context must be registered. If LibraryManager is running,
     * please stop it and wait for the stop operation to finish.
     */
    public void resetLibrary()
    {
        aLog().d("Request for Library Manager Reset");

        if (this.getState() != NOT_RUNNING)
        {
            throw new IllegalStateException("Library Manager Must Not be Running");
        }

        final Context context = getRegisteredContext();

        if (context == null)
        {
            throw new IllegalStateException(
                    "Library Manager must have a Core/Context to reset it - please call registerContext or registerCore");
        }

        // The native core is set up around the wipe, and it is destroyed afterwards only when
        // initCppCore returns true.
        final boolean shouldDeleteCPP = VstbCppCoreWrapper.INSTANCE.initCppCore(context);
        wipeLibraryData(context);

        if (shouldDeleteCPP)
        {
            VstbCppCoreWrapper.INSTANCE.destroyCppCore();
        }
    }

    /**
     * @see LibraryManagerListener
     * @param listener
     */
    public void addListener(final LibraryManagerListener listener)
    {
        // Adds to libraryListenerModel, which exists only once a core is registered.
        libraryListenerModel.addListener(listener);
    }

    /**
     * @see LibraryManagerListener
     * @param listener
     */
    public void removeListener(final LibraryManagerListener listener)
    {
        libraryListenerModel.removeListener(listener);
    }

    /**
     * @return the listener model for the LibraryManager.
     */
    public LibraryManagerListenerModel getLibraryListenerModel()
    {
        return libraryListenerModel;
    }

    /**
     * Returns the versions of all plugins in use, keyed by plugin id
     * 
     * @return
     */
    public static Map<String, String> getPluginVersions()
    {
        // Built from the loaded plugins. When two plugins share an id, the map keeps the version
        // of the later one.
        final Collection<VstbPlugin> plugins = InternalLibraryManager.getInstance().getPluginManager().getPlugins();
        Map<String, String> versionsMap = new HashMap<String, String>();

        for (final VstbPlugin plugin : plugins)
        {
            versionsMap.put(plugin.getId(), plugin.getVersion());
        }

        return versionsMap;
    }

    /**
     * Prints a summary of the SDK version
     */
    public static void printSummary()
    {
        aLog().i("-----------------------------");
        aLog().i("VSTB: " + getVersion());

        Map<String, String> versionMap = LibraryManager.getPluginVersions();

        for (String pluginKey : versionMap.keySet())
        {
            aLog().i("\t " + pluginKey + ": " + versionMap.get(pluginKey));
        }

        try
        {
            // Any exception from the device type lookup is logged as a warning with its stack
            // trace, and the rest of the summary still prints.
            aLog().i("VSTB Device Type: " + aCore().getDeviceInfo().getDeviceClassName());
        }
        catch (Exception e)
        {
            aLog().w("VSTB Device Type: Unknown due to: " + Log.getStackTraceString(e));
        }
        aLog().i("*****************************");

        aLog().i("Device Manufacturer: " + Build.MANUFACTURER);
        aLog().i("Device Model: " + Build.MODEL);
        aLog().i("OS Version: " + Build.VERSION.RELEASE);
        aLog().i("OS SDK Int: " + Build.VERSION.SDK_INT);
        aLog().i("-----------------------------");
    }

    /**
     * @return the configuration
     */
    public LibraryConfiguration getConfiguration()
    {
        return configuration;
    }

    /**
     * @return application state
     */
    public State getState()
    {
        return state;
    }

    /**
     * 
     * @return the {@link Association} the service is associated with.
     */
    public Association getAssociation()
    {
        return association;
    }

    /**
     * 
     * @return the Device Session that has been retrieved for a specific Association
     */
    public DeviceSession getDeviceSession()
    {
        return deviceSession;
    }

    /**
     * 
     * @param deviceSession  set the Device Session for a specific Association
     */
    public void updateDeviceSession(DeviceSession deviceSession)
    {
        // Null is ignored, so this method can replace a session but never clear it.
        if (deviceSession != null)
        {
            this.deviceSession = deviceSession;
        }
    }

    /**
     * 
     * @return true if the network is available, false otherwise.
     */
    public boolean isNetworkAvailable()
    {
        // True only with network access and an association that is not offline. A null association
        // counts as unavailable even when the device has network.
        if (getNetworkManager().getNetworkStatus() == NetworkStatus.NO_NETWORK_ACCESS)
        {
            return false;
        }

        Association association = getAssociation();
        if (association != null && association.getMode() != Mode.Offline)
        {
            return true;
        }

        return false;
    }

    /**
     * @return the {@link ILocationManager}
     */
    public ILocationManager getLocationManager()
    {
        return aLocationManager();
    }

    /**
     * @return the {@link INetworkManager}
     */
    public INetworkManager getNetworkManager()
    {
        return aNetworkManager();
    }

    /**
     * @return the {@link ImageProvider}
     */
    public ImageProvider getImageProvider()
    {
        return this.imageProvider;
    }

    /**
     * 
     * @return {@link PlaybackHistoryManager}
     */
    public PlaybackHistoryManager getPlayerHistoryManager()
    {
        // Returns a new PlaybackHistoryManager on every call.
        return new PlaybackHistoryManager();
    }

    /**
     * 
     * @return the {@link MediaDownloadManager}
     */
    public MediaDownloadManager getMediaDownloadManager()
    {
        MediaDownloadManagerService service = InternalLibraryManager.getInstance().getDownloadManagerService();
        // Null when InternalLibraryManager has no download manager service.
        return service != null ? service.getMediaDownloadManager() : null;
    }

    /**
     * 
     * @return the {@link FileStorageManager}
     */
    public FileStorageManager getFileStorageManager()
    {
        FileStorageManagerService service = InternalLibraryManager.getInstance().getFileStorageManagerService();
        return service != null ? service.getFileStorageManager() : null;
    }

    /**
     * 
     * @return the {@link ErrorManager}
     */
    public ErrorManager getErrorManager()
    {
        return ErrorManager.getInstance();
    }

    @Nullable
    public ExternalEventManager getExternalEventManager()
    {
        return externalEventManager;
    }

    public boolean isServiceRunning()
    {
        // Only RUNNING counts, so ASSOCIATING during a re-association reports false.
        return getState() == State.RUNNING;
    }

    /**
     * Routes a failed association. A null association only fires onAssociationFailure. Otherwise
     * the state must be ASSOCIATING, and startState decides between stopping the library and
     * restoring RUNNING.
     */
    private void handleAssociationFailure(final Association association, final ErrorInfo errorinfo)
    {
        if (association == null)
        {
            listenerModel.onAssociationFailure(association, errorinfo);
            return;
        }

        final State currentState = getState();

        if (currentState != ASSOCIATING)
        {
            // Reaching this point outside ASSOCIATING throws, so a caller with a non-null
            // association must have gone through the state switch in associate.
            throw new IllegalStateException("LibraryManager bug here: associate in wrong state=" + currentState);
        }

        final State currentStartState = startState;
        // A failed startup association keeps the error for stopService and posts stop. stop then
        // sees ASSOCIATING and tears down, and stopService fires onStartupFailure with this error.
        if (currentStartState == State.INITIALIZING)
        {
            aLog().e("Association failure during startup, error:" + errorinfo);
            startupError = errorinfo;

            //now stop Library Manager
            stop();
        }
        else
        {
            aLog().e("Association failure after startup, error:" + errorinfo);

            // After a completed startup the state goes back to RUNNING, so the previous
            // association stays in place while listeners get the failure.
            if (currentStartState == State.RUNNING)
            {
                state = RUNNING;
            }

            listenerModel.onAssociationFailure(association, errorinfo);
        }
    }

    /**
     * Applies a successful association in this order: the state becomes RUNNING, the association
     * is swapped, modules are notified and the data cache is switched by mode. Plugins are then
     * told, and finally startup or association success is fired.
     */
    protected void onAssociationSuccess(final Association association)
    {
        final State state = getState();

        // Requires ASSOCIATING, the same rule as in handleAssociationFailure.
        if (state != ASSOCIATING)
        {
            throw new IllegalStateException("LibraryManager bug here: associate in wrong state=" + state);
        }

        this.state = RUNNING;
        aLog().d("Success for %s", association.toString());

        final Association previousAssociation = this.association;

        this.association = association;

        // Notify all modules about the new Association
        final InternalLibraryManager nonservice = InternalLibraryManager.getInstance();
        // Modules receive both the previous and the new association.
        nonservice.notifyAssociationChanged(previousAssociation, this.association);

        Core core = this.core;
        boolean coreAvailable = (null != core) && (null != core.getNetworkManager());

        // Going offline, from no association or from online, installs a DataCacheManager over the
        // CacheHelper cache. Going online, from none or from offline, removes it by setting null.
        // For example, Online to Offline installs the cache, Offline to Online clears it, and
        // Offline to Offline leaves it unchanged.
        if ((previousAssociation == null || previousAssociation.getMode() == Mode.Online)
                && association.getMode() == Mode.Offline)
        {
            if (!coreAvailable)
            {
                aLog().w("Network Manager unavailable");
            }
            else
            {
                this.core.getNetworkManager().setDataCache(
                        new DataCacheManager(CacheHelper.getInstance(this.core.getContext()).tryGetCache(), 100));
            }
        }

        if ((previousAssociation == null || previousAssociation.getMode() == Mode.Offline)
                && association.getMode() == Mode.Online)
        {
            if (!coreAvailable)
            {
                aLog().w("Network Manager unavailable");
            }
            else
            {
                this.core.getNetworkManager().setDataCache(null);
            }
        }

        final Collection<VstbPlugin> plugins = nonservice.getPluginManager().getPlugins();

        if (this.association != null)
        {
            for (final VstbPlugin plugin : plugins)
            {
                plugin.onLibraryAssociationChanged(association);
            }
        }

        // Invoke callbacks
        if (listenerModel != null)
        {
            // The first success after startup changes startState to RUNNING and fires
            // onStartupSuccess. Later successes fire onAssociationSuccess instead.
            if (startState == State.INITIALIZING)
            {
                startState = RUNNING;
                listenerModel.onStartupSuccess();
            }
            else
            {
                listenerModel.onAssociationSuccess(association);
            }
        }
        else
        {
            aLog().e("InternalLibraryListeners are null");
        }
    }

    /**
     * Wipes library data
     * 
     * @param context
     */
    private static void wipeLibraryData(final Context context)
    {
        // Resets each registered plugin with the context, then wipes the two VSTB databases by
        // name.
        aLog().d("WIPING LIBRARY DATA !!!!!!!");

        aLog().d("Resetting Registered Plugins");
        final VstbPluginManager manager = LibraryManager.getInstance().getPluginManager();
        final Collection<VstbPlugin> plugins = manager.getRegisteredPlugins();
        for (final VstbPlugin plugin : plugins)
        {
            aLog().d("Resetting Plugin: " + plugin.getId());
            plugin.resetPlugin(context);
        }

        aLog().d("Resetting VSTB Data Stores");
        List<String> databaseNames = new ArrayList<String>();
        databaseNames.add("VSTB");
        databaseNames.add("VSTB_PROPERTY");
        DatabaseManager.getInstance().wipeDatabases(databaseNames);
    }

    protected Context preprocessRegisteredContext(Context context)
    {
        // Rejects null and returns the application context, so registerContext compares and stores
        // the application context whatever Context was passed in.
        if (context == null)
        {
            throw new IllegalArgumentException("Provided context can not be null");
        }
        return context.getApplicationContext();
    }

    /**
     * Returns the current version of the Library Versioning Sequence. Library Versioning Sequence is a numeric string
     * which can be passed to
     * {@link BuildDefinitions#getVersionSequence(java.lang.String)} to receive an integer value that can be compared to
     * determine if a version X.Y.Z is newer than version A.B.C: If
     * {@link BuildDefinitions#getVersionSequence(java.lang.String)} value for X.Y.Z is larger than A.B.C, then X.Y.Z
     * was published after A.B.C.
     * 
     * @return The Library Versioning Sequence.
     */
    public static String getVersion()
    {
        // start compares this against the stored library version to detect upgrades and refuse
        // downgrades.
        return "6.2.0.126";
    }
}
