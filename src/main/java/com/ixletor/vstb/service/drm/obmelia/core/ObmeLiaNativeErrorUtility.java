/*
 * Turns an ObmeLia error info into a plugin agent or plugin downloader error builder. Each public
 * builder method picks a target code from a native ObmeLia code and, for native DRM errors or
 * invalid licenses, refines it through a DRMError or rights-type mapping. The agent path takes the
 * native code from the innermost ObmeLia link in the internal-error chain, while the downloader
 * path uses the top-level one. Both paths then call generateNetworkErrorInfo to choose the
 * internal error: a NetworkErrorInfo wrapping the input when one applies, otherwise the input
 * itself. All methods are static and share no state.
 */
package com.ixletor.vstb.service.drm.obmelia.core;

import com.obmelia.drmagent.v2.DRMError;
import com.obmelia.drmagent.v2.DRMRights;
import com.obmelia.drmagent.v2.exceptions.MediaRetrievalException;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorCode;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorCode;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorInfo;
import com.ixletor.vstb.plugin.error.PluginAgentErrorCode;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorCode;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

/**
 * Maps ObmeLia error info onto plugin agent and downloader error builders. Each builder keeps
 * a fixed description built from the source domain, code and description, and an internal error
 * used for network details.
 */
public class ObmeLiaNativeErrorUtility {


    /**
     * Returns a builder rather than a built info, so callers can still adjust it. The code comes
     * from the innermost ObmeLia code in the chain, not the top-level one.
     */
    public static PluginAgentErrorInfo.Builder PluginAgentErrorInfoFromObmeLiaNativeErrorInfo(ObmeLiaErrorInfo obmeLiaErrorInfo) {

        // Starts as the input itself, so the ObmeLia info stays the internal error whenever no
        // network view is generated below.
        ErrorInfo errorInfo = obmeLiaErrorInfo;
        // Kept for any native code the switch below does not list.
        PluginAgentErrorCode errorCode = PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR ;
        // For example, domain D, code 5 and description "x" give "Unspecified Error Description
        // (Source: D / 5 - x)". These values come from the top-level info, whatever code is
        // chosen.
        String errorDescription = "Unspecified Error Description (Source: " + obmeLiaErrorInfo.getDomain() + " / " +  obmeLiaErrorInfo.getErrorCode() + " - " + obmeLiaErrorInfo.getErrorDescription() + ")";

        ObmeLiaErrorCode nativeCode = getMostInnerObmeLiaErrorCode(obmeLiaErrorInfo);

        // Only the nested code chooses the branch. The DRM error and rights type passed to the
        // mappers are still read from the top-level info, not from the link that supplied the
        // code.
        switch (nativeCode) {


            case NATIVE_DRM_ERROR:
                errorCode = mapDrmErrorToAgentErrorCode(obmeLiaErrorInfo.getDrmError());
                break;
            case NATIVE_LICENSE_INVALID:
                errorCode = mapRightsTypeToAgentErrorCode(obmeLiaErrorInfo.getDrmRightsType());
                break;
            case GENERAL_UNKNOWN_ERROR:
                errorCode = PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR;
                break;
            case PROXY_LICENSE_ERROR:
                errorCode = PluginAgentErrorCode.PLUGIN_AGENT_LICENSE_ACQUISITION_ERROR;
                break;
            case PLUGIN_NOT_ACTIVE_ERROR:
                errorCode = PluginAgentErrorCode.PLUGIN_AGENT_PLUGIN_INITIALIZATION_ERROR;
                break;
            case INTERNAL_INCONSISTENCY_ERROR:
                errorCode = PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR;
                break;
        }

        // A network view, when one exists, replaces the internal error. It wraps
        // obmeLiaErrorInfo itself, so the original stays reachable one level down.
        NetworkErrorInfo netErrInfo = generateNetworkErrorInfo(obmeLiaErrorInfo);

        if(netErrInfo != null) {
            errorInfo = netErrInfo;
        }
        // The same description is set for every code, and the internal error is either the network
        // view or the input.
        return new PluginAgentErrorInfo.Builder(errorCode).setErrorDescription(errorDescription).setInternalError(errorInfo);
    }

    /**
     * Returns the native code of the deepest ObmeLiaErrorInfo in the internal-error chain. If
     * no inner link is an ObmeLiaErrorInfo, the top-level code is returned.
     */
    public static ObmeLiaErrorCode getMostInnerObmeLiaErrorCode(ObmeLiaErrorInfo errorInfo)
    {
        ObmeLiaErrorCode   nativeErrorCode;

        // Seeds the search with the top-level code, so it is what comes back when no deeper link
        // is an ObmeLia info.
        nativeErrorCode = errorInfo.getNativeErrorCode();
        return findInnermostErrorCode(errorInfo, nativeErrorCode);
    }

    /**
     * Recursion stops only at a link with no internal error, so the chain must end. For example,
     * ObmeLia(PROXY_LICENSE_ERROR), then a plain ErrorInfo, then
     * ObmeLia(NATIVE_DRM_ERROR) gives NATIVE_DRM_ERROR.
     */
    private static ObmeLiaErrorCode findInnermostErrorCode(ErrorInfo errorInfo, ObmeLiaErrorCode nativeErrorCode) {
        ErrorInfo internalError = errorInfo.getInternalError();
        // A link with no internal error ends the walk and returns the last ObmeLia code seen.
        if(internalError != null){
            if(internalError instanceof ObmeLiaErrorInfo) {
                nativeErrorCode = ((ObmeLiaErrorInfo) internalError).getNativeErrorCode();
                return findInnermostErrorCode(internalError, nativeErrorCode);
            } else {
                return findInnermostErrorCode(internalError, nativeErrorCode);
            }
        }

        return nativeErrorCode;
    }

    /**
     * Maps a license rights type to an agent code. Each named constant gets its own case, and
     * anything else falls to the default.
     */
    private static PluginAgentErrorCode mapRightsTypeToAgentErrorCode(DRMRights.DRMRightsType drmRightsType)
    {
        PluginAgentErrorCode errorCode;

        // A null rights type is handled as UNKNOWN, which yields the invalid-license code rather
        // than the unknown code.
        if(drmRightsType == null)
            drmRightsType = DRMRights.DRMRightsType.UNKNOWN;

        switch (drmRightsType)
        {
            case VALID:
                // Valid token. Should not be passed as an error.
                errorCode = PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR;
                break;
            case RIGHTS_IN_FUTURE:
                // Future license token
                errorCode = PluginAgentErrorCode.PLUGIN_AGENT_LICENSE_FUTURE_TIME_ERROR;
                break;
            case EXPIRED:
                // Expired token
                errorCode = PluginAgentErrorCode.PLUGIN_AGENT_LICENSE_EXPIRED_ERROR;
                break;
            case UNTRUSTED_TIME:
                // System time is not trusted
                errorCode = PluginAgentErrorCode.PLUGIN_AGENT_INVALID_SYSTEM_TIME_ERROR;
                break;
            case RIGHTS_ON_DEMAND:
                // On-demand rights are treated as an invalid license
                errorCode = PluginAgentErrorCode.PLUGIN_AGENT_LICENSE_INVALID_ERROR;
                break;
            case NO_RIGHTS:
                // Missing license token
                errorCode = PluginAgentErrorCode.PLUGIN_AGENT_LICENSE_MISSING_ERROR;
                break;
            case UNKNOWN:
                errorCode = PluginAgentErrorCode.PLUGIN_AGENT_LICENSE_INVALID_ERROR;
                break;
            // Reached only by rights-type constants not named above; they map to the unknown code.
            default:
                errorCode = PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR;
                break;
        }

        return errorCode;
    }

    /**
     * Maps a DRMError to an agent code. Constants not named in the switch keep the unknown code
     * set on the next line.
     */
    private static PluginAgentErrorCode mapDrmErrorToAgentErrorCode(DRMError drmError)
    {
        PluginAgentErrorCode errorCode = PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR;

        switch (drmError)
        {
            // Security violation
            case POLICY_CHECK_FAILURE:
                errorCode = PluginAgentErrorCode.PLUGIN_AGENT_OUTPUT_VIOLATION_ERROR;
                break;

            // Invalid content
            case DRM_INVALID_HEADER:
            case ENTITLEMENT_PROCESSING_ERROR:
            case ENTITLEMENT_PREPARATION_ERROR:
                errorCode = PluginAgentErrorCode.PLUGIN_AGENT_INVALID_CONTENT;
                break;

            // Content not found
            case IO_FILE_NOT_FOUND:
                errorCode = PluginAgentErrorCode.PLUGIN_AGENT_MISSING_CONTENT;
                break;

            // Unspecified network error code
            case IO_NETWORK_ERROR:
            case IO_HTTP_ERROR_AUTHENTICATION_REQUIRED:
            case IO_HTTP_READ_ERROR:
            case IO_HTTP_ERROR:
                errorCode = PluginAgentErrorCode.PLUGIN_AGENT_NETWORK_ERROR;
                break;

            // A not-found HTTP error maps to the unknown code here, not to the network code used
            // for the other HTTP errors.
            case IO_HTTP_ERROR_NOT_FOUND:
                errorCode = PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR;
                break;


            // System time violation
            case UNTRUSTED_TIME:
                // As a DRMError, untrusted time counts as an invalid license. The rights-type
                // mapper instead maps its own UNTRUSTED_TIME to the invalid-system-time code.
                errorCode = PluginAgentErrorCode.PLUGIN_AGENT_LICENSE_INVALID_ERROR;
                break;

            // Any remaining error tokens return unknown
            default:
                break;
        }

        return errorCode;
    }

    /**
     * Downloader counterpart of the agent builder. It switches on the top-level native code, so a
     * nested ObmeLia code does not change the result. It returns the builder unbuilt, and its
     * description and internal error are chosen exactly as in the agent path.
     */
    public static PluginDownloaderErrorInfo.Builder PluginDownloadErrorInfoFromObmeLiaNativeErrorInfo(ObmeLiaErrorInfo obmeLiaErrorInfo) {

        ErrorInfo errorInfo = obmeLiaErrorInfo;
        PluginDownloaderErrorCode errorCode = PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR ;
        String errorDescription = "Unspecified Error Description (Source: " + obmeLiaErrorInfo.getDomain() + " / " +  obmeLiaErrorInfo.getErrorCode() + " - " + obmeLiaErrorInfo.getErrorDescription() + ")";

        // Native codes not listed keep the unknown downloader code set above.
        switch (obmeLiaErrorInfo.getNativeErrorCode()){

            case NATIVE_DRM_ERROR:
                errorCode = mapDrmErrorToDownloaderErrorCode(obmeLiaErrorInfo.getDrmError());
                break;
            case NATIVE_LICENSE_INVALID:
                errorCode = mapRightsTypeToDownloaderErrorCode(obmeLiaErrorInfo.getDrmRightsType());
                break;
            case GENERAL_UNKNOWN_ERROR:
                errorCode = PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR;
                break;
            case PROXY_LICENSE_ERROR:
                errorCode = PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_DOWNLOAD_LICENSE_FAILURE_ERROR;
                break;
            case PLUGIN_NOT_ACTIVE_ERROR:
                errorCode = PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_PLUGIN_INITIALIZATION_ERROR;
                break;
            case INTERNAL_INCONSISTENCY_ERROR:
                errorCode = PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR;
                break;
        }

        // Same rule as the agent path: a network view, when present, replaces the ObmeLia info as
        // the internal error.
        NetworkErrorInfo netErrInfo = generateNetworkErrorInfo(obmeLiaErrorInfo);

        if(netErrInfo != null) {
            errorInfo = netErrInfo;
        }

        return new PluginDownloaderErrorInfo.Builder(errorCode).setErrorDescription(errorDescription).setInternalError(errorInfo);
    }

    /**
     * Maps a rights type to a downloader code, starting from the license-failure code. Only VALID
     * and EXPIRED change it. RIGHTS_IN_FUTURE, RIGHTS_ON_DEMAND, NO_RIGHTS, UNKNOWN, null and
     * unlisted constants all return the license-failure code.
     */
    private static PluginDownloaderErrorCode mapRightsTypeToDownloaderErrorCode(DRMRights.DRMRightsType drmRightsType)
    {
        PluginDownloaderErrorCode errorCode = PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_DOWNLOAD_LICENSE_FAILURE_ERROR;

        if(drmRightsType == null)
            drmRightsType = DRMRights.DRMRightsType.UNKNOWN;

        switch(drmRightsType){
            case UNTRUSTED_TIME:
                // Assigns the same value the variable already holds.
                errorCode = PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_DOWNLOAD_LICENSE_FAILURE_ERROR;
                break;
            case VALID:
                errorCode = PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR;
                break;
            case RIGHTS_IN_FUTURE:
                break;
            case EXPIRED:
                errorCode = PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_DOWNLOAD_LICENSE_EXPIRED;
                break;
            case RIGHTS_ON_DEMAND:
                break;
            case NO_RIGHTS:
                break;
            case UNKNOWN:
                break;
            default:
                break;

        }

        return errorCode;
    }



    /**
     * Maps a DRMError to a downloader code. Constants not named here keep the unknown code.
     */
    private static PluginDownloaderErrorCode mapDrmErrorToDownloaderErrorCode(DRMError drmError)
    {
        PluginDownloaderErrorCode errorCode = PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR;

        switch (drmError)
        {
            // Entitlement failures
            case ENTITLEMENT_PROCESSING_ERROR:
            case ENTITLEMENT_PREPARATION_ERROR:
                errorCode = PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_DOWNLOAD_LICENSE_FAILURE_ERROR;
                break;

            // Invalid content during download or playback
            case DRM_INVALID_HEADER:
            case UNEXPECTED_CONTENT_ERROR:
            case CONTENT_DOWNLOAD_PLAY_BITRATE_MISMATCH:
            case CONTENT_DOWNLOAD_PLAY_TRACKS_SIZE_MISMATCH:
            case CONTENT_DOWNLOAD_PLAY_SUBTITLE_TRACK_MISMATCH:
            case MEDIA_UNSUPPORTED_CODEC:
            case MEDIA_NO_STREAMS_AVAILABLE:
                errorCode = PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_DOWNLOAD_CORRUPT_ERROR;
                break;

            // Network and file I/O errors
            case REMOTE_AUTHENTICATION_REQUIRED:
            case IO_FILE_NOT_FOUND:
            case IO_NETWORK_ERROR:
            case IO_FILE_ACCESS_DENIED:
            case IO_FILE_CREATION_FAILED:
            case IO_HTTP_ERROR_NOT_FOUND:
            case IO_HTTP_ERROR_AUTHENTICATION_REQUIRED:
            case IO_HTTP_OFFLINE_MODE_ERROR:
            case IO_HTTP_ERROR:
            case IO_HTTP_READ_ERROR:
            case REMOTE_SERVER_ERROR:
                errorCode = PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_DOWNLOAD_CHUNK_ERROR;
                break;
            // Only a failure to parse the media descriptor maps to the manifest error.
            case MEDIA_DESCRIPTOR_PARSE_ERROR:
                errorCode = PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_DOWNLOAD_MANIFEST_ERROR;
                break;

            // These three map to insufficient space. The assignment runs on into the default
            // label, whose break ends the switch, so the value is kept.
            case CACHE_CONTENT_RETRIEVAL_ERROR:
            case CACHE_CONSISTENCY_ERROR:
            case IO_FILE_RESOURCE_FULL_ERROR:
                errorCode = PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_INSUFFICIENT_SPACE_ERROR;
            default:
                break;


        }

        return errorCode;
    }

    /**
     * Returns null when there is no DRM error or its constant has no network meaning. The callers
     * then keep the ObmeLia info as the internal error.
     */
    public static NetworkErrorInfo generateNetworkErrorInfo(ObmeLiaErrorInfo obmeLiaErrorInfo)
    {
        // The DRM error selects the network view below.
        DRMError drmError = obmeLiaErrorInfo.getDrmError();
        // The exception is consulted only in the branch that reads an HTTP status from it.
        Throwable throwable = obmeLiaErrorInfo.getException();

        // Without a DRM error there is no network view, and the method returns null.
        if(drmError != null) {
            // Dispatches on the ordinal position of the DRMError constant
            switch (drmError.ordinal()) {
                case 28:
                    // Every network info built here has the input ObmeLia info as its internal
                    // error, so the original stays reachable from the result.
                    return new NetworkErrorInfo.Builder(NetworkErrorCode.UNAVAILABLE_ERROR)
                            .setErrorDescription("ObmeLia reports network is not available")
                            .setInternalError(obmeLiaErrorInfo)
                            .build();
                case 26:
                    // The description embeds the constant's name, for example "ObmeLia X indicates
                    // not found item", and the status is fixed at 404.
                    return new NetworkErrorInfo.Builder(NetworkErrorCode.HTTP_ERROR)
                            .setErrorDescription("ObmeLia " + drmError.name() + " indicates not found item")
                            .setHttpStatusCode(404)
                            .setInternalError(obmeLiaErrorInfo)
                            .build();
                case 29:
                    return new NetworkErrorInfo.Builder(NetworkErrorCode.RESOURCE_ACCESS)
                            .setErrorDescription("IO Network Error")
                            .setInternalError(obmeLiaErrorInfo)
                            .build();
                case 25:
                    // The status is fixed at 403 rather than taken from any exception.
                    return new NetworkErrorInfo.Builder(NetworkErrorCode.HTTP_ERROR)
                            .setErrorDescription("Authentication Required")
                            .setHttpStatusCode(403)
                            .setInternalError(obmeLiaErrorInfo)
                            .build();
                case 27:
                case 24:
                    // The status stays 0 unless the exception is a MediaRetrievalException, whose
                    // own status then replaces it.
                    int httpStatusCode = 0;
                    if (throwable != null && throwable instanceof MediaRetrievalException) {
                        MediaRetrievalException retrievalException = (MediaRetrievalException) throwable;
                        httpStatusCode = retrievalException.getHttpStatusCode();
                    }
                    return new NetworkErrorInfo.Builder(NetworkErrorCode.HTTP_ERROR)
                            .setErrorDescription("HTTP Error")
                            .setHttpStatusCode(httpStatusCode)
                            .setInternalError(obmeLiaErrorInfo)
                            .build();
                // Any other ordinal falls through to the null return, and the callers then keep
                // the ObmeLia info.
                default:
                    break;
            }
        }

        return null;
    }
}
