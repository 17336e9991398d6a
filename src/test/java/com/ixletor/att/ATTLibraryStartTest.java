package com.ixletor.att;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.att.android.uverse.R;
import com.ixletor.core.config.exposed.TestCores;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

/**
 * The library's start as the tablet app asks for it: its configuration is the QuickPlay server
 * file that the app's settings name, which the tree does not hold, so the start stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class ATTLibraryStartTest {

    @Test
    public void theConfigurationStopsAtTheMissingServerFile() {
        TestCores.installDefaultCore();
        Application app = RuntimeEnvironment.getApplication();
        String file = app.getString(R.string.quickplay_config_prod);
        try {
            new ATTLibraryConfiguration(app, file);
            fail("configuration read");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof FileNotFoundException && e.getCause().getMessage().contains(file));
        }
    }
}
