/*
 * Asks the MRA web service to authorize a VOD stream. When the reply carries a VOD token, it
 * records the heartbeat period and stream id and starts StreamHeartbeatService with them.
 * authorizeAndStartHeartbeat maps each failure to a message and error code, posted as a
 * PlayerErrorOccurred event on the UI thread. The parental-controls and catalog out-of-sync status
 * codes are instead treated as recoverable and still read the response. stopHeartbeat later stops
 * the service with the stored period and stream id and the context kept from the latest authorize
 * call, so the calls must come in that order on this singleton.
 */
package com.att.android.uverse.tablet.vod.players.authorization;

import android.content.Context;

import com.att.android.uverse.ParentalControlsManager;
import com.att.android.uverse.R;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.vod.AuthorizeWatchResponse;
import com.att.android.uverse.tablet.activities.onnow.StreamingPermissionManager;
import com.att.android.uverse.tablet.event.ParentalControlsOutOfSyncEvent;
import com.att.android.uverse.tablet.event.PlayerErrorOccurred;
import com.att.android.uverse.tablet.services.StreamHeartbeatService;
import com.att.android.uverse.tablet.vod.AuthorizeWatchSession;
import com.att.android.uverse.tablet.vod.VODDatabaseSyncManager;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.ParseUtils;
import com.att.android.uverse.util.UtilityContext;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;

import org.xmlpull.v1.XmlPullParserException;

@Singleton
public class VODPlayerAuthorizationManagerImpl implements VODPlayerAuthorizationManager
{
    private static final String TAG = "VODPlayerAuthorizationManagerImpl";

    /**
     * Show network ID
     */
    private static int showNetworkId;

    /**
     * Reference to the MRA which will be used for gaining information for streaming
     */
    private final MRAWebService mraWebService;

    /**
     * Reference to the uverse streaming permission manager which will be used to identify the network type
     */
    private final StreamingPermissionManager streamingPermissionManager;

    /**
     * Supplies the VOD catalog last-update time that is sent with the request.
     */
    private final AppSettingsManager appSettingsManager;
    /**
     * Supplies the parental-controls last-updated value that is sent with the request.
     */
    private final ParentalControlsManager parentalControlsManager;
    /**
     * Resynchronizes the VOD catalog when the MRA reports it out of date.
     */
    private final VODDatabaseSyncManager vodDatabaseSyncManager;
    /**
     * Provides localized error strings and the UI thread used to post bus events.
     */
    private final UtilityContext utilityContext;
    private final Bus eventBus;

    /**
     * Heartbeat period from the last token-bearing response. 0 means nothing is recorded, and
     * stopHeartbeat checks for that before stopping.
     */
    private int heartbeatPeriod;
    /**
     * Stream id from the same response. It is null after clear, and stopHeartbeat also requires it
     * to be non-null.
     */
    private String streamID;

    /**
     * Context from the most recent authorize call, kept for stopHeartbeat.
     */
    private Context context;

    @Inject
    public VODPlayerAuthorizationManagerImpl(MRAWebService mraWebService,
                                             StreamingPermissionManager streamingPermissionManager,
                                             AppSettingsManager appSettingsManager,
                                             ParentalControlsManager parentalControlsManager,
                                             VODDatabaseSyncManager vodDatabaseSyncManager,
                                             UtilityContext utilityContext,
                                             Bus eventBus) {
        this.mraWebService = mraWebService;
        this.streamingPermissionManager = streamingPermissionManager;
        this.appSettingsManager = appSettingsManager;
        this.parentalControlsManager = parentalControlsManager;
        this.vodDatabaseSyncManager = vodDatabaseSyncManager;
        this.utilityContext = utilityContext;
        this.eventBus = eventBus;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String authorizeAndStartHeartbeat(Context context, int networkId, String vodId)
    {
        // Passes null for readErrorInfo, so failures are reported only through the event bus.
        return authorizeAndStartHeartbeat(context, networkId, vodId, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String authorizeAndStartHeartbeat(Context context, int networkId, String vodId, String[] readErrorInfo) {
        // Stored before the authentication check, so even a failed call replaces the context that
        // stopHeartbeat will use.
        this.context = context;

        mraWebService.refreshStateFromSharedData();

        // When not authenticated, it returns null without posting any event or filling
        // readErrorInfo.
        if (!mraWebService.isAuthenticated()) {
            return null;
        }

        // Streaming delivery is always requested, sent as the value 2.
        DeliveryType deliveryType = DeliveryType.STREAMING;

        // A mobile connection is sent as CELLULAR (2), and anything else as WIFI (1).
        NetworkType networkType = streamingPermissionManager.isConnectedToMobileNetwork() ? NetworkType.CELLULAR : NetworkType.WIFI;

        // Read once so that the same time is both sent to the MRA and handed to the catalog sync
        // if the catalog turns out to be out of date.
        long catalogUpdateTime = appSettingsManager.getVODCatalogLastUpdated();

        AuthorizeWatchResponse authorizeWatchResponse = null;

        try {
            authorizeWatchResponse = mraWebService.authorizeWatch(
                    deliveryType.value(),
                    networkType.value(),
                    parentalControlsManager.getPCLastUpdated(),
                    AuthorizeWatchSession.getInstance().takePin(),
                    catalogUpdateTime,
                    networkId,
                    vodId);
        } catch (MRAException e) {
            // Both stay null for an MRAException that is not a status-code exception, so the error
            // event then carries a null message and code.
            String errorMessage = null;
            String errorCode = null;
            if (e instanceof MRAStatusCodeException) {
                MRAStatusCodeException statusCodeException = (MRAStatusCodeException) e;
                // Computed for every status code, although the recoverable branches below return
                // without reporting it.
                errorCode = determineErrorCode(statusCodeException);

                switch (statusCodeException.getStatusCode()) {
                    // A soft-locked device and the stream limit share the max-stream message.
                    case AUTHORIZE_DEVICE_SOFT_LOCK:
                    case MAX_NUMBER_STREAMS:
                        errorMessage = utilityContext.getString(R.string.error_vod_essd_max_stream_message);
                        break;

                    case VOD_INELIGIBLE:
                        errorMessage = utilityContext.getString(R.string.error_video_not_available);
                        break;

                    case VOD_INVALID_NETWORK:
                        errorMessage = utilityContext.getString(R.string.error_vod_network_message);
                        break;

                    case VOD_PACKAGE_ENTITLEMENT:
                        errorMessage = utilityContext.getString(R.string.error_vod_package_entitlement);
                        break;

                    case VOD_UNAVAILABLE_DEVICE:
                        errorMessage = utilityContext.getString(R.string.error_vod_available_device);
                        break;

                    case PARENTAL_CONTROLS_OUT_OF_SYNC:
                        return handleParentalControlsOutOfSyncError(context, statusCodeException);

                    case VOD_CATALOG_OUT_OF_DATE_MRA5_6:
                    case VOD_CATALOG_OUT_OF_DATE:
                        return handleVODCatalogOutOfDateError(context, catalogUpdateTime, statusCodeException);

                    // Besides the error, this also posts a parental-controls out-of-sync event, as
                    // the next case does.
                    case INVALID_AUTHORIZATION_PIN:
                        errorMessage = utilityContext.getString(R.string.invalid_pin_message);
                        notifyParentalControlsOutOfSync();
                        break;

                    case PARENTAL_CONTROLS_RATINGS_CHECK_FAILED:
                        errorMessage = utilityContext.getString(R.string.restricted_content_message);
                        notifyParentalControlsOutOfSync();
                        break;

                    // Any other status code gets the default library message together with its
                    // US-prefixed code.
                    default:
                        errorMessage = utilityContext.getString(R.string.vod_library_error_default);
                }
            }
            Log.e(TAG, "Failed to authorize watch", e);
            notifyError(errorMessage, errorCode, readErrorInfo);
            return null;
        } catch (XmlPullParserException e) {
            Log.e(TAG, "XmlPullParserException Failed to authorize watch", e);
            String errorMessage = utilityContext.getString(R.string.vod_library_error_default);
            String errorCode = "US0086";
            notifyError(errorMessage, errorCode, readErrorInfo);
            return null;
        } catch (SocketTimeoutException e) {
            String errorMessage = utilityContext.getString(R.string.vod_library_error_default);
            String errorCode = "NW0001";
            notifyError(errorMessage, errorCode, readErrorInfo);
            Log.e(TAG, "SocketTimeoutException Failed to authorize watch", e);
            return null;
        } catch (IOException e) {
            // An SSL failure also uses NW0002 but shows its own exception message after
            // ParseUtils.replaceHexNum; other IO failures show the hotspot message.
            if ( e instanceof SSLException ) {
                String errorMessage = ParseUtils.replaceHexNum(e.getMessage());
                String errorCode = "NW0002";
                notifyError(errorMessage, errorCode, readErrorInfo);
                Log.e(TAG, "IOException(SSLException) Failed to authorize watch", e);
                return null;
            }
            String errorMessage = utilityContext.getString(R.string.vod_library_error_hotspot);
            String errorCode = "NW0002";
            notifyError(errorMessage, errorCode, readErrorInfo);
            Log.e(TAG, "IOException Failed to authorize watch", e);
            return null;
        }

        // Reached only when authorizeWatch returned normally, so the response supplies the token
        // and heartbeat values.
        return parseAuthorizeWatchResponseAndStartHeartbeatServiceIfNeeded(context, authorizeWatchResponse);
    }

    /**
     * Maps a status code to US plus four zero-padded digits: 42 gives US0042 and 1234 gives
     * US1234. A null code, zero or a negative value, or 10000 and above falls back to US0086,
     * since five digits would break the four-digit form.
     */
    private String determineErrorCode(MRAStatusCodeException ce) {
        Integer errorValue = ce.getStatusCode().getCode();
        Log.d(TAG, "determineErrorCode() errorValue=" + errorValue);

        if(errorValue == null || errorValue <= 0 || errorValue >= 10000) {
            return "US0086";
        }

        String code = "US";

        //pad the value to make 4 digits
        code += String.format("%04d", errorValue);

        return code;
    }

    /**
     * Stop heart-beat service
     */
    @Override
    public void stopHeartbeat()
    {
        // Both values are set by a token-bearing response and reset together by clear. This skips
        // the stop when nothing was recorded and makes a second call a no-op.
        if ( heartbeatPeriod != 0 && streamID != null )
        {
            StreamHeartbeatService.stop(context, heartbeatPeriod, streamID);

            clear();
        }
    }

    /**
     * Set Show Network ID
     */
    @Deprecated
    public static void setNetworkId(int networkId)
    {
        // Writes a static field, so the value is shared by every instance and is not reset by
        // clear.
        showNetworkId = networkId;
    }

    /**
     * Get Show Network ID
     */
    @Deprecated
    public static int getNetworkId()
    {
        return showNetworkId;
    }

    private void notifyError(final String errorMessage, final String errorCode, String[] readErrorInfo) {

        // The array is filled only when it has room for both entries: index 0 gets the code and
        // index 1 the message. This happens synchronously, before the event below is delivered.
        if ( readErrorInfo != null && readErrorInfo.length >= 2) {
            readErrorInfo[0] = errorCode;
            readErrorInfo[1] = errorMessage;
        }

        // The bus post runs later on the UI thread, so the caller may return before listeners see
        // the error.
        utilityContext.getUiThread().post(new Runnable() {
            @Override
            public void run() {
                eventBus.post(new PlayerErrorOccurred(errorMessage, errorCode));
            }
        });
    }

    private void notifyParentalControlsOutOfSync() {
        utilityContext.getUiThread().post(new Runnable() {
            @Override
            public void run() {
                eventBus.post(new ParentalControlsOutOfSyncEvent());
            }
        });
    }

    /**
     * Posts the out-of-sync event first, then treats the response carried by the exception as a
     * normal reply, which can still yield a token and start the heartbeat.
     */
    private String handleParentalControlsOutOfSyncError(Context context, MRAStatusCodeException statusCodeException) {
        notifyParentalControlsOutOfSync();
        return parseAuthorizeWatchResponseAndStartHeartbeatServiceIfNeeded(context, (AuthorizeWatchResponse) statusCodeException.getResult());
    }

    private String handleVODCatalogOutOfDateError(Context context, long catalogUpdateTime, MRAStatusCodeException statusCodeException) {
        // Syncs from the same catalog time that was sent, then reads the token from the
        // exception's result just as for a success.
        vodDatabaseSyncManager.sync(catalogUpdateTime);
        return parseAuthorizeWatchResponseAndStartHeartbeatServiceIfNeeded(context, (AuthorizeWatchResponse) statusCodeException.getResult());
    }

    private String parseAuthorizeWatchResponseAndStartHeartbeatServiceIfNeeded(Context context, AuthorizeWatchResponse authorizeWatchResponse) {
        // A token-less reply returns null and leaves any earlier heartbeat period and stream id in
        // place.
        String vodToken = authorizeWatchResponse.getData().getVodToken();

        if ( vodToken == null ) {
            return null;
        }

        // Overwrites the previous values, so a later stopHeartbeat stops only this stream.
        heartbeatPeriod = authorizeWatchResponse.getData().getHeartbeatPeriod();
        streamID = authorizeWatchResponse.getData().getStreamID();

        // Start heartbeat service.
        StreamHeartbeatService.startAfterHeartBeatIntervalSec(context, heartbeatPeriod, streamID);

        return vodToken;
    }

    private void clear()
    {
        // Resetting both makes the guard in stopHeartbeat false until the next token-bearing
        // response.
        heartbeatPeriod = 0;
        streamID = null;
    }

    /**
     * Integer codes sent as the network-type argument of authorizeWatch.
     */
    private static enum NetworkType
    {
        WIFI(1),
        CELLULAR(2);

        private final int value;

        private NetworkType(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return value;
        }
    }

    /**
     * Integer codes sent as the delivery-type argument of authorizeWatch.
     */
    private static enum DeliveryType
    {
        DOWNLOAD(1),
        STREAMING(2);

        private final int value;

        private DeliveryType(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return value;
        }
    }
}
