/*
 * Holds the settings for one playback item: start position, buffer durations and timeouts, bitrate
 * limits, HTTP headers, output policies, control and caption permissions, and ad cue points and
 * attributes. The constructor and reset both run applyDefaults, which mixes fixed values with
 * timeouts and an external-output switch read from the library configuration.
 * applyPropertyOverride then layers another MediaPlaybackProperties on top, field by field, and
 * the setters change single values. The getters satisfy the MediaPlaybackProperties interface by
 * boxing primitive fields, so none of them returns null for a scalar value.
 */
package com.ixletor.vstb.hidden.player.v4.item;

import android.support.annotation.NonNull;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.CharArrayKeyedTransform;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.content.ContentSubtitleTrack;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackOutputPolicy;
import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class PlaybackControllerPlaybackProperties implements MediaPlaybackProperties {

    /**
     * Used only by decode, both as the key for CharArrayKeyedTransform and as the multiplier in
     * its per-character XOR.
     */
    private static final long DECODE_KEY = 569203129447078037L;

    private long initialPlaybackTime;
    private long initialRequiredBufferDuration;

    private long requiredBufferDuration;
    private long minBufferDuration;
    private long maxBufferDuration;

    private long initialBufferTimeout;
    private long bufferingTimeout;
    private int maxPlaybackRetries;

    /**
     * Filled from the overall network timeout startup parameter, or 0 when that parameter is
     * absent; applyPropertyOverride never changes it.
     */
    private long networkOverallTimeout;

    private int startupBitrate;
    private int minBitrate;
    private int maxBitrate;

    private Map<String, String> httpHeaders;
    private List<String> customMetaDataTagNames;

    private Set<PlaybackOutputPolicy> outputPolicies;

    private String audioTrackLanguage;

    private boolean playbackControlsAllowed;

    private boolean closedCaptionsAllowed;


    /**
     * Starts as an empty list, so the first non-null list passed through applyPropertyOverride is
     * adopted.
     */
    private List<CuePoint> adCuePoints;

    private JSONObject adAttributes;


    public PlaybackControllerPlaybackProperties() {

        this.applyDefaults();
    }

    /**
     * Resets the fields it assigns, and can be called again at any time through reset. It also
     * sets the timeouts and output policies from the current library configuration, so a later
     * reset picks up changed configuration values.
     */
    private void applyDefaults() {

        this.initialPlaybackTime = 0;
        this.initialRequiredBufferDuration = 5000;

        this.requiredBufferDuration = 5000;

        this.startupBitrate = 0;
        this.minBitrate = 0;
        // Integer.MAX_VALUE means no upper bitrate limit; setMaxBitrate maps 0 to the same value.
        this.maxBitrate = Integer.MAX_VALUE;

        this.httpHeaders = new HashMap<>();
        this.customMetaDataTagNames = new ArrayList<>();

        this.playbackControlsAllowed = true;
        this.closedCaptionsAllowed = true;

        this.adCuePoints = new ArrayList<>();
        this.adAttributes = new JSONObject();

        AbstractConfiguration vstbConfiguration = LibraryManager.getInstance().getConfiguration();

        Long vstbPlayerNetworkConnectionTimeoutMilliseconds = null;
        Long vstbPlayerNetworkRequestTimeoutMilliseconds = null;
        Long vstbPlayerNetworkOverallTimeoutMilliseconds = null;

        boolean playbackBlockExternal = false;

        // When no configuration is available, a warning is logged and the three timeout values
        // stay null, so the fixed fallbacks below apply and external output is allowed.
        if (vstbConfiguration == null) {

            CoreManager.aLog().w(decode("").intern() + LibraryConfiguration.class.getSimpleName() + decode("").intern());

        } else {

            vstbPlayerNetworkConnectionTimeoutMilliseconds = vstbConfiguration.getStartupParameterLong(LibraryConfiguration.StartupKey.VSTB_PLAYER_NETWORK_CONNECTION_TIMEOUT_MS);
            vstbPlayerNetworkRequestTimeoutMilliseconds = vstbConfiguration.getStartupParameterLong(LibraryConfiguration.StartupKey.VSTB_PLAYER_NETWORK_REQUEST_TIMEOUT_MS);

            vstbPlayerNetworkOverallTimeoutMilliseconds = vstbConfiguration.getStartupParameterLong(LibraryConfiguration.StartupKey.VSTB_PLAYER_NETWORK_OVERALL_TIMEOUT_MS);

            playbackBlockExternal = vstbConfiguration.getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.PLAYBACK_BLOCK_EXTERNAL);

        }

        // A null parameter means it was not supplied. For example, with no configuration the
        // timeouts become 15000 ms for initial buffering, 10000 ms for rebuffering and 0 for the
        // overall limit.
        this.initialBufferTimeout = vstbPlayerNetworkConnectionTimeoutMilliseconds != null ? vstbPlayerNetworkConnectionTimeoutMilliseconds : 15000;
        this.bufferingTimeout = vstbPlayerNetworkRequestTimeoutMilliseconds != null ? vstbPlayerNetworkRequestTimeoutMilliseconds : 10000;
        this.networkOverallTimeout = vstbPlayerNetworkOverallTimeoutMilliseconds != null ? vstbPlayerNetworkOverallTimeoutMilliseconds : 0;
        this.maxPlaybackRetries = 0;

        // Blocking external output replaces the whole policy set with DISALLOW rather than
        // removing the two allow entries.
        if(playbackBlockExternal) {
            this.outputPolicies = EnumSet.of(
                    PlaybackOutputPolicy.DISALLOW
            );
        } else {
            this.outputPolicies = EnumSet.of(
                    PlaybackOutputPolicy.ALLOW_EXTERNAL_VIDEO,
                    PlaybackOutputPolicy.ALLOW_EXTERNAL_AUDIO
            );
        }

    }

    public void reset() {

        applyDefaults();
    }


    /**
     * A null getter result in the source means "keep the current value", so only the supplied
     * fields change. Boxed getters on another instance of this class never return null for
     * scalars, so passing one overwrites every scalar field listed here. maxPlaybackRetries and
     * networkOverallTimeout are not read from the source.
     */
    public void applyPropertyOverride(MediaPlaybackProperties properties) {

        if(properties == null) {
           return;
        }

        if(properties.getInitialPlaybackTime() != null) {
            this.initialPlaybackTime = properties.getInitialPlaybackTime();
        }

        if(properties.getInitialRequiredBufferDuration() != null) {
            this.initialRequiredBufferDuration = properties.getInitialRequiredBufferDuration();
        }

        if(properties.getInitialBufferTimeout() != null) {
            this.initialBufferTimeout = properties.getInitialBufferTimeout();
        }

        if(properties.getRequiredBufferDuration() != null) {
            this.requiredBufferDuration = properties.getRequiredBufferDuration();
        }

        if(properties.getMinBufferDuration() != null) {
            this.minBufferDuration = properties.getMinBufferDuration();
        }

        if(properties.getMaxBufferDuration() != null) {
            this.maxBufferDuration = properties.getMaxBufferDuration();
        }

        if(properties.getBufferingTimeout() != null) {
            this.bufferingTimeout = properties.getBufferingTimeout();
        }


        if(properties.getStartupBitrate() != null) {
            this.startupBitrate = properties.getStartupBitrate();
        }

        if(properties.getMinBitrate() != null) {
            this.minBitrate = properties.getMinBitrate();
        }

        if(properties.getMaxBitrate() != null) {
            this.maxBitrate = properties.getMaxBitrate();
        }

        if(properties.getHttpHeaders() != null) {
            // Headers are copied into a new map, so later changes to the source map are not seen
            // here. Output policies and tag names below are stored by reference instead.
            this.httpHeaders = new HashMap<>(properties.getHttpHeaders());
        }

        if(properties.getOutputPolicies() != null) {
            this.outputPolicies = properties.getOutputPolicies();
        }

        if(properties.getCustomMetaDataTagNames() != null) {
            this.customMetaDataTagNames = properties.getCustomMetaDataTagNames();
        }

        if(properties.getPlaybackControlsAllowed() != null) {
            this.playbackControlsAllowed = properties.getPlaybackControlsAllowed();
        }

        if(properties.getClosedCaptionsAllowed() != null) {
            this.closedCaptionsAllowed = properties.getClosedCaptionsAllowed();
        }

        List<CuePoint> cuePoints = properties.getAdCuePoints();
        CoreManager.aLog().d(decode("").intern() + cuePoints);

        // Cue points are adopted only while the current list is null or empty. For example, if two
        // cue points are already held, an override carrying three keeps the two. Use
        // setAdCuePoints or reset to replace them.
        if((this.adCuePoints == null || this.adCuePoints.isEmpty()) && cuePoints != null) {
            this.adCuePoints = cuePoints;
            CoreManager.aLog().d(decode("").intern());
        }

        JSONObject adAttributes = properties.getAdAttributes();
        CoreManager.aLog().d(decode("").intern() + adAttributes);

        // Same first-wins rule as cue points: attributes are taken only while the current object
        // is null or has no keys.
        if((this.adAttributes == null || this.adAttributes.length() == 0) && adAttributes != null) {
            this.adAttributes = adAttributes;
            CoreManager.aLog().d(decode("").intern(), new Object[0]);
        }
    }


    @Override
    public Boolean getPlaybackControlsAllowed() {
        return playbackControlsAllowed;
    }

    public void setPlaybackControlsAllowed(boolean allowed) {
        this.playbackControlsAllowed = allowed;
    }

    @Override
    public Boolean getClosedCaptionsAllowed() {
        return closedCaptionsAllowed;
    }

    public void setClosedCaptionsAllowed(boolean allowed) {
        this.closedCaptionsAllowed = allowed;
    }

    @Override
    public List<CuePoint> getAdCuePoints() {
        return this.adCuePoints;
    }

    public void setAdCuePoints(List<CuePoint> cuePoints) {
        this.adCuePoints = cuePoints;
    }

    @Override
    public JSONObject getAdAttributes() {
        return this.adAttributes;
    }

    public void setAdAttributes(JSONObject jsonObject) {
        this.adAttributes = jsonObject;
    }

    @Override
    public Long getInitialPlaybackTime() {
        return initialPlaybackTime;
    }

    public void setInitialPlaybackTime(long position) {
        this.initialPlaybackTime = position;
    }

    @Override
    public Long getInitialRequiredBufferDuration() {
        return initialRequiredBufferDuration;
    }

    public void setInitialRequiredBufferDuration(long duration) {
        this.initialRequiredBufferDuration = duration;
    }

    @Override
    public Long getMinBufferDuration() {
        return minBufferDuration;
    }

    public void setMinBufferDuration(long duration) {
        this.minBufferDuration = duration;
    }

    @Override
    public Long getMaxBufferDuration() {
        return this.maxBufferDuration;
    }

    public void setMaxBufferDuration(long duration) {
        this.maxBufferDuration = duration;
    }

    @Override
    public Long getInitialBufferTimeout() {
        return initialBufferTimeout;
    }

    public void setInitialBufferTimeout(long timeout) {
        this.initialBufferTimeout = timeout;
    }

    @Override
    public Long getRequiredBufferDuration() {
        return requiredBufferDuration;
    }

    public void setRequiredBufferDuration(long duration) {
        this.requiredBufferDuration = duration;
    }

    @Override
    public Long getBufferingTimeout() {
        return bufferingTimeout;
    }

    public void setBufferTimeout(long timeout) {
        this.bufferingTimeout = timeout;
    }

    public int getMaxPlaybackRetries() {
        return maxPlaybackRetries;
    }

    public void setMaxPlaybackRetries(int maxPlaybackRetries) {
        this.maxPlaybackRetries = maxPlaybackRetries;
    }

    @Override
    public Long getNetworkOverallTimeout() {
        return networkOverallTimeout;
    }

    public void setNetworkOverallTimeout(long networkOverallTimeout) {
        this.networkOverallTimeout = networkOverallTimeout;
    }

    @Override
    public Integer getStartupBitrate() {
        return startupBitrate;
    }

    public void setStartupBitrate(int bitrate) {
        this.startupBitrate = bitrate;
    }

    @Override
    public Integer getMinBitrate() {
        return minBitrate;
    }

    public void setMinBitrate(int minimum) {
        this.minBitrate = minimum;
    }

    @Override
    public Integer getMaxBitrate() {
        return this.maxBitrate;
    }

    public void setMaxBitrate(int maximum) {
        // A maximum of 0 means unlimited. For example, setMaxBitrate(0) stores 2147483647, while
        // setMaxBitrate(3000000) stores 3000000.
        this.maxBitrate = maximum == 0 ? Integer.MAX_VALUE : maximum;
    }

    @Override
    public Map<String, String> getHttpHeaders() {
        // Returns a read-only view over the live map, so callers must change headers through the
        // add, remove and set methods.
        return Collections.unmodifiableMap(this.httpHeaders);
    }

    public void addHttpHeaders(@NonNull Map<String, String> headers) {

        // Entries with an existing name overwrite the current value.
        this.httpHeaders.putAll(headers);
    }

    public void removeHttpHeaders(@NonNull List<String> headerNames) {

        for (String headerName : headerNames) {

            this.httpHeaders.remove(headerName);
        }
    }

    public void setHttpHeaders(@NonNull Map<String, String> headers) {

        if (this.httpHeaders != null) {

            // Clearing the old map also empties any view returned earlier by getHttpHeaders,
            // because those views wrap the old map and not the new one.
            this.httpHeaders.clear();
        }
        this.httpHeaders = new HashMap<>(headers);
    }

    @Override
    public List<String> getCustomMetaDataTagNames() {
        return this.customMetaDataTagNames;
    }

    public void setCustomMetaDataTagNames(List<String> tagNames) {

        // Null becomes an immutable empty list, so adding to the list returned by the getter then
        // throws.
        this.customMetaDataTagNames = tagNames == null ? Collections.<String>emptyList() : tagNames;
    }

    @Override
    public Set<PlaybackOutputPolicy> getOutputPolicies() {
        // Both empty cases return before EnumSet.copyOf. Given an empty collection that is not an
        // EnumSet, copyOf throws IllegalArgumentException, and the field can hold
        // Collections.emptySet().
        if (outputPolicies == null) {
            return Collections.emptySet();
        } else if (outputPolicies.isEmpty()) {
            return Collections.emptySet();
        }

        // Returns a copy, so callers cannot change the stored policies.
        return EnumSet.copyOf(outputPolicies);
    }

    public void setOutputPolicies(Set<PlaybackOutputPolicy> outputPolicies) {
        // The empty check protects EnumSet.copyOf from the same empty-collection exception. The
        // copy also keeps later changes to the caller's set from reaching this object.
        if (outputPolicies == null || outputPolicies.isEmpty()) {

            this.outputPolicies = Collections.emptySet();
        } else {

            this.outputPolicies = EnumSet.copyOf(outputPolicies);
        }
    }

    @Override
    @NonNull
    public List<ContentSubtitleTrack> getSideLoadedSubtitleTracks() {

        // Always a new empty list; this class never holds side-loaded subtitle tracks.
        return new ArrayList<>(0);
    }

    /**
     * Sets the audio track language
     */
    public void setAudioTrackLanguage(String audioTrackLanguage) {
        this.audioTrackLanguage = audioTrackLanguage;
    }

    @Override
    public String getAudioTrackLanguage() {
        // Null unless set, because applyDefaults never assigns it.
        return this.audioTrackLanguage;
    }

    // Decodes an encoded string literal; the first four decoded chars are the key prefix and are dropped.
    private static String decode(String encoded) {
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        char[] chars = CharArrayKeyedTransform.transform(DECODE_KEY, encodedChars);
        // Each character from index 4 onward is XORed with one of the first four characters,
        // chosen by i % 4, and with (i - 4) * DECODE_KEY. The cast to char keeps only the low 16
        // bits of that long result.
        for (int i = 4; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * DECODE_KEY);
        }
        return new String(chars, 4, chars.length - 4);
    }

}
