package com.ixletor.vstb.hidden.player.v4.system;

import com.ixletor.core.config.exposed.error.ConfigComponentErrorCode;
import com.ixletor.core.config.exposed.error.ConfigComponentErrorInfo;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.core.PairMixer;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

/**
 * Performs a check before playing back any content that requires location services to be enabled.
 */
public final class LocationServiceChecker {
    private static final char FIRST_KEY = '\u7297';
    private static final char SECOND_KEY = '\ua620';
    private static final char THIRD_KEY = '\ue7fe';
    private static final char FOURTH_KEY = '\u3c14';

    private LocationServiceChecker() {
    }
    
    /**
	 * Checks whether or not the provided PlaybackItem requires Location Services
	 * to be enabled in order to play back. If so, checks whether or not Location
	 * Service providers are enabled.
	 * 
	 * @param playbackItem The PlaybackItem that is about to be live-streamed
	 * @return An ErrorInfo if the check failed, or null otherwise
	 */
    public static ErrorInfo check(PlaybackItem playbackItem) {
        if (playbackItem == null) {
            return null;
        }
        
        MediaSource mediaSource = playbackItem.getMediaSource();
        if (mediaSource != MediaSource.HTTP_STREAMING) {
            return null;
        }
        
        AbstractConfiguration configuration = LibraryManager.getInstance().getConfiguration();
        
        boolean requireLocationServices = configuration.getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.PLAYBACK_REQUIRE_LOCATION_SERVICES);
        if (!requireLocationServices) {
            return null;
        }

        Object userLocation = configuration.getRuntimeParameter(LibraryConfiguration.RuntimeKey.USER_LOCATION);
        if (userLocation != null) {
            return null;
        }
        
        boolean locationServicesEnabled = LibraryManager.getInstance().getLocationManager().hasLocationProvidersEnabled();
        if (locationServicesEnabled) {
            return null;
        }

        ErrorInfo errorInfo = ((ConfigComponentErrorInfo.Builder) new ConfigComponentErrorInfo.Builder(ConfigComponentErrorCode.LOCATION_SERVICE_UNAVAILABLE)
            .setErrorDescription(decodeText("").intern()))
            .build();

        return errorInfo;
    }

    // Decodes the text two chars at a time; the first decoded char holds the text length.
    private static String decodeText(String encoded) {
        char[] source = encoded.toCharArray();
        char[] decoded = new char[source.length];
        char[] pair = new char[2];
        for (int i = 0; i < source.length; i += 2) {
            pair[0] = source[i];
            pair[1] = source[i + 1];
            PairMixer.mix(pair, FIRST_KEY, SECOND_KEY, THIRD_KEY, FOURTH_KEY);
            decoded[i] = pair[0];
            decoded[i + 1] = pair[1];
        }
        return new String(decoded, 1, decoded[0]);
    }
}
