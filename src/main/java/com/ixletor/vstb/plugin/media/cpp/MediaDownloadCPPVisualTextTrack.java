/*
 * Adapts a subtitle MediaTrack to MediaDownloadVisualTextTrack on top of the shared base, exposing
 * the track's group as the group id. Parcelling writes only the wrapped track, which CREATOR reads
 * back through the base Parcel constructor.
 */
package com.ixletor.vstb.plugin.media.cpp;

import android.os.Parcel;

import com.ixletor.cpp.exposed.download.MediaTrack;
import com.ixletor.cpp.exposed.download.MediaTrackType;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItemUtility;

public class MediaDownloadCPPVisualTextTrack extends MediaDownloadCPPBaseTrack implements MediaDownloadVisualTextTrack {

    public static final Creator<MediaDownloadCPPVisualTextTrack> CREATOR = new Creator<MediaDownloadCPPVisualTextTrack>() {
        @Override
        public MediaDownloadCPPVisualTextTrack createFromParcel(Parcel source) {
            return new MediaDownloadCPPVisualTextTrack(source);
        }

        @Override
        public MediaDownloadCPPVisualTextTrack[] newArray(int size) {
            return new MediaDownloadCPPVisualTextTrack[size];
        }
    };

    public MediaDownloadCPPVisualTextTrack(MediaTrack mediaTrack) {
        super(mediaTrack);

        // Only SUBTITLE tracks are accepted; any other type throws after the base has already
        // stored the track.
        if (mediaTrack.getType() != MediaTrackType.SUBTITLE) {
            throw new RuntimeException("Can only pass in Subtitle Track");
        }
    }

    protected MediaDownloadCPPVisualTextTrack(Parcel source) {
        super(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same layout that MediaTrackImpl's creator reads in the base Parcel
        // constructor, with flags replaced by 0.
        mMediaTrack.writeToParcel(dest, 0);
    }

    @Override
    public String toString() {
        return MediaDownloadItemUtility.getVisualTextTrackUserDescription(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getGroupId() {
        return mMediaTrack.getGroup();
    }
}
