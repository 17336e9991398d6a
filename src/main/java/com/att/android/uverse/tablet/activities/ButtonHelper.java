/*
 * Decides whether show action buttons appear and what they say. A watch button is visible only
 * while the show is airing and has a non-empty URL, which onNow checks against the clock. The
 * record button's label depends on the DVR show's recording status.
 */
package com.att.android.uverse.tablet.activities;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.att.android.uverse.R;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.util.FormatDateUtils;

public class ButtonHelper
{
    public static int getShowWatchVisibility(Long aStart, Long aEnd, String aUrl)
    {
        boolean onNow = onNow(aStart, aEnd);
        boolean hasUrl = !TextUtils.isEmpty(aUrl);

        return onNow && hasUrl ? View.VISIBLE : View.GONE;
    }

    public static boolean onNow(Long aStart, Long aEnd)
    {
        // A null or non-positive bound counts as missing, and then the show is never treated as on
        // now.
        boolean hasStart = aStart != null && aStart > 0;
        boolean hasEnd = aEnd != null && aEnd > 0;

        if (hasStart && hasEnd)
        {
            // The clock's milliseconds are divided by 1000, so aStart and aEnd must be epoch
            // seconds. Both bounds are inclusive: with start 100 and end 200, a now of 200 returns
            // true.
            long now = FormatDateUtils.getTimeInMillis() / 1000;
            return now >= aStart && now <= aEnd;
        }
        else return false;
    }

    public static String getRecordingButtonText(final Context aContext, final DVRShow aShow)
    {
        // With no context there are no string resources to read, so the label is empty.
        if (aContext == null)
        {
            return "";
        }
        if (aShow == null)
        {
            return aContext.getString(R.string.intermediate_record_text);
        }
        // Only a Scheduled recording gets the "setting" text. Every other status, like a null
        // show, gets the plain record text.
        switch(aShow.getRecStatus())
        {
            case Scheduled:
                return aContext.getString(R.string.intermediate_record_setting_text);
            default:
                return aContext.getString(R.string.intermediate_record_text);
        }
    }
}
