/*
 * Lets ad logic drive the main content player of a playback controller: it plays, pauses and seeks
 * through the controller's current player and reports playback state. A segment play stores a
 * start and end position and a future. The nested listener watches controller events and settles
 * that future once: success when progress passes the end position, or error on a player error or
 * stop. The listener holds this control only through a weak reference. Each decrypt helper
 * rebuilds a log or error text at runtime from its own class's tables.
 */
package com.ixletor.vstb.hidden.player.v4.ad;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.PlaybackViewSurfaceRenderer;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackStopReason;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.PlaybackControllerInternalReference;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

import java.lang.ref.WeakReference;

/**
 * The Class ContentPlayerControl.
 */
public class ContentPlayerControl extends PlaybackControllerListenerModel implements AdContentPlayerInterface {

    private final Context context;
    private final PlaybackControllerInternalReference playbackReference;
    private final PlaybackItem playbackItem;
    /**
     * Optional; set through setListener and, while non-null, told of every progress tick, whether
     * or not a segment is pending.
     */
    private AdContentPlayerProgressListener progressListener;

    /**
     * Non-null only while a segment play is waiting. It is cleared after its first success or
     * error, so each future gets at most one outcome. A later segment play replaces it.
     */
    private FutureListenerModel<Void> pendingFuture;
    private long startPosition;
    /**
     * Compared strictly against reported progress to decide when the pending segment is done.
     */
    private long endPosition;

    /**
     * Instantiates a new content player control.
     *
     * @param playbackReference the playback reference
     */
    public ContentPlayerControl(PlaybackControllerInternalReference playbackReference) {
        this.playbackReference = playbackReference;
        // Item and context are read once here, so the getters return these values even if the
        // controller later changes them.
        this.playbackItem = playbackReference.getPlaybackController().getPlaybackItem();
        this.context = playbackReference.getPlaybackController().getContext();
        this.startPosition = 0L;
        this.endPosition = 0L;
        this.pendingFuture = null;


        // The listener keeps only a weak reference, so registering it does not keep this control
        // reachable. Once the control is collected, its callbacks do nothing.
        playbackReference.addInternalListener(new ContentPlayerControlListener(new WeakReference<ContentPlayerControl>(this)));
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public PlaybackItem getPlaybackItem() {
        return playbackItem;
    }

    @Override
    public PlaybackViewSurfaceRenderer getPlaybackView() {
        PlaybackController controller = playbackReference.getPlaybackController();

        // The controller can be absent, in which case no view is returned.
        if (controller != null) {
            return controller.getPlaybackView();
        }

        return null;
    }

    @Override
    public String getPlayerPluginId() {
        PlayerInterface player = playbackReference.getPlayerInterface();

        if (player != null) {
            return player.getPluginId();
        }

        return null;
    }

    /**
     * Checks if is paused.
     *
     * @return true, if is paused
     */
    @Override
    public boolean isPaused() {
        PlayerInterface player = playbackReference.getPlayerInterface();
        // Reports paused when there is no player, or when the state is PAUSED, PREPARED or
        // FINISHED; any other state counts as playing.
        if (player == null || (player.getState() == PlayerInterface.State.PAUSED) || (player.getState() == PlayerInterface.State.PREPARED) || (player.getState() == PlayerInterface.State.FINISHED)) {
            return true;
        }

        return false;
    }

    /**
     * Play.
     */
    @Override
    public void play() {
        // Logs a debug text rebuilt by this class's decrypt before play is forwarded.
        CoreManager.aLog().d(decrypt(-55, (byte) 0,-1008531369,(short) 0,1381475840).intern());
        PlayerInterface player = playbackReference.getPlayerInterface();
        if (player != null) {
        	player.play();
        }
    }

    /**
     * Play.
     *
     * @param position the position
     */
    @Override
    public void play(long position) {
        PlayerInterface player = playbackReference.getPlayerInterface();
        if (player != null) {
            // Seeks first so playback resumes at the requested position; the two trailing
            // arguments are passed as zero unchanged.
            player.seek(position, 0L, 0L);
            player.play();
        }
    }

    /**
     * Play.
     *
     * @param startPositionInMsec the start position in msec
     * @param endPositionInMsec   the end position in msec
     * @param future              the future
     */
    @Override
    public void play(long startPositionInMsec, long endPositionInMsec,
            FutureListener future) {
        PlayerInterface player = playbackReference.getPlayerInterface();
        if (player == null) {
            // Without a player, the future is neither stored nor notified, and the segment bounds
            // stay as they were.
            return;
        }

        // Wraps the single caller listener, replacing any earlier pending future.
        this.pendingFuture = new FutureListenerModel<Void>(null, new GenericFutureListener[] { future });
        this.startPosition = startPositionInMsec;
        this.endPosition = endPositionInMsec;
        // Starts the segment through play(long); the end is detected later in progressFromControl.
        play(startPositionInMsec);
    }

    /**
     * Pause.
     */
    @Override
    public void pause() {
        PlayerInterface player = playbackReference.getPlayerInterface();
        if (player != null) {
        	player.pause();
        }
    }

    /**
     * Pause.
     *
     * @param position the position
     */
    @Override
    public void pause(long position) {
        PlayerInterface player = playbackReference.getPlayerInterface();
        if (player != null) {
        	// Pausing before the seek leaves the player stopped at the new position instead of
        	// resuming there.
        	player.pause();
            player.seek(position, 0L, 0L);
        }
    }

    /**
     * Seek.
     *
     * @param position the position
     */
    @Override
    public void seek(long position) {
        PlayerInterface player = playbackReference.getPlayerInterface();
        if (player != null) {
            player.seek(position, 0L, 0L);
        }
    }

    /**
     * Checks if is content hidden.
     *
     * @return true, if is content hidden
     */
    @Override
    public boolean isContentHidden() {
        // Always false, so the STARTED branch in onStateChanged never calls showContent and leaves
        // the hidden flag false.
        return false;
    }

    /**
     * Sets the listener.
     *
     * @param progressListener the new listener
     */
    @Override
    public void setListener(AdContentPlayerProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Hide content.
     */
    @Override
    public void hideContent() {
    }

    /**
     * Show content.
     */
    @Override
    public void showContent() {
    }

    /**
     * Forwards playback controller events to a weakly referenced ContentPlayerControl.
     */
    static class ContentPlayerControlListener extends PlaybackControllerListenerModel {

        private final WeakReference<ContentPlayerControl> controlRef;
        /**
         * Records whether content was shown at the last STARTED event, so the next PAUSED can hide
         * it again. It is reset on each PAUSED.
         */
        private boolean contentHiddenFlag;

        /**
         * Instantiates a new content player control listener.
         *
         * @param controlRef the control ref
         */
        public ContentPlayerControlListener(WeakReference<ContentPlayerControl> controlRef) {
            this.controlRef = controlRef;
            this.contentHiddenFlag = false;
        }

        @Override
        public void onError(ErrorInfo info) {
            ContentPlayerControl control;
            // A dead reference means the control is gone and the error is dropped.
            if (((control = controlRef.get()) != null)) {
                if (control.pendingFuture != null) {
                    // Fails the pending segment with the player's own error, then clears it so
                    // later events cannot settle it again.
                    control.pendingFuture.onError(info);
                    control.pendingFuture = null;
                }
            }
        }

        @Override
        public void onPlaybackStopped(PlaybackStopReason stopReason, long stopPosition) {
            ContentPlayerControl control;
            if (((control = controlRef.get()) != null)) {
                // Every stop, whatever its reason or position, is reported as an unknown player
                // error. The description comes from the nested class's decrypt, which shadows the
                // outer one here. The error is built even when nothing is pending.
                ErrorInfo errorInfo = new    VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                    .setErrorDescription(decrypt(-18, (byte)63,1197903405,(short)15,-31924212).intern())
                    .build();
                if (control.pendingFuture != null) {
                    control.pendingFuture.onError(errorInfo);
                    control.pendingFuture = null;
                }
            }
        }

        @Override
        public void onPlaybackProgress(long progressTime, long duration) {
            ContentPlayerControl control;
            if (((control = controlRef.get()) != null)) {
                // Delegates to a static helper, so the shared fields are reached only through the
                // strong reference taken above.
                progressFromControl(control,progressTime);
            }
        }

		/**
		 * Progress from control.
		 *
		 * @param control the control
		 * @param progressTime the progress time
		 */
		private static void progressFromControl(ContentPlayerControl control,
				long progressTime) {
			if ((control.pendingFuture != null)) {
			    // The end is passed only when progress is strictly greater. With endPosition
			    // 30000, a tick of 30000 keeps the segment open, and 30001 pauses the player and
			    // completes the future. A segment ending at 0 completes on the first tick above 0.
			    if (control.endPosition < progressTime) {
			        // Pausing before reporting success stops content from running past the segment
			        // while the ad logic reacts.
			        control.pause();
			        control.pendingFuture.onSuccess(null, null);
			        control.pendingFuture = null;
			    }
			}

			if (control.progressListener != null) {
			    control.progressListener.onPlaybackProgress(progressTime);
			}
		}

        @Override
        public void onStateChanged(PlaybackControllerState state) {
            ContentPlayerControl control;
            if (((control = controlRef.get()) != null)) {
                // Only STARTED and PAUSED are handled; other states leave the flag untouched.
                if ( state == PlaybackControllerState.STARTED) {
                    if (control.isContentHidden()) {
                        control.showContent();
                        contentHiddenFlag = true;
                    } else {
                        contentHiddenFlag = false;
                    }
                    return;
                }

                if (state == PlaybackControllerState.PAUSED) {
                    // Content is hidden again only if it was shown at the preceding STARTED.
                    if (contentHiddenFlag) {
                        control.hideContent();
                    }
                    contentHiddenFlag = false;
                }
            }
        }
        /**
         * Tables and constants for the nested decrypt; the outer class keeps its own separate set.
         */
        private static short[] encodedShorts;
        private static byte[] encodedBytes = {34,-16,-79,42,-70,48,34,-66,93,116,45,111,117,-77,-68,92,118,-71,97,116,-70,39,107,117,-77,-68,92,124,45,-69,42,-73,91,123,40,46,-79,-57,24,-69,-76,96,127,-75,92,116,-79,-73,45,40,21};
        private static int charOffset = -1197903335;
        private static int indexOffset = 31924212;
        private static int shiftKey = 17;

        // Decodes an obfuscated string from the encoded table.
        private static String decrypt(int shift, byte xor, int offset, short increment, int index) {
            StringBuilder builder = new StringBuilder();
            // A sum of -1 asks for the length to be read from the table entry at index plus
            // indexOffset.
            int length = shift + shiftKey;
            boolean lengthFromTable = length == -1;

            // A length of -1 means the length is stored in the table itself
            if (lengthFromTable) {
                if (encodedBytes != null) {
                    // The byte cast wraps the sum into the range -128 to 127 before it is used as
                    // a length.
                    length = (byte) (encodedBytes[indexOffset + index] + shiftKey);
                } else {
                    length = (short) (encodedShorts[indexOffset + index] + shiftKey);
                }
            }

            // A length of zero or less yields an empty string.
            if (length > 0) {
                // Starts at the last table entry used for this string and walks backwards. The
                // extra 1 skips the length entry when the length came from the table.
                int position = index + length - 2 + indexOffset + (lengthFromTable ? 1 : 0);
                // The first character comes from the offset arguments alone, not from the table.
                char c = (char) (offset + charOffset);
                builder.append(c);
                for (int count = 1; count < length; count++) {
                    if (encodedBytes != null) {
                        // Each following character is the previous one plus a table entry adjusted
                        // by increment and xor. For a length of 3, one character comes from offset
                        // and two come from entries read backwards.
                        c = (char) (c + ((byte) (encodedBytes[position] + increment) ^ xor));
                    } else {
                        c += (short) (encodedShorts[position] + increment) ^ xor;
                    }
                    position--;
                    builder.append(c);
                }
            }
            return builder.toString();
        }
    }
    /**
     * Tables and constants used only by the outer decrypt, which play() calls.
     */
    private static short[] encodedShorts;
    private static byte[] encodedBytes = {-70,6,9,-15,6,-1,12,67,-76,11,-13,5,2,-2,-9,3,79,-69,-3,-12,84,-89,24,-11,-4,80,-79,-5,84,-84,2,17,-19,33,0};
    private static int charOffset = 1008531452;
    private static int indexOffset = -1381475840;
    private static int shiftKey = 90;

	// Decodes an obfuscated string from the encoded table.
	private static String decrypt(int shift, byte xor, int offset, short increment, int index) {
		StringBuilder builder = new StringBuilder();
		// Same rule as the nested helper: a sum of -1 means the length is stored in the table.
		int length = shift + shiftKey;
		boolean lengthFromTable = length == -1;

		// A length of -1 means the length is stored in the table itself
		if (lengthFromTable) {
			if (encodedBytes != null) {
				length = (byte) (encodedBytes[indexOffset + index] + shiftKey);
			} else {
				length = (short) (encodedShorts[indexOffset + index] + shiftKey);
			}
		}

		if (length > 0) {
			// Indexes the last entry of this string and moves backwards, skipping the length entry
			// when one was read.
			int position = index + length - 2 + indexOffset + (lengthFromTable ? 1 : 0);
			char c = (char) (offset + charOffset);
			builder.append(c);
			for (int count = 1; count < length; count++) {
				if (encodedBytes != null) {
					// Characters accumulate as a running sum of deltas, so each depends on all
					// earlier ones.
					c = (char) (c + ((byte) (encodedBytes[position] + increment) ^ xor));
				} else {
					c += (short) (encodedShorts[position] + increment) ^ xor;
				}
				position--;
				builder.append(c);
			}
		}
		return builder.toString();
	}
}
