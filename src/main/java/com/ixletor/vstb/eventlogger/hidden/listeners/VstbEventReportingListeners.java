/*
 * Hooks into library lifecycle and configuration callbacks to keep event reporting in step with
 * the library. On startup success it queues a library-start event, passes any user location
 * runtime parameter to the event logger, then copies reporting credentials from the device
 * session. An association success copies those credentials again. Every other callback does
 * nothing. The credentials come from the device session's event reporting JSON and overwrite
 * runtime parameters on the registered event logger plugin's configuration.
 */
package com.ixletor.vstb.eventlogger.hidden.listeners;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.location.ReverseGeoLocation;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerManager;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerVstbPlugin;
import com.ixletor.vstb.eventlogger.exposed.EventReporterConfiguration;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.VstbLibraryStartEvent;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.core.DeviceSession;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.model.library.LibraryManagerListener;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

import org.json.JSONObject;

/**
 * An implementation of {@link LibraryManagerListener} and {@link AbstractConfiguration.AbstractConfigurationListenerAdapter}
 * to send Event Reporting specific events.
 */
public class VstbEventReportingListeners extends AbstractConfiguration.AbstractConfigurationListenerAdapter implements LibraryManagerListener
{
    // CONSTRUCTORS
    /**
     * Constructor
     */
    public VstbEventReportingListeners()
    {
        // Intentionally empty
    }


    // LISTENER IMPLEMENTATIONS
    @Override
    public void onStartupSuccess()
    {
        // Logged asynchronously, so this call does not wait for the event to be sent.
        EventLoggerManager.getInstance().logEventAsync( new VstbLibraryStartEvent() );

        // Update the Location
        Object locationObject = LibraryManager.getInstance().getConfiguration().getRuntimeParameter( LibraryConfiguration.RuntimeKey.USER_LOCATION );
        ReverseGeoLocation location = ReverseGeoLocation.newInstanceFromObject( locationObject );
        // A null parse result leaves any earlier client-specified location in place rather than
        // clearing it.
        if ( location != null )
        {
            EventLoggerManager.getInstance().setClientSpecifiedLocation( location );
        }
        // Runs last in startup, after the start event and location are handled.
        updateEventReportingCredentials();
    }


    /**
     * The remaining empty callbacks mean runtime config, URL parameter, migration, failure, stop
     * and upgrade notices never change event reporting state.
     */
    @Override
    public void onRuntimeConfigChanged( Object value , String key )
    {
    }


    @Override
    public void onUrlParameterChanged( String parameterKey , String parameterValue )
    {
    }


    @Override
    public void onLibraryMigrationStarted()
    {
    }


    @Override
    public void onLibraryMigrationComplete()
    {
    }


    @Override
    public void onStartupFailure( ErrorInfo errorInfo )
    {
    }


    @Override
    public void onAssociationSuccess( Association newAssociation )
    {
        // Same update as at startup, so the plugin reads whatever server URL and token the current
        // device session holds after association.
        updateEventReportingCredentials();
    }


    @Override
    public void onAssociationFailure( Association newAssociation , ErrorInfo errorInfo )
    {
    }


    @Override
    public void onStopComplete()
    {
    }


    @Override
    public void onNewVersionAvailable( VersionUpgradeInformation updateInformation )
    {
    }


    /**
     * Reads the event reporting JSON of the current device session and writes its serverUrl and
     * authToken into the plugin's runtime parameters. Fields that are absent leave the stored
     * values unchanged.
     */
    private void updateEventReportingCredentials()
    {
        final LibraryManager libraryManager = LibraryManager.getInstance();
        final DeviceSession session = libraryManager.getDeviceSession();

        // Before a device session exists nothing can be read, so plugin settings stay as they
        // were.
        if ( session == null )
        {
            return;
        }

        final JSONObject eventReportingConfig = session.getEventReportingConfiguration();
        if ( eventReportingConfig != null )
        {
            CoreManager.aLog().i( "Configuring Event Reporting server with: " + eventReportingConfig );

            final EventLoggerVstbPlugin plugin = EventLoggerVstbPlugin.getRegisteredPlugin();
            final EventReporterConfiguration pluginConfiguration = plugin.getConfiguration();

            // optString with a null fallback yields null when the key is absent, which is what the
            // checks below rely on.
            final String eventReportingServerUrl = eventReportingConfig.optString( "serverUrl",
                    null );
            final String eventReportingAuthToken = eventReportingConfig.optString( "authToken",
                    null );

            // Each key is applied on its own. For example, a config holding only serverUrl
            // replaces the URL and keeps the existing authentication key.
            if ( eventReportingServerUrl != null )
            { // Override existing setting
                pluginConfiguration.setRuntimeParameter( EventReporterConfiguration.RuntimeKey.EVENT_REPORTING_SERVER_URL, eventReportingServerUrl );
            }
            if ( eventReportingAuthToken != null )
            { // Override existing setting
                pluginConfiguration.setRuntimeParameter( EventReporterConfiguration.RuntimeKey.EVENT_REPORTING_AUTHENTICATION_KEY, eventReportingAuthToken );
            }
        }
    }
}
