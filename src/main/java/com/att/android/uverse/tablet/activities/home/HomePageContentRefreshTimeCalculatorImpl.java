/*
 * Works out the delay until one minute past the next half-hour or full-hour mark in local time. It
 * rounds a Calendar up to the mark, adds one minute, and subtracts the current time. Example: at
 * 10:12:40 the target is 10:31:00, a delay of about 18m20s. At 10:45 the target is 11:01:00.
 */
package com.att.android.uverse.tablet.activities.home;

import java.util.Calendar;

public class HomePageContentRefreshTimeCalculatorImpl implements HomePageContentRefreshTimeCalculator {

    @Override
    public long calculateMilliSecondsToNextRefresh(){
        Calendar calendar = Calendar.getInstance();
        if(hasPassedTheHalfHourMark(calendar)) {
            // Calendar.add rolls the day over as needed, so 23:45 becomes 00:01 on the next day.
            roundToTheNextHour(calendar);
        }
        else{
            roundToTheCurrentHalfAnHour(calendar);
        }

        int delayInMinutes = 1;
        addDelayInMinutes(calendar, delayInMinutes);

        return getMilliSecondsToNextRefresh(calendar);
    }

    private void roundToTheCurrentHalfAnHour(Calendar calendar) {
        // Milliseconds are not reset, so the target keeps the current millisecond and the delay is
        // off by less than one second.
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
    }

    private void roundToTheNextHour(Calendar calendar) {
        calendar.add(Calendar.HOUR, 1);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
    }

    private void addDelayInMinutes(Calendar calendar, int delayInMinutes) {
        calendar.add(Calendar.MINUTE, delayInMinutes);
    }

    private long getMilliSecondsToNextRefresh(Calendar calendar) {
        long targetTime = calendar.getTimeInMillis();
        return targetTime - System.currentTimeMillis();
    }

    private boolean hasPassedTheHalfHourMark(Calendar calendar) {
        // Minute 30 itself does not count as passed, so 10:30:20 gives a target of 10:31:00.
        return calendar.get(Calendar.MINUTE) > 30;
    }
}
