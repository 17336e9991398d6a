/*
 * Adapts a video MediaTrack to MediaDownloadVideoTrack on top of the shared base. Parcelling
 * writes only the wrapped track, which CREATOR reads back through the base Parcel constructor.
 */
package com.ixletor.vstb.plugin.media.cpp;

import android.os.Parcel;

import com.ixletor.cpp.exposed.download.MediaTrack;
import com.ixletor.cpp.exposed.download.MediaTrackType;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItemUtility;

public class MediaDownloadCPPVideoTrack extends MediaDownloadCPPBaseTrack implements MediaDownloadVideoTrack {

    public static final Creator<MediaDownloadCPPVideoTrack> CREATOR = new Creator<MediaDownloadCPPVideoTrack>() {
        @Override
        public MediaDownloadCPPVideoTrack createFromParcel(Parcel source) {
            return new MediaDownloadCPPVideoTrack(source);
        }

        @Override
        public MediaDownloadCPPVideoTrack[] newArray(int size) {
            return new MediaDownloadCPPVideoTrack[size];
        }
    };

    public MediaDownloadCPPVideoTrack(MediaTrack mediaTrack) {
        super(mediaTrack);

        // Rejects any track whose type is not VIDEO; the Parcel constructor below does not repeat
        // this check.
        if (mediaTrack.getType() != MediaTrackType.VIDEO) {
            throw new RuntimeException("Can only pass in Video Track");
        }
    }

    protected MediaDownloadCPPVideoTrack(Parcel source) {
        super(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not forwarded; 0 is always passed to the wrapped track.
        mMediaTrack.writeToParcel(dest, 0);
    }

    @Override
    public String toString() {
        return MediaDownloadItemUtility.getVideoTrackUserDescription(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public String getAudioGroupId() {
        // The audio and visual text group ids both come from the track's single group value, so
        // they are always equal.
        return mMediaTrack.getGroup();
    }

    @Override
    public String getVisualTextTrackGroupId() {
        return mMediaTrack.getGroup();
    }
}
