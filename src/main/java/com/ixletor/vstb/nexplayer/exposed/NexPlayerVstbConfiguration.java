/*
 * Configuration for the player plugin, built from an Android context and JSON and keyed by the
 * StartupKey and RuntimeKey enums. AbstractConfiguration maps property names to keys through the
 * two valueOf overrides and takes its defaults from the getDefault methods. No startup keys are
 * defined, and startup defaults and URL parameters are left null. The runtime defaults fill in
 * only two boolean flags, stored as strings.
 */
package com.ixletor.vstb.nexplayer.exposed;

import android.content.Context;

import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NexPlayerVstbConfiguration extends AbstractConfiguration<NexPlayerVstbConfiguration.StartupKey, NexPlayerVstbConfiguration.RuntimeKey> {

    /**
     * Parsing of the JSON is left to AbstractConfiguration.
     */
    public NexPlayerVstbConfiguration(Context context,
                                      JSONObject configuration) {
        super(context, configuration);
    }

    @Override
    public String getId() {
        // Uses the plugin's id so the configuration and the plugin share one identifier.
        return NexPlayerVstbPlugin.PLUGIN_ID;
    }

    /**
     *
     * Key/Value pairs that are used at startup.
     */
    public enum StartupKey {
    }

    /**
     *
     * Key/Value pairs that are used at runtime.
     */
    public enum RuntimeKey {
        /**
         * Has no entry in getDefaultRuntimeConfig, so no default value is supplied.
         */
        CUSTOM_LICENSE,
        /**
         * Whether closed captions are preferred.
         * <p>
         * Default value = {@code false}
         */
        CLOSED_CAPTIONS_PREFERRED,
        /**
         * Whether fast accessibility processing is enabled.
         * <p>
         * Default = `true`
         *
         * @see Boolean#toString()
         */
        FAST_ACCESSIBILITY_PROCESSING_ENABLED,
        /**
         * Likewise has no default in getDefaultRuntimeConfig.
         */
        FORCE_HARDWARE_RENDERER_FOR_MODELS,
        /**
         * Enable NexPlayer debug options.
         */
        NEX_DEBUG_OPTIONS,
        /**
         * Enable NexPlayer Debug Logging.
         */
        NEX_DEBUG_LOGGING

    }

    @Override
    protected StartupKey startupValueOf(String startupPropertyKey) {
        // Enum.valueOf throws IllegalArgumentException for any name that is not a constant.
        // StartupKey declares none, so every startup property name throws.
        return StartupKey.valueOf(startupPropertyKey);
    }

    @Override
    protected RuntimeKey runtimeValueOf(String runtimePropertyKey) {
        // Names must match a constant exactly, case included; anything else throws
        // IllegalArgumentException.
        return RuntimeKey.valueOf(runtimePropertyKey);
    }

    @Override
    protected Map<StartupKey, String> getDefaultStartupConfig() {
        return null;
    }

    @Override
    protected Map<String, String> getMandatoryUrlParams(Context context) {
        return null;
    }

    @Override
    protected Map<String, String> getDefaultUrlParams(Context context) {
        return null;
    }

    @Override
    protected Map<RuntimeKey, Object> getDefaultRuntimeConfig() {
        Map<RuntimeKey, Object> defaultMap = new HashMap<RuntimeKey, Object>();
        // Stored as the strings "false" and "true" from Boolean.toString rather than as Boolean
        // objects.
        defaultMap.put(RuntimeKey.CLOSED_CAPTIONS_PREFERRED, Boolean.FALSE.toString());

        defaultMap.put(RuntimeKey.FAST_ACCESSIBILITY_PROCESSING_ENABLED, Boolean.TRUE.toString());

        return defaultMap;
    }
}
