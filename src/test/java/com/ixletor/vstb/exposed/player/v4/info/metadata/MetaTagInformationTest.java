/*
 * Two tags share "PRIV" as their second constructor argument, but only one has "PRIV" as its
 * first. getTagsById("PRIV") is expected to return just that one, so the lookup matches on the
 * first argument.
 */
package com.ixletor.vstb.exposed.player.v4.info.metadata;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Looking up the timed metadata tags of a stream. */
@RunWith(RobolectricTestRunner.class)
public class MetaTagInformationTest {

    @Test
    public void aLookupByIdReturnsOnlyTagsOfThatId() {
        MetaTag priv = new MetaTag("PRIV", "PRIV", null);
        MetaTagInformation info = new MetaTagInformation(Arrays.asList(priv, new MetaTag("TXXX", "PRIV", null)));

        assertEquals(Arrays.asList(priv), info.getTagsById("PRIV"));
    }
}
