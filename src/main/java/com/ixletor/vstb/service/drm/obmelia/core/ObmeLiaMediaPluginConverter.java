/*
 * Translates between the DRM agent's types (schemes, content formats, rights, cache states,
 * content tracks) and the app's download and player models, using only static methods and no
 * shared state. The enum mappers switch on the input and fall back to a default value for anything
 * unlisted. The download-track builders turn each DRM track into a JSONObject and pass it to a
 * Default*Track constructor, adding size and duration from an optional HLS master playlist when a
 * matching entry exists. The request builders go the other way, matching the tracks chosen in a
 * download configuration against the content's own tracks by name, language, group id and URI.
 * Player tracks get an internal id from getTrackUniqueId, and the reverse lookups find DRM tracks
 * again by recomputing that id, so both directions depend on the same id format.
 */
package com.ixletor.vstb.service.drm.obmelia.core;

import android.text.TextUtils;

import com.obmelia.drmagent.v2.DRMCacheInfo;
import com.obmelia.drmagent.v2.DRMCacheState;
import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.DRMContentFormat;
import com.obmelia.drmagent.v2.DRMRights;
import com.obmelia.drmagent.v2.DRMScheme;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.SafeJSONObject;
import com.ixletor.vstb.exposed.download.v3.core.CacheFileState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.impl.DefaultMediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.impl.DefaultMediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.impl.DefaultMediaDownloadVisualTextTrack;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.hidden.model.media.playlist.hls.QPM3U8MasterPlaylist;
import com.ixletor.vstb.hidden.model.media.playlist.hls.QPM3U8MediaInfo;
import com.ixletor.vstb.hidden.model.media.playlist.hls.QPM3U8StreamInfo;
import com.ixletor.vstb.hidden.player.v4.builtin.drmagent.clear.ClearLicenseStatus;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;
import com.ixletor.vstb.service.drm.obmelia.core.model.ObmeLiaDownloadConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converter class for various Inside Secure Media classes.
 */
public class ObmeLiaMediaPluginConverter {

    //region Converters

    public static DRMScheme DRMSchemeFromQPDrmType(DRMType drmType) {
        // PLAYREADY maps to PLAYREADY and NONE maps to CLEARTEXT; every other DRMType also ends up
        // as PLAYREADY through the default branch. A null drmType throws NullPointerException at
        // the enum switch.
        DRMScheme scheme;
        switch (drmType) {
            case PLAYREADY: {
                scheme = DRMScheme.PLAYREADY;
                break;
            }
            case NONE: {
                scheme = DRMScheme.CLEARTEXT;
                break;
            }
            default: {
                scheme = DRMScheme.PLAYREADY;
                break;
            }
        }
        return scheme;
    }


    /**
     * HLS is both an explicit case and the default, so any format other than PIFF and SMOOTHSTREAM
     * is reported as HTTP live streaming. A null mediaFormat throws NullPointerException at the
     * switch.
     */
    public static DRMContentFormat DRMContentFormatFromQPContentFormat(MediaFormat mediaFormat) {
        DRMContentFormat contentFormat;
        switch (mediaFormat) {
            case PIFF: {
                contentFormat = DRMContentFormat.PIFF;
                break;
            }
            case HLS: {
                contentFormat = DRMContentFormat.HTTP_LIVE_STREAMING;
                break;
            }
            case SMOOTHSTREAM: {
                contentFormat = DRMContentFormat.SMOOTH_STREAMING;
                break;
            }
            default: {
                contentFormat = DRMContentFormat.HTTP_LIVE_STREAMING;
                break;
            }
        }
        return contentFormat;
    }

    /**
     * Each rights type maps one to one onto a license state of the same meaning; a value not
     * listed here falls back to Unknown, the same as UNKNOWN itself.
     */
    public static MediaCacheItemState.LicenseState QPDRMAgentLicenseStateFromDRMRightsType(DRMRights.DRMRightsType rightsType) {
        MediaCacheItemState.LicenseState licensesStates;
        switch (rightsType) {
            case EXPIRED: {
                licensesStates = MediaCacheItemState.LicenseState.Expired;
                break;
            }
            case NO_RIGHTS: {
                licensesStates = MediaCacheItemState.LicenseState.NoLicense;
                break;
            }
            case RIGHTS_IN_FUTURE: {
                licensesStates = MediaCacheItemState.LicenseState.Future;
                break;
            }
            case RIGHTS_ON_DEMAND: {
                licensesStates = MediaCacheItemState.LicenseState.OnDemand;
                break;
            }
            case UNTRUSTED_TIME: {
                licensesStates = MediaCacheItemState.LicenseState.Untrusted;
                break;
            }
            case UNKNOWN: {
                licensesStates = MediaCacheItemState.LicenseState.Unknown;
                break;
            }
            case VALID: {
                licensesStates = MediaCacheItemState.LicenseState.Valid;
                break;
            }

            default: {
                licensesStates = MediaCacheItemState.LicenseState.Unknown;
                break;
            }
        }
        return licensesStates;
    }


    /**
     * Wraps the license state mapped above in a ClearLicenseStatus, so the plugin status carries
     * nothing from the rights type except that state.
     */
    public static MediaCacheItemPluginStatusInterface QPMediaCacheItemPluginStatusFromDRMRightsType(
            DRMRights.DRMRightsType rightsType
    ) {
        return ClearLicenseStatus.newInstance(QPDRMAgentLicenseStateFromDRMRightsType(rightsType));
    }


    /**
     * NONE and any unlisted cache state both map to NO_DATA, so only PARTIAL and COMPLETE report
     * that data is stored.
     */
    public static CacheFileState QPCacheItemFileStateFromDRMCacheState(DRMCacheState state) {
        CacheFileState fileState;
        switch (state) {
            case NONE: {
                fileState = CacheFileState.NO_DATA;
                break;
            }
            case PARTIAL: {
                fileState = CacheFileState.PARTIAL;
                break;
            }
            case COMPLETE: {
                fileState = CacheFileState.COMPLETE;
                break;
            }
            default: {
                fileState = CacheFileState.NO_DATA;
                break;
            }
        }
        return fileState;
    }

    // region Downloadable content to QP

    public static List<MediaDownloadVideoTrack> QPMediaDownloadVideoTrackFromDRMContentVideoTracks(
            List<DRMContent.VideoQualityLevel> levels,
            QPM3U8MasterPlaylist masterPlaylist
    ) {
        // Produces one video track per quality level, in input order. A level whose JSON cannot be
        // built is logged and skipped, so the result can be shorter than levels, but a failure
        // never aborts the rest of the loop.
        List<MediaDownloadVideoTrack> tracks = new ArrayList<>();
        for (DRMContent.VideoQualityLevel level : levels) {
            try {
                JSONObject trackJsonObject = new JSONObject();

                // mBitRate is also the key for the master playlist lookup below, so the stored
                // bitrate and the attached size and duration describe the same stream entry.
                trackJsonObject.put("bitrate", level.mBitRate);
                trackJsonObject.put("height", level.mHeight);
                trackJsonObject.put("width", level.mWidth);

                // get metaData
                Map<String, String> metaData = level.getMetaData();
                if (metaData != null ) {
                    // AUDIO and SUBTITLES are the HLS variant-stream attributes that name the
                    // audio and subtitle rendition groups; the subtitle group is stored under
                    // visualTextGroupId. A missing attribute leaves its key out of the JSON rather
                    // than storing null.
                    String audioGroupId = metaData.get("AUDIO");
                    String subtitlesGroupId = metaData.get("SUBTITLES");

                    if (audioGroupId != null) {
                        trackJsonObject.put("audioGroupId", audioGroupId);
                    }

                    if (subtitlesGroupId != null) {
                        trackJsonObject.put("visualTextGroupId", subtitlesGroupId);
                    }

                    // Size and duration are added only when metadata exists, a playlist was
                    // passed, and the playlist has a stream with exactly this bitrate; otherwise
                    // the track has neither key.
                    if (masterPlaylist != null) {
                        QPM3U8StreamInfo streamInfo = masterPlaylist.getStreamInfo(level.mBitRate);
                        if (streamInfo != null) {
                            trackJsonObject.put("size", streamInfo.getBytes());
                            trackJsonObject.put("duration", streamInfo.getDuration());
                        }
                    }
                }

                // Unlike the audio and subtitle builders, metaProperties is written even when
                // metaData is null, leaving that case to convertMapToJsonObject.
                trackJsonObject.put("metaProperties", SafeJSONObject.convertMapToJsonObject(metaData));

                tracks.add(new DefaultMediaDownloadVideoTrack(trackJsonObject));
            } catch (JSONException e) {
                CoreManager.aLog().w("Failed to generate DefaultMediaDownloadVideoTrack due to ", e);
            }
        }
        // The list is wrapped as unmodifiable, so callers can read the tracks but any add or
        // remove throws UnsupportedOperationException.
        return Collections.unmodifiableList(tracks);
    }

    public static List<MediaDownloadAudioTrack> QPMediaDownloadAudioTrackFromDRMContentAudioTracks(
            List<DRMContent.AudioTrack> drmContentAudioTracks,
            QPM3U8MasterPlaylist masterPlaylist) {
        // Flattens audio into one entry per track and quality level. For example, a track with
        // levels of 64000 and 128000 yields two entries that differ only in bitrate, while a track
        // with no levels still yields one entry with bitrate 0.
        List<MediaDownloadAudioTrack> tracks = new ArrayList<>();
        for (DRMContent.AudioTrack track : drmContentAudioTracks) {
            if (track.getAudioQualityLevels().isEmpty()) {
                MediaDownloadAudioTrack audioTrack = QPMediaDownloadAudioTrackFromDRMContentAudioTracks(
                        track, null, masterPlaylist);
                // The single-track overload returns null when its JSON cannot be built, so such
                // entries are dropped instead of added as null.
                if (audioTrack != null) {
                    tracks.add(audioTrack);
                }
            } else {
                for (DRMContent.AudioQualityLevel audioQualityLevel : track.getAudioQualityLevels()) {
                    MediaDownloadAudioTrack audioTrack = QPMediaDownloadAudioTrackFromDRMContentAudioTracks(
                            track, audioQualityLevel, masterPlaylist);
                    if (audioTrack != null) {
                        tracks.add(audioTrack);
                    }
                }
            }
        }
        return Collections.unmodifiableList(tracks);
    }

    public static MediaDownloadAudioTrack QPMediaDownloadAudioTrackFromDRMContentAudioTracks(
            DRMContent.AudioTrack track,
            DRMContent.AudioQualityLevel audioQualityLevel,
            QPM3U8MasterPlaylist masterPlaylist
    ) {
        // Builds one audio entry; a null audioQualityLevel stands for a track without levels and
        // is stored as bitrate 0. On JSONException the failure is logged and null is returned.
        DefaultMediaDownloadAudioTrack defaultMediaDownloadAudioTrack = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", track.mName);
            jsonObject.put("languageCode", track.mLanguage);
            if (audioQualityLevel != null) {
                jsonObject.put("bitrate", audioQualityLevel.mBitRate);
            } else {
                jsonObject.put("bitrate", 0);
            }

            Map<String, String> map = track.getMetaData();
            if (map != null) {
                // GROUP-ID and URI are HLS media-rendition attributes; each is copied only when
                // present, so absent values leave their keys out.
                String groupId = map.get("GROUP-ID");
                if (groupId != null) {
                    jsonObject.put("groupId", groupId);
                }
                String uri = map.get("URI");
                if (uri != null) {
                    jsonObject.put("uri", uri);
                }

                // metaProperties is written only inside the metadata branch, so an audio track
                // without metadata has no metaProperties key.
                jsonObject.put("metaProperties", SafeJSONObject.convertMapToJsonObject(map));

                if (masterPlaylist != null) {
                    // The rendition is looked up by audio type, group id and track name; groupId
                    // can be null here when the metadata lacks GROUP-ID, and only a found
                    // rendition adds size and duration.
                    QPM3U8MediaInfo mediaInfo = masterPlaylist.getMediaInfoObject(QPM3U8MediaInfo.QPM3U8MediaInfoType.QPM3U8StreamInfoTypeAudio, groupId, track.mName);

                    if (mediaInfo != null) {
                        jsonObject.put("size", mediaInfo.getBytes());
                        jsonObject.put("duration", mediaInfo.getDuration());
                    }
                }

            }

            defaultMediaDownloadAudioTrack = new DefaultMediaDownloadAudioTrack(jsonObject);
            // Success returns from inside the try; the return after the catch is reached only
            // after an exception, when the variable is still null.
            return defaultMediaDownloadAudioTrack;
        } catch (JSONException e) {
            CoreManager.aLog().w("Failed to generate DefaultMediaDownloadAudioTrack due to ", e);
        }
        return defaultMediaDownloadAudioTrack;
    }

    public static List<MediaDownloadVisualTextTrack> QPMediaDownloadVisualTextTrackFromDRMContentVisualTextTracks(
            List<DRMContent.SubtitleTrack> drmContentSubtitleTracks,
            QPM3U8MasterPlaylist masterPlaylist
    ) {
        // Produces one entry per subtitle track with no bitrate; mType is not read, so
        // closed-caption and subtitle tracks are both included. A track whose JSON fails is logged
        // and skipped.
        List<MediaDownloadVisualTextTrack> tracks = new ArrayList<>();
        for (DRMContent.SubtitleTrack track : drmContentSubtitleTracks) {
            DefaultMediaDownloadVisualTextTrack defaultMediaDownloadVisualTextTrack;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", track.mName);
                jsonObject.put("languageCode", track.mLanguage);

                Map<String, String> map = track.getMetaData();
                if (map != null) {
                    String groupId = map.get("GROUP-ID");
                    if (groupId != null) {
                        jsonObject.put("groupId", groupId);
                    }

                    String uri = map.get("URI");
                    if (uri != null) {
                        jsonObject.put("uri", uri);
                    }

                    jsonObject.put("metaProperties", SafeJSONObject.convertMapToJsonObject(map));

                    if (masterPlaylist != null) {
                        // The same rendition lookup as for audio, but with the subtitle type, so
                        // an audio and a subtitle rendition sharing a group id and name are not
                        // confused.
                        QPM3U8MediaInfo mediaInfo = masterPlaylist.getMediaInfoObject(QPM3U8MediaInfo.QPM3U8MediaInfoType.QPM3U8StreamInfoTypeSubtitle, groupId, track.mName);

                        if (mediaInfo != null) {
                            jsonObject.put("size", mediaInfo.getBytes());
                            jsonObject.put("duration", mediaInfo.getDuration());
                        }
                    }
                }

                defaultMediaDownloadVisualTextTrack = new DefaultMediaDownloadVisualTextTrack(jsonObject);
                tracks.add(defaultMediaDownloadVisualTextTrack);
            } catch (JSONException e) {
                CoreManager.aLog().w("Failed to generate DefaultMediaDownloadVisualTextTrack due to ", e);
            }
        }
        return Collections.unmodifiableList(tracks);
    }

    // endregion

    // region Downloadable content from QP

    public static DRMContent.DownloadAndPlayRequest DRMDownloadAndPlayRequestFromQPDownloadConfiguration(
        DRMContent downloadableContent,
        ObmeLiaDownloadConfiguration downloadConfiguration) {
        // Returns null when either argument is null. Video, audio and subtitles are then filled in
        // independently, and a part that the configuration leaves null keeps whatever value the
        // request constructor gave it.
        if (downloadableContent == null || downloadConfiguration == null) {
            return null;
        }

        DRMContent.DownloadAndPlayRequest request = new DRMContent.DownloadAndPlayRequest();

        // The first content level whose bitrate equals the configured video bitrate exactly is
        // chosen; for example, a configured 2500000 matches only a level with mBitRate 2500000.
        // With no match, mVideoQualityLevel stays unset.
        if (downloadConfiguration.getVideoTrack() != null) {
            List<DRMContent.VideoQualityLevel> drmVideoTracks = downloadableContent.getVideoQualityLevels();
            for (DRMContent.VideoQualityLevel level : drmVideoTracks) {
                if (level.mBitRate == downloadConfiguration.getVideoTrack().getBitrate()) {
                    request.mVideoQualityLevel = level;
                    break;
                }
            }
        }

        if (downloadConfiguration.getAudioTracks() != null) {
            List<MediaDownloadAudioTrack> audioTracks = downloadConfiguration.getAudioTracks();
            List<DRMContent.AudioTrack> drmAudioTracks = downloadableContent.getAudioTracks();

            // prepare a list of supported audio tracks
            List<DRMContent.AudioTrack> validatedDrmTracks = new ArrayList<>();
            // The audio quality starts at DEFAULT_AUDIO_QUALITY_LEVEL and is replaced only when a
            // selected track has a level whose bitrate matches a configured track.
            DRMContent.AudioQualityLevel bitrate = DRMContent.DEFAULT_AUDIO_QUALITY_LEVEL;
            boolean track_found = false;
            for (DRMContent.AudioTrack drmtrack : drmAudioTracks) {
                // Reset for each content track, so a match on an earlier track does not make a
                // later one count as selected.
                track_found = false;
                Map<String, String> metaData = drmtrack.getMetaData();
                String groupId = metaData != null ? metaData.get("GROUP-ID") : null;
                String uri = metaData != null ? metaData.get("URI") : null;

                for (MediaDownloadAudioTrack track : audioTracks) {
                    String downloadTrackGroupId = track.getGroupId();
                    // Name and language must be exactly equal, case included. A null configured
                    // group id accepts any group, and an empty configured URI accepts any URI;
                    // otherwise the URI is compared ignoring case.
                    if (track.getName().equals(drmtrack.mName) && track.getLanguageCode().equals(drmtrack.mLanguage)
                            && (downloadTrackGroupId == null || downloadTrackGroupId.equals(groupId))
                            && (TextUtils.isEmpty(track.getUri()) || track.getUri().equalsIgnoreCase(uri))) {

                        validatedDrmTracks.add(drmtrack);
                        track_found = true;
                        // Stops at the first matching configured track, so each content track is
                        // added at most once.
                        break;
                    }
                }

                if (track_found) {
                    // Any level of a selected track whose bitrate equals any configured track's
                    // bitrate becomes the audio quality. The break leaves only the configured
                    // loop, so the last match wins: levels 64000 and 128000 with configured tracks
                    // at 64000 and 128000 end with 128000.
                    for (DRMContent.AudioQualityLevel audioQualityLevel : drmtrack.getAudioQualityLevels()) {
                        for (MediaDownloadAudioTrack track : audioTracks) {
                            if (audioQualityLevel.mBitRate == track.getBitrate()) {
                                bitrate = audioQualityLevel;
                                break;
                            }
                        }
                    }
                }
            }

            // A single quality level is shared by all selected audio tracks, since the request
            // holds one mAudioQualityLevel.
            request.mAudioQualityLevel = bitrate;
            request.mAudioTracks = validatedDrmTracks;
        }

        // When the configuration gives no audio (null or empty) and the content already has cached
        // data, the cached audio tracks are used. This runs after the audio block, so it replaces
        // the empty list that block set for an empty configuration.
        if ((downloadConfiguration.getAudioTracks() == null || downloadConfiguration.getAudioTracks().isEmpty()) && downloadableContent.hasCachedData()) {
            DRMCacheInfo cachedInfo = downloadableContent.getDRMCacheInfo();
            if (cachedInfo != null) {
                request.mAudioTracks = cachedInfo.getCachedAudioTracks();
                CoreManager.aLog().d("falling back to cached audio tracks [%s]", request.mAudioTracks);
            }
        }

        // Subtitles use the same name, language and group-id rule as audio, without the URI check
        // and without any quality level.
        if (downloadConfiguration.getVisualTextTracks() != null) {
            List<MediaDownloadVisualTextTrack> downloadSubtitleTracks = downloadConfiguration.getVisualTextTracks();
            List<DRMContent.SubtitleTrack> drmSubtitleTracks = downloadableContent.getSubtitleTracks();

            // prepare a list of supported subtitle tracks
            List<DRMContent.SubtitleTrack> validatedDrmTracks = new ArrayList<>();
            for (DRMContent.SubtitleTrack drmtrack : drmSubtitleTracks) {
                String groupId = drmtrack.getMetaData() != null ? drmtrack.getMetaData().get("GROUP-ID") : null;
                for (MediaDownloadVisualTextTrack track : downloadSubtitleTracks) {
                    String downloadTrackGroupId = track.getGroupId();
                    if (track.getName().equals(drmtrack.mName) && track.getLanguageCode().equals(drmtrack.mLanguage) && (downloadTrackGroupId == null || downloadTrackGroupId.equals(groupId))) {
                        validatedDrmTracks.add(drmtrack);
                        break;
                    }
                }
            }

            request.mSubtitleTracks = validatedDrmTracks;
        }

        CoreManager.aLog().d("Download request video %s, audio %s, subtitles %s", request.mVideoQualityLevel, request.mAudioTracks, request.mSubtitleTracks);

        return request;
    }

    public static DRMContent.DownloadAndPlayRequest DRMDownloadAndPlayRequestFromDRMContent(
        DRMContent downloadableContent) {
        // Returns null unless the content has cached data and cache info; otherwise the request
        // reproduces exactly the video level, audio tracks and subtitle tracks that are cached.
        if (downloadableContent == null || !downloadableContent.hasCachedData() || downloadableContent.getDRMCacheInfo() == null) {
            return null;
        }

        DRMContent.DownloadAndPlayRequest request = new DRMContent.DownloadAndPlayRequest();
        DRMCacheInfo cacheInfo = downloadableContent.getDRMCacheInfo();
        request.mVideoQualityLevel = cacheInfo.getCachedVideoQualityLevel();
        request.mAudioTracks = cacheInfo.getCachedAudioTracks();
        request.mSubtitleTracks = cacheInfo.getCachedSubtitleTracks();

        return request;
    }

    /**
     * The id is "AUDIO", then the name, "-", and the language, with null parts as empty text; a
     * track named English with language en gives "AUDIOEnglish-en". Two tracks with the same name
     * and language get the same id.
     */
    public static String getTrackUniqueId(DRMContent.AudioTrack audioTrack) {
        return "AUDIO" +
                (audioTrack.mName != null ? audioTrack.mName : "") +
                "-" +
                (audioTrack.mLanguage != null ? audioTrack.mLanguage : "")
                ;
    }

    public static String getTrackUniqueId(DRMContent.SubtitleTrack subtitleTrack) {
        // The prefix is CC for closed captions and SUBTITLE otherwise, and the type name is
        // appended at the end; a SUBTITLE track named French in fr gives
        // "SUBTITLEFrench-frSUBTITLE". A null type gives prefix SUBTITLE and suffix UNKNOWN.
        return (subtitleTrack.mType == DRMContent.SubtitleTrackType.CLOSED_CAPTIONS ? "CC" : "SUBTITLE") +
                (subtitleTrack.mName != null ? subtitleTrack.mName : "") +
                "-" +
                (subtitleTrack.mLanguage != null ? subtitleTrack.mLanguage : "") +
                (subtitleTrack.mType != null ? subtitleTrack.mType.name() : "UNKNOWN")
                ;
    }

    /**
     * Matches on the internal id that QPAudioTrackFromObmeLiaAudioTrack assigned. Returns
     * null for a null track or when no id matches. When ids collide, the first track wins.
     */
    public static DRMContent.AudioTrack ObmeLiaAudioTrackFromQPAudioTrack(
            List<DRMContent.AudioTrack> tracks,
            AudioTrack audioTrack) {
        if (audioTrack == null) {
            return null;
        }

        DRMContent.AudioTrack result = null;

        for (DRMContent.AudioTrack track : tracks) {
            // The id is recomputed from the current name and language on each call, so a DRM track
            // whose name or language changed after the player track was built no longer matches.
            if (getTrackUniqueId(track).equals(audioTrack.getInternalId())) {
                result = track;
                break;
            }
        }

        return result;
    }

    public static DRMContent.SubtitleTrack ObmeLiaSubtitleTrackFromQPSubtitleTrack(
            List<DRMContent.SubtitleTrack> drmTracks,
            SubtitleTrack subtitleTrack) {
        if (subtitleTrack == null) {
            return null;
        }

        DRMContent.SubtitleTrack result = null;

        for (DRMContent.SubtitleTrack subtitleTrackDRM : drmTracks) {
            // Only SUBTITLE tracks are compared; this also skips tracks with a null type, whose
            // ids end in UNKNOWN and could never match a subtitle id anyway.
            if (subtitleTrackDRM.mType != DRMContent.SubtitleTrackType.SUBTITLE) {
                continue;
            }

            if (getTrackUniqueId(subtitleTrackDRM).equals(subtitleTrack.getInternalId())) {
                result = subtitleTrackDRM;
                break;
            }
        }

        return result;
    }

    public static DRMContent.SubtitleTrack ObmeLiaSubtitleTrackFromQPClosedCaptionTrack(
            List<DRMContent.SubtitleTrack> drmTracks,
            ClosedCaptionTrack closedCaptionTrack) {
        if (closedCaptionTrack == null) {
            return null;
        }

        DRMContent.SubtitleTrack result = null;

        for (DRMContent.SubtitleTrack subtitleTrackDRM : drmTracks) {
            // Only CLOSED_CAPTIONS tracks are compared, matching the ids that
            // QPClosedCaptionTrackFromObmeLiaSubtitleTrack assigns to closed-caption tracks.
            if (subtitleTrackDRM.mType != DRMContent.SubtitleTrackType.CLOSED_CAPTIONS) {
                continue;
            }

            if (getTrackUniqueId(subtitleTrackDRM).equals(closedCaptionTrack.getInternalId())) {
                result = subtitleTrackDRM;
                break;
            }
        }

        return result;
    }

    // endregion

    // region Tracks to QP
    public static AudioTrack QPAudioTrackFromObmeLiaAudioTrack(DRMContent.AudioTrack track) {
        // The internal id must come from getTrackUniqueId so
        // ObmeLiaAudioTrackFromQPAudioTrack can find this track again.
        AudioTrack audioTrack = new AudioTrack.Builder()
                .setName(track.mName)
                .setLanguageCode(track.mLanguage)
                .setInternalId(getTrackUniqueId(track))
                .build();
        return audioTrack;
    }

    public static SubtitleTrack QPSubtitleTrackFromObmeLiaSubtitleTrack(DRMContent.SubtitleTrack track) {
        // Only VTT and TTML get a named type; every other FourCC keeps "unknown". A null mFourCC
        // throws NullPointerException at the switch.
        String type = "unknown";
        switch (track.mFourCC) {
            case VTT:
                type = "webvtt";
                break;
            case TTML:
                type = "ttml";
                break;
            default:
                break;
        }

        SubtitleTrack subtitleTrack = new SubtitleTrack.Builder()
                .setType(type)
                .setName(track.mName)
                .setLanguageCode(track.mLanguage)
                .setInternalId(getTrackUniqueId(track))
                .build();
        return subtitleTrack;
    }

    public static ClosedCaptionTrack QPClosedCaptionTrackFromObmeLiaSubtitleTrack(DRMContent.SubtitleTrack track) {
        // Closed captions are always reported as cea608 at index 0 and carry no name, so several
        // caption tracks are told apart only by their language and internal id.
        ClosedCaptionTrack closedCaptionTrack = new ClosedCaptionTrack.Builder()
                .setType("cea608")
                .setLanguageCode(track.mLanguage)
                .setIndex(0)
                .setInternalId(getTrackUniqueId(track))
                .build();
        return closedCaptionTrack;
    }

    // endregion
}
