/*
 * Exercises helper classes of the player engine without a device. The CEA-608 extractor turns a
 * caption cell grid into rendering attributes. NexCacheManager keeps cache records in a temporary
 * folder. NexUtils finds the current video track and reads ID3 tag text.
 */
package com.lanlaza.nexplayerengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NexPlayerSupportTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the text one cell per character from the given column on a single row, with a black
     * background; the other two boolean flags stay false and only italic varies.
     */
    private static void write(NexClosedCaption caption, int row, int column, String text, NexClosedCaption.CaptionColor fg, boolean italic) {
        for (int i = 0; i < text.length(); i++) {
            caption.setCell(row, column + i, text.charAt(i), fg, NexClosedCaption.CaptionColor.BLACK, false, italic, false);
        }
    }

    @Test
    public void cea608GridBecomesOneAttributePerBlockOfRows() {
        // The first entry of the time array, 5000, comes back as the first block's start time.
        NexClosedCaption caption = new NexClosedCaption(0, 0, null, new int[] {5000, 7000});
        write(caption, 1, 8, "HELLO", NexClosedCaption.CaptionColor.WHITE, false);
        write(caption, 2, 4, "WORLD", NexClosedCaption.CaptionColor.WHITE, false);
        write(caption, 2, 9, "!", NexClosedCaption.CaptionColor.YELLOW, true);
        write(caption, 10, 0, "NEXT", NexClosedCaption.CaptionColor.WHITE, false);

        NexCEA608CaptionExtractor extractor = new NexCEA608CaptionExtractor();
        extractor.setRenderingArea(new Rect(0, 0, 320, 150), 1f);
        // Rows 1 and 2 end up in one block and row 10 forms another, so two attributes come back.
        ArrayList<NexCaptionRenderingAttribute> blocks = extractor.extract(caption);

        assertEquals(2, blocks.size());
        NexCaptionRenderingAttribute first = blocks.get(0);
        assertEquals(2, first.mStrings.size());
        // Rows within a block are joined with CR LF; the yellow italic "!" is a separate string
        // inside the same block.
        assertEquals("HELLO\r\nWORLD", first.mStrings.get(0).mString);
        assertEquals("!", first.mStrings.get(1).mString);
        assertTrue(first.mStrings.get(1).mItalic);
        assertEquals(Color.YELLOW, first.mStrings.get(1).mFontColor);
        assertEquals(5000, first.mStartTime);
        // the block starts at the leftmost column (4 of 32) and row 1 of 15
        assertEquals(12, first.mCaptionSettings.mRelativeWindowRect.xPercent);
        assertEquals(6, first.mCaptionSettings.mRelativeWindowRect.yPercent);
        assertEquals(8f, first.mCaptionSettings.mFontSize, 0.001f);
        assertEquals("NEXT", blocks.get(1).mStrings.get(0).mString);

        // an empty grid gives one empty attribute that never expires
        ArrayList<NexCaptionRenderingAttribute> empty = extractor.extract(new NexClosedCaption(0, 0, null, new int[] {0, 0}));
        assertEquals(1, empty.size());
        assertNull(empty.get(0).mStrings);
        assertEquals(Integer.MAX_VALUE, empty.get(0).mRemoveTime);
    }

    @Test
    public void cacheInfoIsStoredListedAndCleared() throws Exception {
        // This static directory stays set for later tests in the same process; the TemporaryFolder
        // rule deletes the folder's contents after the test.
        NexCacheManager.sCacheDirectory = folder.getRoot().getAbsolutePath();
        URL url = new URL("http://127.0.0.1/movie.m3u8");
        String name = NexCacheManager.makeCacheName(url);
        assertFalse(NexCacheManager.isCached(name));

        NexCacheManager.NexCacheInfo info = NexCacheManager.createNexCacheInfo(name, url);
        // With 400 of 1000 received, the record reads back as not fully cached.
        info.mTotalSize = 1000;
        info.mReceivedSize = 400;
        NexCacheManager.storeNexCacheInfo(name, info);

        assertTrue(NexCacheManager.isCached(name));
        List<NexCacheManager.NexCacheInfo> cached = NexCacheManager.retrieveNexCacheInfo();
        assertEquals(1, cached.size());
        assertEquals(url, cached.get(0).mURL);
        assertEquals(400, cached.get(0).mReceivedSize);
        assertFalse(cached.get(0).isFullyCached());

        // Clearing by name removes the record, so no cached records are listed afterwards.
        NexCacheManager.clearNexCacheInfo(name);
        assertFalse(NexCacheManager.isCached(name));
        assertTrue(NexCacheManager.retrieveNexCacheInfo().isEmpty());
    }

    @Test
    public void currentVideoTrackAndTagTextAreFound() {
        NexTrackInformation low = new NexTrackInformation();
        low.mTrackID = 1;
        low.mBandWidth = 500000;
        NexTrackInformation high = new NexTrackInformation();
        high.mTrackID = 2;
        high.mBandWidth = 2000000;
        NexStreamInformation video = new NexStreamInformation();
        video.mID = 0;
        video.mCurrTrackID = 2;
        video.mArrTrackInformation = new NexTrackInformation[] {low, high};
        NexContentInformation content = new NexContentInformation();
        content.mCurrVideoStreamID = 0;
        content.mArrStreamInformation = new NexStreamInformation[] {video};

        // The current video stream id 0 matches the stream's mID, and its current track id 2
        // matches the high track, so that track is returned. A track id matching no track, 9
        // below, gives null.
        assertEquals(high, NexUtils.extractCurrentVideoNexTrackInformation(content));
        video.mCurrTrackID = 9;
        assertNull(NexUtils.extractCurrentVideoNexTrackInformation(content));

        // Each tag pairs a number with bytes in one charset. The two large numbers give back text
        // written as UTF-8 and as ISO-8859-1, while 7 gives null.
        assertEquals("English", NexUtils.extractString(new NexID3TagText(268435456, "English".getBytes(StandardCharsets.UTF_8))));
        assertEquals("Fran\u00e7ais", NexUtils.extractString(new NexID3TagText(805306384, "Fran\u00e7ais".getBytes(StandardCharsets.ISO_8859_1))));
        assertNull(NexUtils.extractString(new NexID3TagText(7, new byte[] {65})));
    }
}
