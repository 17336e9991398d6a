package com.ixletor.vstb.eventlogger.exposed;

import android.content.Context;

import com.ixletor.vstb.exposed.BuildDefinitions;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Event Logger configuration class
 */
public class EventReporterConfiguration extends AbstractConfiguration<EventReporterConfiguration.StartupKey, EventReporterConfiguration.RuntimeKey> {

    /**
     * Runtime keys
     */

    public enum RuntimeKey {

        /**
         * URL of the event dispatcher service
         */
        EVENT_REPORTING_SERVER_URL,
        /**
         * Authentication key for the event dispatcher service
         */
        EVENT_REPORTING_AUTHENTICATION_KEY

    }

    /**
     * Startup keys
     */
    public enum StartupKey {

        /**
         * Enables the event reporting service
         */
        EVENT_REPORTING_ENABLED,
        /**
         * Enables test mode reporting
         */
        EVENT_REPORTING_TEST_MODE,
        /**
         * Your application id
         */
        EVENT_REPORTING_APP_ID

    }

    /**
     * Constructor
     *
     * @param context application context
     * @param object  json object representing the configuration
     */
    public EventReporterConfiguration(final Context context, final JSONObject object) {
        super(context, object);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected StartupKey startupValueOf(final String id) {
        // Enum.valueOf needs an exact, case-sensitive name match; an unknown key throws
        // IllegalArgumentException.
        return StartupKey.valueOf(id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected RuntimeKey runtimeValueOf(final String id) {
        // An unknown runtime key name throws IllegalArgumentException, as for startup keys.
        return RuntimeKey.valueOf(id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getId() {
        // Uses the plugin's ID so this configuration is matched to the EventLoggerVstbPlugin.
        return EventLoggerVstbPlugin.PLUGIN_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isActivelyBound() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<StartupKey, String> getDefaultStartupConfig() {
        final Map<StartupKey, String> defaultStartupParams = new HashMap<>();
        // Reporting is on by default, so it runs unless the configuration sets this to false.
        defaultStartupParams.put(StartupKey.EVENT_REPORTING_ENABLED, Boolean.TRUE.toString());

        // Set the test mode according to the build config
        if (BuildDefinitions.BUILD_TYPE == BuildDefinitions.BuildType.DEBUG) {
            // The test mode default follows the build type: DEBUG gives "true", every other type
            // gives "false".
            defaultStartupParams.put(StartupKey.EVENT_REPORTING_TEST_MODE, Boolean.TRUE.toString());
        } else {
            defaultStartupParams.put(StartupKey.EVENT_REPORTING_TEST_MODE, Boolean.FALSE.toString());
        }
        // There is no default for Application ID
        return defaultStartupParams;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<RuntimeKey, Object> getDefaultRuntimeConfig() {
        // There are no defaults
        return new HashMap<>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Map<String, String> getDefaultUrlParams(Context context) {
        // There are no url parameters
        return new HashMap<>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Map<String, String> getMandatoryUrlParams(Context context) {
        // There are no mandatory url parameters
        return new HashMap<>();
    }

}
