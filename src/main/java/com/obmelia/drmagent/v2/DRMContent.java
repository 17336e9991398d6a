package com.obmelia.drmagent.v2;

import android.content.Context;

import com.obmelia.drmagent.v2.download.DownloadManager;
import com.obmelia.drmagent.v2.mediaplayer.MediaPlayer;
import com.obmelia.drmagent.v2.subtitles.SideloadedSubtitleManager;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The DRMContent interface represents a DRM protected content.<br>
 * It provides access to the DRM rights associated to the content and methods to manage those rights.<br>
 * The DRM rights can be viewed with the {@link #getDRMRights()} method.<br>
 * The DRM rights can be deleted with the {@link #deleteRights()} method.
 */
public interface DRMContent {

    /**
     * Shared default audio level with a bit rate of 0. Levels are compared by bit rate alone, so
     * any level built with 0 equals this one.
     */
    AudioQualityLevel DEFAULT_AUDIO_QUALITY_LEVEL = new AudioQualityLevel(0);
    /**
     * Built with the constructor that takes no codec, so mVideoCodec stays UNKNOWN and bit rate,
     * width and height are all 0.
     */
    VideoQualityLevel SINGLE_VIDEO_QUALITY_LEVEL = new VideoQualityLevel(VideoProfile.UNKNOWN,
            VideoProfileLevel.UNKNOWN, 0, 0, 0, Collections.<String, String>emptyMap());
    /**
     * Differs from SINGLE_VIDEO_QUALITY_LEVEL only in profile (AUDIO_ONLY) and profile level
     * (NONE); equals tells the two apart by exactly those fields.
     */
    VideoQualityLevel AUDIO_ONLY_VIDEO_QUALITY_LEVEL = new VideoQualityLevel(VideoProfile.AUDIO_ONLY,
            VideoProfileLevel.NONE, 0, 0, 0, Collections.<String, String>emptyMap());

    /**
     * SINGLE_AUDIO_TRACK and DEFAULT_AUDIO_TRACK differ only in language and name; equality is by
     * value, so any track built with the same strings and empty collections matches.
     */
    AudioTrack SINGLE_AUDIO_TRACK = new AudioTrack("single", "single", Collections.<AudioQualityLevel>emptyList(),
            Collections.<String, String>emptyMap());
    AudioTrack DEFAULT_AUDIO_TRACK = new AudioTrack("default", "default", Collections.<AudioQualityLevel>emptyList(),
            Collections.<String, String>emptyMap());

    /**
     * NO_SUBTITLE_TRACK and DEFAULT_SUBTITLE_TRACK differ only in language and name, which equals
     * compares by value.
     */
    SubtitleTrack NO_SUBTITLE_TRACK = new SubtitleTrack("none", "none", SubtitleTrackType.SUBTITLE,
            Collections.<String, String>emptyMap(), FourCC.UNKNOWN);
    SubtitleTrack DEFAULT_SUBTITLE_TRACK = new SubtitleTrack("default", "default", SubtitleTrackType.SUBTITLE,
            Collections.<String, String>emptyMap(), FourCC.UNKNOWN);

    /**
     * Returns the DRMContentFormat for this DRMContent instance
     *
     * @return the DRMContentFormat for this DRMContent instance
     */
    DRMContentFormat getDRMContentFormat();

    /**
     * Returns the DRMScheme associated to this DRMContent
     *
     * @return the DRMScheme associated to this DRMContent
     */
    DRMScheme getDRMScheme();

    /**
     * Opens the DRMContent.
     *
     * @return the URI to pass to the MediaPlayer instance
     */
    URI open();

    /**
     * Opens the DRMContent using the given license acquisition handler.
     *
     * @param licenseAcquisitionHandler the handler in charge of acquiring licenses
     * @return the URI to pass to the MediaPlayer instance
     */
    URI open(DRMLicenseAcquisitionHandler licenseAcquisitionHandler);

    /**
     * Indicates if the content is DRM protected.
     *
     * @return true if protected, false otherwise
     */
    boolean isProtected();

    /**
     * Indicates if the DRMContent is a live or VOD content.
     *
     * @return true if a live DRM Content was detected, false otherwise
     */
    boolean isLive();

    /**
     * Returns the media manifest corresponding to the current DRMContent instance.
     *
     * @return the MediaManifest instance corresponding to the current DRMContent instance
     */
    MediaManifest getMediaManifest();

    /**
     * Returns the meta data identified by the specified meta data key.
     *
     * @param key the meta data key
     * @return the meta data associated to the specified meta data key
     */
    String getMetaData(DRMMetaData key);

    /**
     * Determines if the user has multiple video quality levels to select from.
     *
     * @return true if the user has multiple video quality levels to select from,
     * false otherwise.
     */
    boolean hasMultipleVideoQualityLevels();

    /**
     * Returns the list of video quality levels available for the DRMContent
     *
     * @return the list of video quality levels
     */
    List<VideoQualityLevel> getVideoQualityLevels();

    /**
     * Returns information about each audio track as a list.
     *
     * @return information about each audio track as a list
     */
    List<AudioTrack> getAudioTracks();

    /**
     * Returns information about the audio track selected for playback.
     *
     * @return information about the audio track
     */
    AudioTrack getAudioTrack();

    /**
     * Sets the selected video quality levels for the DRM Content.
     *
     * @param videoQualityLevels list of VideoQualityLevel instances
     */
    void setVideoQualityLevels(List<VideoQualityLevel> videoQualityLevels);

    /**
     * Retrieves the list of VideoQualityLevel instances selected by the user.
     *
     * @return the selected video quality levels
     */
    List<VideoQualityLevel> getSelectedVideoQualityLevels();

    /**
     * Returns the audio quality level selected for playback.
     *
     * @return the audio quality level that has been selected for playback
     */
    AudioQualityLevel getAudioQualityLevel();

    /**
     * Returns a list of subtitle tracks
     *
     * @return the subtitle tracks
     */
    List<SubtitleTrack> getSubtitleTracks();

    /**
     * Sets the current subtitle track.
     *
     * @param subtitleTrack the subtitle track to set
     */
    void setSubtitleTrack(SubtitleTrack subtitleTrack);

    /**
     * Returns information about the subtitle track selected for playback.
     *
     * @return information about the subtitle track selected for playback
     */
    SubtitleTrack getSubtitleTrack();

    /**
     * Stops the playback of the DRMContent instance.
     */
    void stopPlayback();

    /**
     * Returns the current DRM rights associated with the DRMContent.
     *
     * @return the current DRM rights
     */
    DRMRights getDRMRights();

    /**
     * Returns the cached DRM rights associated with the DRMContent.
     *
     * @return the cached DRM rights
     */
    DRMRights getCachedDRMRights();

    /**
     * Delete all of the DRM rights associated with the DRMContent.
     */
    void deleteRights();

    /**
     * Returns a {@link MediaPlayer} handler to play the media.
     *
     * @param context the current Android context
     * @return a {@link MediaPlayer} handler to play the media
     */
    MediaPlayer retrieveMediaPlayer(Context context) throws DRMAgentException;

    /**
     * Returns a {@link MediaPlayer} handler to play the media, using the given license acquisition handler.
     *
     * @param context                   the current Android context
     * @param licenseAcquisitionHandler the handler in charge of acquiring licenses
     * @return a {@link MediaPlayer} handler to play the media
     */
    MediaPlayer retrieveMediaPlayer(Context context, DRMLicenseAcquisitionHandler licenseAcquisitionHandler)
            throws DRMAgentException;

    /**
     * Returns the original content URI of this DRM protected content
     *
     * @return the original content URI of this DRM protected content
     */
    URI getOriginalContentURI();

    /**
     * Returns the content type of this DRM protected content.
     *
     * @return the content type of this DRM protected content
     */
    String getContentType();

    /**
     * Releases this DRMContent instance.
     */
    void release();

    /**
     * Performs an integrity check of the cached DRM content.
     *
     * @param checkAll whether to check everything
     * @return true when the integrity check passed, false otherwise
     */
    boolean performCacheIntegrityCheck(boolean checkAll);

    /**
     * Returns the DRMCacheInfo instance of this DRMContent
     *
     * @return the DRMCacheInfo instance of this DRMContent
     */
    DRMCacheInfo getDRMCacheInfo();

    /**
     * Indicates if data of this DRMContent is cached on the device
     *
     * @return true if cached data exists
     */
    boolean hasCachedData();

    /**
     * Sets custom data.
     *
     * @param customData the custom data
     */
    void setCustomData(String customData);

    /**
     * Sets the DRMContentListener interface that this DRMContent should communicate events to.
     *
     * @param drmContentListener DRMContentListener implementation instance.
     */
    void setDRMContentListener(DRMContentListener drmContentListener);

    /**
     * Returns the DRMContentListener instance of this DRMContent
     *
     * @return the DRMContentListener instance of this DRMContent
     */
    DRMContentListener getDRMContentListener();

    /**
     * Sets the DRMLicenseAcquisitionHandler implementation which will be in charge of acquiring licenses
     *
     * @param drmLicenseAcquisitionHandler DRMLicenseAcquisitionHandler implementation instance
     */
    void setDRMLicenseAcquisitionHandler(DRMLicenseAcquisitionHandler drmLicenseAcquisitionHandler);

    /**
     * Sets the {@link MediaManifest.MediaManifestUpdateListener MediaManifestUpdateListener} to get notified of
     * media manifest updates.
     *
     * @param mediaManifestUpdateListener the listener to register
     */
    void setMediaManifestUpdateListener(MediaManifest.MediaManifestUpdateListener mediaManifestUpdateListener);

    /**
     * Retrieves the session ID of this DRMContent
     *
     * @return the session ID of this DRMContent
     */
    UUID getSessionID();

    /**
     * Sets the session ID of this DRMContent
     *
     * @param uuid the session ID
     */
    void setSessionID(UUID uuid);

    /**
     * Indicates if the download and play mode is used.
     *
     * @return true if the download and play mode is used, false otherwise
     */
    boolean isDownloadAndPlay();

    /**
     * Call this method to indicate the SDK to use the download and play mode to apply the provided configuration
     *
     * @param downloadAndPlayRequest an instance of an download and play request
     * @return the identifier of the download and play request
     * @throws DRMAgentException More details
     */
    UUID enableDownloadAndPlay(DownloadAndPlayRequest downloadAndPlayRequest) throws DRMAgentException;

    /**
     * Clears the cached data of this DRMContent.
     *
     * @return true when the cleanup was successful, false otherwise
     */
    boolean clearCachedData();

    /**
     * Returns the DRMContentState corresponding to the current DRMContent instance
     *
     * @return a DRMContentState instance corresponding to the current DRMContent instance
     */
    DRMContentState getDRMContentState();

    /**
     * Retrieves the identifier for the {@link DownloadAndPlayRequest} request.
     *
     * @return The identifier for the {@link DownloadAndPlayRequest} request
     */
    UUID getDownloadAndPlayIdentifier();

    /**
     * Sets the DownloadEventListener to receive download events.
     *
     * @param downloadEventListener the listener to register to get notified when a download event is received
     */
    void setDownloadEventListener(DownloadManager.DownloadEventListener downloadEventListener);

    /**
     * Retrieves the download listener attached to the current DRM Content instance
     *
     * @return the download listener attached to the current DRM Content instance
     */
    DownloadManager.DownloadEventListener getDownloadEventListener();

    /**
     * Retrieves the SideloadedSubtitleManager attached to the current DRM Content instance
     *
     * @return the SideloadedSubtitleManager instance attached to the current DRM Content instance
     */
    SideloadedSubtitleManager getSideloadedSubtitleManager();

    /**
     * Overrides the license acquisition URL.
     *
     * @param laUrlOverride the license acquisition URL override
     */
    void setLaUrlOverride(String laUrlOverride);

    /**
     * Retrieves a map of session values of this DRMContent
     *
     * @return a map of session values of this DRMContent
     */
    Map<String, Object> getDRMContentSessionStore();

    /**
     * Retrieves the challenge for the given scheme
     *
     * @param ss the scheme to generate a challenge
     * @return String the challenge
     */
    String retrieveChallenge(DRMScheme ss);

    /**
     * Retrieves the challenge for the given scheme
     *
     * @param ss               the scheme to generate a challenge
     * @param keyIdsDescriptor The KEY-IDS descriptor
     * @return String the challenge
     */
    String retrieveChallenge(DRMScheme ss, String keyIdsDescriptor);

    /**
     * Retrieves the challenge
     *
     * @return the challenge bytes
     */
    byte[] retrieveChallenge();

    /**
     * Retrieves the challenge
     *
     * @param keyIdsDescriptor The KEY-IDS descriptor
     * @return the challenge bytes
     */
    byte[] retrieveChallenge(String keyIdsDescriptor);


    /**
     * Enables the closed captions.
     */
    void enableCloseCaptions();

    /**
     * A simple helper class used to describe a content track and its corresponding audio quality levels.
     */
    class AudioTrack implements Serializable {

        /**
         * No constructor sets the codec, so it stays UNKNOWN unless the field is assigned
         * directly.
         */
        public AudioCodec mAudioCodec = AudioCodec.UNKNOWN;
        public String mLanguage;
        public String mName;
        public List<AudioQualityLevel> mAudioQualityLevels;
        public Map<String, String> mMetaData;

        public AudioTrack() {

        }

        /**
         * Keeps the given list and map references as they are; later changes to them show through
         * this track.
         */
        public AudioTrack(String language, String name, List<AudioQualityLevel> audioQualityLevels, Map<String, String> metaData) {
            mLanguage = language;
            mName = name;
            mAudioQualityLevels = audioQualityLevels;
            mMetaData = metaData;
        }

        /**
         * Returns the audio quality levels
         *
         * @return the audio quality levels
         */
        public List<AudioQualityLevel> getAudioQualityLevels() {
            // A null list is reported as an immutable empty list. A non-null list is returned as
            // is, so callers can change the track's own list.
            if (mAudioQualityLevels == null) {
                return Collections.emptyList();
            }

            return mAudioQualityLevels;
        }

        public Map<String, String> getMetaData() {
            // Same null handling as the quality levels: null gives an immutable empty map,
            // otherwise the stored map itself.
            if (mMetaData == null) {
                return Collections.emptyMap();
            }

            return mMetaData;
        }

        @Override
        public String toString() {
            // The appended super.toString() adds the class name and identity hash, so two equal
            // tracks still print differently.
            return "AudioTrack{" +
                "mAudioCodec=" + mAudioCodec +
                ", mLanguage='" + mLanguage + '\'' +
                ", mName='" + mName + '\'' +
                ", mAudioQualityLevels=" + mAudioQualityLevels +
                ", mMetaData=" + mMetaData +
                "} " + super.toString();
        }

        /**
         * Compares raw fields, not the getters: a null list and an empty list are unequal even
         * though both getters return empty.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof AudioTrack)) return false;

            AudioTrack that = (AudioTrack) o;

            if (mAudioCodec != that.mAudioCodec) return false;
            if (mAudioQualityLevels != null ? !mAudioQualityLevels.equals(that.mAudioQualityLevels) : that.mAudioQualityLevels != null)
                return false;
            if (mMetaData != null ? !mMetaData.equals(that.mMetaData) : that.mMetaData != null)
                return false;
            if (mLanguage != null ? !mLanguage.equals(that.mLanguage) : that.mLanguage != null)
                return false;
            if (mName != null ? !mName.equals(that.mName) : that.mName != null) return false;

            return true;
        }

        /**
         * Hashes the same five fields that equals compares, so equal tracks always hash alike.
         */
        @Override
        public int hashCode() {
            int result = mLanguage != null ? mLanguage.hashCode() : 0;
            result = 31 * result + (mName != null ? mName.hashCode() : 0);
            result = 31 * result + (mAudioCodec != null ? mAudioCodec.hashCode() : 0);
            result = 31 * result + (mAudioQualityLevels != null ? mAudioQualityLevels.hashCode() : 0);
            result = 31 * result + (mMetaData != null ? mMetaData.hashCode() : 0);
            return result;
        }
    }

    /**
     * Represents an audio quality option for an audio track
     */
    class AudioQualityLevel implements Serializable {
        /**
         * Never read by equals, hashCode or toString; two levels with the same bit rate but
         * different codecs are equal.
         */
        public AudioCodec mAudioCodec = AudioCodec.UNKNOWN;
        public int mBitRate;

        /**
         * Codec is not a parameter and stays UNKNOWN.
         */
        public AudioQualityLevel(int bitRate) {
            mBitRate = bitRate;
        }

        @Override
        public String toString() {
            return "AudioQualityLevel{" +
                "mBitRate=" + mBitRate +
                "} " + super.toString();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof AudioQualityLevel)) return false;

            AudioQualityLevel that = (AudioQualityLevel) o;

            if (mBitRate != that.mBitRate) return false;

            return true;
        }

        /**
         * The bit rate itself is the hash, e.g. 128000 hashes to 128000, matching equals on bit
         * rate only.
         */
        @Override
        public int hashCode() {
            return mBitRate;
        }
    }

    /**
     * Represents a video quality level
     */
    class VideoQualityLevel implements Serializable {

        public VideoProfile mVideoProfile = VideoProfile.UNKNOWN;
        public VideoProfileLevel mVideoProfileLevel = VideoProfileLevel.UNKNOWN;
        public VideoCodec mVideoCodec = VideoCodec.UNKNOWN;
        /**
         * Starts as an empty map so addSelector can use it directly. Because the field is public
         * it can be set to null; the read accessors treat null as having no selectors.
         */
        public Map<String, Set<String>> mSelectors = new HashMap<>();
        public int mBitRate;
        public int mWidth;
        public int mHeight;
        /**
         * May be null. getMetaData hides that, but equals and hashCode see it.
         */
        public Map<String, String> mMetaData;

        public VideoQualityLevel() {

        }

        /**
         * Parameter order is bit rate, width, height; the assignments set height before width, but
         * each goes to its own field.
         */
        public VideoQualityLevel(VideoCodec videoCodec, VideoProfile profile, VideoProfileLevel profileLevel, int bitRate, int width, int height, Map<String, String> metaData) {
            mVideoCodec = videoCodec;
            mVideoProfile = profile;
            mVideoProfileLevel = profileLevel;
            mBitRate = bitRate;
            mHeight = height;
            mWidth = width;
            mMetaData = metaData;
        }

        /**
         * Same as the constructor above except that mVideoCodec keeps its UNKNOWN default.
         */
        public VideoQualityLevel(VideoProfile profile, VideoProfileLevel profileLevel, int bitRate, int width, int height, Map<String, String> metaData) {
            mVideoProfile = profile;
            mVideoProfileLevel = profileLevel;
            mBitRate = bitRate;
            mHeight = height;
            mWidth = width;
            mMetaData = metaData;
        }

        @Override
        public String toString() {
            return "VideoQualityLevel{" +
                "mSelectors=" + mSelectors +
                ", mVideoProfile=" + mVideoProfile +
                ", mVideoProfileLevel=" + mVideoProfileLevel +
                ", mVideoCodec=" + mVideoCodec +
                ", mBitRate=" + mBitRate +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mMetaData=" + mMetaData +
                "} " + super.toString();
        }

        /**
         * Includes selectors and metadata. A level with null metadata is not equal to one with an
         * empty map, and selector contents must match exactly.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof VideoQualityLevel)) return false;

            VideoQualityLevel that = (VideoQualityLevel) o;

            if (mBitRate != that.mBitRate) return false;
            if (mHeight != that.mHeight) return false;
            if (mWidth != that.mWidth) return false;
            if (mSelectors != null ? !mSelectors.equals(that.mSelectors) : that.mSelectors != null)
                return false;
            if (mMetaData != null ? !mMetaData.equals(that.mMetaData) : that.mMetaData != null)
                return false;
            if (mVideoCodec != that.mVideoCodec) return false;
            if (mVideoProfile != that.mVideoProfile) return false;
            if (mVideoProfileLevel != that.mVideoProfileLevel) return false;

            return true;
        }

        /**
         * Covers the same eight fields as equals, keeping the two consistent.
         */
        @Override
        public int hashCode() {
            int result = mVideoProfile != null ? mVideoProfile.hashCode() : 0;
            result = 31 * result + (mVideoProfileLevel != null ? mVideoProfileLevel.hashCode() : 0);
            result = 31 * result + (mVideoCodec != null ? mVideoCodec.hashCode() : 0);
            result = 31 * result + mBitRate;
            result = 31 * result + mWidth;
            result = 31 * result + mHeight;
            result = 31 * result + (mSelectors != null ? mSelectors.hashCode() : 0);
            result = 31 * result + (mMetaData != null ? mMetaData.hashCode() : 0);
            return result;
        }

        /**
         * Values for one selector name are held in a HashSet, so adding ("a", "x") twice keeps one
         * value. This method reads mSelectors without a null check, unlike the accessors below.
         */
        public void addSelector(String selectorName, String selectorValue) {
            Set<String> selectorValues = mSelectors.get(selectorName);
            if (selectorValues == null) {
                selectorValues = new HashSet<>();
                mSelectors.put(selectorName, selectorValues);
            }

            selectorValues.add(selectorValue);
        }

        /**
         * False both when the map is null and when it is empty.
         */
        public boolean hasSelectors() {
            return mSelectors != null && !mSelectors.isEmpty();
        }

        /**
         * Returns a new list copied from the key set; changing it does not affect the level. The
         * order follows HashMap iteration and is not fixed.
         */
        public List<String> getSelectors() {
            if (mSelectors == null) {
                return Collections.emptyList();
            }

            return new ArrayList<>(mSelectors.keySet());
        }

        /**
         * An unknown name or a null map both give an immutable empty list; a known name gives an
         * unordered copy of its values.
         */
        public List<String> getSelectorValues(String selectorName) {
            if (mSelectors != null && mSelectors.containsKey(selectorName)) {
                return new ArrayList<>(mSelectors.get(selectorName));
            }

            return Collections.emptyList();
        }

        public Map<String, String> getMetaData() {
            if (mMetaData == null) {
                return Collections.emptyMap();
            }

            return mMetaData;
        }
    }

    enum AudioCodec {
        UNKNOWN,
        MP3,
        AAC_LC,
        HE_AAC,
        WMA,
        MIXED,
        NONE,
        DTSE,
        AC3,
        EC3
    }

    enum VideoProfile {
        UNKNOWN,
        AUDIO_ONLY,
        H264_MAIN_PROFILE,
        H264_EXTENDED_PROFILE,
        H264_HIGH_PROFILE,
        H264_BASE_PROFILE,
        NONE,
        HEVC_MAIN_PROFILE,
        HEVC_MAIN_TEN_PROFILE,
    }

    enum VideoProfileLevel {
        UNKNOWN, ONE, ONE_DOT_ONE, ONE_DOT_TWO, ONE_DOT_THREE, TWO, TWO_DOT_ONE, TWO_DOT_TWO, THREE, THREE_DOT_ONE, THREE_DOT_TWO, FOUR, FOUR_DOT_ONE, FOUR_DOT_TWO, FIVE, FIVE_DOT_ONE,
        NONE
    }

    enum VideoCodec {
        UNKNOWN,
        H264,
        VC1,
        H265,
        NONE
    }

    enum SubtitleTrackType {
        UNKNOWN,
        SUBTITLE,
        CLOSED_CAPTIONS
    }

    enum FourCC {
        UNKNOWN,
        TTML,
        DFXP,
        SUB,
        SRT,
        VTT
    }

    /**
     * Its mType has no default, so an instance made with the no-argument constructor has a null
     * type until it is assigned.
     */
    class SubtitleTrack implements Serializable {
        public String mLanguage;
        public String mName;
        public SubtitleTrackType mType;
        public FourCC mFourCC = FourCC.UNKNOWN;
        public Map<String, String> mMetaData;

        public SubtitleTrack() {

        }

        /**
         * Metadata comes before the FourCC here, unlike the field order; the FourCC passed
         * overrides the UNKNOWN default, even when it is null.
         */
        public SubtitleTrack(String language, String name, SubtitleTrackType type, Map<String, String> metaData, FourCC fourCC) {
            mLanguage = language;
            mName = name;
            mType = type;
            mFourCC = fourCC;
            mMetaData = metaData;
        }

        /**
         * Null metadata is reported as an immutable empty map; otherwise the stored map itself is
         * returned.
         */
        public Map<String, String> getMetaData() {
            if (mMetaData == null) {
                return Collections.emptyMap();
            }

            return mMetaData;
        }

        @Override
        public String toString() {
            return "SubtitleTrack{" +
                "mLanguage='" + mLanguage + '\'' +
                ", mName='" + mName + '\'' +
                ", mType='" + mType + '\'' +
                ", mFourCC='" + mFourCC + '\'' +
                ", mMetaData=" + mMetaData +
                '}';
        }

        /**
         * Compares language, name, type, FourCC and metadata by value, so null and empty metadata
         * are unequal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SubtitleTrack)) return false;

            SubtitleTrack that = (SubtitleTrack) o;

            if (mLanguage != null ? !mLanguage.equals(that.mLanguage) : that.mLanguage != null)
                return false;
            if (mName != null ? !mName.equals(that.mName) : that.mName != null) return false;
            if (mType != that.mType) return false;
            if (mFourCC != that.mFourCC) return false;
            if (mMetaData != null ? !mMetaData.equals(that.mMetaData) : that.mMetaData != null)
                return false;
            if (mFourCC != null ? !mFourCC.equals(that.mFourCC) : that.mFourCC != null)
                return false;

            return true;
        }

        /**
         * Hashes the same fields that equals compares.
         */
        @Override
        public int hashCode() {
            int result = mLanguage != null ? mLanguage.hashCode() : 0;
            result = 31 * result + (mName != null ? mName.hashCode() : 0);
            result = 31 * result + (mType != null ? mType.hashCode() : 0);
            result = 31 * result + (mFourCC != null ? mFourCC.hashCode() : 0);
            result = 31 * result + (mMetaData != null ? mMetaData.hashCode() : 0);
            return result;
        }
    }

    /**
     * Unlike the track and level classes above, this request does not implement Serializable.
     */
    class DownloadAndPlayRequest {
        // The audio tracks to download
        public List<AudioTrack> mAudioTracks = Arrays.asList(new AudioTrack[]{DEFAULT_AUDIO_TRACK});
        // The audio quality level to download
        public AudioQualityLevel mAudioQualityLevel = DEFAULT_AUDIO_QUALITY_LEVEL;
        // The video quality level to download
        public VideoQualityLevel mVideoQualityLevel;
        // The subtitle tracks to download
        public List<SubtitleTrack> mSubtitleTracks = new ArrayList<>();
    }
}
