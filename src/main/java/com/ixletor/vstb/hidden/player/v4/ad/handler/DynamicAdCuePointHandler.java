package com.ixletor.vstb.hidden.player.v4.ad.handler;

import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackStopReason;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackUrlItem;
import com.ixletor.vstb.exposed.player.v4.selector.PlayerSelector;
import com.ixletor.vstb.hidden.player.v4.ad.AdContentPlayerInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Handles an ad cue point by playing its resolved ad URL in a separate <code>PlaybackController</code> that is
 * shown on top of the content player surface.
 */
public class DynamicAdCuePointHandler extends BaseAdCuePointHandler {

    // Tables used to decode the encoded strings of this class.
    private static boolean decodeFromChars = true;
    private static char[] decodeTable = {};
    private static int decodeShift = 33;
    private static boolean decodeFromBytes = true;

    private final FrameLayout contentLayout;
    PlaybackController playbackController;
    private boolean cuePointEnded;
    private Handler uiHandler;

    /**
     * Constructor.
     *
     * @param cuePoint        A non-null pointer to the actual underlying <code>CuePoint</code> instance.
     * @param adContentPlayer A non-null pointer to the object responsible for displaying the ad content.
     */
    public DynamicAdCuePointHandler(CuePoint cuePoint, AdContentPlayerInterface adContentPlayer) {
        super(cuePoint, adContentPlayer);

        PlaybackUrlItem cuePointPlaybackItem = new PlaybackUrlItem(cuePoint.getAdResolvedUrl());
        playbackController = new PlaybackController(cuePointPlaybackItem);
        playbackController.getPlaybackView().setDebugOverlayViewEnabled(false);
        playbackController.setPlayerSelector(new AdPlayerSelector(adContentPlayer.getPlayerPluginId()));
        playbackController.addListener(new AdPlayerListener(new WeakReference<>(this)));

        // The ad playback view is placed in its own FrameLayout container, which this handler shows and hides.
        playbackController.setAutoDetermineInitialPlaybackTime(false);

        contentLayout = new FrameLayout(mContentPlayerSurface.getContext());
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.setBackgroundColor(Color.BLACK);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.addView(playbackController.getPlaybackView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        uiHandler = CoreManager.aCore().getUiHandler();

        cuePointEnded = false;
    }

    /**
     * Provides a notification indicating that the cue point handler should be prepared to start processing.
     */
    @Override
    public void initiateHandler() {
        notifyCuePointStarted();

        // Preparing the ad controller happens on the UI thread.
        final WeakReference<DynamicAdCuePointHandler> reference = new WeakReference<>(this);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                DynamicAdCuePointHandler mine = reference.get();
                if (mine == null || mine.playbackController == null) {
                    return;
                }

                // Hide the content renderer while the ad is played.
                mine.mContentPlayerSurface.setRendererVisibility(View.INVISIBLE);

                mine.playbackController.prepare();
            }
        });
    }

    /**
     * Provides a notification indicating that the cue point handler has been explicitly stopped while processing content.
     */
    @Override
    public void abortCuePoint() {
        // The ad is stopped and the content shown again; the ad controller's own end is then not reported.
        cuePointEnded = true;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playbackController == null) {
                    return;
                }

                mContentPlayerSurface.setRendererVisibility(View.VISIBLE);
                mContentPlayerSurface.removeView(contentLayout);
                playbackController.stop();
                playbackController = null;
            }
        });
        notifyCuePointAborted();
    }

    /**
     * Provides a notification indicating that the cue point handler should start processing content.
     */
    @Override
    public void startCuePoint() {
        throw new IllegalStateException(decodeString(127, null, null,
                "")
                .intern());
    }

    /**
     * Provides a notification indicating that the cue point handler should finish all processing.
     */
    @Override
    public void completeCuePoint() {
        throw new IllegalStateException(decodeString(127, null, null,
                "")
                .intern());
    }

    /**
     * Move all native SurfaceView elements that appear somewhere under the given tree to the
     * media overlay layer.
     */
    final void raiseSurfaceOverlays(ViewGroup current) {
        int count = current.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = current.getChildAt(i);
            if (child instanceof SurfaceView) {
                // Raise.
                ((SurfaceView) child).setZOrderMediaOverlay(true);
            } else if (child instanceof ViewGroup) {
                raiseSurfaceOverlays((ViewGroup) child);
            }
        }
    }

    // Decodes an encoded string from the given bytes, characters or codes.
    private static String decodeString(int offset, String chars, int[] codes, String bytes) {
        try {
            byte[] byteData = bytes != null ? bytes.getBytes("") : null;
            char[] charData = chars != null ? chars.toCharArray() : null;
            char[] table = decodeTable;
            int shift = decodeShift;
            if (decodeFromBytes) {
                int length = byteData.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (table[byteData[length - 1 - i] + offset] - shift);
                }
                return new String(result);
            }
            if (decodeFromChars) {
                int length = charData.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (table[charData[length - 1 - i] - offset] - shift);
                }
                return new String(result);
            }
            int length = codes.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (table[codes[length - 1 - i] - offset] - shift);
            }
            return new String(result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /*
     * Selects the player plugin used by the content player and a fixed DRM agent for the ad.
     */
    static final class AdPlayerSelector implements PlayerSelector {

        private static long decodeKey = -629355558753169321L;

        private final String playerPluginId;

        AdPlayerSelector(String playerPluginId) {
            this.playerPluginId = playerPluginId;
        }

        @Override
        public final PlayerPluginInterface selectPlayer(PlaybackItem item, Map<String, PlayerPluginInterface> map) {
            return playerPluginId != null ? map.get(playerPluginId) : null;
        }

        @Override
        public final DRMAgentPluginInterface selectDRMAgent(PlaybackItem item, Map<String, DRMAgentPluginInterface> candidateDRMAgentsByIds) {
            return candidateDRMAgentsByIds.get(decode("").intern());
        }

        // Decodes an encoded string whose first character is the seed.
        private static String decode(String encoded) {
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            char seed = chars[0];
            char[] result = new char[chars.length - 1];
            for (int i = 1; i < chars.length; i++) {
                result[i - 1] = (char) (int) (chars[i] ^ i * seed ^ decodeKey);
            }
            return new String(result);
        }

    }

    static class AdPlayerListener extends PlaybackControllerListenerModel {

        /*
         * The handler is held weakly so that this listener does not keep it alive.
         */
        private final WeakReference<DynamicAdCuePointHandler> handlerReference;

        public AdPlayerListener(WeakReference<DynamicAdCuePointHandler> handlerReference) {
            this.handlerReference = handlerReference;
        }

        @Override
        public void onStateChanged(PlaybackControllerState currentState) {
            // Reference is weak, so we always double check that we're still alive before we send this out.
            DynamicAdCuePointHandler mine = handlerReference.get();
            if (mine == null) {
                return;
            }
            
            if (currentState == PlaybackControllerState.PREPARED) {

                // Add the ad view once the controller is prepared.
                final WeakReference<DynamicAdCuePointHandler> reference = new WeakReference<>(mine);
                mine.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DynamicAdCuePointHandler mine = reference.get();
                        if (mine == null || mine.playbackController == null) {
                            return;
                        }

                        mine.raiseSurfaceOverlays(mine.playbackController.getPlaybackView());

                        // Here the actual video is put into the window
                        mine.mContentPlayerSurface.addView(mine.contentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

                        // Start playback
                        mine.playbackController.play();
                    }
                });

            } else if (currentState == PlaybackControllerState.FINISHED) {

                CoreManager.aLog().w(decodeString(127, null, null, "").intern() + mine.mCuePoint
                        + decodeString(127, null, null, "").intern());

                final WeakReference<DynamicAdCuePointHandler> reference = new WeakReference<>(mine);
                mine.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DynamicAdCuePointHandler mine = reference.get();
                        if (mine == null || mine.playbackController == null) {
                            return;
                        }

                        mine.mContentPlayerSurface.setRendererVisibility(View.VISIBLE);
                        mine.mContentPlayerSurface.removeView(mine.contentLayout);
                        mine.playbackController.stop();
                        mine.playbackController = null;
                    }
                });

                if (!mine.cuePointEnded) {
                    // The end of the cue point is reported only once.
                    mine.cuePointEnded = true;
                    mine.notifyCuePointComplete();
                }

            }

        }

        @Override
        public void onPlaybackProgress(long timeInMillis, long currentBufferPercentage) {
            // Reference is weak, so we always double check that we're still alive before we send this out.
            DynamicAdCuePointHandler mine = handlerReference.get();
            if (mine == null) {
                return;
            }

            mine.notifyCuePointProgress(timeInMillis, currentBufferPercentage);
        }

        @Override
        public void onPlaybackStopped(final PlaybackStopReason reason, long positionInMilliseconds) {
            // Reference is weak, so we always double check that we're still alive before we send this out.
            final DynamicAdCuePointHandler mine = handlerReference.get();
            if (mine == null) {
                return;
            }

            ErrorInfo errorInfo = null;
            
            CoreManager.aLog().w(decodeString(127, null, null, "").intern() + mine.mCuePoint
                    + decodeString(127, null, null, "").intern() + errorInfo);

            final WeakReference<DynamicAdCuePointHandler> reference = new WeakReference<>(mine);
            mine.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    DynamicAdCuePointHandler mine = reference.get();
                    if (mine == null || mine.playbackController == null) {
                        return;
                    }

                    mine.mContentPlayerSurface.setRendererVisibility(View.VISIBLE);
                    mine.mContentPlayerSurface.removeView(mine.contentLayout);
                    mine.playbackController.stop();
                    mine.playbackController = null;
                }
            });

            if (!mine.cuePointEnded) {
                // The end of the cue point is reported only once.
                mine.cuePointEnded = true;
                if (errorInfo == null) {
                    mine.notifyCuePointAborted();
                } else {
                    mine.notifyCuePointFailed(errorInfo, false);
                }
            }
        }

        @Override
        public void onError(final ErrorInfo errorInfo) {
            // Reference is weak, so we always double check that we're still alive before we send this out.
            final DynamicAdCuePointHandler mine = handlerReference.get();
            if (mine == null) {
                return;
            }

            CoreManager.aLog().w(decodeString(127, null, null, "").intern() + mine.mCuePoint
                    + decodeString(127, null, null, "").intern() + errorInfo);

            final WeakReference<DynamicAdCuePointHandler> reference = new WeakReference<>(mine);
            mine.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    DynamicAdCuePointHandler mine = reference.get();
                    if (mine == null || mine.playbackController == null) {
                        return;
                    }

                    mine.mContentPlayerSurface.setRendererVisibility(View.VISIBLE);
                    mine.mContentPlayerSurface.removeView(mine.contentLayout);
                    mine.playbackController.stop();
                    mine.playbackController = null;
                }
            });

            if (!mine.cuePointEnded) {
                // The end of the cue point is reported only once.
                mine.cuePointEnded = true;
                if (errorInfo == null) {
                    mine.notifyCuePointAborted();
                } else {
                    mine.notifyCuePointFailed(errorInfo, false);
                }
            }
        }

    }
}
