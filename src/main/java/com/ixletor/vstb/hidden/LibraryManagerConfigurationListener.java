/*
 * Library lifecycle listener that ties one configuration listener to the library's configuration.
 * It adds that listener after a successful startup and takes it off once the library has stopped.
 * Both steps fetch the configuration from the LibraryManager singleton at the time of the
 * callback.
 */
package com.ixletor.vstb.hidden;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.model.library.LibraryManagerListener;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

/**
 * Follows the library's runtime configuration while the library runs: once started, a
 * {@link LibraryConfigurationListener} listens to the configuration, until the library stops.
 */
public class LibraryManagerConfigurationListener implements LibraryManagerListener
{
    /**
     * A single instance for this object's whole life, so the remove in onStopComplete finds the
     * same object that startup added.
     */
    private final LibraryConfigurationListener configurationListener = new LibraryConfigurationListener();

    @Override
    public void onStartupSuccess()
    {
        AbstractConfiguration configuration = LibraryManager.getInstance().getConfiguration();
        // A null configuration is skipped, and the hasListener check keeps a repeated startup
        // success from adding the listener twice.
        if (configuration != null && !configuration.hasListener(configurationListener))
        {
            configuration.addListener(configurationListener);
        }
    }

    @Override
    public void onStopComplete()
    {
        AbstractConfiguration configuration = LibraryManager.getInstance().getConfiguration();
        if (configuration != null)
        {
            // Removed without a hasListener check; only a null configuration is skipped.
            configuration.removeListener(configurationListener);
        }
    }

    /**
     * The remaining lifecycle callbacks need nothing from this class and do nothing.
     */
    @Override
    public void onLibraryMigrationStarted()
    {
    }

    @Override
    public void onLibraryMigrationComplete()
    {
    }

    @Override
    public void onStartupFailure(ErrorInfo errorInfo)
    {
    }

    @Override
    public void onAssociationSuccess(Association newAssociation)
    {
    }

    @Override
    public void onAssociationFailure(Association newAssociation, ErrorInfo errorInfo)
    {
    }

    @Override
    public void onNewVersionAvailable(VersionUpgradeInformation updateInformation)
    {
    }
}
