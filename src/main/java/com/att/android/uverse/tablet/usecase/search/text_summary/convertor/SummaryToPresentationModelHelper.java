/*
 * Joins a rating string and a channel string into one display line, using whichever parts are not
 * empty.
 */
package com.att.android.uverse.tablet.usecase.search.text_summary.convertor;

import android.text.TextUtils;

import com.att.android.uverse.tablet.util.ShowStringFormatter;

public class SummaryToPresentationModelHelper {
    /**
     * With both parts present, the result is the rating, a space-bullet-space separator (U+2022),
     * then the channel: rating R with channel "105 ABC" gives "R • 105 ABC". With only one part,
     * that part is returned alone, and with neither the result is an empty string. Android
     * TextUtils.isEmpty treats null and "" alike.
     */
    public static String createChannelAndRatingLine(long showFlags, String channelInfo, ShowStringFormatter showStringFormatter) {

        String ratingText =  showStringFormatter.formatRatingString(showFlags);

        StringBuilder stringBuilder = new StringBuilder();

        final boolean isRatingText = !TextUtils.isEmpty(ratingText);
        final boolean isChannelInfo = !TextUtils.isEmpty(channelInfo);

        if (isRatingText && isChannelInfo) {
            return stringBuilder.append(ratingText).append(" \u2022 ").append(channelInfo).toString();
        } else if (isRatingText) {
            stringBuilder.append(ratingText);
        } else if (isChannelInfo) {
            stringBuilder.append(channelInfo);
        }

        return stringBuilder.toString();
    }
}
