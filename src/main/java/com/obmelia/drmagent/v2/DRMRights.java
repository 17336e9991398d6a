package com.obmelia.drmagent.v2;

import java.util.Date;

/**
 * The rights a content item has: their type and, where the licence has them, its start and end
 * dates (null when absent).
 */
public class DRMRights {
    public enum DRMRightsType {
        UNKNOWN,
        NO_RIGHTS,
        VALID,
        RIGHTS_IN_FUTURE,
        EXPIRED,
        UNTRUSTED_TIME,
        RIGHTS_ON_DEMAND
    }

    private final DRMRightsType mDRMRightsType;
    private final Date mStartDate;
    private final Date mEndDate;

    public DRMRights(final DRMRightsType drmRightsType, final Date startDate, final Date endDate) {
        mDRMRightsType = drmRightsType;
        mStartDate = startDate;
        mEndDate = endDate;
    }

    public DRMRightsType getDRMRightsType() {
        return mDRMRightsType;
    }

    public Date getStartDate() {
        return mStartDate;
    }

    public Date getEndDate() {
        return mEndDate;
    }

    @Override
    public String toString() {
        return "DRMRights{type=" + mDRMRightsType + ", start=" + mStartDate + ", end=" + mEndDate + "}";
    }
}
