/*
 * Adapts an audio MediaTrack to the MediaDownloadAudioTrack interface, with the shared fields
 * served by the base class. Parcelling writes only the wrapped track, and CREATOR reads it back
 * through the base Parcel constructor, so the two must stay in step.
 */
package com.ixletor.vstb.plugin.media.cpp;

import android.os.Parcel;

import com.ixletor.cpp.exposed.download.MediaTrack;
import com.ixletor.cpp.exposed.download.MediaTrackType;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItemUtility;

public class MediaDownloadCPPAudioTrack extends MediaDownloadCPPBaseTrack implements MediaDownloadAudioTrack {

    public static final Creator<MediaDownloadCPPAudioTrack> CREATOR = new Creator<MediaDownloadCPPAudioTrack>() {
        @Override
        public MediaDownloadCPPAudioTrack createFromParcel(Parcel source) {
            return new MediaDownloadCPPAudioTrack(source);
        }

        @Override
        public MediaDownloadCPPAudioTrack[] newArray(int size) {
            return new MediaDownloadCPPAudioTrack[size];
        }
    };

    public MediaDownloadCPPAudioTrack(MediaTrack mediaTrack) {
        super(mediaTrack);

        // Rejects any track whose type is not AUDIO after the base has stored it, so a wrongly
        // typed track throws instead of being wrapped.
        if (mediaTrack.getType() != MediaTrackType.AUDIO) {
            throw new RuntimeException("Can only pass in Audio Track");
        }
    }

    /**
     * The type check is not repeated when rebuilding from a Parcel.
     */
    protected MediaDownloadCPPAudioTrack(Parcel source) {
        super(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        mMediaTrack.writeToParcel(dest, 0);
    }

    @Override
    public String toString() {
        return MediaDownloadItemUtility.getAudioTrackUserDescription(this);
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
