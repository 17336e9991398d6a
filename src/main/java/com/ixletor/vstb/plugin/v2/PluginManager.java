/*
 * Keeps a registry of VstbPlugin instances keyed by id and drives their asynchronous load and
 * unload. It also fronts security services, DRM device id services, process factories, media item
 * factories and the player, DRM agent and downloader plugin singletons. Plugins enter through
 * registerPlugin and are loaded in parallel on the core no-wait thread pool by loadPlugins. Each
 * plugin that succeeds lands in loadedPlugins; if any plugin fails, the loaded ones are unloaded
 * again before the caller hears of the error. The registration methods are synchronized on the
 * manager, but load and unload completions run later on pool threads and coordinate through a Lock
 * instead. Lifecycle and session events are fanned out to every registered plugin.
 */
package com.ixletor.vstb.plugin.v2;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManagerListenerModel;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.network.process.AggregateProcessFactory;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.PlayerPluginManager;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaDownloadManagerPluginManager;
import com.ixletor.vstb.nonservice.MediaItemGenerator;
import com.ixletor.vstb.plugin.VstbPlugin;
import com.ixletor.vstb.plugin.VstbPluginManager;
import com.ixletor.vstb.plugin.core.secure.DeviceSecurityService;
import com.ixletor.vstb.plugin.core.secure.DrmDeviceIdService;
import com.ixletor.vstb.plugin.media.MediaItemFactory;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadPluginInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;
import com.ixletor.vstb.plugin.process.ProcessFactory;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;
import com.ixletor.vstb.service.core.secure.DefaultDeviceSecurityService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.Validate;

public class PluginManager implements VstbPluginManager
{
    /**
     * Every registered plugin, keyed by getId(); registerPlugin refuses a second plugin with the
     * same id. The notify methods iterate this map, so events reach plugins whether or not they
     * have loaded.
     */
    private final Map<String, VstbPlugin> plugins = new ConcurrentHashMap<String, VstbPlugin>();
    /**
     * Plugins whose loadPlugin reported success; loader callbacks fill it and unloadPlugins drains
     * it. Pool-thread callbacks write it without holding the manager's monitor, and it is a
     * ConcurrentHashMap.
     */
    final Map<String, VstbPlugin> loadedPlugins = new ConcurrentHashMap<String, VstbPlugin>();
    /**
     * Android context captured by the most recent registerPlugin call and handed to plugins in
     * onLibraryInitializing.
     */
    private Context context;
    
    /**
     * Plain ArrayList guarded by the manager's monitor; its getter hands out a copy. It starts
     * with the DefaultDeviceSecurityService added by the constructor.
     */
    private final List<DeviceSecurityService> securityServices = new ArrayList<DeviceSecurityService>();
    
    private final List<DrmDeviceIdService> drmDeviceIdServices = new ArrayList<DrmDeviceIdService>();
    
    /**
     * Aggregate that addProcessFactory and removeProcessFactory modify; getProcessFactory returns
     * this same object, not a copy.
     */
    private AggregateProcessFactory processFactory = new AggregateProcessFactory();
    private MediaItemGenerator mediaItemGenerator = new MediaItemGenerator();

    public PluginManager()
    {
        registerSecurityService(new DefaultDeviceSecurityService());
    }
    
    public synchronized Collection<VstbPlugin> getPlugins()
    {
        // Copies the values before wrapping, so callers get a snapshot that later registrations do
        // not change. Its order follows the concurrent map, not registration order.
        return Collections.unmodifiableCollection(new ArrayList<VstbPlugin>(plugins.values()));
    }
    
    @Override
    public VstbPlugin getPlugin(final String pluginId)
    {
        // Validate throws for a null, empty or whitespace-only id; an unknown id returns null.
        Validate.notBlank(pluginId);
        return plugins.get(pluginId);
    }
    
    @Override
    public synchronized void registerSecurityService(DeviceSecurityService service)
    {
        if (service == null)
        {
            throw new IllegalArgumentException("Reference to the " + DeviceSecurityService.class.getSimpleName() + " instance must not be null");
        }
        
        // The list allows duplicates: registering the same service twice adds it twice, and each
        // deregister call removes one occurrence.
        this.securityServices.add(service);        
    }

    @Override
    public synchronized void deregisterSecurityService(DeviceSecurityService service)
    {
        // A service that was never registered is ignored, because ArrayList.remove just returns
        // false for it.
        this.securityServices.remove(service);
    }
    
    @Override
    public synchronized void registerDrmDeviceIdService(DrmDeviceIdService service)
    {
        if (service == null)
        {
            throw new IllegalArgumentException("Reference to the " + DrmDeviceIdService.class.getSimpleName() + " instance must not be null");
        }
        
        this.drmDeviceIdServices.add(service);
    }
    
    @Override
    public synchronized void deregisterDrmDeviceIdService(DrmDeviceIdService service)
    {
        this.drmDeviceIdServices.remove(service);
    }
    
    public synchronized Collection<DeviceSecurityService> getSecurityServices()
    {
        // The copy is taken under the monitor, so callers can iterate it while services are
        // registered or removed.
        return Collections.unmodifiableList(new ArrayList<DeviceSecurityService>(this.securityServices));
    }
    
    public synchronized Collection<DrmDeviceIdService> getDrmDeviceIdServices()
    {
        return Collections.unmodifiableList(new ArrayList<DrmDeviceIdService>(this.drmDeviceIdServices));
    }
    
    /**
     * Loads every registered plugin in parallel and reports once on a_Listener. It reports success
     * only when all plugins succeed; otherwise it reports PLUGIN_INITIALIZATION_FAILURE with the
     * failures map, after the loaded plugins are unloaded. The method itself only posts tasks and
     * returns, and all completion work runs later on the no-wait pool outside this monitor.
     * Example with plugins A, B, C where B fails: A succeeds, leaving pending {B,C}; B fails,
     * leaving pending {C} and failures {B}; C succeeds, emptying pending, so the final task
     * unloads A and C and then reports failures {B}.
     */
    public synchronized void loadPlugins(final Context a_Context, final FutureListener<Void> a_Listener)
    {
        // With nothing registered, the listener is told of success at once on the caller's thread.
        if (plugins.isEmpty())
        {
            try
            {
                a_Listener.onSuccess(null, null);
                return;
            }
            catch (Exception e)
            {
                // onSuccess may throw checked exceptions, so any exception from the listener comes
                // back to the caller wrapped in RuntimeException.
                throw new RuntimeException(e);
            }
        }
        else
        {
            // The loader copies plugins into its own pendingPlugins, so plugins registered during
            // loading are not part of this batch. It reaches the manager only through a weak
            // reference, and later callbacks must cope with the manager being gone.
            final PluginLoader loader = new PluginLoader(a_Context, new WeakReference<PluginManager>(this), plugins, a_Listener);
            final PluginManager manager = loader.managerRef.get();
            if (manager != null)
            {
                // Iterates a copy because completion callbacks on pool threads remove entries from
                // pendingPlugins, a plain HashMap, while this loop may still be running.
                final List<VstbPlugin> pluginsToLoad = new ArrayList<VstbPlugin>(loader.pendingPlugins.values());
                
                for (final VstbPlugin plugin : pluginsToLoad)
                {
                    // Each plugin is loaded from its own pool task; safeRun is handed the loader
                    // or null.
                    loader.threadPool.post(new WeakRunnable<PluginLoader>(loader)
                    {
                        // Keeps the loader reachable until this task has run.
                        @SuppressWarnings("unused")
                        private final PluginLoader heldLoader = loader;

                        @Override
                        public void safeRun(final PluginLoader a_Loader)
                        {
                            // Without a loader nothing can be recorded, so the plugin is skipped
                            // and only a warning is logged.
                            if (a_Loader != null)
                            {

                                try
                                {
                                    // Uses the context passed to loadPlugins, not the one stored
                                    // by registerPlugin.
                                    plugin.loadPlugin(a_Loader.context, new FutureListener<Void>()
                                    {

                                        @Override
                                        public void onSuccess(Object a_Identifier, Void a_Result) throws Exception
                                        {
                                            // The removal, the loadedPlugins insert and the
                                            // emptiness check happen together under the loader's
                                            // lock. Of all the completions, only the one that
                                            // removes the last pending id sees an empty map and
                                            // posts the final result.
                                            a_Loader.lock.lock();
                                            a_Loader.pendingPlugins.remove(plugin.getId());
                                            final PluginManager manager = a_Loader.managerRef.get();
                                            if (manager != null)
                                            {
                                                // If the manager has been collected, this success is
                                                // recorded nowhere, and the final task then skips
                                                // the unload step.
                                                manager.loadedPlugins.put(plugin.getId(), plugin);
                                            }
                                            // finished is read before unlocking so it reflects
                                            // this callback's own removal and no later one.
                                            boolean finished = a_Loader.pendingPlugins.isEmpty();
                                            a_Loader.lock.unlock();

                                            if (finished)
                                            {
                                                // Report the overall result from the thread pool
                                                a_Loader.threadPool.post(new WeakRunnable<PluginLoader>(a_Loader)
                                                {
                                                    @SuppressWarnings("unused")
                                                    private final PluginLoader heldLoader = a_Loader;

                                                    @Override
                                                    public void safeRun(PluginLoader r_Loader)
                                                    {
                                                        if (r_Loader == null)
                                                        {
                                                            CoreManager.aLog().w("Reference is null");
                                                            return;
                                                        }
                                                        final PluginManager manager = r_Loader.managerRef.get();
                                                        
                                                        // Any failure turns the whole batch into an error.
                                                        // Plugins that did load are first unloaded through
                                                        // unloadPlugins, and the listener hears onError only
                                                        // from that call's completion callback. The error
                                                        // carries the failures map (plugin id to ErrorInfo)
                                                        // as context data under PLUGINS_CONTEXT_KEY.
                                                        if (r_Loader.failures.size() > 0)
                                                        {
                                                            // Without a manager there is no loadedPlugins to
                                                            // unload, so the error is reported straight away.
                                                            if(manager == null)
                                                            {
                                                                r_Loader.listener.onError(null, new VSTBErrorInfo.Builder(VSTBErrorCode.PLUGIN_INITIALIZATION_FAILURE).setErrorDescription("Plugins Failed to Load").setContextData(VSTBErrorInfo.PLUGINS_CONTEXT_KEY, r_Loader.failures).build());
                                                            }
                                                            else
                                                            {
                                                                manager.unloadPlugins(new FutureCallbackListener<Void>(){

                                                                    @Override
                                                                    public void onComplete(Object a_Identifier, Void a_Result)
                                                                    {
                                                                        r_Loader.listener.onError(null, new VSTBErrorInfo.Builder(VSTBErrorCode.PLUGIN_INITIALIZATION_FAILURE).setErrorDescription("Plugins Failed to Load").setContextData(VSTBErrorInfo.PLUGINS_CONTEXT_KEY, r_Loader.failures).build());
                                                                    }
                                                                    
                                                                });
                                                            }
                                                        }
                                                        else
                                                        {
                                                            // Every plugin succeeded, so the caller's listener
                                                            // is told of success through a FutureListenerModel
                                                            // built around the loader.
                                                            new FutureListenerModel<Void>(r_Loader, r_Loader.listener).onSuccess(null);
                                                        }
                                                    }
                                                });
                                            }

                                        }

                                        // A reported failure counts toward completion like a
                                        // success: the id leaves pendingPlugins and its ErrorInfo
                                        // goes into failures, but nothing is added to
                                        // loadedPlugins.
                                        @Override
                                        public void onError(Object a_Identifier, ErrorInfo a_ErrorInfo)
                                        {
                                            a_Loader.lock.lock();
                                            a_Loader.pendingPlugins.remove(plugin.getId());
                                            a_Loader.failures.put(plugin.getId(), a_ErrorInfo);

                                            boolean finished = a_Loader.pendingPlugins.isEmpty();
                                            a_Loader.lock.unlock();
                                            // Logged after the lock is released, so the locked
                                            // section covers only the map updates and the check.
                                            CoreManager.aLog().d("Plugin: " + plugin.getId() + " failed to load due to " + a_ErrorInfo);
                                            if (finished)
                                            {
                                                // Same final-result task as on the success path;
                                                // whichever completion empties pendingPlugins posts
                                                // it.
                                                a_Loader.threadPool.post(new WeakRunnable<PluginLoader>(a_Loader)
                                                {
                                                    @SuppressWarnings("unused")
                                                    private final PluginLoader heldLoader = a_Loader;

                                                    @Override
                                                    public void safeRun(PluginLoader r_Loader)
                                                    {
                                                        if (r_Loader == null)
                                                        {
                                                            CoreManager.aLog().w("Reference is null");
                                                            return;
                                                        }
                                                        final PluginManager manager = r_Loader.managerRef.get();
                                                        
                                                        if (r_Loader.failures.size() > 0)
                                                        {
                                                            if(manager == null)
                                                            {
                                                                r_Loader.listener.onError(null, new VSTBErrorInfo.Builder(VSTBErrorCode.PLUGIN_INITIALIZATION_FAILURE).setErrorDescription("Plugins Failed to Load").setContextData(VSTBErrorInfo.PLUGINS_CONTEXT_KEY, r_Loader.failures).build());
                                                            }
                                                            else
                                                            {
                                                                manager.unloadPlugins(new FutureCallbackListener<Void>(){

                                                                    @Override
                                                                    public void onComplete(Object a_Identifier, Void a_Result)
                                                                    {
                                                                        r_Loader.listener.onError(null, new VSTBErrorInfo.Builder(VSTBErrorCode.PLUGIN_INITIALIZATION_FAILURE).setErrorDescription("Plugins Failed to Load").setContextData(VSTBErrorInfo.PLUGINS_CONTEXT_KEY, r_Loader.failures).build());
                                                                    }
                                                                    
                                                                });
                                                            }
                                                        }
                                                        else
                                                        {
                                                            new FutureListenerModel<Void>(r_Loader, r_Loader.listener).onSuccess(null);
                                                        }
                                                        
                                                    }
                                                });
                                            }

                                        }
                                    });
                                } catch (Exception e)
                                {
                                    CoreManager.aLog().e("Exception Loading Plugin: " + plugin.getId() + " due to " + e);
                                    // An exception thrown by loadPlugin itself is treated as that
                                    // plugin's failure. A PLUGIN_INITIALIZATION_FAILURE ErrorInfo
                                    // carrying the exception is stored, so the batch still
                                    // completes.
                                    a_Loader.lock.lock();
                                    a_Loader.pendingPlugins.remove(plugin.getId());
                                    a_Loader.failures.put(plugin.getId(), new VSTBErrorInfo.Builder(VSTBErrorCode.PLUGIN_INITIALIZATION_FAILURE).setErrorDescription("Plugin " + plugin.getId() + " failed to load due to exception").setException(e).build());
                                    boolean finished = a_Loader.pendingPlugins.isEmpty();
                                    a_Loader.lock.unlock();
                                    if (finished)
                                    {
                                        // Completion handling identical to the listener callbacks
                                        // above.
                                        a_Loader.threadPool.post(new WeakRunnable<PluginLoader>(a_Loader)
                                        {
                                            @SuppressWarnings("unused")
                                            private final PluginLoader heldLoader = a_Loader;

                                            @Override
                                            public void safeRun(PluginLoader r_Loader)
                                            {
                                                if (r_Loader == null)
                                                {
                                                    CoreManager.aLog().w("Reference is null");
                                                    return;
                                                }
                                                final PluginManager manager = r_Loader.managerRef.get();
                                                if (r_Loader.failures.size() > 0)
                                                {
                                                    if(manager == null)
                                                    {
                                                        r_Loader.listener.onError(null, new VSTBErrorInfo.Builder(VSTBErrorCode.PLUGIN_INITIALIZATION_FAILURE).setErrorDescription("Plugins Failed to Load").setContextData(VSTBErrorInfo.PLUGINS_CONTEXT_KEY, r_Loader.failures).build());
                                                    }
                                                    else
                                                    {
                                                        manager.unloadPlugins(new FutureCallbackListener<Void>(){

                                                            @Override
                                                            public void onComplete(Object a_Identifier, Void a_Result)
                                                            {
                                                                r_Loader.listener.onError(null, new VSTBErrorInfo.Builder(VSTBErrorCode.PLUGIN_INITIALIZATION_FAILURE).setErrorDescription("Plugins Failed to Load").setContextData(VSTBErrorInfo.PLUGINS_CONTEXT_KEY, r_Loader.failures).build());
                                                            }
                                                            
                                                        });
                                                    }
                                                }
                                                else
                                                {
                                                    new FutureListenerModel<Void>(r_Loader, r_Loader.listener).onSuccess(null);
                                                }
                                            }
                                        });
                                    }
                                }

                            }
                            else
                            {
                                CoreManager.aLog().w("Reference is null");
                            }
                        }
                    });
                }
            }

        }
    }
    
    /**
     * Unloads every plugin in loadedPlugins in parallel on the no-wait pool and calls a_Callback
     * once loadedPlugins is empty. Errors are not passed on: a plugin whose unloadPlugin throws is
     * logged and removed as if it had finished. With nothing loaded, the callback runs at once on
     * the caller's thread.
     */
    public synchronized void unloadPlugins(final FutureCallbackListener<Void> a_Callback)
    {
        // Snapshot used only to schedule the tasks; completions remove from the live loadedPlugins
        // map.
        final Collection<VstbPlugin> pluginsToUnload = new ArrayList<VstbPlugin>(loadedPlugins.values());
        if(pluginsToUnload.isEmpty())
        {
            a_Callback.onComplete(null, null);
        }
        else
        {
            // Created per call; it pairs each removal with the emptiness check, so only the
            // completion that empties loadedPlugins calls a_Callback.
            final Lock lock = new ReentrantLock();
            
            for(final VstbPlugin plugin : pluginsToUnload)
            {
                CoreManager.aCore().getNoWaitThreadPool().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            plugin.unloadPlugin(new FutureCallbackListener<Void>(){
                                @Override
                                public void onComplete(Object a_Identifier, Void a_Result)
                                {
                                    lock.lock();
                                    loadedPlugins.remove(plugin.getId());
                                    // Checks the shared loadedPlugins map, not the snapshot, to
                                    // decide whether this was the last plugin.
                                    boolean finished  = loadedPlugins.isEmpty();
                                    lock.unlock();
                                    if(finished)
                                    {
                                        a_Callback.onComplete(null, null);
                                    }
                                }

                            });
                        }
                        catch(Exception e)
                        {
                            // An exception from unloadPlugin still drops the plugin from
                            // loadedPlugins, so it does not keep a_Callback from firing.
                            CoreManager.aLog().e("Exception unloading plugin " + plugin.getId() + " due to " + e);
                            lock.lock();
                            loadedPlugins.remove(plugin.getId());
                            boolean finished  = loadedPlugins.isEmpty();
                            lock.unlock();
                            if(finished)
                            {
                                a_Callback.onComplete(null, null);
                            }
                        }
                        
                    }
                });
            }
        }
        
    }

    /**
     * Per-batch state of one loadPlugins call, shared by all its pool tasks and plugin callbacks.
     * It holds the ids still pending, the failures gathered so far, the caller's listener and a
     * weak link back to the manager. lock guards both plain HashMaps and the completion check.
     */
    static class PluginLoader
    {
        final Lock lock = new ReentrantLock();
        /**
         * Looked up once when the loader is built, and used for both the per-plugin tasks and the
         * final-result task.
         */
        final Postable threadPool = CoreManager.aCore().getNoWaitThreadPool();
        final WeakReference<PluginManager> managerRef;
        final Context context;
        final Map<String, VstbPlugin> pendingPlugins;
        final Map<String, ErrorInfo> failures;
        final FutureListener<Void> listener;

        private PluginLoader(Context a_Context, final WeakReference<PluginManager> a_ManagerRef, final Map<String, VstbPlugin> a_PendingPlugins, final FutureListener<Void> a_Listener)
        {
            managerRef = a_ManagerRef;
            context = a_Context;
            // Copied so the batch is fixed at creation and removals never touch the manager's
            // plugins map.
            pendingPlugins = new HashMap<String, VstbPlugin>(a_PendingPlugins);
            // Maps plugin id to the ErrorInfo its load produced; if it is non-empty once
            // pendingPlugins empties, the batch failed.
            failures = new HashMap<String, ErrorInfo>();
            listener = a_Listener;
        }
    }

    /**
     * Gives each registered plugin its own configuration entry, looked up by plugin id, together
     * with the context stored by registerPlugin.
     */
    public synchronized void onLibraryInitializing(LibraryConfiguration a_Configuration)
    {
        if (a_Configuration == null)
        {
            throw new IllegalArgumentException("Configuration must not be null");
        }

        final Context context = this.context;
        for (final VstbPlugin plugin : plugins.values())
        {
            plugin.onPluginConfigurationAvailable(context, a_Configuration.getPluginConfiguration(plugin.getId()));
        }
    }

    /**
     * Calls every registered plugin in turn on the caller's thread while holding the manager's
     * monitor. An exception from one plugin stops the loop and reaches the caller.
     */
    public synchronized void notifyOnPlaybackControllerCreated(WeakReference<PlaybackController> a_Controller, PlaybackControllerListenerModel a_ListenerModel)
    {
        for (VstbPlugin plugin : plugins.values())
        {
            plugin.onPlaybackControllerCreated(a_Controller, a_ListenerModel);
        }
    }

    /**
     * Same fan-out as notifyOnPlaybackControllerCreated, for a new download manager's listener
     * model.
     */
    public synchronized void notifyOnMediaDownloadManagerCreated(MediaDownloadManagerListenerModel a_ListenerModel)
    {
        for (VstbPlugin plugin : plugins.values())
        {
            plugin.onMediaDownloadManagerCreated(a_ListenerModel);
        }
    }

    /**
     * Each plugin receives a freshly built ProxyClientSession in state Starting. Its constructor
     * copies the timestamp, so a null a_TimeStamp fails on the first plugin.
     */
    public synchronized void notifyOnProxyClientSessionStarting(final PlaybackItem a_PlaybackItem, final Date a_TimeStamp, String a_SessionID, ProxyClient a_ProxyClient)
    {
        for (VstbPlugin plugin : plugins.values())
        {
            plugin.onProxyClientSessionUpdated(a_PlaybackItem, new ProxyClientSession(ProxyClientSession.State.Starting, a_SessionID, a_TimeStamp, a_ProxyClient));
        }
    }

    /**
     * Same fan-out as the Starting notification, with state Started.
     */
    public synchronized void notifyOnProxyClientSessionStarted(final PlaybackItem a_PlaybackItem, final Date a_TimeStamp, String a_SessionID, ProxyClient a_ProxyClient)
    {
        for (VstbPlugin plugin : plugins.values())
        {
            plugin.onProxyClientSessionUpdated(a_PlaybackItem, new ProxyClientSession(ProxyClientSession.State.Started, a_SessionID, a_TimeStamp, a_ProxyClient));
        }
    }

    /**
     * Same fan-out again, with state Ended.
     */
    public synchronized void notifyOnProxyClientSessionEnded(final PlaybackItem a_PlaybackItem, final Date a_TimeStamp, String a_SessionID, ProxyClient a_ProxyClient)
    {
        for (VstbPlugin plugin : plugins.values())
        {
            plugin.onProxyClientSessionUpdated(a_PlaybackItem, new ProxyClientSession(ProxyClientSession.State.Ended, a_SessionID, a_TimeStamp, a_ProxyClient));
        }
    }

    @Override
    public synchronized void addProcessFactory(final ProcessFactory a_ProcessFactory)
    {
        // Validate rejects null with the message processFactory; a valid factory is added to the
        // shared aggregate.
        Validate.notNull(a_ProcessFactory, "processFactory");
        CoreManager.aLog().d("Registering Process Factory: " + a_ProcessFactory);
        processFactory.addProcessFactory(a_ProcessFactory);
    }

    @Override
    public synchronized void removeProcessFactory(final ProcessFactory a_ProcessFactory)
    {
        Validate.notNull(a_ProcessFactory, "processFactory");
        CoreManager.aLog().d("Unregistering Process Factory: " + a_ProcessFactory);
        processFactory.removeProcessFactory(a_ProcessFactory);
    }

    @Override
    public ProcessFactory getProcessFactory()
    {
        // Not synchronized; returns the live aggregate, so callers see later add and remove calls
        // through it.
        return this.processFactory;
    }

    @Override
    public List<ProcessFactory> getProcessFactories()
    {
        return processFactory.getProcessFactoryList();
    }
    
    @Override
    public synchronized void registerMediaItemFactory(MediaItemFactory a_Factory)
    {
        CoreManager.aLog().d("Registering Media Item Factory: " + a_Factory);
        this.mediaItemGenerator.registerFactory(a_Factory);
    }

    @Override
    public synchronized void deregisterMediaItemFactory(MediaItemFactory a_Factory)
    {
        CoreManager.aLog().d("Unregistering Media Item Factory: " + a_Factory);
        this.mediaItemGenerator.unregisterFactory(a_Factory);
    }

    @Override
    public MediaItemFactory getMediaItemFactory()
    {
        // Returns the generator that register and deregister update, not a snapshot of the
        // factories.
        return this.mediaItemGenerator;
    }
    
    /**
     * Null is ignored. Every call refreshes context from the library core and throws
     * RuntimeException if there is none, so LibraryManager must have a context or core before any
     * plugin is registered. A second plugin whose id is already present is skipped with a warning,
     * and the first one stays.
     */
    @Override
    public synchronized void registerPlugin(VstbPlugin a_Plugin)
    {
        if (a_Plugin == null)
        {
            return;
        }
        
        context = LibraryManager.getInstance().getCore().getContext();
        
        if (context == null)
        {
            throw new RuntimeException("Please call LibraryManager#registerContext or LibraryManager#registerCore before registering a plugin");
        }
        
        String key = a_Plugin.getId();
        
        if (plugins.get(key) != null)
        {
            CoreManager.aLog().w("Plugin already loaded. Skipping second attempt to load plugin: " + key);
            return;
        }
        
        try
        {
            // The plugin is put in the map before onPluginRegistered runs, so getPlugin already
            // finds it during that call. If that call throws, the entry is removed and the
            // exception rethrown.
            plugins.put(key, a_Plugin);
            a_Plugin.onPluginRegistered(context);
            CoreManager.aLog().d("Registered Plugin " + key);
        }
        catch (Exception e)
        {
            plugins.remove(key);
            CoreManager.aLog().e("Registering Plugin " + key + " failed due to: " + e);
            throw e;
        }
    }

    /**
     * Removes whatever plugin is stored under the given plugin's id, which may be a different
     * instance, and calls onPluginDeregistered on the stored one. loadedPlugins is not touched, so
     * a loaded plugin stays there until unloadPlugins runs.
     */
    @Override
    public synchronized void deregisterPlugin(VstbPlugin a_Plugin)
    {
        if (a_Plugin == null)
        {
            return;
        }
        
        VstbPlugin storedPlugin = plugins.get(a_Plugin.getId());
        
        if (storedPlugin != null)
        {
            plugins.remove(storedPlugin.getId());
            
            try
            {
                // An exception from the plugin's callback is logged and swallowed; the plugin is
                // already out of the map by then.
                storedPlugin.onPluginDeregistered();
                CoreManager.aLog().d("Unregistered Plugin " + storedPlugin.getId());
            }
            catch (Exception e)
            {
                CoreManager.aLog().e("Unregistered Plugin " + storedPlugin.getId() + " failed to complete successfully due to " + e);
            }
        }
    }

    @Override
    public List<VstbPlugin> getRegisteredPlugins()
    {
        // A second copy of the snapshot from getPlugins, returned as a List.
        return Collections.unmodifiableList(new ArrayList<VstbPlugin>(getPlugins()));
    }

    @Override
    public synchronized void registerDRMAgent(DRMAgentPluginInterface drmapi)
    {
        // getId is called for the log before delegating, so a null agent throws here.
        CoreManager.aLog().d("Registered DRM Agent Plugin: " + drmapi.getId());
        // Registration state lives in the PlayerPluginManager singleton, not in this manager.
        PlayerPluginManager.getInstance().registerDRMAgent(drmapi);
    }

    @Override
    public synchronized void deregisterDRMAgent(DRMAgentPluginInterface drmapi)
    {
        CoreManager.aLog().d("Unregistered DRM Agent Plugin: " + drmapi.getId());
        PlayerPluginManager.getInstance().unregisterDRMAgent(drmapi);
    }

    @Override
    public List<DRMAgentPluginInterface> getRegisteredDRMAgents()
    {
        return PlayerPluginManager.getInstance().getRegisteredDRMAgents();
    }

    @Override
    public List<MediaContainerDescriptor> getSupportedAgentContainers()
    {
        // A HashSet merges containers that several agents share, relying on
        // MediaContainerDescriptor equality; the order of the resulting list is not defined.
        Set<MediaContainerDescriptor> set = new HashSet<MediaContainerDescriptor>();

        for (DRMAgentPluginInterface agent : this.getRegisteredDRMAgents())
        {
            set.addAll(agent.getSupportedMediaContainers());
        }

        return Collections.unmodifiableList(new ArrayList<MediaContainerDescriptor>(set));
    }

    @Override
    public synchronized void registerPlayer(PlayerPluginInterface ppi)
    {
        CoreManager.aLog().d("Registered Player Plugin: " + ppi.getId());
        PlayerPluginManager.getInstance().registerPlayer(ppi);
    }

    @Override
    public synchronized void deregisterPlayer(PlayerPluginInterface ppi)
    {
        CoreManager.aLog().d("Unregistered Player Plugin: " + ppi.getId());
        PlayerPluginManager.getInstance().unregisterPlayer(ppi);
    }

    @Override
    public List<PlayerPluginInterface> getRegisteredPlayers()
    {
        return PlayerPluginManager.getInstance().getRegisteredPlayers();
    }

    @Override
    public List<MediaContainerDescriptor> getSupportedPlayerContainers()
    {
        // Union of the DRM agents' containers and, for each player format, a container that pairs
        // that format with the clear DRM description. Example: an agent offering format F under
        // some DRM plus a player supporting F yield two entries, F with that DRM and F in the
        // clear. A second player that also supports F adds nothing if its descriptor compares
        // equal.
        Set<MediaContainerDescriptor> descr = new HashSet<MediaContainerDescriptor>();

        // Copies the descriptions from the DRMAgents
        descr.addAll(this.getSupportedAgentContainers());

        for (PlayerPluginInterface player : this.getRegisteredPlayers())
        {
            List<MediaFormat> playerFormats = player.getSupportedFormats();

            for (MediaFormat playerFormat : playerFormats)
            {
                descr.add(new MediaContainerDescriptor(playerFormat, DRMDescription.clearDrmDescription()));
            }
        }

        return Collections.unmodifiableList(new ArrayList<MediaContainerDescriptor>(descr));
    }

    @Override
    public synchronized void registerDownloaderPlugin(MediaDownloadPluginInterface mdpi)
    {
        CoreManager.aLog().d("Registered Downloader Plugin: " + mdpi.getId());
        // Downloader registration is held by the MediaDownloadManagerPluginManager singleton.
        MediaDownloadManagerPluginManager.getInstance().registerDownloadPlugin(mdpi);
    }

    @Override
    public synchronized void deregisterDownloaderPlugin(MediaDownloadPluginInterface mdpi)
    {
        CoreManager.aLog().d("Unregistered Downloader Plugin: " + mdpi.getId());
        MediaDownloadManagerPluginManager.getInstance().unregisterDownloadPlugin(mdpi);
    }

    @Override
    public List<MediaDownloadPluginInterface> getRegisteredDownloaders()
    {
        return MediaDownloadManagerPluginManager.getInstance().getRegisteredDownloadPlugins();
    }

    @Override
    public List<MediaContainerDescriptor> getSupportedMediaDownloaderContainers()
    {
        // Union of every downloader's containers, with equal descriptors merged by the set.
        Set<MediaContainerDescriptor> descr = new HashSet<MediaContainerDescriptor>();

        for (MediaDownloadPluginInterface player : this.getRegisteredDownloaders())
        {
            List<MediaContainerDescriptor> playerFormats = player.getSupportedMediaContainers();

            for (MediaContainerDescriptor playerFormat : playerFormats)
            {
                descr.add(playerFormat);
            }
        }

        return Collections.unmodifiableList(new ArrayList<MediaContainerDescriptor>(descr));
    }

/* (non-Javadoc)
 * @see com.ixletor.vstb.plugin.VstbPluginManager#notifyPluginError(java.lang.String, com.ixletor.core.config.exposed.error.ErrorInfo)
 */
@Override
public synchronized void notifyPluginError(String a_PluginId, ErrorInfo a_Error)
        {
        // a_Error must not be null, because its toString is called for this log line.
        CoreManager.aLog().d("Get error from plugin:%s with error:%s.", a_PluginId, a_Error.toString());
        // Every registered plugin is told, including the one named by a_PluginId if it is
        // registered.
        for (VstbPlugin plugin : plugins.values())
        {
        plugin.onPluginError(a_PluginId, a_Error);
    }
}
}
