package com.att.android.uverse.activities.more;

/**
 * Implemented by preferences whose row styling depends on where they sit in the list.
 */
public interface UversePreference {
    /**
     * Alert this preference of its position on the Preference screen.
     * Must be called before inflating View from Preference
     * @param position Enum value describing the view's position in the list
     */
    void setPosition(ListPosition position);
}
