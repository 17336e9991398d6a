package com.att.android.uverse.tablet.util;

/**
 * Supplies int identifiers for the recordings-conflict and recordings-recorded images.
 */
public interface ImageResourceProvider {

    int getRecordingsConflict();

    int getRecordingsRecorded();
}
