/*
 * Exposes the tracks of a media download split by kind. A stored list of native media tracks is
 * filtered by type, and each match is wrapped in the matching download-track adapter; side-loaded
 * text tracks are appended to the text list. Each getter builds a new unmodifiable list on every
 * call, so the adapters are new objects each time and the stored inputs are never changed. The
 * plugin id is left to subclasses.
 */
package com.ixletor.vstb.exposed.download.v3.media.item;

import android.support.annotation.NonNull;

import com.ixletor.cpp.exposed.download.MediaTrack;
import com.ixletor.cpp.exposed.download.MediaTrackType;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;
import com.ixletor.vstb.plugin.media.SideLoadedTextTrack;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.cpp.MediaDownloadCPPAudioTrack;
import com.ixletor.vstb.plugin.media.cpp.MediaDownloadCPPVideoTrack;
import com.ixletor.vstb.plugin.media.cpp.MediaDownloadCPPVisualTextTrack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class CppMediaDownloadRequestInformation extends AbstractMediaDownloadRequestInformation {

    private final List<MediaTrack> mediaTracks;
    private final SideLoadedTextTrack[] sideLoadedTextTracks;

    /**
     * Both inputs are copied, so later changes to the caller's list or array do not alter this
     * object. A null track list becomes an empty list, but the side-loaded array is dereferenced
     * directly and must be non-null.
     */
    public CppMediaDownloadRequestInformation(@NonNull MediaDownloadItem downloadItem, @NonNull MediaAuthorizationObject mediaAuthorizationObject, @NonNull List<MediaTrack> mediaTracks, @NonNull SideLoadedTextTrack[] sideLoadedTextTracks) {
        super(downloadItem, mediaAuthorizationObject);
        if (mediaTracks == null) {
            this.mediaTracks = Collections.emptyList();
        } else {
            this.mediaTracks = new ArrayList<>(mediaTracks);
        }
        this.sideLoadedTextTracks = Arrays.copyOf(sideLoadedTextTracks, sideLoadedTextTracks.length);
    }

    @Override
    public List<MediaDownloadAudioTrack> getAudioTracks() {
        List<MediaDownloadAudioTrack> audioTracks = new ArrayList<>();
        // Tracks of other types are skipped. Example: one video, two audio and one subtitle track
        // give two audio adapters, in input order.
        for (MediaTrack mediaTrack : this.mediaTracks) {
            if (mediaTrack.getType() == MediaTrackType.AUDIO) {
                audioTracks.add(new MediaDownloadCPPAudioTrack(mediaTrack));
            }
        }

        return Collections.unmodifiableList(audioTracks);
    }

    @Override
    public List<MediaDownloadVideoTrack> getVideoTracks() {
        List<MediaDownloadVideoTrack> videoTracks = new ArrayList<>();
        for (MediaTrack mediaTrack : this.mediaTracks) {
            if (mediaTrack.getType() == MediaTrackType.VIDEO) {
                videoTracks.add(new MediaDownloadCPPVideoTrack(mediaTrack));
            }
        }

        return Collections.unmodifiableList(videoTracks);
    }

    @Override
    public List<MediaDownloadVisualTextTrack> getVisualTextTracks() {
        List<MediaDownloadVisualTextTrack> visualTextTracks = new ArrayList<>();
        // Native subtitle tracks come first, followed by the side-loaded tracks in array order.
        for (MediaTrack mediaTrack : this.mediaTracks) {
            if (mediaTrack.getType() == MediaTrackType.SUBTITLE) {
                visualTextTracks.add(new MediaDownloadCPPVisualTextTrack(mediaTrack));
            }
        }

        if (sideLoadedTextTracks != null) {
            // Side-loaded tracks are added as they are, without a wrapper, because their type
            // already implements the visual text track interface.
            Collections.addAll(visualTextTracks, this.sideLoadedTextTracks);
        }
        // Callers get a read-only list; a download request that selects all text tracks copies
        // from this list into its own.
        return Collections.unmodifiableList(visualTextTracks);
    }

}
