/*
 * Keeps the player and DRM agent plugins by id, and for each one a manager built on a single
 * serial thread pool that is created lazily and shared. Registering creates the manager along with
 * the entry; unregistering removes both and shuts that manager down. All registry state is guarded
 * by the instance lock, and getters hand out copies in registration order, so callers can iterate
 * without holding the lock.
 */
package com.ixletor.vstb.exposed.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManager;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequestManager;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of the player and DRM agent plugins, each with the manager that serves its requests on
 * one serial thread pool. Plugins are kept in the order they were registered.
 */
public class PlayerPluginManager
{
    private static PlayerPluginManager instance;

    /**
     * players and playerManagers share their keys, the plugin ids, and are updated together under
     * the lock; agents and agentManagers are kept the same way.
     */
    private final Map<String, PlayerPluginInterface> players = new LinkedHashMap<String, PlayerPluginInterface>();
    private final Map<String, DRMAgentPluginInterface> agents = new LinkedHashMap<String, DRMAgentPluginInterface>();
    private final Map<String, PlayerRequestManager> playerManagers = new LinkedHashMap<String, PlayerRequestManager>();
    private final Map<String, DRMAgentServiceManager> agentManagers = new LinkedHashMap<String, DRMAgentServiceManager>();
    private SerialThreadPool serialThreadPool;

    private PlayerPluginManager()
    {
    }

    /**
     * Synchronized on the class, so two threads calling at once cannot each create an instance.
     */
    public static synchronized PlayerPluginManager getInstance()
    {
        if (instance == null)
        {
            instance = new PlayerPluginManager();
        }
        return instance;
    }

    public synchronized SerialThreadPool getSerialThreadPool()
    {
        if (this.serialThreadPool == null)
        {
            // Made on first use and then reused, so every manager created afterwards runs on the
            // same pool.
            this.serialThreadPool = CoreManager.aCore().newSerialThreadPool();
        }
        return this.serialThreadPool;
    }

    public synchronized void registerPlayer(PlayerPluginInterface player)
    {
        // Keyed by getId(): registering another plugin with an id already present replaces both
        // entries, and a LinkedHashMap keeps that key at its original position in the order.
        this.players.put(player.getId(), player);
        this.playerManagers.put(player.getId(), new PlayerRequestManager(player, getSerialThreadPool()));
    }

    public synchronized void unregisterPlayer(PlayerPluginInterface player)
    {
        this.players.remove(player.getId());
        // Removal goes by id, so any plugin object with the same id removes the registered one; an
        // unknown id leaves the maps unchanged and shuts nothing down.
        PlayerRequestManager manager = this.playerManagers.remove(player.getId());
        if (manager != null)
        {
            manager.shutdown();
        }
    }

    public synchronized void registerDRMAgent(DRMAgentPluginInterface agent)
    {
        this.agents.put(agent.getId(), agent);
        this.agentManagers.put(agent.getId(), new DRMAgentServiceManager(agent, getSerialThreadPool()));
    }

    public synchronized void unregisterDRMAgent(DRMAgentPluginInterface agent)
    {
        this.agents.remove(agent.getId());
        DRMAgentServiceManager manager = this.agentManagers.remove(agent.getId());
        if (manager != null)
        {
            manager.shutdown();
        }
    }

    public synchronized List<PlayerPluginInterface> getRegisteredPlayers()
    {
        // A copy, so later registrations or removals do not change a list already returned.
        return new ArrayList<PlayerPluginInterface>(this.players.values());
    }

    public synchronized Map<String, PlayerPluginInterface> getRegisteredPlayersById()
    {
        return new LinkedHashMap<String, PlayerPluginInterface>(this.players);
    }

    public synchronized List<DRMAgentPluginInterface> getRegisteredDRMAgents()
    {
        return new ArrayList<DRMAgentPluginInterface>(this.agents.values());
    }

    /**
     * @return the agents that support the container, in registration order
     */
    public synchronized List<DRMAgentPluginInterface> getRegisteredDRMAgents(MediaContainerDescriptor container)
    {
        List<DRMAgentPluginInterface> supported = new ArrayList<DRMAgentPluginInterface>();
        for (DRMAgentPluginInterface agent : this.agents.values())
        {
            // The container decides compatibility against each agent's supported containers; with
            // no match the result is an empty list, never null.
            if (container.isMediaFormatCompatible(agent.getSupportedMediaContainers()))
            {
                supported.add(agent);
            }
        }
        return supported;
    }

    public synchronized List<PlayerRequestManager> getPlayerInterfaceManagers()
    {
        return new ArrayList<PlayerRequestManager>(this.playerManagers.values());
    }

    public synchronized List<DRMAgentServiceManager> getDrmAgentInterfaceManagers()
    {
        return new ArrayList<DRMAgentServiceManager>(this.agentManagers.values());
    }

    /**
     * @return the manager of the player, or null if the player is not registered
     */
    public synchronized PlayerRequestManager getPlayerRequestManager(PlayerPluginInterface player)
    {
        // Looked up by id, so a different object with the same id gets the registered player's
        // manager.
        return this.playerManagers.get(player.getId());
    }

    /**
     * Called by the playback manager when another session holds the item it is about to play: when
     * forced, the VM collects and finalizes the controllers dropped without stop(), whose finalizers
     * release their players.
     */
    public void evaluatePlaybackManagerCleanup(boolean force)
    {
        // Not synchronized, since it reads no registry state; with force false it returns at once.
        if (force)
        {
            System.gc();
            // runFinalization() follows gc() to ask the VM to run pending finalizers before this
            // method returns.
            System.runFinalization();
        }
    }
}
