/*
 * Runs the DRM authorization step before media playback, kept as one shared instance. Clear
 * content, or no delegate registered with the library manager, lets the request continue at once
 * with no extra URL parameters. Otherwise a params object goes to the app's delegate; the delegate
 * writes a token and optional extra parameters into it, then reports success or failure. On
 * success those values become URL parameters on the request, and the listener is told to continue;
 * on failure or exception the listener gets a GENERAL_INVALID_PARAM_ERROR. The finalize step
 * passes the authorization object through unchanged.
 */
package com.ixletor.att.internal;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.ixletor.att.ATTLibraryManager;
import com.ixletor.att.ATTMediaAuthorizationDelegate;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.model.media.MediaType;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.hidden.player.v4.ad.DefaultCuePoint;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.DefaultMediaAuthorizationPlaybackProperties;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementation of {@link MediaAuthorizationProcessor} that integrate with {@link ATTMediaAuthorizationDelegate}
 */
public class ATTMediaAuthorizationProcessor implements MediaAuthorizationProcessor {
    /**
     * URL parameter key for the delegate's token when the media type is anything other than
     * VIDEO_LIVE.
     */
    private static final String CUSTOM_KEY_ATT_DRM_TOKEN = "attDrmTok";
    /**
     * URL parameter key for the delegate's token when the media type is VIDEO_LIVE.
     */
    private static final String CUSTOM_KEY_ATT_DRM_LIVE_TOKEN = "attDrmLiveTok";
    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static ATTMediaAuthorizationProcessor sMediaAuthProcessor;


    /**
     * The outer check skips the lock once the instance exists. The inner check, under the class
     * lock, stops a thread that waited on the lock from replacing an instance another thread has
     * just created.
     */
    public static ATTMediaAuthorizationProcessor getInstance() {

        if (sMediaAuthProcessor == null) {
            synchronized (ATTMediaAuthorizationProcessor.class) {
                if (sMediaAuthProcessor == null) {
                    sMediaAuthProcessor = new ATTMediaAuthorizationProcessor();
                }
            }
        }

        return sMediaAuthProcessor;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private ATTMediaAuthorizationProcessor() {

    }

    /**
     * The listener is completed exactly once per path: success for clear content, no delegate or
     * delegate success, and error for delegate failure or an exception thrown while calling the
     * delegate.
     */
    @Override
    public void preInitializeMediaAuthorizationRequest(final MediaAuthorizationProcess requestProcess, final FutureListener<Void> listener) {
        final MediaItem mediaItem = requestProcess.getMediaItem();

        // Clear content skips the delegate entirely, so no token parameters are added to the
        // request.
        if (mediaItem.getDRMType() == DRMType.NONE) {
            CoreManager.aLog().i("No Authorisation Required for Clear content");
            continueMediaAuthorization(listener);
            return;
        }

        final ATTMediaAuthorizationDelegate mediaAuthorizationDelegate = ATTLibraryManager.getInstance().getMediaAuthorizationDelegate();
        // With no delegate the request continues unauthorized instead of failing.
        if (mediaAuthorizationDelegate == null) {
            CoreManager.aLog().i("No delegate set, Let's continue with Media Auth process");
            continueMediaAuthorization(listener);
            return;
        }

        final ATTMediaAuthorizationParamsImpl mediaAuthorizationParams = new ATTMediaAuthorizationParamsImpl(mediaItem);

        try {

            // The delegate may call back later, so the token and extra parameters are read from
            // the params object only when onSuccess fires. The delegate must set them before
            // calling onSuccess.
            ATTMediaAuthorizationDelegate.Listener delegateListener = new ATTMediaAuthorizationDelegate.Listener() {
                @Override
                public void onSuccess() {

                    // For example, non-live media with token "t" and extra parameters {"a":"1"}
                    // yields {attDrmTok:"t", a:"1"}, which is set on the request.
                    Map<String, String> customUrlParams = new ArrayMap<>();

                    if (mediaItem.getMediaDescription().getMediaType() != MediaType.VIDEO_LIVE) {
                        CoreManager.aLog().i("authToken received");
                        customUrlParams.put(CUSTOM_KEY_ATT_DRM_TOKEN, mediaAuthorizationParams.authorizationToken);
                    } else {
                        CoreManager.aLog().i("authToken_live received");
                        customUrlParams.put(CUSTOM_KEY_ATT_DRM_LIVE_TOKEN, mediaAuthorizationParams.authorizationToken);
                    }

                    // Add additional parameters if any
                    if (mediaAuthorizationParams.additionalUrlParams != null) {
                        CoreManager.aLog().i("adding addittional Parameters");
                        // Merged after the token, so an extra parameter using the same key as the
                        // token entry replaces the token value.
                        customUrlParams.putAll(mediaAuthorizationParams.additionalUrlParams);
                    }
                    // Set before continuing so the next authorization stage already sees the
                    // parameters.
                    requestProcess.setAdditionalUrlParameters(customUrlParams);
                    continueMediaAuthorization(listener);
                }

                @Override
                public void onFailure(@NonNull String errorDescription) {
                    // The delegate's description becomes the error description reported to the
                    // listener.
                    abortPreProcessWithError(listener, errorDescription);
                }
            };

            // Exceptions the delegate throws while handling this call are caught below and
            // reported as an error whose description is the full stack trace text.
            mediaAuthorizationDelegate.onMediaAuthorizationRequired(mediaAuthorizationParams, delegateListener);
        } catch (Exception e) {
            e.printStackTrace();
            abortPreProcessWithError(listener, getStackTraceAsString(e));
        }

    }

    /**
     * Passes the authorization object through unchanged. If the listener's onSuccess throws, the
     * exception is printed and dropped.
     */
    @Override
    public void finalizeMediaAuthorizationRequest(MediaAuthorizationProcessResponse response, MediaAuthorizationObject mediaAuthorizationObject, FutureListener<MediaAuthorizationObject> listener) {
        boolean notified = false;
        try {
            CoreManager.aLog().d("post_media_auth");
            notified = true;
            listener.onSuccess(null, mediaAuthorizationObject);
        } catch (Exception e) {
            e.printStackTrace();
            if (!notified) {
                abortPostProcessWithError(listener, getStackTraceAsString(e));
            }
        }
    }

    /**
     * Reports success with no result. Exceptions thrown by the listener are printed and swallowed,
     * so they never propagate to the caller or into preInitialize's catch block.
     */
    private void continueMediaAuthorization(FutureListener<Void> listener) {
        try {
            listener.onSuccess(null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Error info for the pre-authorization step. The description carries the detail, and an empty
     * NoException is attached as the exception.
     */
    private void abortPreProcessWithError(FutureListener<Void> listener, String error) {
        NoException responseException = new NoException();
        listener.onError(null, new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_INVALID_PARAM_ERROR).setErrorDescription(error).setException(responseException).build());
    }

    /**
     * Same error shape as the pre-step, typed for the finalize listener.
     */
    private void abortPostProcessWithError(FutureListener<MediaAuthorizationObject> listener, String error) {
        NoException responseException = new NoException();
        listener.onError(null, new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_INVALID_PARAM_ERROR).setErrorDescription(error).setException(responseException).build());
    }

    /**
     * Prints the stack trace into an in-memory stream and returns it as text using the platform
     * default charset.
     */
    private static String getStackTraceAsString(Exception e) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        e.printStackTrace(new PrintStream(bo));
        return bo.toString();
    }

    /**
     * Mutable holder the delegate writes into. The enclosing class reads its private fields
     * directly in the success callback.
     */
    private static final class ATTMediaAuthorizationParamsImpl implements ATTMediaAuthorizationDelegate.MediaAuthorizationParams {

        private final MediaItem mediaItem;
        private String authorizationToken;
        private Map<String, String> additionalUrlParams;

        /**
         * Rejects a null media item with IllegalArgumentException.
         */
        private ATTMediaAuthorizationParamsImpl(MediaItem mediaItem) {
            if (mediaItem == null) {
                throw new IllegalArgumentException("mediaItem cannot be null");
            }
            this.mediaItem = mediaItem;
        }

        @Override
        public MediaItem getMediaItem() {
            return mediaItem;
        }

        @Override
        public void setAuthorizationToken(String authorizationToken) {
            this.authorizationToken = authorizationToken;
        }

        @Override
        public void setAdditionalUrlParameters(Map<String, String> additionalParameters) {
            // Stores the map reference as given, so entries the delegate adds before calling
            // onSuccess are included in the merge.
            this.additionalUrlParams = additionalParameters;
        }
    }

    /**
     * Playback properties that override only how cue points are parsed from JSON.
     */
    private static class ATTMediaAuthorizationPlaybackProperties extends DefaultMediaAuthorizationPlaybackProperties {

        private ATTMediaAuthorizationPlaybackProperties(MediaPlaybackProperties playbackProperties) {
            super(playbackProperties);
        }

        @Override
        protected List<CuePoint> getCuePointsFromJsonArray(JSONArray jsonArray) {
            List<CuePoint> cuePoints = new ArrayList<>();

            if (jsonArray == null) {
                CoreManager.aLog().e("Can not create CuePoints from json array - provided json array is null");
                return cuePoints;
            }

            int jsonArraySize = jsonArray.length();

            for (int i = 0; i < jsonArraySize; ++i) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);

                if (jsonObject == null) {
                    CoreManager.aLog().e("Can not create CuePoint from json array - provided json object is null");
                    continue;
                }

                DefaultCuePoint cuePoint = new DefaultCuePoint(jsonObject);
                cuePoints.add(cuePoint);
            }

            return cuePoints;
        }
    }
    /**
     * Carries no message or cause; attached to each error this class reports.
     */
    private static final class NoException extends Exception {
    }
}
