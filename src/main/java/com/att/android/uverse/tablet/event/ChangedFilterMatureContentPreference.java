/*
 * Carries no data, so receivers react to its type alone.
 */
package com.att.android.uverse.tablet.event;

public class ChangedFilterMatureContentPreference {

    public ChangedFilterMatureContentPreference() {
    }
}
