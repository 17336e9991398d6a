/*
 * Identifies a show by any of three keys: a show id, an extended show id, or the pair of start
 * time and tuner position. Static factories choose which keys to fill from broadcast or show data
 * in a fixed priority and throw RuntimeException when no key is usable. equals matches when any
 * key present on both sides agrees, hashCode stays constant to remain consistent with that, and
 * compare reuses the time-and-tuner and extended-id checks. isValid reports whether at least one
 * positive key is present.
 */
package com.att.android.uverse.model.id;

import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.util.FormatDateUtils;

import java.io.Serializable;
import java.util.Comparator;

public class ShowID implements Comparator<ShowID>, Serializable{

    private static final long serialVersionUID = 0L;
    private Integer mShowID = null;
    private Long mStartTime = null;
    private Integer mTunerPosition = null;
    private Integer mExtendedShowId = null;

    /**
     * Builds an id keyed only by start time and tuner position.
     */
    public ShowID(Long startTime, Integer tunerPosition)
    {
        this(null,startTime,tunerPosition,null);
    }

    /**
     * Builds an id keyed only by the plain show id.
     */
    public static ShowID buildIdentifier(int showID) {
        return new ShowID(showID,null,null,null);
    }

    public ShowID(Integer showID,Long startTime, Integer tunerPosition,Integer extshowID)
    {
        this.mShowID = showID;
        this.mStartTime = startTime;
        this.mTunerPosition = tunerPosition;
        this.mExtendedShowId = extshowID;
    }

    /**
     * Priority: broadcast extended id, then show extended id, then broadcast show id, then show
     * show id, then broadcast time and tuner, then show time and tuner; only the first match is
     * kept, so a broadcast with extended id 9 and show id 5 yields an id holding just 9. The
     * earlier branches check only for null, while the last requires both values to be positive.
     */
    public static ShowID buildIdentifier(EPGShowBroadcast broadcast,MRAShow mraShow){
        if(broadcast!=null&&broadcast.getExtShowID()!=null)
        {
            return new ShowID(null,null,null,broadcast.getExtShowID());
        }else  if(mraShow!=null&&mraShow.getExtShowID()!=null)
        {
            return new ShowID(null,null,null,mraShow.getExtShowID());
        }else if(broadcast!=null&&broadcast.getShowID()!=null)
        {
            return new ShowID(broadcast.getShowID(),null,null,null);
        }
        else if(mraShow!=null&&mraShow.getShowID()!=null)
        {
            return new ShowID(mraShow.getShowID(),null,null,null);
        }
        else if(broadcast!=null&&broadcast.getTunerPosition()!=null&&broadcast.getStartTime()!=null)
        {
            return new ShowID(broadcast.getStartTime(), broadcast.getTunerPosition());
        }
        else if( (mraShow!=null && isNotNullOrZero(mraShow.getTunerPosition())) &&  (isNotNullOrZero(mraShow.getStartTime())) )
        {
            return new ShowID(mraShow.getStartTime(), mraShow.getTunerPosition());
        }

        throw new RuntimeException("Unidentifiable show");
    }

    /**
     * Only the tuner position is required; with a null start time the result can never match by
     * time and, having no other key, isValid returns false.
     */
    public static ShowID buildIdentifierTunerPositionAndStartTimePriority(Long startTime, Integer tunerPosition)
    {
        if(tunerPosition == null)
        {
            throw new RuntimeException("Unidentifiable show");
        }

        return new ShowID(startTime, tunerPosition);
    }

    /**
     * Reverses the priority: positive tuner and start time first, then extended id, then show id;
     * only the first branch requires positive values.
     */
    public static ShowID buildIdentifierTunerPositionAndStartTimePriority(EPGShowBroadcast epgShowBroadcast)
    {
        if(epgShowBroadcast!=null && epgShowBroadcast.getTunerPosition()!=null && epgShowBroadcast.getTunerPosition() > 0
                &&  epgShowBroadcast.getStartTime()!=null && epgShowBroadcast.getStartTime() > 0)
        {
            return new ShowID(epgShowBroadcast.getStartTime(), epgShowBroadcast.getTunerPosition());
        }
        else if(epgShowBroadcast!=null && epgShowBroadcast.getExtShowID()!=null)
        {
            return new ShowID(null,null,null,epgShowBroadcast.getExtShowID());
        }
        else if(epgShowBroadcast!=null && epgShowBroadcast.getShowID()!=null)
        {
            return new ShowID(epgShowBroadcast.getShowID(),null,null,null);
        }
        throw new RuntimeException("Unidentifiable show");
    }

    public static ShowID buildIdentifier(MRAShow show)
    {
        if(show!=null)
        {
            Integer mExtShowID = show.getExtShowID();
            Integer mExtSeriesID = show.getExtSeriesID();
            Integer mShowID = show.getShowID();
            Integer mSeriesID = show.getSeriesID();
            Long mStartTime = show.getStartTime();
            Integer mTunerPosition = show.getTunerPosition();
            // one hour back from now
            long now = FormatDateUtils.getTimeInMillis() - 3600000L;

            // The time key counts only with a non-zero tuner and a start time no earlier than an
            // hour ago; start time is multiplied by 1000, so it is read as seconds against a
            // millisecond clock, e.g. 1,000 s becomes 1,000,000 ms.
            boolean hasStartTime = mStartTime != null && mTunerPosition != null && mTunerPosition != 0 && now <= mStartTime * 1000 ;

            boolean hasSeriesId = ((mSeriesID != null) && (mSeriesID > 0));
            boolean hasShowId = ((mShowID != null) && (mShowID > 0));

            boolean hasExtShowId = mExtShowID!=null&&(mExtShowID!=0);
            boolean hasExtSeriesId = mExtSeriesID!=null&&(mExtSeriesID!=0);

            // A positive series id stands in for a missing show id, so a series-only show is keyed
            // by its series id.
            if(hasSeriesId & !hasShowId)
            {
                mShowID = mSeriesID;
                hasShowId=true;
            }
            // Time and tuner are copied whenever an id is found, even if they failed the
            // hasStartTime test; e.g. show id 0, series 12 and no extended ids gives ShowID(12,
            // time, tuner, null).
            if(hasExtShowId)
            {
                return new ShowID((Integer)null, mStartTime, mTunerPosition,mExtShowID);
            }
            else  if(hasExtSeriesId)
            {
                // An extended series id takes the extended slot next to the plain show id.
                return new ShowID(mShowID, mStartTime, mTunerPosition,mExtSeriesID);
            }
            else  if(hasShowId)
            {
                return new ShowID(mShowID, mStartTime, mTunerPosition,null);
            }
            else  if(hasStartTime)
            {
                // Reached only when no id field is usable.
                return new ShowID( mStartTime, mTunerPosition);
            }
        }

        // Also thrown for a null show.
        throw new RuntimeException("Unidentifiable show");
    }

    public Integer getShowID()
    {
        return mShowID;
    }

    public Long getStartTime()
    {
        return mStartTime;
    }

    public Integer getTunerPosition()
    {
        return mTunerPosition;
    }

    public Integer getExtendedShowId() {
        return mExtendedShowId;
    }

    /**
     * Returns only 0 or 1: 0 when both sides have equal start times and tuners, or equal extended
     * ids with two nulls counting as equal, so ids holding only show ids 5 and 6 also give 0.
     */
    @Override
    public int compare(ShowID showID1, ShowID showID2)
    {
        if(showID1.getStartTime()!=null && showID2.getStartTime()!=null && showID1.getTunerPosition()!=null && showID2.getTunerPosition()!=null
                && showID1.getStartTime().longValue()==showID2.getStartTime().longValue() && showID1.getTunerPosition().intValue()==showID2.getTunerPosition().intValue() ) return 0;
        else if(showID1.getExtendedShowId() == null ? showID2.getExtendedShowId() == null : showID1.getExtendedShowId().equals(showID2.getExtendedShowId())) return 0;
        else return 1;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof ShowID)
        {
            ShowID otherShowID = (ShowID)o;
            // Checked in order: time and tuner pair, then show id, then extended id; each branch
            // needs the key on both sides, so show id 5 against extended id 5 is false.
            if(mStartTime!=null&&mTunerPosition!=null&&otherShowID.getStartTime()!=null&&otherShowID.getTunerPosition()!=null&&this.getStartTime().longValue()==otherShowID.getStartTime().longValue()&&this.getTunerPosition().intValue()==otherShowID.getTunerPosition().intValue())
            {
                return true;
            }
            else if(mShowID!=null&&otherShowID.getShowID()!=null&&mShowID.intValue()==otherShowID.getShowID().intValue())
            {
                return true;
            }
            else if(mExtendedShowId !=null&& otherShowID.getExtendedShowId()!=null&&mExtendedShowId.intValue() ==otherShowID.getExtendedShowId().intValue())
            {
                return true;
            }

        }
        return false;
    }

    @Override
    public int hashCode() {
        // equals can match on any one of several keys, so equal ids may share no key value;
        // a constant keeps hashing consistent with equals.
        return 0;
    }

    /**
     * A key counts only when positive, and time and tuner count only together.
     */
    public boolean isValid()
    {
        boolean ret = isValidShowID() || isValidExtShowId() || (isValidStartTime() && isValidTunerPosition());
        return ret;
    }

    private boolean isValidShowID()
    {
        return isNotNullOrZero(mShowID);
    }

    private boolean isValidExtShowId()
    {
        return isNotNullOrZero(mExtendedShowId);
    }

    private boolean isValidTunerPosition()
    {
        return isNotNullOrZero(mTunerPosition);
    }

    private boolean isValidStartTime()
    {
        return isNotNullOrZero(mStartTime);
    }

    @Override
    public String toString()
    {
        return "Time: " + mStartTime + " Tuner: " + mTunerPosition +  " extID " + mExtendedShowId + " ID " + mShowID;
    }

    /**
     * Compares as float, so positive Integers and Longs pass while null, zero and negatives fail.
     */
    private static boolean isNotNullOrZero(Number value)
    {
        return value != null && value.floatValue() > 0f;
    }
}
