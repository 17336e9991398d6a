/*
 * Supplies the delay, in milliseconds, before the home page content should refresh next.
 */
package com.att.android.uverse.tablet.activities.home;

public interface HomePageContentRefreshTimeCalculator {
    long calculateMilliSecondsToNextRefresh();
}
