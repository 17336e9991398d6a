/*
 * Lists the drawer entries, each with a numeric id, a text resource and an icon resource.
 * getTypeById maps an id back to an entry by position in declaration order, so the ids must stay
 * equal to that order.
 */
package com.att.android.uverse.tablet.activities;

import com.att.android.uverse.R;

public enum NavigationDrawerItem
{
    MY_UVERSE(0, R.string.my_uverse, R.drawable.dr_home_icon),
    GUIDE(1, R.string.guide, R.drawable.dr_guide_icon),
    RECORDINGS(2, R.string.recordings, R.drawable.dr_recording_icon),
    ON_DEMAND(3, R.string.on_demand, R.drawable.dr_on_demand_icon),
    FUSION_LINK(4, R.string.fusion, R.drawable.dr_at_t_logo_icon);

    private final int mId;
    private final int mTextResId;
    private final int mIconResId;

    NavigationDrawerItem(int aId, int aTextResId, int aIcon)
    {
        mId = aId;
        mTextResId = aTextResId;
        mIconResId = aIcon;
    }

    public static NavigationDrawerItem getTypeById(int aId)
    {
        // Ids outside 0 to values().length minus one return null. For example, 4 gives FUSION_LINK
        // and 5 gives null.
        return aId < NavigationDrawerItem.values().length && aId >= 0 ? NavigationDrawerItem.values()[aId] : null;
    }

    public int getId()
    {
        return mId;
    }

    public int getTextResId()
    {
        return mTextResId;
    }

    public int getIconResId()
    {
        return mIconResId;
    }

}
