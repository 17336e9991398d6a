/*
 * Stand-in for the FreeWheel ad manager SDK (tv.freewheel.ad.*), which is not served on Maven
 * Central: an ad service that answers every request with no ads unless a test gives it slots
 * (AdContext.answerNextRequestWith). Only the members the project calls.
 */
package tv.freewheel.ad.request.config;

import tv.freewheel.ad.interfaces.IConstants;

public class VideoAssetConfiguration {
    public final String id;
    public final IConstants.IdType idType;
    public final double duration;
    public final IConstants.VideoAssetDurationType durationType;
    public final IConstants.VideoAssetAutoPlayType autoPlayType;
    public int networkId;
    public long videoPlayRandom;
    public String videoLocation;
    public String fallbackId;

    public VideoAssetConfiguration(String id, IConstants.IdType idType, double duration,
            IConstants.VideoAssetDurationType durationType, IConstants.VideoAssetAutoPlayType autoPlayType) {
        this.id = id;
        this.idType = idType;
        this.duration = duration;
        this.durationType = durationType;
        this.autoPlayType = autoPlayType;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public void setVideoPlayRandom(long videoPlayRandom) {
        this.videoPlayRandom = videoPlayRandom;
    }

    public void setVideoLocation(String videoLocation) {
        this.videoLocation = videoLocation;
    }

    public void setFallbackId(String fallbackId) {
        this.fallbackId = fallbackId;
    }
}
