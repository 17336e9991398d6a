/*
 * Looks up a DVRShow by its integer show ID through one method.
 */
package com.att.android.uverse.database;

import com.att.android.uverse.model.DVRShow;

public interface DVRShowFetcher {
    DVRShow getDVRShowByShowID(int showID);
}
