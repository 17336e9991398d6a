/*
 * Declares lookups for an account's mature-content filter and the last update time, and a way to
 * queue a refresh.
 */
package com.att.android.uverse;

public interface ParentalControlsManager {
    boolean shouldFilterMatureContentForAccount(String accountID);

    long getPCLastUpdated();
    void queueUpdateParentalControlsMessage();

}
