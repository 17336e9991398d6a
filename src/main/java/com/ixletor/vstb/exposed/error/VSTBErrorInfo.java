/*
 * ErrorInfo subclass for the library whose instances always carry the VSTBErrorCode domain and can
 * be restored from an Android Parcel. Its Builder accepts either a VSTBErrorCode directly or an
 * error from the player, downloader or agent plugin. For a plugin error, a private static mapping
 * method picks the VSTBErrorCode handed to the generic builder, and the plugin error itself is
 * passed to setInternalError. createInstance then builds the instance from the builder's stored
 * code.
 */
package com.ixletor.vstb.exposed.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;

/**
 * Concrete implementation of {@link ErrorInfo} for use with the VSTB library.
 *
 */
public class VSTBErrorInfo extends ErrorInfo {

    //==============================
    //     INNER CLASS / ENUM
    //==============================
    public static class Builder extends ErrorInfo.GenericBuilder<VSTBErrorInfo, Builder> {

        /**
         * The conversion runs inside the super call because it must supply that call's argument;
         * setInternalError can only follow once super has returned.
         */
        public Builder(PluginPlayerErrorInfo playerError){
            super(fromPluginPlayerError(playerError));
            // The original plugin error goes to setInternalError next to the translated code;
            // several plugin codes share one VSTB code, so the translated code alone cannot tell
            // them apart.
            setInternalError(playerError);
        }

        public Builder(PluginDownloaderErrorInfo downloaderError){
            super(fromPluginDownloaderError(downloaderError));
            setInternalError(downloaderError);
        }

        /**
         * Same convert-then-attach pattern as the constructors above, using the agent mapping.
         */
        public Builder(PluginAgentErrorInfo downloaderError){
            super(fromPluginAgentError(downloaderError));
            setInternalError(downloaderError);
        }

        /**
         * No conversion and no internal error here; the given code is used as it is.
         */
        public Builder(VSTBErrorCode vstbError){
            super(vstbError);
        }

        @Override
        protected VSTBErrorInfo createInstance(){
            // The domain is fixed by the constructor rather than taken from the builder, so every
            // built instance reports VSTBErrorCode.DOMAIN and VSTBErrorCode.get can look its
            // number up.
            return new VSTBErrorInfo(mErrorCode);
        }
    }

    /**
     * Constant key strings; any code that stores or looks up entries under these names must use
     * the same text, so changing a value changes what those lookups find.
     */
    public static final String SECURITY_FAILURES_CONTEXT_KEY = "securityFailures";
    public static final String FAILED_MEDIA_ITEMS_CONTEXT_KEY = "failedMediaItems";
    public static final String PLUGIN_CONTEXT_KEY = "pluginInterface";
    public static final String PLUGINS_CONTEXT_KEY = "pluginInterfaces";
    public static final String UPGRADE_CONTEXT_KEY = "upgrade";

    /**
     * Further key strings kept apart from the ones above; the same rule holds that writers and
     * readers must use identical text.
     */
    public static final String SECURITY_FAILURES_BLACKLIST_KEY = "blacklistedApps";
    public static final String SECURITY_FAILURES_WHITELIST_KEY = "whitelistedApps";

    //==============================
    //        PUBLIC MEMBERS
    //==============================
    public static final Parcelable.Creator<VSTBErrorInfo> CREATOR = new Parcelable.Creator<VSTBErrorInfo>() {

        // Needed for Android's Parcelable contract; reading goes through the private Parcel
        // constructor, so the read order is the one used by ErrorInfo's Parcel constructor.
        @Override
        public VSTBErrorInfo createFromParcel(Parcel source) {
            return new VSTBErrorInfo(source);
        }

        @Override
        public VSTBErrorInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as the Parcelable
            // contract expects.
            return new VSTBErrorInfo[size];
        }
    };

    //==============================
    //      PUBLIC METHODS
    //==============================
    protected VSTBErrorInfo(int errorCode){
        // Every instance gets the VSTB domain, whichever mapping or enum value its number came
        // from.
        super(VSTBErrorCode.DOMAIN, errorCode);
    }

    // Converts the player plugin status codes to VSTB error codes
    private static VSTBErrorCode fromPluginPlayerError(PluginPlayerErrorInfo playerError){
        // The starting value is also the result for a null error and for any code the switch does
        // not list.
        VSTBErrorCode vstbErr = VSTBErrorCode.GENERAL_UNKNOWN_ERROR;
        if (playerError != null) {
            switch (playerError.getPluginPlayerErrorCode()) {
                case PLUGIN_PLAYER_UNKNOWN_ERROR:
                    vstbErr = VSTBErrorCode.PLAYER_UNKNOWN_ERROR;
                    break;

                // An unsupported plugin is reported as PLUGIN_NOT_FOUND; the downloader mapping
                // below does the same.
                case PLUGIN_PLAYER_NOT_SUPPORTED:
                    vstbErr = VSTBErrorCode.PLUGIN_NOT_FOUND;
                    break;

                case PLUGIN_PLAYER_PLUGIN_INITIALIZATION_ERROR:
                    vstbErr = VSTBErrorCode.PLUGIN_INITIALIZATION_FAILURE;
                    break;

                case PLUGIN_PLAYER_INVALID_PARAM_ERROR:
                    vstbErr = VSTBErrorCode.GENERAL_INVALID_PARAM_ERROR;
                    break;

                // A session timeout and an exhausted buffer both become PLAYER_TIMEOUT, so the
                // VSTB code alone cannot tell them apart.
                case PLUGIN_PLAYER_SESSION_TIMEOUT:
                    vstbErr = VSTBErrorCode.PLAYER_TIMEOUT;
                    break;

                case PLUGIN_PLAYER_BUFFER_EXHAUSTED:
                    vstbErr = VSTBErrorCode.PLAYER_TIMEOUT;
                    break;

                case PLUGIN_PLAYER_OUTPUT_VIOLATION_ERROR:
                    vstbErr = VSTBErrorCode.PLAYER_POLICY_VIOLATION_OUTPUT;
                    break;

                case PLUGIN_PLAYER_SECURITY_VIOLATION_ERROR:
                    vstbErr = VSTBErrorCode.GENERAL_DEVICE_NOT_SECURE;
                    break;

                case PLUGIN_PLAYER_INVALID_SYSTEM_TIME:
                    vstbErr = VSTBErrorCode.GENERAL_DEVICE_TIME_NOT_TRUSTED;
                    break;

                case PLUGIN_PLAYER_INVALID_CONTENT:
                    vstbErr = VSTBErrorCode.MEDIA_INVALID;
                    break;

                case PLUGIN_PLAYER_NOT_SUPPORTED_CONTENT:
                    vstbErr = VSTBErrorCode.MEDIA_FORMAT_NOT_SUPPORTED;
                    break;

                case PLUGIN_PLAYER_MISSING_CONTENT:
                    vstbErr = VSTBErrorCode.MEDIA_NOT_FOUND;
                    break;

                // A forced shutdown reaches callers as PLAYER_MAX_PLAYER_COUNT_REACHED, so code
                // reacting to that value also receives these shutdowns.
                case PLUGIN_PLAYER_VSTB_FORCED_SHUTDOWN:
                    vstbErr = VSTBErrorCode.PLAYER_MAX_PLAYER_COUNT_REACHED;
                    break;

                case PLUGIN_PLAYER_INVALID_BUFFER_STATE:
                    vstbErr = VSTBErrorCode.PLAYER_RESOURCES_UNAVAILABLE;
                    break;

                // All three plugin mappings send their internal OS error to
                // GENERAL_DEVICE_INTERNAL_OS_ERROR.
                case PLUGIN_PLAYER_INTERNAL_OS_ERROR:
                    vstbErr = VSTBErrorCode.GENERAL_DEVICE_INTERNAL_OS_ERROR;
                    break;

                // Unlisted codes leave the GENERAL_UNKNOWN_ERROR default in place.
                default:
                    // Do nothing
                    break;
            }
        }
        return vstbErr;
    }

    // Converts the downloader plugin status codes to VSTB error codes
    private static VSTBErrorCode fromPluginDownloaderError(PluginDownloaderErrorInfo downloaderError){

        // A null error or an unlisted code gives GENERAL_UNKNOWN_ERROR, while the plugin's own
        // unknown code gives DOWNLOAD_UNKNOWN_ERROR, so the two cases stay distinguishable.
        VSTBErrorCode vstbErr = VSTBErrorCode.GENERAL_UNKNOWN_ERROR;

        if (downloaderError != null) {
            switch (downloaderError.getPluginDownloaderErrorCode()) {
                case PLUGIN_DOWNLOADER_UNKNOWN_ERROR:
                    vstbErr = VSTBErrorCode.DOWNLOAD_UNKNOWN_ERROR;
                    break;

                case PLUGIN_DOWNLOADER_NOT_SUPPORTED:
                    vstbErr = VSTBErrorCode.PLUGIN_NOT_FOUND;
                    break;

                case PLUGIN_DOWNLOADER_PLUGIN_INITIALIZATION_ERROR:
                    vstbErr = VSTBErrorCode.PLUGIN_INITIALIZATION_FAILURE;
                    break;

                case PLUGIN_DOWNLOADER_INVALID_PARAM:
                    vstbErr = VSTBErrorCode.GENERAL_INVALID_PARAM_ERROR;
                    break;

                case PLUGIN_DOWNLOADER_INVALID_CONTENT_ERROR:
                    vstbErr = VSTBErrorCode.MEDIA_INVALID;
                    break;

                case PLUGIN_DOWNLOADER_NOT_SUPPORTED_CONTENT:
                    vstbErr = VSTBErrorCode.MEDIA_FORMAT_NOT_SUPPORTED;
                    break;

                case PLUGIN_DOWNLOADER_MISSING_CONTENT:
                    vstbErr = VSTBErrorCode.MEDIA_NOT_FOUND;
                    break;

                case PLUGIN_DOWNLOADER_INSUFFICIENT_SPACE_ERROR:
                    vstbErr = VSTBErrorCode.DOWNLOAD_INSUFFICIENT_SPACE;
                    break;

                // Invalid content, manifest errors and corrupt downloads all collapse to
                // MEDIA_INVALID.
                case PLUGIN_DOWNLOADER_DOWNLOAD_MANIFEST_ERROR:
                    vstbErr = VSTBErrorCode.MEDIA_INVALID;
                    break;

                case PLUGIN_DOWNLOADER_DOWNLOAD_CORRUPT_ERROR:
                    vstbErr = VSTBErrorCode.MEDIA_INVALID;
                    break;

                // A chunk failure is reported with the same value as the plugin's unknown code.
                case PLUGIN_DOWNLOADER_DOWNLOAD_CHUNK_ERROR:
                    vstbErr = VSTBErrorCode.DOWNLOAD_UNKNOWN_ERROR;
                    break;

                // License failure and failed confirmation both map to MEDIA_AUTHORIZATION_FAILED;
                // only an expired license keeps a dedicated DRM value in this mapping.
                case PLUGIN_DOWNLOADER_DOWNLOAD_LICENSE_FAILURE_ERROR:
                    vstbErr = VSTBErrorCode.MEDIA_AUTHORIZATION_FAILED;
                    break;

                case PLUGIN_DOWNLOADER_DOWNLOAD_LICENSE_EXPIRED:
                    vstbErr = VSTBErrorCode.MEDIA_DRM_LICENSE_EXPIRED;
                    break;

                case PLUGIN_DOWNLOADER_DOWNLOAD_CONFIRMATION_FAILED:
                    vstbErr = VSTBErrorCode.MEDIA_AUTHORIZATION_FAILED;
                    break;

                case PLUGIN_DOWNLOADER_INTERNAL_OS_ERROR:
                    vstbErr = VSTBErrorCode.GENERAL_DEVICE_INTERNAL_OS_ERROR;
                    break;

                default:
                    // Do nothing
                    break;
            }
        }
        return vstbErr;
    }

    // Converts the agent plugin status codes to VSTB error codes
    private static VSTBErrorCode fromPluginAgentError(PluginAgentErrorInfo pluginAgentError){

        // Here the plugin's unknown code, a null error and any unlisted code all produce
        // GENERAL_UNKNOWN_ERROR, unlike the downloader mapping.
        VSTBErrorCode vstbErr = VSTBErrorCode.GENERAL_UNKNOWN_ERROR;
        if (pluginAgentError != null) {
            switch (pluginAgentError.getPluginAgentErrorCode()) {
                case PLUGIN_AGENT_UNKNOWN_ERROR:
                    vstbErr = VSTBErrorCode.GENERAL_UNKNOWN_ERROR;
                    break;

                case PLUGIN_AGENT_PLUGIN_INITIALIZATION_ERROR:
                    vstbErr = VSTBErrorCode.PLUGIN_INITIALIZATION_FAILURE;
                    break;

                case PLUGIN_AGENT_INVALID_PARAM_ERROR:
                    vstbErr = VSTBErrorCode.GENERAL_INVALID_PARAM_ERROR;
                    break;

                case PLUGIN_AGENT_SECURITY_VIOLATION_ERROR:
                    vstbErr = VSTBErrorCode.GENERAL_DEVICE_NOT_SECURE;
                    break;

                case PLUGIN_AGENT_INVALID_SYSTEM_TIME_ERROR:
                    vstbErr = VSTBErrorCode.GENERAL_DEVICE_TIME_NOT_TRUSTED;
                    break;

                case PLUGIN_AGENT_INVALID_CONTENT:
                    vstbErr = VSTBErrorCode.MEDIA_INVALID;
                    break;

                case PLUGIN_AGENT_NOT_SUPPORTED_CONTENT:
                    vstbErr = VSTBErrorCode.MEDIA_FORMAT_NOT_SUPPORTED;
                    break;

                case PLUGIN_AGENT_MISSING_CONTENT:
                    vstbErr = VSTBErrorCode.MEDIA_NOT_FOUND;
                    break;

                case PLUGIN_AGENT_NETWORK_ERROR:
                    vstbErr = VSTBErrorCode.GENERAL_NETWORK_ERROR;
                    break;

                // Both license-acquisition failures map to MEDIA_AUTHORIZATION_FAILED, while the
                // invalid, missing, expired and future-time license codes each get their own
                // MEDIA_DRM value.
                case PLUGIN_AGENT_LICENSE_ACQUISITION_ERROR:
                    vstbErr = VSTBErrorCode.MEDIA_AUTHORIZATION_FAILED;
                    break;

                case PLUGIN_AGENT_LICENSE_ACQUISITION_MEDIA_AUTH_ERROR:
                    vstbErr = VSTBErrorCode.MEDIA_AUTHORIZATION_FAILED;
                    break;

                case PLUGIN_AGENT_LICENSE_INVALID_ERROR:
                    vstbErr = VSTBErrorCode.MEDIA_DRM_LICENSE_INVALID;
                    break;

                case PLUGIN_AGENT_LICENSE_MISSING_ERROR:
                    vstbErr = VSTBErrorCode.MEDIA_DRM_LICENSE_MISSING;
                    break;

                case PLUGIN_AGENT_LICENSE_EXPIRED_ERROR:
                    vstbErr = VSTBErrorCode.MEDIA_DRM_LICENSE_EXPIRED;
                    break;

                case PLUGIN_AGENT_LICENSE_FUTURE_TIME_ERROR:
                    vstbErr = VSTBErrorCode.MEDIA_DRM_LICENSE_IN_FUTURE_TIME;
                    break;

                case PLUGIN_AGENT_OUTPUT_VIOLATION_ERROR:
                    vstbErr = VSTBErrorCode.PLAYER_POLICY_VIOLATION_OUTPUT;
                    break;

                case PLUGIN_AGENT_INTERNAL_OS_ERROR:
                    vstbErr = VSTBErrorCode.GENERAL_DEVICE_INTERNAL_OS_ERROR;
                    break;

                default:
                    // Do nothing
                    break;
            }
        }
        return vstbErr;
    }

    //==============================
    //      PRIVATE METHODS
    //==============================
    private VSTBErrorInfo(Parcel parcel) {
        // Reached through CREATOR.createFromParcel; this class declares no instance fields of its
        // own, so all restoring is left to ErrorInfo's Parcel constructor.
        super(parcel);
    }
}
