package com.ixletor.vstb.hidden.model.media.playlist.hls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixletor.core.config.exposed.TestCores;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.BufferUnderflowException;

/**
 * HLS playlist parsing. It stops where the master playlist class loads its hidden-string table,
 * which is empty in the tree.
 */
@RunWith(RobolectricTestRunner.class)
public class QPM3U8ParserTest {

    @Test
    public void parsingStopsAtTheMasterPlaylistsEmptyStringTable() throws Exception {
        TestCores.installDefaultCore();
        try {
            QPM3U8Parser.parsePlaylist("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nlow.m3u8\n");
            fail("no hidden string decoded");
        } catch (ExceptionInInitializerError e) {
            assertEquals(BufferUnderflowException.class, e.getCause().getClass());
        }
    }
}
