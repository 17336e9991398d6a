/*
 * Supplies the ObmeLia plugin's configuration to the AbstractConfiguration base, which maps names
 * to the two key enums through startupValueOf and runtimeValueOf. One startup key exists, and it
 * defaults to the string "false". There are no runtime keys, URL parameters or mandatory URL
 * parameters, so those hooks return null. getId ties this configuration to the plugin by returning
 * the plugin's PLUGIN_ID.
 */
package com.ixletor.vstb.exposed.obmelia;

import android.content.Context;

import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Class that extends Abstract Plugin Configuration and provides access to all the
 * Configuration Parameters
 */
public class ObmeLiaVstbConfiguration extends AbstractConfiguration<ObmeLiaVstbConfiguration.StartupKey,ObmeLiaVstbConfiguration.RuntimeKey> {

    public static enum RuntimeKey   {
    }

    public static enum StartupKey {
        ALLOW_UNSUPPORTED_BYTE_RANGE_SERVERS,
    }

    public ObmeLiaVstbConfiguration(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public String getId() {
        return ObmeLiaVstbPlugin.PLUGIN_ID;
    }

    @Override
    protected StartupKey startupValueOf(String name) {
        // Enum.valueOf is case-sensitive and throws IllegalArgumentException for any name other
        // than ALLOW_UNSUPPORTED_BYTE_RANGE_SERVERS.
        return StartupKey.valueOf(name);
    }
    @Override
    protected RuntimeKey runtimeValueOf(String name) {
        // RuntimeKey has no constants, so valueOf throws IllegalArgumentException for any non-null
        // name passed here.
        return RuntimeKey.valueOf(name);
    }

    @Override
    protected Map<String, String> getDefaultUrlParams(Context context) {
        return null;
    }


    @Override
    protected Map<StartupKey, String> getDefaultStartupConfig() {
		// The default is stored as the text of Boolean.FALSE, "false", rather than as a Boolean,
		// because this map holds String values.
		Map<StartupKey, String> startupConfigMap = new HashMap<StartupKey,String>();

        /**
        Sets the Default Value here for Boolean StartupKey.ALLOW_UNSUPPORTED_BYTE_RANGE_SERVERS
        */
		startupConfigMap.put(StartupKey.ALLOW_UNSUPPORTED_BYTE_RANGE_SERVERS, Boolean.FALSE.toString());

		return startupConfigMap;
	}


    @Override
    protected Map<RuntimeKey, Object> getDefaultRuntimeConfig() {
        return null; // We don't have any runtime params
    }


    @Override
    protected Map<String, String> getMandatoryUrlParams(Context context) {
        return null; //No Mandatory URL parameters
    }
}
