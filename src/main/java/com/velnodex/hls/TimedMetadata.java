package com.velnodex.hls;

/**
 * Timed metadata read from the ID3 tags of a stream segment. Advert metadata carries the
 * advert's media id (YMID), its segment number and count (YSEQ, "n:m"), the place within the
 * segment (YTYP: S start, M middle, E end) and the segment duration (YDUR, seconds); programme
 * metadata (YPRG) carries no media id and is not an advert.
 */
public class TimedMetadata {

    public enum TypeWithinSegment {
        START,
        MID,
        END
    }

    private final String mMediaId;
    private final int mSegmentNumber;
    private final int mSegmentCount;
    private final TypeWithinSegment mType;
    private final float mSegmentDuration;
    private final String mProgramme;
    private final long mTimestamp;

    private TimedMetadata(String mediaId, int segmentNumber, int segmentCount, TypeWithinSegment type,
                          float segmentDuration, String programme) {
        mMediaId = mediaId;
        mSegmentNumber = segmentNumber;
        mSegmentCount = segmentCount;
        mType = type;
        mSegmentDuration = segmentDuration;
        mProgramme = programme;
        mTimestamp = System.currentTimeMillis();
    }

    /**
     * Advert metadata from the YMID, YSEQ, YTYP and YDUR tags.
     * @return the metadata, or null when YSEQ or YDUR is not numeric or YTYP is unknown.
     */
    public static TimedMetadata createFromId3Tags(String ymid, String yseq, String ytyp, String ydur) {
        try {
            String[] seq = yseq.split(":");
            int number = Integer.parseInt(seq[0].trim());
            int count = seq.length > 1 ? Integer.parseInt(seq[1].trim()) : number;
            TypeWithinSegment type;
            switch (ytyp.trim().toUpperCase()) {
                case "S":
                    type = TypeWithinSegment.START;
                    break;
                case "M":
                    type = TypeWithinSegment.MID;
                    break;
                case "E":
                    type = TypeWithinSegment.END;
                    break;
                default:
                    return null;
            }
            return new TimedMetadata(ymid, number, count, type, Float.parseFloat(ydur.trim()), null);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Programme metadata from the YPRG tag.
     */
    public static TimedMetadata createFromId3Tags(String yprg, float segmentDuration) {
        return new TimedMetadata(null, 0, 0, TypeWithinSegment.START, segmentDuration, yprg);
    }

    public boolean isAdvert() {
        return mMediaId != null && !mMediaId.isEmpty();
    }

    public String getMediaId() {
        return mMediaId;
    }

    public String getProgramme() {
        return mProgramme;
    }

    public int getSegmentNumber() {
        return mSegmentNumber;
    }

    public int getSegmentCount() {
        return mSegmentCount;
    }

    public float getSegmentDuration() {
        return mSegmentDuration;
    }

    public TypeWithinSegment getTypeWithinSegment() {
        return mType;
    }

    /**
     * The time, in milliseconds since the epoch, at which the metadata was received.
     */
    public long getTimestamp() {
        return mTimestamp;
    }

    /**
     * The start of the advert's first segment.
     */
    public boolean isFirstInSequence() {
        return isAdvert() && mSegmentNumber == 1 && mType == TypeWithinSegment.START;
    }

    /**
     * The end of the advert's last segment.
     */
    public boolean isLastInSequence() {
        return isAdvert() && mSegmentNumber == mSegmentCount && mType == TypeWithinSegment.END;
    }

    /**
     * The same advert, segment and place within the segment as the other.
     */
    public boolean isDuplicate(TimedMetadata other) {
        return other != null && isAdvert() && mMediaId.equals(other.mMediaId)
                && mSegmentNumber == other.mSegmentNumber && mType == other.mType;
    }

    /**
     * Follows the other within the same advert: a later place in the same segment, or the
     * next segment.
     */
    public boolean isInSequence(TimedMetadata other) {
        if (other == null || !isAdvert() || !mMediaId.equals(other.mMediaId)) return false;
        if (mSegmentNumber == other.mSegmentNumber) return mType.ordinal() > other.mType.ordinal();
        return mSegmentNumber == other.mSegmentNumber + 1;
    }

    @Override
    public String toString() {
        return isAdvert()
                ? "TimedMetadata [mediaId: " + mMediaId + ", seq: " + mSegmentNumber + ":" + mSegmentCount + ", type: " + mType + ", duration: " + mSegmentDuration + "]"
                : "TimedMetadata [programme: " + mProgramme + "]";
    }
}
