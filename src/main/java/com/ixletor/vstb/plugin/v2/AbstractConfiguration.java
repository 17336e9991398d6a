/*
 * Holds a plugin's configuration in three string-keyed maps: startup parameters, runtime
 * parameters and URL parameters. The constructor fills them first from subclass defaults and then
 * overrides them with values from a JSON object, which may be nested under the plugin's id. Typed
 * getters take a stored value, fall back to the subclass default when it is null, and parse it as
 * a Long, an Integer or a yes/no Boolean. Setting a runtime parameter by enum key, or setting a
 * URL parameter, posts a notification to the registered listeners through a main-looper handler,
 * and setStartupParameter refuses to change values while this instance is the active plugin.
 * Instances can be cloned with independent maps and written back to JSON in the same three-section
 * layout the constructor reads.
 */
package com.ixletor.vstb.plugin.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.PostableHandler;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.location.ReverseGeoLocation;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.library.State;
import com.ixletor.vstb.plugin.VstbPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.Validate;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Base configuration class for plugin configuration
 */
public abstract class AbstractConfiguration<StartupEnumType extends Enum<StartupEnumType>, RuntimeEnumType extends Enum<RuntimeEnumType>> implements Cloneable {

    /**
     * Names of the three JSON sections that the constructor reads and toJSONObject writes.
     */
    public final static String STARTUP_CONFIG_KEY = "startupConfig";
    public final static String RUNTIME_CONFIG_KEY = "runtimeConfig";
    public final static String VSTB_URL_PARAMS_KEY = "urlParams";

    /**
     * Callbacks queued on the main looper after a change. Which runtime overload runs depends on
     * the class of the effective value.
     */
    public interface AbstractConfigurationListener<RuntimeEnumType> {

        void onRuntimeConfigChanged(RuntimeEnumType key, String value);

        void onRuntimeConfigChanged(RuntimeEnumType key, JSONObject value);

        void onRuntimeConfigChanged(RuntimeEnumType key, Object value);

        void onUrlParameterChanged(String key, String value);
    }

    /**
     * Empty implementations, so a listener overrides only the callbacks it needs.
     */
    public static abstract class AbstractConfigurationListenerAdapter<RuntimeEnumType> implements AbstractConfigurationListener<RuntimeEnumType> {

        @Override
        public void onRuntimeConfigChanged(RuntimeEnumType key, String value) {}

        @Override
        public void onRuntimeConfigChanged(RuntimeEnumType key, JSONObject value) {}

        @Override
        public void onRuntimeConfigChanged(RuntimeEnumType key, Object value) {}

        @Override
        public void onUrlParameterChanged(String key, String value) {}

    }

    /**
     * Built around a Handler on the main looper. Both notifying setters post through it, so
     * callbacks run there whatever thread called the setter.
     */
    private final PostableHandler handler;
    /**
     * Synchronized list. The posted runnables hold its lock while iterating, so add or remove
     * calls from other threads wait until notification ends.
     */
    private final List<AbstractConfigurationListener> listeners;

    protected final Context mContext;

    /**
     * Keyed by enum name(), so JSON keys and enum keys share one namespace. Keys from the JSON
     * that match no constant are stored as well.
     */
    private Map<String, String> startupParams;
    private Map<String, Object> runtimeParams;
    protected Map<String, String> mUrlParams;

    /**
     * Written only through setFileName and read only through getFileName here.
     */
    private String fileName;
    /**
     * The JSON exactly as passed to the constructor, before any unwrapping by plugin id.
     */
    private JSONObject originJsonConfig;


    /**
     * Defaults are loaded before the JSON, so any key the JSON carries replaces its default. The
     * file argument must be non-null, since has() is called on it.
     */
    public AbstractConfiguration(final Context context, JSONObject file) {
        listeners = Collections.synchronizedList(new ArrayList());

        mContext = context;
        handler = new PostableHandler(new Handler(Looper.getMainLooper()));

        Map<StartupEnumType, String> defaultStartupParams = getDefaultStartupConfig();
        Map<RuntimeEnumType, Object> defaultRuntimeParams = getDefaultRuntimeConfig();
        Map<String, String> defaultUrlParams = getDefaultUrlParams(context);

        startupParams = Collections.synchronizedMap(new HashMap<String, String>());
        runtimeParams = Collections.synchronizedMap(new HashMap<String, Object>());
        mUrlParams = Collections.synchronizedMap(new HashMap<String, String>());

        originJsonConfig = file;

        // A null map from any default getter means no defaults for that section.
        if(defaultStartupParams!=null) {
            for (final StartupEnumType key : defaultStartupParams.keySet()) {
                startupParams.put(key.name(), defaultStartupParams.get(key));
            }
        }

        if(defaultRuntimeParams!=null) {
            for (final RuntimeEnumType key : defaultRuntimeParams.keySet()) {
                runtimeParams.put(key.name(), defaultRuntimeParams.get(key));
            }
        }

        if(defaultUrlParams!=null) {
            mUrlParams.putAll(defaultUrlParams);
        }

        // If the JSON holds an object under this plugin's id, the sections are read from that
        // object. For example, {"id":{"startupConfig":{..}}} uses the inner object, while a
        // top-level {"startupConfig":{..}} is read directly when no such entry exists.
        if(file.has(this.getId())) {
            JSONObject nativeJsonFile = file.optJSONObject(this.getId());

            if (nativeJsonFile != null) {
                file = nativeJsonFile;
            }
        }

        JSONObject defaultStartConfigJson = file.optJSONObject(STARTUP_CONFIG_KEY);
        JSONObject defaultRuntimeConfigJson = file.optJSONObject(RUNTIME_CONFIG_KEY);
        JSONObject defaultUrlParamsJson = file.optJSONObject(VSTB_URL_PARAMS_KEY);

        if(defaultStartConfigJson != null) {
            // Every key in the section is copied, whether or not it names a startup constant. A
            // JSONException skips only that key with a warning, and the loop goes on.
            Iterator<String> keysIt = defaultStartConfigJson.keys();
            while(keysIt.hasNext()) {
                String startupKey =  keysIt.next();
                try {
                    startupParams.put(startupKey, defaultStartConfigJson.getString(startupKey));
                } catch(JSONException e) {
                    CoreManager.aLog().w("Skipping start " + startupKey + " due to:\n" + Log.getStackTraceString(e));
                } catch (IllegalArgumentException e) {
                }
            }
        }

        if(defaultRuntimeConfigJson!=null) {
            Iterator<String> keysIt = defaultRuntimeConfigJson.keys();
            while(keysIt.hasNext()) {
                String runtimeKey =  keysIt.next();
                try {
                    // nullableRuntimeValueOf yields null for names that are not constants, so
                    // those keys take the string branch. The match holds only when this subclass's
                    // runtime enum is LibraryConfiguration.RuntimeKey, and the location value is
                    // then stored as a JSONObject rather than a string.
                    if (nullableRuntimeValueOf(runtimeKey) == LibraryConfiguration.RuntimeKey.USER_LOCATION) {
                        final ReverseGeoLocation reverseGeoLocation = ReverseGeoLocation.newInstanceFromObject(defaultRuntimeConfigJson.get(runtimeKey));
                        runtimeParams.put(runtimeKey, reverseGeoLocation.toJSONObject());
                    } else {
                        runtimeParams.put(runtimeKey, defaultRuntimeConfigJson.getString(runtimeKey));
                    }
                } catch (JSONException e) {
                    CoreManager.aLog().w("Skipping runtime " + runtimeKey + " due to:\n" + Log.getStackTraceString(e));
                } catch (IllegalArgumentException e) {
                }
            }
        }

        if(defaultUrlParamsJson!=null) {
            Iterator<String> keysIt = defaultUrlParamsJson.keys();
            while(keysIt.hasNext()) {
                String key = keysIt.next();
                try {
                    // URL parameters are copied as strings, and a failing key is logged and
                    // skipped.
                    mUrlParams.put(key, defaultUrlParamsJson.getString(key));
                } catch (JSONException e) {
                    CoreManager.aLog().w("Skipping url " + key + " due to:\n" + Log.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * Equivalent to passing an empty JSON object, so only the defaults apply.
     */
    public AbstractConfiguration(final Context context) {
        this(context, new JSONObject());
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns the constructor's input, not the current values; toJSONObject builds the current
     * state.
     */
    public JSONObject getJsonConfiguration() {
        return originJsonConfig;
    }

    /**
     * Duplicates are allowed because this is a list, so a listener added twice is notified twice.
     */
    public boolean addListener(final AbstractConfigurationListener listener) {
        return listeners.add(listener);
    }

    /**
     * Removes one occurrence of the listener.
     */
    public boolean removeListener(final AbstractConfigurationListener listener) {
        return listeners.remove(listener);
    }

    public boolean hasListener(final AbstractConfigurationListener listener) {
        return listeners.contains(listener);
    }

    protected int getListenersCount() {
        return listeners.size();
    }

    /**
     * Throws while isActivelyBound() is true. A null value is stored as null, so the enum getter
     * then falls back to the default.
     */
    public void setStartupParameter(final StartupEnumType key, final String value) {
        Validate.notNull(key);
        if (isActivelyBound()) {
            throw new RuntimeException("Cannot set start configuration param " + key + " to " + value + " while library is running");
        }

        startupParams.put(key.name(), value);
    }

    /**
     * Case-insensitive: y, yes or true give TRUE and n, no or false give FALSE. Any other text,
     * such as "1", gives null, as does null.
     */
    @Nullable
    private static Boolean parseBoolean(String value) {
        Boolean b = null;
        if (value == null) {
            return b;
        }

        if (value.equalsIgnoreCase("y") || value.equalsIgnoreCase("yes")|| value.equalsIgnoreCase("true")) {
            b = Boolean.TRUE;
        } else if(value.equalsIgnoreCase("n") || value.equalsIgnoreCase("no")|| value.equalsIgnoreCase("false")) {
            b = Boolean.FALSE;
        }

        return b;
    }

    /**
     * Raw lookup by name with no default fallback, returning null when the key is absent.
     */
    public String getStartupParameter(final String key) {
        Validate.notNull(key);
        return startupParams.get(key);
    }

    /**
     * Returns the stored value or, when that is null, the subclass default for the constant.
     */
    @Nullable
    public String getStartupParameter(final StartupEnumType key) {
        Validate.notNull(key);
        String value = startupParams.get(key.name());
        if (value != null) {
            return value;
        } else {
            return getDefaultStartupConfig().get(key);
        }
    }

    /**
     * Null when the value is empty or not a whole number; the parser logs a warning in both cases.
     */
    public Long getStartupParameterLong(final StartupEnumType key) {
        return parseLong(getStartupParameter(key));
    }

    public Long getStartupParameterLong(final StartupEnumType key, final Long defaultValue) {
        Long value = getStartupParameterLong(key);
        return value != null ? value : defaultValue;
    }

    public Integer getStartupParameterInt(final StartupEnumType key) {
        return parseInteger(getStartupParameter(key));
    }

    public Integer getStartupParameterInt(final StartupEnumType key, final Integer defaultValue) {
        Integer value = getStartupParameterInt(key);
        return value != null ? value : defaultValue;
    }

    @Nullable
    public Boolean getStartupParameterBooleanObject(final StartupEnumType key) {
        return parseBoolean(getStartupParameter(key));
    }

    /**
     * Unparseable or missing values read as false.
     */
    public boolean getStartupParameterBoolean(final StartupEnumType key) {
        Boolean value = getStartupParameterBooleanObject(key);
        return value != null && value;
    }

    public boolean getStartupParameterBoolean(final StartupEnumType key, final boolean defaultValue) {
        Boolean value = getStartupParameterBooleanObject(key);
        return value != null ? value : defaultValue;
    }

    /**
     * The value is stored at once, null included, but listeners are notified later on the main
     * looper. A getter called right after the set therefore sees the new value before any listener
     * does. A null value is reported to listeners as the default for the key.
     */
    public void setRuntimeParameter(final RuntimeEnumType key, final Object value) {
        Validate.notNull(key);
        runtimeParams.put(key.name(), value);

        final Object effectiveValue;
        if (value == null) {
            effectiveValue = getDefaultRuntimeConfig().get(key);
        } else {
            effectiveValue = value;
        }

        // safeRun receives the configuration instance from the WeakRunnable and locks its listener
        // list.
        handler.post(new WeakRunnable<AbstractConfiguration>(this) {
            @Override
            protected void safeRun(AbstractConfiguration instance) {
                synchronized (instance.listeners) {
                    for (final Object item : instance.listeners) {
                        final AbstractConfigurationListener listener = (AbstractConfigurationListener) item;
                        // String and JSONObject values go to their own overloads. Everything else,
                        // including null when no default exists, goes to the Object overload.
                        if (effectiveValue instanceof String) {
                            listener.onRuntimeConfigChanged(key, (String) effectiveValue);
                        } else if (effectiveValue instanceof JSONObject) {
                            listener.onRuntimeConfigChanged(key, (JSONObject) effectiveValue);
                        } else {
                            listener.onRuntimeConfigChanged(key, effectiveValue);
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores under a raw name with no enum check and without notifying listeners.
     */
    public void setRuntimeParameter(final String key, final Object value) {
        Validate.notNull(key);
        runtimeParams.put(key, value);
    }

    /**
     * Same fallback as the startup getter: stored value first, then the subclass default.
     */
    public Object getRuntimeParameter(final RuntimeEnumType key) {
        Validate.notNull(key);
        Object value = runtimeParams.get(key.name());
        if (value != null) {
            return value;
        } else {
            return getDefaultRuntimeConfig().get(key);
        }
    }

    /**
     * Raw lookup by name with no default fallback.
     */
    public Object getRuntimeParameter(final String key) {
        return runtimeParams.get(key);
    }

    /**
     * Uses toString on any value, so a JSONObject comes back as its JSON text. Returns null only
     * when neither a stored value nor a default exists.
     */
    @Nullable
    public String getRuntimeParameterString(final RuntimeEnumType key) {
        final Object obj = getRuntimeParameter(key);
        String result = null;
        if (obj != null) {
            try {
                result = obj.toString();
            } catch (Exception e) {
                CoreManager.aLog().w("Failed to convert runtimeParameter to string due to " + e);
            }
        }
        return result;
    }

    public String getRuntimeParameterString(final RuntimeEnumType key, final String defaultValue) {
        String value = getRuntimeParameterString(key);
        return value != null ? value : defaultValue;
    }

    @Nullable
    public Long getRuntimeParameterLong(final RuntimeEnumType key) {
        // Works on the string form of the value. For example, stored "42" and stored Integer 42
        // both give 42L, while "4.2" gives null with a warning.
        return parseLong(getRuntimeParameterString(key));
    }

    public Long getRuntimeParameterLong(final RuntimeEnumType key, final Long defaultValue) {
        Long value = getRuntimeParameterLong(key);
        return value != null ? value : defaultValue;
    }

    @Nullable
    public Boolean getRuntimeParameterBooleanObject(final RuntimeEnumType key) {
        return parseBoolean(getRuntimeParameterString(key));
    }

    public boolean getRuntimeParameterBoolean(final RuntimeEnumType key) {
        Boolean value = getRuntimeParameterBooleanObject(key);
        return value != null && value;
    }

    public boolean getRuntimeParameterBoolean(final RuntimeEnumType key, final boolean defaultValue) {
        Boolean value = getRuntimeParameterBooleanObject(key);
        return value != null ? value : defaultValue;
    }

    @Nullable
    public Integer getRuntimeParameterInt(final RuntimeEnumType key) {
        return parseInteger(getRuntimeParameterString(key));
    }

    public Integer getRuntimeParameterInt(final RuntimeEnumType key, final Integer defaultValue) {
        Integer value = getRuntimeParameterInt(key);
        return value != null ? value : defaultValue;
    }

    /**
     * A null value removes the key, and listeners are still notified, receiving null.
     */
    public void setUrlParameter(final String key, final String value) {
        Validate.notNull(key);
        if (value == null) {
            mUrlParams.remove(key);
        } else {
            mUrlParams.put(key, value);
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    for (final AbstractConfigurationListener listener : listeners) {
                        listener.onUrlParameterChanged(key, value);
                    }
                }
            }
        });
    }

    /**
     * Reads from a fresh copy of the map.
     */
    public String getUrlParameter(final String key) {
        return getUrlParams().get(key);
    }

    /**
     * Returns a snapshot, so changes to it do not reach the configuration.
     */
    public Map<String, String> getUrlParams() {
        return new HashMap<>(mUrlParams);
    }

    /**
     * Merges in three layers, with later layers overriding earlier ones: defaults, then current
     * values, then mandatory values. For example, a default "lang"="en", a current "de" and a
     * mandatory "fr" give "fr".
     */
    public Map<String, String> getStandardUrlParams() {
        final Map<String, String> standardUrlParams = new HashMap<>();

        Map<String, String> defaultUrlParams = getDefaultUrlParams(mContext);
        if(defaultUrlParams!=null) {
            standardUrlParams.putAll(defaultUrlParams);
        }

        standardUrlParams.putAll(getUrlParams());

        if (getMandatoryUrlParams(mContext)!=null) {
            standardUrlParams.putAll(getMandatoryUrlParams(mContext));
        }

        return standardUrlParams;
    }

    /**
     * super.clone shares every field with the original, so the three parameter maps are replaced
     * with new synchronized copies. Each source map is locked while it is copied. The listener
     * list, handler and context stay shared with the original, and so do the value objects
     * themselves, such as a JSONObject.
     */
    public AbstractConfiguration clone() throws CloneNotSupportedException {
        AbstractConfiguration retValue = (AbstractConfiguration)super.clone();
        retValue.startupParams = Collections.synchronizedMap(new HashMap<String, String>());
        synchronized (startupParams) {
            for (String key : startupParams.keySet()) {
                retValue.startupParams.put(key, startupParams.get(key));
            }
        }
        retValue.runtimeParams = Collections.synchronizedMap(new HashMap<String, Object>());
        synchronized (runtimeParams) {
            for (String key : runtimeParams.keySet()) {
                retValue.runtimeParams.put(key, runtimeParams.get(key));
            }
        }
        retValue.mUrlParams = Collections.synchronizedMap(new HashMap<String, String>());
        synchronized (mUrlParams) {
            for (String key : mUrlParams.keySet()) {
                retValue.mUrlParams.put(key, mUrlParams.get(key));
            }
        }
        return retValue;
    }

    /**
     * Writes the stored values through the raw string getters, so no default fallback applies. An
     * exception ends the build early and returns only the sections added so far.
     */
    public JSONObject toJSONObject() {
        JSONObject overallConfig = new JSONObject();
        try {
            JSONObject startupConfig = new JSONObject();
            synchronized (startupParams) {
                for (String key : startupParams.keySet()) {
                    startupConfig.put(key, getStartupParameter(key));
                }
            }
            overallConfig.put(STARTUP_CONFIG_KEY, startupConfig);

            JSONObject runtimeConfig = new JSONObject();
            synchronized (runtimeParams) {
                for (String key : runtimeParams.keySet()) {
                    runtimeConfig.put(key, getRuntimeParameter(key));
                }
            }
            overallConfig.put(RUNTIME_CONFIG_KEY, runtimeConfig);

            JSONObject urlParams = new JSONObject();

            synchronized (mUrlParams) {
                for(Map.Entry<String, String> param : mUrlParams.entrySet()) {
                    String key = param.getKey().toString();
                    // A URL parameter carrying the location key name is written as a JSON object
                    // rather than a string.
                    if (nullableRuntimeValueOf(key) == LibraryConfiguration.RuntimeKey.USER_LOCATION) {
                        final ReverseGeoLocation reverseGeoLocation = ReverseGeoLocation.newInstanceFromObject(param.getValue());
                        urlParams.put(key, reverseGeoLocation.toJSONObject());
                    } else {
                        urlParams.put(key, param.getValue().toString());
                    }
                }
            }
            overallConfig.put(VSTB_URL_PARAMS_KEY, urlParams);
        } catch (Exception e) {
        }
        return overallConfig;
    }

    public JSONObject getOriginJsonConfigurationObject() {
        return this.originJsonConfig;
    }

    /**
     * Repeats the constructor's unwrapping: the object under this plugin's id if one exists,
     * otherwise the whole JSON.
     */
    public JSONObject getCoreJsonConfigurationObject() {
        JSONObject jsonObject = this.originJsonConfig.optJSONObject(this.getId());
        return (jsonObject == null)? this.originJsonConfig : jsonObject;
    }

    public abstract String getId();

    /**
     * True only when the plugin registered under this id is this very object and the library state
     * is ASSOCIATING or RUNNING.
     */
    protected boolean isActivelyBound() {
        VstbPlugin instance = LibraryManager.getInstance().getPluginManager().getPlugin(this.getId());
        return (instance != null) && (instance == this) &&
                ((LibraryManager.getInstance().getState() == State.ASSOCIATING) ||
                        (LibraryManager.getInstance().getState() == State.RUNNING));
    }

    /**
     * Maps a name to a startup constant and may throw for unknown names.
     */
    protected abstract StartupEnumType startupValueOf(String name);

    /**
     * Any exception from startupValueOf becomes null.
     */
    protected StartupEnumType nullableStartupValueOf(final String name) {
        StartupEnumType result = null;
        try {
            result = startupValueOf(name);
        } catch (Exception ignored) {
            // do nothing
        }
        return result;
    }

    protected abstract RuntimeEnumType runtimeValueOf(String name);

    /**
     * Any exception from runtimeValueOf becomes null, which the constructor and toJSONObject treat
     * as "not a runtime constant".
     */
    protected RuntimeEnumType nullableRuntimeValueOf(final String name) {
        RuntimeEnumType result = null;
        try {
            result = runtimeValueOf(name);
        } catch (Exception ignored) {
            // do nothing
        }
        return result;
    }

    /**
     * The constructor treats a null map from this method as no defaults.
     */
    protected abstract Map<StartupEnumType, String> getDefaultStartupConfig();

    protected abstract Map<RuntimeEnumType, Object> getDefaultRuntimeConfig();

    /**
     * Copied in by the constructor, and again used as the base layer of getStandardUrlParams.
     */
    protected abstract Map<String, String> getDefaultUrlParams(final Context context);

    /**
     * Merged last in getStandardUrlParams, so these entries win over both defaults and current
     * values.
     */
    protected abstract Map<String, String> getMandatoryUrlParams(final Context context);

    protected static LibraryConfiguration getVSTBLibraryConfiguration() {
        return LibraryManager.getInstance().getConfiguration();
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Only subclasses can set the name.
     */
    protected void setFileName(String fileName) {
        this.fileName = fileName;
    }

    //------------------------- HELPER METHODS -------------------------
    @Nullable
    private static Long parseLong(final String aString) {
        // Null and "" both return null with a warning. Out-of-range input such as
        // "9223372036854775808" raises NumberFormatException, which is caught and also gives null.
        if (TextUtils.isEmpty(aString)) {
            CoreManager.aLog().w("Can not convert null to Long");
            return null;
        }

        Long result = null;
        try {
            result = Long.parseLong(aString);
        } catch (NumberFormatException e) {
            CoreManager.aLog().w("Can not convert '" + aString + "' to Long");
        }

        return result;
    }

    @Nullable
    private static Integer parseInteger(final String aString) {
        // Same rules as parseLong with the int range; for example, "2147483648" gives null with a
        // warning.
        if (TextUtils.isEmpty(aString)) {
            CoreManager.aLog().w("Can not convert null to Integer");
            return null;
        }

        Integer result = null;
        try {
            result = Integer.parseInt(aString);
        } catch (NumberFormatException e) {
            CoreManager.aLog().w("Can not convert '" + aString + "' to Integer");
        }

        return result;
    }

}
