/*
 * Checks that external storage counts as unavailable when the context reports no external cache
 * directory.
 */
package com.ixletor.vstb.service.storage;

import static org.junit.Assert.assertFalse;

import android.content.ContextWrapper;

import com.ixletor.vstb.exposed.storage.FileStorageManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileStorageInfoImplTest {

    @Test
    public void unmountedExternalStorageIsNotAvailable() {
        // Only getExternalCacheDir is overridden to return null; every other call goes to the
        // Robolectric application.
        ContextWrapper unmounted = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getExternalCacheDir() {
                return null;
            }
        };
        assertFalse(new FileStorageInfoImpl(unmounted, FileStorageManager.StorageType.EXTERNAL).isStorageAvailable());
    }
}
