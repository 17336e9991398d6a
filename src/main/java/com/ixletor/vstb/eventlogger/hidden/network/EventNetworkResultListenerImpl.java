package com.ixletor.vstb.eventlogger.hidden.network;

import com.ixletor.vstb.eventlogger.exposed.EventLoggerVstbPlugin;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.impl.NetworkResponseListenerModel;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerManager;
import com.ixletor.vstb.eventlogger.hidden.consumer.EventNetworkDispatcherImpl;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.core.DeviceSession;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of a NetworkResponseListenerModel to determine the status of an Event log attempt.
 */
@Instrumented
public class EventNetworkResultListenerImpl extends NetworkResponseListenerModel
{
    // INTERFACES
    /** Actions to take based on event logging response. */
    public interface DispatchResultListener
    {
        /** Dispatched events were successfully logged. */
        public void onDispatchSuccess( final List<Integer> eventIds );


        /** Dispatch error; failed attempt to log events. */
        public void onDispatchError( final List<Integer> eventIds, final int statusCode );
    }

    /** Keys of the Event Reporting response's JSON. */
    public interface ResponseJsonKeys {
        /** Event names enum */
        static final String NAME = "name";
        /** Corresponds to one of the {@link ResponseStatus} values in the Event Reporting response's JSON. */
        static final String STATUS = "status";
        /** default or error message if any */
        static final String RESPONSE = "response";
    }


    /**
     * Event reporting response status values. Values are indicated in Event Reporting response files.
     */
    public interface ResponseStatus {
        /** "Response received successfully." */
        static final byte OK = (byte) 0;

        /** Queue error. */
        static final byte ERROR_QUEUE_DOWN = (byte) 0x1;

        /** "Authentication failed - Response will contain the error details." */
        static final byte ERROR_AUTHENTICATION_FAILURE = (byte) 0x2; // 2

        /** Payload size limit exceeded. */
        static final byte ERROR_PAYLOAD_SIZE_LIMITED_EXCEED = (byte) 0x4; // 4

        /** Payload is empty. */
        static final byte ERROR_PAYLOAD_EMPTY = (byte) 0x5; // 5

        /** "Decompression of compressed payload failed." */
        static final byte ERROR_DECOMPRESSION_ERROR = (byte) 0x6; // 6

        /** "JsonParse failed." */
        static final byte ERROR_JSONPARSE_FAILURE = (byte) 0x7; // 7

        /** Bad payload. */
        static final byte ERROR_BAD_PAYLOAD = (byte) 0x8; // 8

        /** "AppId is missing" */
        static final byte ERROR_APP_ID_MISSING = (byte) 0x9; // 9

        /** "AppId mismatch" */
        static final byte ERROR_APP_ID_MISMATCH = (byte) 0xA; // 10

        /**
         * Handled like OK in onFinished, so the batch is reported as dispatched.
         */
        static final byte DEBUG_VALIDATION_FAILED = (byte) 0xC; // 12

        /**
         * Handled like the other errors, so the batch is reported as failed.
         */
        static final byte DEBUG_RESPONSE_TIMEOUT = (byte) 0xD; // 13

        /** Used for network failures and missing status codes. */
        static final byte ERROR_GENERAL_ERROR = 99;
    }


    // CONSTANTS
    /** Interval post-bootstrapping during which any Event Trackig errors are ignored. */
    private static final long DEVICE_SESSION_STALE_INTERVAL = 1000 * 60 * 60 * 12; // 12 hours


    // FIELDS
    /** Informed of when events are dispatched. */
    private EventLoggerManager.IEventLoggerPluginResponder mEventResponder;

    /** Set of event IDs sent in the dispatched batch; These are the IDs that were being tracked. */
    private List<Integer> mEventIds = new ArrayList<Integer>();

    /**
     * Notified of the status of dispatched events when received. Held as a {@link WeakReference}
     * so that the listener is not strongly retained by this instance.
     */
    private WeakReference<DispatchResultListener> mNetworkActionListener;


    // CONSTRUCTORS
    /**
     * Constructor
     *
     * @param eventResponder Informed of when events are dispatched.
     * @param cacheKeys IDs of the dispatched events.
     * @param networkActionListener Notified of the dispatch result.
     */
    public EventNetworkResultListenerImpl( final EventLoggerManager.IEventLoggerPluginResponder eventResponder, final List<Integer> cacheKeys,
            final DispatchResultListener networkActionListener )
    {
        mEventResponder = eventResponder;
        // The IDs are copied, so later changes to cacheKeys do not alter what is reported. The
        // same list goes to both success and error callbacks.
        mEventIds.addAll( cacheKeys );
        // If the listener has been collected before the response arrives, the result is dropped
        // without any callback.
        mNetworkActionListener = new WeakReference<DispatchResultListener>( networkActionListener );
    }


    /** {@inheritDoc} */
    @Override
    public void onFinished( final NetworkRequest request, final NetworkResponse response )
    {
        final byte[] respBytes = response.getResponseBytes();
        final String responseString = new String( respBytes );
        CoreManager.aLog().d( "onComplete - response text: " + responseString );
        // Set only where success was reported. Every other path, including parse failures, ends in
        // one failure callback at the bottom.
        boolean exceptionNotified = false;

        if ( mEventResponder != null )
        {
            // The responder gets the raw response text before parsing, whatever the status turns
            // out to be.
            mEventResponder.onDidSendEvents( responseString, request );
        }

        // This stays at the general error when the body is not JSON or has no status. Such
        // responses are then reported as failures with status 99.
        int eventError = ResponseStatus.ERROR_GENERAL_ERROR;
        try
        {
            JSONObject json = JSONObjectInstrumentation.init( responseString );
            // Throws JSONException when the status key is absent, which skips the switch.
            eventError = json.getInt( ResponseJsonKeys.STATUS );
            // The byte constants widen to int for the case labels. A status not listed falls to
            // default and is passed unchanged to onDispatchError.
            switch ( eventError )
            {
                case ResponseStatus.OK:
                    exceptionNotified = true;
                    CoreManager.aLog().d( "onComplete() : OK" );
                    notifyRequestSuccess();
                    break;
                case ResponseStatus.ERROR_QUEUE_DOWN:
                    CoreManager.aLog().d( "onComplete() : ERROR_QUEUE_DOWN" );
                    break;
                case ResponseStatus.ERROR_AUTHENTICATION_FAILURE:
                    CoreManager.aLog().d( "onComplete() : ERROR_AUTHENTICATION_FAILURE" );

                    // Auth failure indicates there's an issue with the LibraryManager's authentication.
                    final LibraryManager libMgr = LibraryManager.getInstance();
                    // The stale-session plugin error is raised unless the session is at most 12
                    // hours old (43,200,000 ms). It is also raised when the age can't be judged
                    // because there is no session or no timestamp.
                    if ( !isDeviceSessionNotValidForStaleError( libMgr.getDeviceSession(), DEVICE_SESSION_STALE_INTERVAL ) )
                    {
                        final ErrorInfo errorInfo = new VSTBErrorInfo.Builder( VSTBErrorCode.LIBRARY_DEVICE_SESSION_STALE )
                                .setErrorDescription( "{\"name\":\"LOG_EVENT\",\"response\":\"authentication failed\",\"status\":2}" )
                                .build();
                        // The batch is still reported as failed below, in addition to this plugin
                        // error.
                        libMgr.getPluginManager().notifyPluginError( EventLoggerVstbPlugin.PLUGIN_ID, errorInfo );
                    }
                    break;

                // This is the only status that changes dispatcher state. The batch still fails,
                // and later dispatches use the reduced batch size.
                case ResponseStatus.ERROR_PAYLOAD_SIZE_LIMITED_EXCEED:
                    CoreManager.aLog().d( "onComplete() : ERROR_PAYLOAD_SIZE_LIMITED_EXCEED" );

                    // if request size is too big, reduce here to improve
                    EventNetworkDispatcherImpl.reduceMaxEventBatchSize();

                    break;

                case ResponseStatus.ERROR_PAYLOAD_EMPTY:
                    CoreManager.aLog().d( "onComplete() : ERROR_PAYLOAD_EMPTY" );
                    break;
                case ResponseStatus.ERROR_DECOMPRESSION_ERROR:
                    CoreManager.aLog().d( "onComplete() : ERROR_DECOMPRESSION_ERROR" );
                    break;
                case ResponseStatus.ERROR_JSONPARSE_FAILURE:
                    CoreManager.aLog().d( "onComplete() : ERROR_JSONPARSE_FAILURE" );
                    break;
                case ResponseStatus.ERROR_BAD_PAYLOAD:
                    CoreManager.aLog().d( "onComplete() : ERROR_BAD_PAYLOAD" );
                    break;

                case ResponseStatus.ERROR_APP_ID_MISSING:
                    CoreManager.aLog().d( "onComplete() : ERROR_APP_ID_MISSING" );
                    break;

                case ResponseStatus.ERROR_APP_ID_MISMATCH:
                    CoreManager.aLog().d( "onComplete() : ERROR_APP_ID_MISMATCH" );
                    break;

                // A failed debug validation counts as delivered, so these events go to
                // onDispatchSuccess and are never retried as failures.
                case ResponseStatus.DEBUG_VALIDATION_FAILED:
                    exceptionNotified = true;
                    CoreManager.aLog().d( "onComplete() : DEBUG_VALIDATION_FAILED" );
                    notifyRequestSuccess();
                    break;

                case ResponseStatus.DEBUG_RESPONSE_TIMEOUT:
                    CoreManager.aLog().d( "onComplete() : DEBUG_RESPONSE_TIMEOUT" );
                    break;

                case ResponseStatus.ERROR_GENERAL_ERROR:
                    CoreManager.aLog().d( "onComplete() : ERROR_GENERAL_ERROR" );
                    break;

                default:
                    break; // Keep the original error status.
            }
        }
        catch ( JSONException e )
        {
            // No status was read, so eventError is still the general error.
            CoreManager.aLog().w( "Unable to find expected status KEY in JSON response.", e );
        }

        if ( !exceptionNotified )
        { // Notify failures
            notifyRequestFailed( eventError );
        }
    }


    /** {@inheritDoc} */
    @Override
    public void onError( final NetworkRequest request, final NetworkErrorInfo errorInfo )
    {
        CoreManager.aLog().e( "Could not log %s, error %s", request, errorInfo );

        if ( mEventResponder != null )
        {
            // A null response text tells the responder that no response body arrived.
            mEventResponder.onDidSendEvents( null, request );
        }
        // Network errors use the same general status as a response with no readable status.
        notifyRequestFailed( ResponseStatus.ERROR_GENERAL_ERROR );
    }


    /** Notify the listeners that a dispatched request failed. */
    private void notifyRequestFailed( final int status )
    {
        // The listener is weakly referenced and may no longer be available.
        final DispatchResultListener listener = mNetworkActionListener.get();
        if ( listener != null )
        {
            listener.onDispatchError( mEventIds, status );
        }
    }


    /**
     * Notify the listeners that a dispatched request successfully completed.
     */
    private void notifyRequestSuccess()
    {
        final DispatchResultListener listener = mNetworkActionListener.get();
        if ( listener != null )
        {
            listener.onDispatchSuccess( mEventIds );
        }
    }

    /**
     * Returns whether to ignore an error in event tracking based on the library's bootstrapping.
     */
    protected static boolean isDeviceSessionNotValidForStaleError( DeviceSession deviceSession, long minimumSessionTimeIntervalMillis )
    {
        // A missing session, a negative interval or an unset timestamp all return false, meaning
        // the error is not ignored.
        if ( deviceSession == null )
        {
            return false;
        }
        if ( minimumSessionTimeIntervalMillis < 0l )
        {
            return false;
        }

        long deviceSessionTimeMillis = deviceSession.getTimestamp();
        if ( deviceSessionTimeMillis <= 0l )
        {
            return false;
        }

        boolean isValid = false;

        // With a 43,200,000 ms interval, a session created 1 hour ago (3,600,000 ms) gives true,
        // so the error is ignored. A session created 13 hours ago gives false. A timestamp in the
        // future gives a negative age, which also counts as young.
        long timeSinceDeviceSessionCreated = System.currentTimeMillis() - deviceSessionTimeMillis;
        // The bound is inclusive: a session exactly at the interval still has its error ignored.
        if ( timeSinceDeviceSessionCreated <= minimumSessionTimeIntervalMillis )
        { // Session is younger than the interval; ignore the stale error.
            isValid = true;
            CoreManager.aLog().w( "Ignore device session stale error" );
        }
        return isValid;
    }
}
