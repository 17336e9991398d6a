/*
 * Supplies the drawable resource IDs for two recording icons, recorded and conflict, to code that
 * depends on ImageResourceProvider; as a stateless Guice singleton, one instance serves every
 * caller.
 */
package com.att.android.uverse.model;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.util.ImageResourceProvider;
import com.google.inject.Singleton;

@Singleton
public class ImageResourceProviderImpl implements ImageResourceProvider {

    @Override
    public int getRecordingsRecorded() {
        return R.drawable.recording_single;
    }

    @Override
    public int getRecordingsConflict() {
        return R.drawable.recording_show_conflict;
    }
}
