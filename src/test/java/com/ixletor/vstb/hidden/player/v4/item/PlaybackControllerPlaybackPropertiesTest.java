/*
 * Swaps a fresh LibraryConfiguration into the LibraryManager singleton by reflection and applies
 * an override taken from a second properties object. The override must throw
 * StringIndexOutOfBoundsException from inside PlaybackControllerPlaybackProperties, and headers
 * added afterwards must still read back.
 */
package com.ixletor.vstb.hidden.player.v4.item;

import static org.junit.Assert.assertEquals;

import com.ixletor.HiddenStrings;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/**
 * The playback controller's properties. The library never runs here, so its configuration is put
 * in place directly; an override stops at its hidden log string after the values are taken.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackControllerPlaybackPropertiesTest {

    @Test
    public void headersStayEditableAfterAnOverrideFromAnotherInstance() {
        LibraryManager library = LibraryManager.getInstance();
        LibraryConfiguration previous = library.getConfiguration();
        // The old configuration is saved first and restored in the finally block, so later tests
        // in the same process see the singleton unchanged.
        ReflectionHelpers.setField(library, "configuration", new LibraryConfiguration(RuntimeEnvironment.getApplication()));
        try {
            PlaybackControllerPlaybackProperties properties = new PlaybackControllerPlaybackProperties();
            try {
                properties.applyPropertyOverride(new PlaybackControllerPlaybackProperties());
                HiddenStrings.assertNotReached();
            } catch (StringIndexOutOfBoundsException e) {
                HiddenStrings.assertStoppedIn(e, PlaybackControllerPlaybackProperties.class);
            }
            // After the failed override, the same object still stores an added header and returns
            // it by name.
            properties.addHttpHeaders(Collections.singletonMap("X-Token", "1"));
            assertEquals("1", properties.getHttpHeaders().get("X-Token"));
        } finally {
            ReflectionHelpers.setField(library, "configuration", previous);
        }
    }
}
