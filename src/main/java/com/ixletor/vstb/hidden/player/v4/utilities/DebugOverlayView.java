/*
 * Shows a horizontal debug overlay with two scrollable text panels and a button. The left panel
 * holds stream, frame, bandwidth, track and variant details, and the right panel holds player,
 * state, DRM and device details. While the view is enabled, a nested listener is registered on the
 * internal reference, and each playback event rebuilds one or both panels through
 * buildPlaybackInfo and buildDeviceInfo. Building the playback text walks the audio and video
 * variants and records the currently playing one, so the variant count and bandwidth fields build
 * up across refreshes. The listener reaches the view only through a weak reference, and the
 * listenerAttached flag pairs each add with one remove.
 */
package com.ixletor.vstb.hidden.player.v4.utilities;

import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.device.HardwareInfo;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.model.media.playlist.MediaStreamVariant;
import com.ixletor.vstb.exposed.model.media.playlist.MediaTrackVariant;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.info.PluginInformation;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.playback.NetworkInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorError;
import com.ixletor.vstb.exposed.player.v4.info.playback.StreamInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.hidden.player.v4.PlaybackControllerInternalReference;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple overlay view that displays useful information about the playback stream.
 */
public class DebugOverlayView extends LinearLayout {

    /**
     * Character table read by decode: each call reads `length` entries starting at index `with`,
     * so the table must hold at least with + length entries for every call made.
     */
    private static char[] stringTable = new char[]{};

    /**
     * Supplies the PlaybackController and receives add/removeInternalListener. Attach and detach
     * check it for null, but the build methods and isPlaybackActive call it directly, so it must
     * be non-null once they run.
     */
    private PlaybackControllerInternalReference reference;

    private TextView playbackInfoView;
    private TextView deviceInfoView;
    private Button debugButton;

    /**
     * Id of the variant last counted by recordVariant. It starts at UNSET_ID (-1), so the first
     * variant marked as current is always counted unless its own id is -1.
     */
    private Integer lastTrackId = UNSET_ID;
    /**
     * Number of times recordVariant saw a different current id than the one before.
     */
    private int variantCount = 0;
    /**
     * Starts at Integer.MAX_VALUE so the first recorded bandwidth always replaces it. Until a
     * variant is recorded, the panel shows 2147483647 as the minimum and 0 as the maximum.
     */
    private int minBandwidth = Integer.MAX_VALUE;
    private int maxBandwidth = 0;
    private int lastBandwidth = 0;

    /**
     * Mirrors the last argument to setViewEnabled. Inside this class only isViewEnabled reads it.
     */
    private boolean viewEnabled = true;

    private PlaybackControllerListenerHandler listener;
    /**
     * getAndSet makes attach and detach happen once per transition: calling setViewEnabled(true)
     * twice adds the listener once, and finalize after a disable does not remove it a second time.
     */
    private AtomicBoolean listenerAttached = new AtomicBoolean(false);

    /**
     * Each callback fetches the view from the weak reference and, if it has been collected, logs a
     * warning and returns. Variant, stream and playlist events rebuild both panels. Network and
     * minor-error events rebuild only the playback panel. Buffering, scale-mode, state and seeking
     * events rebuild only the device panel.
     */
    static final class PlaybackControllerListenerHandler extends PlaybackControllerListenerModel {
        /**
         * Switches and table for decodeMessage. useBytes is checked before useChars, so with the
         * values set here the byte branch is the one taken.
         */
        private static boolean useChars = true;
        private static char[] messageTable = {};
        private static int messageShift = 63;
        private static boolean useBytes = true;

        /**
         * Held weakly so the controller's listener list does not keep the view reachable; that
         * lets the view be collected and its finalize detach this listener.
         */
        private WeakReference<DebugOverlayView> viewRef;

        /**
         * Must run before any callback: viewRef stays null until then and every callback
         * dereferences it. The constructor calls this before the listener can be attached.
         */
        public final void setReference(DebugOverlayView view) {
            viewRef = new WeakReference<DebugOverlayView>(view);
        }

        @Override
        public final void onVariantChanged(VariantSessionInformation currentVariantSessionInformation) {
            DebugOverlayView view = viewRef.get();
            if (view == null) {
                CoreManager.aLog().w(decodeMessage(127, null, null, "").intern());
                return;
            }
            // buildPlaybackInfo also records the current variant, so every refresh of this panel
            // can change the variant statistics.
            String playbackText = view.buildPlaybackInfo();
            if (view.playbackInfoView != null) {
                view.playbackInfoView.setText(playbackText);
            }
            String deviceText = view.buildDeviceInfo();
            if (view.deviceInfoView != null) {
                view.deviceInfoView.setText(deviceText);
            }
        }

        @Override
        public final void onStreamInformationUpdate(StreamInformation currentStreamInformation) {
            DebugOverlayView view = viewRef.get();
            if (view == null) {
                CoreManager.aLog().w(decodeMessage(127, null, null, "").intern());
                return;
            }
            String playbackText = view.buildPlaybackInfo();
            if (view.playbackInfoView != null) {
                view.playbackInfoView.setText(playbackText);
            }
            String deviceText = view.buildDeviceInfo();
            if (view.deviceInfoView != null) {
                view.deviceInfoView.setText(deviceText);
            }
        }

        @Override
        public final void onNetworkInformationUpdated(NetworkInformation currentNetworkInformation) {
            DebugOverlayView view = viewRef.get();
            if (view == null) {
                CoreManager.aLog().w(decodeMessage(127, null, null, "").intern());
                return;
            }
            String playbackText = view.buildPlaybackInfo();
            if (view.playbackInfoView != null) {
                view.playbackInfoView.setText(playbackText);
            }
        }

        @Override
        public final void onMinorError(PlaybackMinorError playbackMinorError) {
            DebugOverlayView view = viewRef.get();
            if (view == null) {
                CoreManager.aLog().w(decodeMessage(127, null, null, "").intern());
                return;
            }
            String playbackText = view.buildPlaybackInfo();
            if (view.playbackInfoView != null) {
                view.playbackInfoView.setText(playbackText);
            }
        }

        @Override
        public final void onBufferingStateChanged(boolean isBuffering) {
            DebugOverlayView view = viewRef.get();
            // mayUpdate holds true when the view has been collected; in that case only the warning
            // is logged.
            boolean mayUpdate = view == null;
            if (mayUpdate) {
                CoreManager.aLog().w(decodeMessage(127, null, null, "").intern());
            } else {
                String deviceText = view.buildDeviceInfo();
                if (view.deviceInfoView != null) {
                    view.deviceInfoView.setText(deviceText);
                }
            }
        }

        @Override
        public final void onMediaDescriptorAvailable(MediaPlaylist descriptor) {
            DebugOverlayView view = viewRef.get();
            if (view == null) {
                CoreManager.aLog().w(decodeMessage(127, null, null, "").intern());
            } else {
                String playbackText = view.buildPlaybackInfo();
                if (view.playbackInfoView != null) {
                    view.playbackInfoView.setText(playbackText);
                }
                String deviceText = view.buildDeviceInfo();
                if (view.deviceInfoView != null) {
                    view.deviceInfoView.setText(deviceText);
                }
            }
        }

        @Override
        public final void onVideoScaleModeChanged(VideoScalingMode mode) {
            DebugOverlayView view = viewRef.get();
            if (view == null) {
                CoreManager.aLog().w(decodeMessage(127, null, null, "").intern());
            } else {
                String deviceText = view.buildDeviceInfo();
                if (view.deviceInfoView != null) {
                    view.deviceInfoView.setText(deviceText);
                }
            }
        }

        @Override
        public final void onStateChanged(PlaybackControllerState newState) {
            DebugOverlayView view = viewRef.get();
            if (view == null) {
                CoreManager.aLog().w(decodeMessage(127, null, null, "").intern());
            } else {
                String deviceText = view.buildDeviceInfo();
                if (view.deviceInfoView != null) {
                    view.deviceInfoView.setText(deviceText);
                }
            }
        }

        @Override
        public final void onSeekingStateChanged(boolean isSeeking) {
            DebugOverlayView view = viewRef.get();
            boolean mayUpdate = view == null;
            if (mayUpdate) {
                CoreManager.aLog().w(decodeMessage(127, null, null, "").intern());
            } else {
                String deviceText = view.buildDeviceInfo();
                if (view.deviceInfoView != null) {
                    view.deviceInfoView.setText(deviceText);
                }
            }
        }

        // Decodes an obfuscated message from bytes, chars or codes, reading them in reverse order
        private static String decodeMessage(int offset, String chars, int[] codes, String bytes) {
            // For output index x, input is read from position length - 1 - x, so the result comes
            // out in reverse order. The byte path adds offset to the table index, while the char
            // and code paths subtract it; messageShift is then subtracted from the table entry.
            // Any Throwable is passed on unchanged through rethrow.
            try {
                int x = 0;
                byte[] encodedBytes = bytes != null ? bytes.getBytes("") : null;
                char[] encodedChars = chars != null ? chars.toCharArray() : null;
                char[] table = messageTable;
                int shift = messageShift;
                if (useBytes) {
                    int length = encodedBytes.length;
                    char[] word = new char[length];
                    while (x < length) {
                        word[x] = (char) (table[encodedBytes[length - 1 - x] + offset] - shift);
                        x++;
                    }
                    return new String(word);
                }
                if (useChars) {
                    int length = encodedChars.length;
                    char[] word = new char[length];
                    for (; x < length; x++) {
                        word[x] = (char) (table[encodedChars[length - 1 - x] - offset] - shift);
                    }
                    return new String(word);
                }
                int length = codes.length;
                char[] word = new char[length];
                for (; x < length; x++) {
                    word[x] = (char) (table[codes[length - 1 - x] - offset] - shift);
                }
                return new String(word);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        /**
         * The cast to T is erased at run time, so a checked exception leaves decodeMessage without
         * being declared. Declaring a RuntimeException return lets callers write `throw
         * rethrow(...)` so the compiler treats that branch as ending.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Track ID used before any variant has been recorded.
     */
    private static final Integer UNSET_ID = -1;

    /**
     * Constructor.
     * @param context       Context the overlay view is in.
     */
    private DebugOverlayView(Context context) {
        super(context);
    }

    /**
     * Constructor.
     * @param context       Context the overlay view is in.
     * @param reference     A reference to the playback controller internal reference instance that this view is
     *                      associated with.
     */
    public DebugOverlayView(Context context, PlaybackControllerInternalReference reference) {
        // Order matters: the listener is created and pointed back at this view before the
        // reference is stored. The text views exist before setViewEnabled(true) attaches the
        // listener and fills both panels.
        this(context);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Setup the listener
        listener = new PlaybackControllerListenerHandler();
        listener.setReference(this);
        this.reference = reference;

        // Setup the display
        setOrientation(HORIZONTAL);
        playbackInfoView = new TextView(context);
        // ARGB colours: alpha 0x66 (102 of 255, about 40% opaque) over blue for the background,
        // and fully opaque green for the text. Text size is 12 dip, while setPadding takes raw
        // pixels.
        playbackInfoView.setBackgroundColor(0x660000FF);
        playbackInfoView.setTextColor(0xFF00FF00);
        playbackInfoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        playbackInfoView.setPadding(4, 4, 4, 4);

        deviceInfoView = new TextView(context);
        deviceInfoView.setBackgroundColor(0x660000FF);
        deviceInfoView.setTextColor(0xFF00FF00);
        deviceInfoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        deviceInfoView.setPadding(4, 4, 4, 4);

        // Equal weights of 1.0 give the two scrolling panels the same share of the row. The button
        // added later uses the default LinearLayout parameters.
        LayoutParams textViewParameters = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        LayoutParams rightViewParameters = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);


        // Each TextView sits inside its own ScrollView so long text can scroll vertically within
        // its panel.
        ScrollView playbackScrollView = new ScrollView(context);
        playbackScrollView.addView(playbackInfoView);
        ScrollView deviceScrollView = new ScrollView(context);
        deviceScrollView.addView(deviceInfoView);
        addView(playbackScrollView, textViewParameters);
        addView(deviceScrollView, rightViewParameters);

        debugButton = new Button(context);
        debugButton.setText(decode(5, (char) 0, 0).intern());
        addView(debugButton);

        setViewEnabled(true);
    }

    /**
     * Overridden because the listener attached to the reference must be removed.
     * @throws Throwable if the super's finalize() call does.
     */
    @Override
    protected void finalize() throws Throwable {
        // Removes the listener only if it is still attached. super.finalize sits in finally so it
        // runs even when the removal throws.
        try {
            if (reference != null && listenerAttached.getAndSet(false)) {
                reference.removeInternalListener(listener);
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * Sets the on click listener of the debug button.
     * @param listener The listener to handle the on click events.
     */
    public void setDebugButtonOnClickListener(View.OnClickListener listener) {
        // debugButton is created only in the public constructor, which every outside caller has to
        // use.
        debugButton.setOnClickListener(listener);
    }

    public boolean isViewEnabled() {
        return viewEnabled;
    }

    /**
     * Enables/disables the debug view.  If enabled, the view listens to the playback controller and shows its
     * information.
     * @param enabled   If <code>true</code>, the debug view is enabled.  If <code>false</code>, it is disabled.
     */
    public void setViewEnabled(boolean enabled) {
        // Enabling attaches once and then refreshes at once, because the listener only reacts to
        // later events. Disabling detaches and clears both panels. GONE also frees the view's
        // layout space, unlike INVISIBLE.
        viewEnabled = enabled;
        if (enabled) {
            if (reference != null && listenerAttached.getAndSet(true) == false) {
                reference.addInternalListener(listener);
            }

            // Refresh both panels right away
            String playbackText = buildPlaybackInfo();
            if (playbackInfoView != null) {
                playbackInfoView.setText(playbackText);
            }
            String deviceText = buildDeviceInfo();
            if (deviceInfoView != null) {
                deviceInfoView.setText(deviceText);
            }
        } else {
            if (reference != null && listenerAttached.getAndSet(false) == true) {
                reference.removeInternalListener(listener);
            }

            if (playbackInfoView != null) {
                playbackInfoView.setText("");
            }
            if (deviceInfoView != null) {
                deviceInfoView.setText("");
            }
        }

        // Hide the view entirely while it is disabled
        setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    private static String describeAudioTrack(AudioTrack audioTrack) {
        // Starts with a fixed label, then adds either the same placeholder used for a missing
        // subtitle or caption track, or the track's name, language, sample rate, bandwidth and
        // codec. The fields are split by the same separator piece that appendVariants uses.
        StringBuilder info = new StringBuilder(decode(6, (char) 0xbc64, 480).intern());
        if (audioTrack == null) {
            info.append(decode(4, (char) 0x9416, 200).intern());
        } else {
            info.append(audioTrack.getName());
            info.append(decode(1, (char) 0x5071, 217).intern());
            info.append(decode(5, (char) 0x7cd5, 486).intern());
            info.append(audioTrack.getLanguageCode());
            info.append(decode(1, (char) 0x5071, 217).intern());
            info.append(decode(9, (char) 0x86ea, 491).intern());
            info.append(audioTrack.getSampleRate());
            info.append(decode(1, (char) 0x5071, 217).intern());
            info.append(decode(4, (char) 0x9a2a, 230).intern());
            info.append(audioTrack.getBandwidth());
            info.append(decode(1, (char) 0x5071, 217).intern());
            info.append(decode(7, (char) 0, 500).intern());
            info.append(audioTrack.getCodecType());
        }

        return info.toString();
    }

    /**
     * Returns an empty string when there is no controller. Tracks are read only while
     * isPlaybackActive holds; otherwise they stay null and are shown with the placeholder.
     */
    private String buildPlaybackInfo() {
        final String newLine = decode(1, (char) 0, 20).intern();
        StringBuilder info = new StringBuilder();

        PlaybackController controller = reference.getPlaybackController();
        if (controller == null) {
            return info.toString();
        }

        AudioTrack currentAudioTrack = isPlaybackActive() ? controller.getAudioTrack() : null;
        SubtitleTrack currentSubtitleTrack = isPlaybackActive() ? controller.getSubtitleTrack() : null;
        ClosedCaptionTrack currentClosedCaptionTrack = isPlaybackActive() ? controller.getClosedCaptionTrack() : null;

        PlaybackInformation playbackInformation = controller.getPlaybackInformation();
        // playbackInformation and this chain are used without null checks, so they must be
        // non-null here. Stream and network info may be null and are checked below.
        VariantSessionInformation currentVariantInformation = playbackInformation.getCurrentVariantSessionStatistics().getVariantInformation();
        StreamInformation currentStreamInformation = playbackInformation.getCurrentStreamStatistics();
        NetworkInformation currentNetworkInformation = playbackInformation.getCurrentNetworkInformation();

        // This default text stays when network info or its observed bandwidth is null.
        String observedBandwidthString = decode(3, (char) 0x9d1d, 5).intern();
        if (currentNetworkInformation != null) {
            Integer observedBandwidth = currentNetworkInformation.getObservedBandwidth();
            if (observedBandwidth != null) {
                observedBandwidthString = String.valueOf(observedBandwidth);
            }
        }

        if (currentVariantInformation.getVideoResolution() != null) {
            info.append(decode(12, (char) 0, 8).intern());
            info.append(currentVariantInformation.getVideoResolution().toString());
            info.append(newLine);
        }

        if (currentStreamInformation != null) {
            info.append(decode(19, (char) 0xfc62, 21).intern());
            info.append(currentStreamInformation.getBufferedRange().getStartTime());
            info.append(decode(1, (char) 0x750c, 40).intern());
            info.append(currentStreamInformation.getBufferedRange().getDuration());
            info.append(newLine);

            Number decodedFrames = currentStreamInformation.getDecodedFrameRate();
            // Each frame counter is shown only when its intValue is non-zero. For example, a
            // decoded rate of 0.4 truncates to 0 and its line is left out. The counter objects
            // themselves must be non-null.
            if (decodedFrames.intValue() != 0) {
                info.append(decode(14, (char) 0, 41).intern());
                info.append(decodedFrames);
                info.append(newLine);
            }

            Number displayedFrames = currentStreamInformation.getDisplayedFrameRate();
            if (displayedFrames.intValue() != 0) {
                info.append(decode(16, (char) 0, 55).intern());
                info.append(displayedFrames);
                info.append(newLine);
            }

            Number decodedFramesDropped = currentStreamInformation.getDroppedDecodedFrameCount();
            if (decodedFramesDropped.intValue() != 0) {
                info.append(decode(20, (char) 0, 71).intern());
                info.append(decodedFramesDropped);
                info.append(newLine);
            }

            Number displayedFramesDropped = currentStreamInformation.getDroppedDisplayableFrameCount();
            if (displayedFramesDropped.intValue() != 0) {
                info.append(decode(22, (char) 0x7050, 91).intern());
                info.append(displayedFramesDropped);
                info.append(newLine);
            }
        }

        info.append(decode(9, (char) 0, 113).intern());
        info.append(observedBandwidthString);
        info.append(newLine);

        info.append(newLine);
        info.append(decode(18, (char) 0, 122).intern());
        // These statistics are appended before appendVariants runs below. A variant switch
        // recorded during this same build therefore shows up in these lines only on the next
        // refresh.
        info.append(variantCount);
        info.append(newLine);

        info.append(decode(19, (char) 0x502c, 140).intern());
        info.append(minBandwidth);
        info.append(newLine);

        info.append(decode(20, (char) 0, 159).intern());
        info.append(maxBandwidth);
        info.append(newLine);

        info.append(decode(12, (char) 0x6cdf, 179).intern());
        info.append(lastBandwidth);
        info.append(newLine);

        info.append(newLine);
        String currentAudioTrackString = describeAudioTrack(currentAudioTrack);
        info.append(currentAudioTrackString);
        info.append(newLine);
        info.append(decode(9, (char) 0xec2f, 191).intern());
        // A present subtitle shows its name and language joined by the same separator used for the
        // buffered range above.
        info.append(currentSubtitleTrack != null ?
                        currentSubtitleTrack.getName() + decode(1, (char) 0x750c, 40).intern() + currentSubtitleTrack.getLanguageCode()
                        :
                        decode(4, (char) 0x9416, 200).intern()
        );
        info.append(newLine);

        info.append(decode(3, (char) 0, 204).intern());
        // Closed captions show their index instead of a name, joined to the language the same way.
        info.append(currentClosedCaptionTrack != null ?
                new StringBuilder().append(currentClosedCaptionTrack.getIndex()).append(decode(1, (char) 0x750c, 40).intern()).append(currentClosedCaptionTrack.getLanguageCode()).toString() :
                decode(4, (char) 0x9416, 200).intern());
        info.append(newLine);

        info.append(newLine);
        // Audio is listed before video. Both passes can call recordVariant for their current
        // track.
        appendAudioVariants(info);
        info.append(newLine);
        appendVideoVariants(info);

        return info.toString();

    }

    private void appendAudioVariants(StringBuilder info) {
        // Type key used both to find the stream variant and as the header of this section.
        appendVariants(info, decode(5, (char) 0x966b, 207).intern());
    }

    private void appendVideoVariants(StringBuilder info) {
        // The video type key; appendVariants compares against the same decoded value to decide
        // whether to add codec and range attributes.
        appendVariants(info, decode(5, (char) 0, 212).intern());
    }

    /**
     * Does nothing when no stream variant of this type exists. Otherwise it appends a header, then
     * one line per track (name, or id when the name is null, plus bandwidth), and ends with a
     * newline.
     */
    private void appendVariants(StringBuilder info, String type) {
        MediaStreamVariant streamVariant = findStreamVariant(type);
        if (streamVariant == null) {
            return;
        }

        // May be null; then no track is marked or recorded.
        Integer currentId = streamVariant.getCurrentTrackId();
        info.append(new StringBuilder().append(type).append(decode(1, (char) 0x5071, 217).intern()).append(decode(8, (char) 0, 218).intern()).toString());
        for (MediaTrackVariant trackVariant : streamVariant.getTrackVariants()) {
            info.append(decode(1, (char) 0, 20).intern());
            info.append(decode(4, (char) 0xea21, 226).intern());
            if (trackVariant.getName() != null) {
                info.append(trackVariant.getName());
            } else {
                info.append(trackVariant.getId());
            }
            info.append(decode(1, (char) 0x5071, 217).intern());
            info.append(decode(4, (char) 0x9a2a, 230).intern());
            info.append(trackVariant.getBandwidth());
            if (decode(5, (char) 0, 212).intern().equals(type)) {
                // getString throws JSONException when a key is missing, and the catch logs a
                // warning and moves on. So if codecs is present but the range is missing, the
                // codecs line stays and the range line is dropped. getAttributes must be non-null.
                JSONObject obj = trackVariant.getAttributes();
                try {
                    String attributeCodecs = obj.getString(decode(8, (char) 0x5b97, 234).intern());
                    info.append(decode(1, (char) 0, 20).intern());
                    info.append(decode(4, (char) 0x83c4, 242).intern());
                    info.append(decode(10, (char) 0x91d0, 246).intern());
                    info.append(attributeCodecs);
                    String attributeVideoRange = obj.getString(decode(12, (char) 0x58d3, 256).intern());
                    info.append(decode(1, (char) 0, 20).intern());
                    info.append(decode(4, (char) 0x83c4, 242).intern());
                    info.append(decode(8, (char) 0, 268).intern());
                    info.append(describeVariantType(attributeVideoRange));
                } catch (JSONException e) {
                    CoreManager.aLog().w(decode(41, (char) 0xbd31, 276).intern(), e);
                }
            }
            // Mark the variant that is currently playing and record it
            if (currentId != null && currentId.equals(trackVariant.getId())) {
                info.append(decode(1, (char) 0x5071, 217).intern());
                info.append(decode(1, (char) 0, 317).intern());
                recordVariant(trackVariant);
            }
        }
        info.append(decode(1, (char) 0, 20).intern());
    }

    /**
     * Maps three single-character attribute values to fixed descriptions. Any other value is shown
     * as a fixed prefix followed by the raw value. attributeType must be non-null.
     */
    private static String describeVariantType(String attributeType) {
        String description;
        if (attributeType.equals(decode(1, (char) 0x7901, 318).intern())) {
            description = decode(4, (char) 0, 321).intern();
        } else if (attributeType.equals(decode(1, (char) 0, 319).intern())) {
            description = decode(6, (char) 0x9b80, 325).intern();
        } else if (attributeType.equals(decode(1, (char) 0, 320).intern())) {
            description = decode(3, (char) 0x9e59, 331).intern();
        } else {
            description = new StringBuilder().append(decode(9, (char) 0, 334).intern()).append(attributeType).toString();
        }
        return description;
    }

    /**
     * Returns the first stream variant whose type equals the requested one. It returns null when
     * there is no controller, no playlist, or no match. Calling equals on type keeps a null
     * variant type from throwing.
     */
    private MediaStreamVariant findStreamVariant(String type) {
        PlaybackController controller = reference.getPlaybackController();
        if (controller == null) {
            return null;
        }

        PlaybackInformation playbackInformation = controller.getPlaybackInformation();
        MediaPlaylist descriptor = playbackInformation.getPlaylist();
        if (descriptor == null) {
            return null;
        }
        // store the first found variant of the requested type for display
        MediaStreamVariant first = null;
        for (MediaStreamVariant v : descriptor.getStreamVariants()) {
            if (type.equals(v.getType()) == false) {
                continue;
            }
            first = v;
            break;
        }

        return first;
    }

    /**
     * Returns an empty string when there is no controller. The plugin section appears only when
     * plugin info exists. The playback item, its container descriptor, the DRM description and the
     * hardware info are used without null checks.
     */
    private String buildDeviceInfo() {
        final String NEW_LINE = decode(1, (char) 0, 20).intern();
        StringBuilder info = new StringBuilder();

        PlaybackController controller = reference.getPlaybackController();
        if (controller == null) {
            return info.toString();
        }

        HardwareInfo coreHardwareInfo = CoreManager.aCore().getDeviceInfo().getHardwareInfo();

        PluginInformation mediaPluginInformation = controller.getPluginInformation();
        DRMDescription drmDescriptor = controller.getPlaybackItem().getMediaContainerDescriptor().getDrmDescription();

        if (mediaPluginInformation != null) {
            info.append(decode(7, (char) 0, 343).intern());
            info.append(mediaPluginInformation.getPlayerName());
            // The same separator joins each name to its version for both player and agent.
            info.append(decode(2, (char) 0xd4b5, 350).intern());
            info.append(mediaPluginInformation.getPlayerVersion());
            info.append(NEW_LINE);

            info.append(decode(6, (char) 0x497b, 352).intern());
            info.append(mediaPluginInformation.getAgentName());
            info.append(decode(2, (char) 0xd4b5, 350).intern());
            info.append(mediaPluginInformation.getAgentVersion());
            info.append(NEW_LINE);

            info.append(decode(13, (char) 0, 358).intern());
            info.append(RenderModeUtil.getRenderModeString(mediaPluginInformation.getPlayerRenderMode()));
            info.append(NEW_LINE);
        }

        info.append(decode(14, (char) 0, 371).intern());
        // name() gives the enum constant's declared name, not a display label.
        info.append(controller.getState().name());
        info.append(NEW_LINE);

        info.append(decode(14, (char) 0xebdb, 385).intern());
        info.append(controller.isBuffering());
        info.append(NEW_LINE);

        info.append(decode(15, (char) 0x3dd8, 399).intern());
        info.append(controller.isSeeking());
        info.append(NEW_LINE);

        info.append(decode(14, (char) 0, 414).intern());
        info.append(controller.getScalingMode());
        info.append(NEW_LINE);

        info.append(decode(13, (char) 0, 428).intern());
        info.append(drmDescriptor.toString());
        info.append(NEW_LINE);
        // The blank line splits controller details from device and library details.
        info.append(NEW_LINE);

        info.append(decode(14, (char) 0, 441).intern());
        info.append(coreHardwareInfo.getModel());
        info.append(NEW_LINE);

        info.append(decode(11, (char) 0x9dfb, 455).intern());
        info.append(coreHardwareInfo.getOSVersion());
        info.append(NEW_LINE);

        info.append(decode(14, (char) 0, 466).intern());
        info.append(LibraryManager.getVersion());
        info.append(NEW_LINE);

        return info.toString();
    }

    /**
     * Counts a variant only when its id differs from the last one recorded. For example, ids 3, 3,
     * 5 give a count of 2. Bandwidths of 800000 and then 2400000 leave the minimum at 800000 and
     * the maximum and last at 2400000. The id must be non-null. lastTrackId is one field shared by
     * the audio and video passes, so it holds whichever variant was recorded most recently.
     */
    private void recordVariant(MediaTrackVariant variant) {
        Integer id = variant.getId();
        if (id.equals(lastTrackId) == false) {
            variantCount++;

            // intValue drops any fractional part and must fit in an int.
            int bandwidth = variant.getBandwidth().intValue();
            if (bandwidth < minBandwidth) {
                minBandwidth = bandwidth;
            }
            if (bandwidth > maxBandwidth) {
                maxBandwidth = bandwidth;
            }
            lastTrackId = id;
            lastBandwidth = bandwidth;
        }
    }

    /**
     * True only for PREPARED, STARTED, PAUSED and FINISHED. Any other state, or a missing
     * controller, gives false. A new EnumSet is built on each call.
     */
    private boolean isPlaybackActive() {
        PlaybackController controller = reference.getPlaybackController();
        if (controller == null) {
            return false;
        }

        return EnumSet.of(PlaybackControllerState.PREPARED, PlaybackControllerState.STARTED,
                PlaybackControllerState.PAUSED, PlaybackControllerState.FINISHED).contains(controller.getState());

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns exactly what the LinearLayout handling returns.
        return super.onTouchEvent(event) ? true : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Always returns false, so touches are never taken by this layout and reach the scroll
        // views and the button.
        return false ? true : false;
    }

    /**
     * Multiplier in decode. The product x * decodeKey is a long, and only its low 16 bits survive
     * the cast to char.
     */
    private static long decodeKey = 3415373756373739811L;

    // Decodes an obfuscated string from the string table
    private static String decode(int length, char key, int with) {
        // Each output char x is the table entry at with + x, XORed with x * decodeKey and with
        // key. Passing 0 as key leaves only the table and index terms.
        char[] word = new char[length];
        for (int x = 0; x < length; x++) {
            word[x] = (char) (stringTable[with + x] ^ x * decodeKey ^ key);
        }
        return new String(word);
    }
}
