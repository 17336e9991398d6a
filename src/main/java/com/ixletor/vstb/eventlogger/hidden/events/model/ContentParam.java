/*
 * Holds the content description for an event and turns player-side media values into the strings
 * and numbers the event carries. Media format, media type and DRM type are mapped through switch
 * statements into local enums. Most setters store the enum's name or integer value rather than the
 * enum itself, so the getters return plain strings and ints.
 */
package com.ixletor.vstb.eventlogger.hidden.events.model;

import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.MediaType;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;

public class ContentParam {

    /**
     * Stored when no DRM version is given, so the version reads "0" instead of null or empty.
     */
    public static final String DRM_VERSION_NONE = "0";

    private   String contentID;
    private   String source;
    private   String url;
    /**
     * contentType and duration are boxed and stay null until set; their getters unbox to int and
     * long, so read them only after the matching setter has run.
     */
    private   Integer contentType;
    private   Long duration;
    private   String deliveryProtocol;
    private   String deliveryMethod;
    private   String drmName;
    private   String drmVersion;

    public ContentParam() {
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType.getIntegerValue();
    }

    /**
     * Converts the media type through ContentType.getContentType and keeps its integer, e.g.
     * VIDEO_LIVE becomes BroadcastVideo and is stored as 4.
     */
    public void setContentType(MediaType mediaType) {
        this.contentType = ContentType.getContentType(mediaType).getIntegerValue();
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getDeliveryProtocol() {
        return deliveryProtocol;
    }

    public void setDeliveryProtocol(ContentDeliveryProtocol deliveryProtocol) {
        this.deliveryProtocol = deliveryProtocol.name();
    }

    /**
     * Maps the player's media format to a protocol name, e.g. SMOOTHSTREAM is stored as
     * "msSmoothStreaming"; any format without a case is recorded as "unknown" rather than left
     * null.
     */
    public void setDeliveryProtocol(MediaFormat mediaFormat)
    {
        switch (mediaFormat)
        {
            case SMOOTHSTREAM:
            {
                setDeliveryProtocol(ContentDeliveryProtocol.msSmoothStreaming);
            }
            break;
            case HLS:
            {
                setDeliveryProtocol(ContentDeliveryProtocol.hls);
            }
            break;

            case MPEGDASH:
            {
                setDeliveryProtocol(ContentDeliveryProtocol.dash);
            }
            break;

            case MP4:
            {
                setDeliveryProtocol(ContentDeliveryProtocol.mp4);
            }
            break;

            case PIFF:
            {
                setDeliveryProtocol(ContentDeliveryProtocol.piff);
            }
            break;

            default:
                setDeliveryProtocol(ContentDeliveryProtocol.unknown);
        }
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(ContentDeliveryMethod deliveryMethod) {
        this.deliveryMethod = deliveryMethod.name();
    }

    public String getDrmName() {
        return drmName;
    }

    public void setDrmName(DrmNameParam drmName) {
        this.drmName = drmName.name();
    }

    public String getDrmVersion() {
        return drmVersion;
    }

    /**
     * Null or empty input becomes "0", so once this setter has run the version is never null;
     * "3.1" is kept as given.
     */
    public void setDrmVersion(String drmVersion) {
        if(drmVersion==null || drmVersion.isEmpty())
        {
            this.drmVersion = DRM_VERSION_NONE;
        }
        else {
            this.drmVersion = drmVersion;
        }
    }

    /**
     * A null description returns early and leaves both DRM fields as they were; otherwise name and
     * version are set together, the name mapped through getDrmDataParamType.
     */
    public void setDrmDescription(DRMDescription traDrmInfo)
    {
        if (traDrmInfo == null)
        {
            return;
        }

        setDrmName(getDrmDataParamType(traDrmInfo.getType()));
        setDrmVersion(traDrmInfo.getVersion());
    }

    /**
     * DRM types without a case map to unknown; qpDrm is never produced by this mapping.
     */
    private DrmNameParam getDrmDataParamType(DRMType drmType)
    {
        DrmNameParam paramType;

        switch (drmType)
        {
            case AES:
            {
                paramType = DrmNameParam.aes;
            }
            break;

            case NONE:
            {
                paramType = DrmNameParam.none;
            }
            break;

            case FAIRPLAY:
            {
                paramType = DrmNameParam.fairplay;
            }
            break;

            case PLAYREADY:
            {
                paramType = DrmNameParam.playReady;
            }
            break;

            case VERIMATRIX:
            {
                paramType = DrmNameParam.verimatrix;
            }
            break;

            case WIDEVINE:
            {
                paramType = DrmNameParam.widevine;
            }
            break;

            default:
            {
                paramType = DrmNameParam.unknown;
            }
        }
        return paramType;
    }

    /**
     * Integer codes stored by setContentType; getIntegerValue returns them, e.g. PreRecordedAudio
     * gives 1.
     */
    public enum ContentType{
        Unknown(0),
        PreRecordedAudio(1),
        BroadcastAudio(2),
        PreRecordedVideo(3),
        BroadcastVideo(4);

        private int mValue;

        private ContentType(int value)
        {
            mValue = value;
        }

        public final int getIntegerValue()
        {
            return mValue;
        }

        /**
         * Starts from Unknown and keeps it for any media type not listed, so plain and download
         * variants share the pre-recorded value and only the two live variants map to broadcast.
         */
        public static ContentType getContentType(MediaType traMediaType)
        {
            ContentType paramContentType = ContentType.Unknown;

            switch (traMediaType)
            {
                case AUDIO:
                case AUDIO_DOWNLOAD:
                {
                    paramContentType = ContentType.PreRecordedAudio;
                }
                break;

                case AUDIO_LIVE:
                {
                    paramContentType = ContentType.BroadcastAudio;
                }
                break;

                case VIDEO:
                case VIDEO_DOWNLOAD:
                {
                    paramContentType = ContentType.PreRecordedVideo;
                }
                break;

                case VIDEO_LIVE:
                {
                    paramContentType = ContentType.BroadcastVideo;
                }
                break;
            }

            return paramContentType;
        }
    }

    /**
     * Stored by name through setDeliveryProtocol, so renaming a constant changes the string the
     * event carries.
     */
    public enum ContentDeliveryProtocol{
        hls,
        msSmoothStreaming,
        dash,
        mp4,
        piff,
        unknown
    }

    public enum ContentDeliveryMethod{
        download,
        streaming,
        progressive
    }

    public enum DrmNameParam {
        unknown,
        verimatrix,
        playReady,
        aes,
        qpDrm,
        none,
        fairplay,
        widevine
    }
}
