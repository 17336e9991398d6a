/*
 * Manages one Android MediaDrm session for a player. open stores the PSSH, starts two handler
 * threads and opens a session, then builds a key request that the request thread sends over HTTP.
 * The reply goes to the response thread, which passes it to MediaDrm and then hands the session id
 * to the player as a video or audio property. If the device is not provisioned, a provisioning
 * request takes the same request-then-response path, and the session opening or key request is
 * retried once it succeeds. open and close are reference counted, and one mState field, read and
 * written from the caller's thread and both handler threads, tracks progress and errors.
 */
package com.lanlaza.nexplayerengine;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.DeniedByServerException;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.UnsupportedSchemeException;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

/**
 * Wraps an Android MediaDrm instance for NexPlayer<sup><small>TM</small></sup>.<br>
 * Opens a DRM session, handles device provisioning and key requests on background threads,
 * and hands the resulting session id to NexPlayer<sup><small>TM</small></sup> once the keys are provided.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NexMediaDrm {
    /**
     * The Widevine DRM scheme
     */
    public final static UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
    /**
     * The PlayReady DRM scheme
     */
    public final static UUID PLAYREADY_UUID = new UUID(0x9A04F07998404286L, 0xAB92E65BE0885F95L);

    /**
     * mStates of NexMediaDrm
     */
    public static final int STATE_ERROR = 0;
    /**
     * onError moves to STATE_ERROR from every state except STATE_OPENED_WITH_KEYS, so a session
     * that already has keys keeps that state after later failures.
     */
    public static final int STATE_CLOSED = 1;
    public static final int STATE_OPENING = 2;
    public static final int STATE_OPENED = 3;
    public static final int STATE_OPENED_WITH_KEYS = 4;

    //Constants
    private final static String TAG = "DRM_JAVA";

    // MediaDrm session id
    private byte[] mSessionId = null;
    // PSSH(Protection System Specific Header) data
    private byte[] mPssh = null;
    /**
     * Holds the value returned by provideKeyResponse for the current session.
     */
    private byte[] mKeySetID = null;

    /**
     * Property ids passed to NexPlayer.setProperties together with the session id; m_mediaType
     * decides which one is used.
     */
    private final static int PROPERTY_MDEIA_DRM_VIDEO_SESSION = 0x0009_0002;
    private final static int PROPERTY_MDEIA_DRM_AUDIO_SESSION = 0x0009_0003;
    /**
     * Message codes used by both handlers, so the response handler knows whether msg.obj came from
     * a provisioning or a key request.
     */
    private static final int MSG_PROVISION = 0;
    private static final int MSG_KEYS = 1;


    /**
     * Set true only after provideKeyResponse succeeds, and reset by the final close.
     */
    private boolean mReady = false;
    // Reference to MediaDrm instance
    private final MediaDrm mMediaDrm;
    private NexPlayer mNexPlayer = null;

    /**
     * Nesting count of open and close calls: only the step from 0 to 1 opens, and only the step
     * from 1 to 0 tears down.
     */
    private int mOpenCount = 0;

    private int mState;

    //Async
    private HandlerThread mRequestHandlerThread = null;
    /**
     * The request thread runs the blocking HTTP posts and the response thread applies the replies
     * to MediaDrm. close sets both to null, so code that posts to them first copies the field into
     * a local and drops the message if it is null.
     */
    private Handler mPostRequestHandler = null;
    private HandlerThread mResponseHandlerThread = null;
    private Handler mPostResponseHandler = null;


    private final String mDefaultUri;

    /**
     * HTTP headers for the key request. executeKeyRequest creates the map if it is null and adds a
     * Content-Type if it is missing, so the map passed to the constructor is changed in place.
     */
    HashMap<String, String> m_optionalParameters = null;
    private int m_mediaType = 0;

    /**
     * Prevents a second provisioning request while one is pending; cleared once the response is
     * provided, or on the final close.
     */
    private boolean m_bProvisioningInProgress;

    /**
     * Constructor
     *
     * @param scheme          DRM scheme UUID (e.g. WIDEVINE_UUID, PLAYREADY_UUID)
     * @param nexPlayer       Instance of NexPlayer
     * @param defaultUrl      Key server url used when the key request has none
     * @param optionalparams  Optional HTTP header parameters for the key request
     * @param mediaType       Media type the session is set for (0: video, 2: audio)
     * @throws UnsupportedSchemeException if the scheme is not supported by the device
     */
    public NexMediaDrm(UUID scheme, NexPlayer nexPlayer, String defaultUrl, HashMap<String, String> optionalparams, int mediaType) throws UnsupportedSchemeException {
        mReady = false;

        mNexPlayer = nexPlayer;

        // compareTo returns 0 only for an equal UUID. These branches just log; any scheme goes to
        // the MediaDrm constructor, which throws UnsupportedSchemeException if the device does not
        // support it.
        if (scheme.compareTo(WIDEVINE_UUID) == 0) {
            NexLog.e(TAG, "This is WideVine DRM(" + WIDEVINE_UUID.toString() + ").");
        } else if (scheme.compareTo(PLAYREADY_UUID) == 0) {
            NexLog.e(TAG, "This is PlayReady DRM(" + PLAYREADY_UUID.toString() + ").");
        } else {
            NexLog.e(TAG, "This is Unknown DRM(" + scheme.toString() + "). ");
        }

        mMediaDrm = new MediaDrm(scheme);
        // The listener only logs events.
        mMediaDrm.setOnEventListener(new MediaDrmEventListener());

        mDefaultUri = defaultUrl;

        m_optionalParameters = optionalparams;
        m_mediaType = mediaType;


        // No session exists until open is called.
        mState = STATE_CLOSED;
    }

    /**
     * Is it Ready?
     *
     * @return true once the key response has been provided
     */
    public boolean isReady() {
        return mReady;
    }


    /**
     * prepare for opening of playback
     *
     * @param pssh PSSH(Protection System Specific Header) data
     * @throws Exception if pssh is null
     */
    public void open(byte[] pssh) throws Exception {
        // A null pssh sets the error state and throws before the open count changes.
        if (pssh == null) {
            NexLog.e(TAG, "invalid pssh");
            mState = STATE_ERROR;
            throw new Exception();
        }

        // For example, a second open raises the count to 2 and returns, so its pssh is ignored and
        // the first session stays in use.
        if (++mOpenCount != 1) {
            NexLog.d(TAG, "[NexMediaDrm] Already Opened. : )" + mOpenCount);
            return;
        }

        mPssh = pssh;

        // The threads are created only when missing, and close sets them to null, so an open after
        // a full close starts new threads.
        if (mPostRequestHandler == null) {
            mRequestHandlerThread = new HandlerThread("DrmRequestHandler");
            mRequestHandlerThread.start();
            mPostRequestHandler = new PostRequestHandler(mRequestHandlerThread.getLooper());
        }

        if (mPostResponseHandler == null) {
            mResponseHandlerThread = new HandlerThread("DrmResponseHandler");
            mResponseHandlerThread.start();
            mPostResponseHandler = new PostResponseHandler(mResponseHandlerThread.getLooper());
        }


        mState = STATE_OPENING;
        // Passing true lets this first attempt start provisioning. The retry after provisioning
        // passes false, so a second NotProvisionedException becomes an error instead of a loop.
        openInternal(true);
    }

    public boolean isProvisioningInProgress() {
        return m_bProvisioningInProgress;
    }

    void openInternal(boolean allowProvision) {

        try {
            if (mSessionId == null) {
                mSessionId = mMediaDrm.openSession();
                NexLog.d(TAG, "DRM sessionId : " + Arrays.toString(mSessionId));
                mState = STATE_OPENED;
            }

            // postKeyRequest catches its own NotProvisionedException, so the catch below is
            // reached only when openSession throws.
            postKeyRequest();

            NexLog.d(TAG, "==> AddKey Done");

        } catch (NotProvisionedException e) {
            NexLog.e(TAG, "NotProvisionedException : " + e.toString());
            if (allowProvision) {
                postProvisionRequest();
            } else {
                onError(e);
            }
        } catch (Exception e) {
            onError(e);
        }
    }

    /**
     * prepare for closing of playback
     */
    public void close() {
        // For example, after two opens the first close brings the count to 1 and returns without
        // releasing anything.
        if (--mOpenCount != 0) {
            return;
        }

        m_bProvisioningInProgress = false;

        // Pending requests and responses are removed before the threads quit, so none of them runs
        // against a closed session.
        mPostRequestHandler.removeCallbacksAndMessages(null);
        mPostResponseHandler.removeCallbacksAndMessages(null);

        mPostRequestHandler = null;
        mPostResponseHandler = null;

        mRequestHandlerThread.quit();
        mResponseHandlerThread.quit();
        mRequestHandlerThread = null;
        mResponseHandlerThread = null;
        // The session is closed only after both threads are stopped and their queues cleared.
        if (mSessionId != null) {
            mMediaDrm.closeSession(mSessionId);
            mSessionId = null;
        }
        mReady = false;
        mState = STATE_CLOSED;
    }

    @SuppressLint("HandlerLeak")
    private class PostRequestHandler extends Handler {
        public PostRequestHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            // Runs on the request thread. Any exception, including the one thrown for an unknown
            // code, becomes msg.obj for the response handler, which checks for Exception before
            // casting.
            Object obj = null;
            try {
                switch (msg.what) {
                    case MSG_PROVISION:
                        obj = executeProvisionRequest((MediaDrm.ProvisionRequest) msg.obj);
                        break;
                    case MSG_KEYS:
                        obj = executeKeyRequest((MediaDrm.KeyRequest) msg.obj);
                        break;
                    default:
                        throw new RuntimeException();
                }
            } catch (Exception e) {
                obj = e;
            }

            Handler responseHandler = mPostResponseHandler;
            if (responseHandler != null) {
                responseHandler.obtainMessage(msg.what, obj).sendToTarget();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private class PostResponseHandler extends Handler {
        public PostResponseHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Unknown codes are ignored.
            switch (msg.what) {
                case MSG_PROVISION:
                    processProvisionResponse(msg.obj);
                    break;
                case MSG_KEYS:
                    processKeyResponse(msg.obj);
                    break;

            }
        }
    }

    private void postKeyRequest() {
        try {
            NexLog.d(TAG, "getKeyRequest..");
            NexLog.d(TAG, "sessionId : " + Arrays.toString(mSessionId));
            // The MIME type is fixed to video/mp4 whatever m_mediaType is, and the request uses
            // the streaming key type with no optional parameters.
            String mimeType = "video/mp4";
            NexLog.d(TAG, "mimeType : " + mimeType);
            MediaDrm.KeyRequest keyRequest = mMediaDrm.getKeyRequest(mSessionId, mPssh, mimeType, MediaDrm.KEY_TYPE_STREAMING, null);
            Handler requestHandler = mPostRequestHandler;
            if (requestHandler != null) {
                requestHandler.obtainMessage(MSG_KEYS, keyRequest).sendToTarget();
            }
        } catch (NotProvisionedException e) {
            NexLog.e(TAG, "NotProvisionedException : " + e.toString());
            // onKeysError turns this exception into a provisioning request.
            onKeysError(e);
        }
    }

    private void postProvisionRequest() {
        Handler requestHandler = mPostRequestHandler;
        // Skipped while provisioning is pending or after close.
        if (m_bProvisioningInProgress || requestHandler == null) {
            return;
        }

        m_bProvisioningInProgress = true;

        MediaDrm.ProvisionRequest request = mMediaDrm.getProvisionRequest();
        requestHandler.obtainMessage(MSG_PROVISION, request).sendToTarget();
    }

    private void processProvisionResponse(Object obj) {
        // Responses that arrive in the closed or error state are dropped.
        if (mState != STATE_OPENING && mState != STATE_OPENED && mState != STATE_OPENED_WITH_KEYS) {
            return;
        }

        if (obj instanceof Exception) {
            onError((Exception) obj);
            return;
        }

        try {
            // Exceptions were handled above, so obj here is the byte array returned by the
            // provisioning post.
            mMediaDrm.provideProvisionResponse((byte[]) obj);
            m_bProvisioningInProgress = false;

            // STATE_OPENING means openSession failed, so the whole open is retried without further
            // provisioning. Otherwise the session exists and only the key request is repeated.
            if (mState == STATE_OPENING) {
                openInternal(false);
            } else {
                postKeyRequest();
            }

            return;
        } catch (DeniedByServerException e) {
            onError(e);
        }
    }

    private Object executeProvisionRequest(MediaDrm.ProvisionRequest request) {
        NexLog.d(TAG, "[PostRequestHandler] executeProvisionRequest...");
        // The request data is added to the default URL as the signedRequest query parameter, and
        // the post has no body or headers.
        String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());
        Object response = null;
        try {
            response = NexHTTPUtil.executePost(url, null, null);
        } catch (IOException e) {
            response = e;
        }
        return response;
    }

    private Object executeKeyRequest(MediaDrm.KeyRequest request) {
        byte[] response = null;

        NexLog.d(TAG, "[PostRequestHandler] executeKeyRequest...");
        // Check request data
        if (request == null) {
            NexLog.e(TAG, "Invalid request data.");
            // A null request returns null rather than an exception.
            return null;
        }

        // Fall back to the default url if the request has none.
        String url = request.getDefaultUrl();
        // The URL from the key request takes precedence, and the constructor's URL is used only
        // when it is null or empty.
        if (TextUtils.isEmpty(url)) {
            url = mDefaultUri;
        }

        // Check url
        if (TextUtils.isEmpty(url)) {
            NexLog.e(TAG, "Invalid key server address");
            IOException e = new IOException("Invalid key server address");
            // onError runs here on the request thread, and again on the response thread when
            // processKeyResponse receives the returned exception.
            onError(e);
            return e;
        }

        try {
            NexLog.d(TAG, "executeKeyRequest...");
            if (m_optionalParameters == null) {
                m_optionalParameters = new HashMap<String, String>();
            }
            if (!m_optionalParameters.containsKey("Content-Type")) {
                // The octet-stream Content-Type is added only if the caller has not set one.
                m_optionalParameters.put("Content-Type", "application/octet-stream");
            }
            response = NexHTTPUtil.executePost(url, request.getData(), m_optionalParameters);
            NexLog.d(TAG, "[PostRequestHandler] executeKeyRequest... Done");
        } catch (IOException e) {
            NexLog.e(TAG, "[executeKeyRequest] IOException error :" + e.toString());
            // The original exception is replaced by a generic one, so its details appear only in
            // the log.
            IOException e1 = new IOException("executeKeyRequest error");
            onError(e1);
            return e1;
        }

        return response;
    }

    /**
     * Callback! for handling key response.
     */
    private void processKeyResponse(Object obj) {
        if (obj instanceof Exception) {
            // A NotProvisionedException leads to provisioning, and any other exception goes to
            // onError.
            onKeysError((Exception) obj);
            NexLog.d(TAG, "onKeyError : " + obj.toString());
            return;
        }

        byte[] data = (byte[]) obj;

        try {
            NexLog.d(TAG, "provideKeyResponse...");
            mKeySetID = mMediaDrm.provideKeyResponse(mSessionId, data);

            // mReady and the state change only after MediaDrm accepts the response; if it throws,
            // the state stays as it was.
            mReady = true;
            mState = STATE_OPENED_WITH_KEYS;

            // media type 0: video, 2: audio
            if (m_mediaType == 0) {
                // Any media type other than 0 or 2 sets no property, although mReady is still
                // true.
                NexLog.d(TAG, "PROPERTY_MDEIA_DRM_VIDEO_SESSION.. ");
                mNexPlayer.setProperties(PROPERTY_MDEIA_DRM_VIDEO_SESSION, mSessionId);
            } else if (m_mediaType == 2) {
                NexLog.d(TAG, "PROPERTY_MDEIA_DRM_AUDIO_SESSION.. ");
                mNexPlayer.setProperties(PROPERTY_MDEIA_DRM_AUDIO_SESSION, mSessionId);
            }

        } catch (NotProvisionedException e) {
            NexLog.e(TAG, "NotProvisionedException : " + e.toString());
            // The state is still STATE_OPENED here, so when provisioning succeeds
            // processProvisionResponse calls postKeyRequest instead of reopening the session.
            onKeysError(e);
            return;
        } catch (DeniedByServerException e) {
            NexLog.e(TAG, "DeniedByServerException : " + e.toString());
            onError(e); // error
            return;
        }
    }

    /**
     * Only a NotProvisionedException leads to provisioning, and postProvisionRequest ignores it
     * while a provisioning request is pending.
     */
    private void onKeysError(Exception e) {
        if (e instanceof NotProvisionedException) {
            postProvisionRequest();
        } else {
            onError(e);
        }
    }

    private void onError(Exception e) {
        NexLog.e(TAG, "[NexMediaDrm.onError] " + e.toString());
        if (mState != STATE_OPENED_WITH_KEYS) {
            mState = STATE_ERROR;
        }
    }

    private class MediaDrmEventListener implements MediaDrm.OnEventListener {

        @Override
        public void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
            // Events are only logged here and do not change the state.
            NexLog.d(TAG, "MediaDrmEventListner.onEvent. event:" + event + "  extra:" + extra + "  data:" + Arrays.toString(data));
        }
    }

    /**
     * Handles MediaDrm event codes given as msg.what, but only while open and after a session has
     * been opened.
     */
    private class MediaDrmHandler extends Handler {
        public MediaDrmHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mOpenCount == 0 || (mState != STATE_OPENED && mState != STATE_OPENED_WITH_KEYS)) {
                return;
            }

            switch (msg.what) {
                case MediaDrm.EVENT_PROVISION_REQUIRED: {
                    // Lowering the state to STATE_OPENED makes processProvisionResponse repeat the
                    // key request instead of reopening the session.
                    mState = STATE_OPENED;
                    postProvisionRequest();
                    break;
                }
                case MediaDrm.EVENT_KEY_REQUIRED:
                    postKeyRequest();
                    break;
                case MediaDrm.EVENT_KEY_EXPIRED: {
                    // The state drops to STATE_OPENED, but mReady stays true and no new key
                    // request is posted.
                    mState = STATE_OPENED;
                    NexLog.e(TAG, "Key Expired...");
                }
                break;
            }
        }
    }
}
