/*
 * Checks CaptionUtils.parseEvent on hand-built caption events. A pop-on event carrying a row of
 * characters becomes one cue whose text wraps italic runs in <i> tags and underlined runs in <u>
 * tags, while its raw text keeps the plain characters. Roll-up and paint-on events carry a single
 * character or a line break, and a clear event has no cues.
 */
package com.evtetec.datg.videoplatforms.sdk.media;

import static org.junit.Assert.assertEquals;

import com.uplynk.media.CaptionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Uplynk caption events turned into caption data and cues. */
@RunWith(RobolectricTestRunner.class)
public class CaptionUtilsTest {

    /**
     * Appends one CaptionCharacter per character of text, each with the same italic and underline
     * flags, so a row is built from styled runs.
     */
    private static void add(CaptionEvent.CaptionRow row, String text, boolean italic, boolean underlined) {
        for (char c : text.toCharArray()) {
            row.getCharacters().add(new CaptionEvent.CaptionCharacter(c, italic, underlined));
        }
    }

    @Test
    public void popOnRowsBecomeStyledCues() {
        CaptionEvent event = new CaptionEvent();
        event.mode = CaptionEvent.CaptionMode.POP_ON;
        event.eventType = CaptionEvent.CaptionEventType.TEXT;
        // The cue must keep this row's 14 and 2 as its row and column.
        CaptionEvent.CaptionRow row = new CaptionEvent.CaptionRow(14, 2, 4);
        add(row, " Hi", true, false);
        add(row, " you", false, false);
        add(row, "!", false, true);
        event.rows.put(14, row);

        CaptionData data = CaptionUtils.parseEvent(event, "en", "English");

        assertEquals(CaptionData.CaptionMode.POP_ON, data.getMode());
        assertEquals(1, data.getCues().size());
        CaptionCue cue = data.getCues().get(0);
        // Worked trace: italic " Hi" gives " <i>Hi</i>", with the leading space outside the tag;
        // plain " you" stays as is; underlined "!" gives "<u>!</u>". The raw text on the next line
        // is the same characters without tags.
        assertEquals(" <i>Hi</i> you<u>!</u>", cue.getText());
        assertEquals(" Hi you!", cue.getRawText());
        assertEquals(14, cue.getRow());
        assertEquals(2, cue.getColumn());
    }

    @Test
    public void rollUpEventsGiveOneCharacterOrALineBreak() {
        CaptionEvent text = new CaptionEvent();
        text.mode = CaptionEvent.CaptionMode.ROLL_UP;
        text.eventType = CaptionEvent.CaptionEventType.TEXT;
        text.character = new CaptionEvent.CaptionCharacter('x', false, false);
        CaptionEvent lineBreak = new CaptionEvent();
        // The line-break event is in paint-on mode, so the break must come from the event type
        // alone and yield a cue whose text is "\n".
        lineBreak.mode = CaptionEvent.CaptionMode.PAINT_ON;
        lineBreak.eventType = CaptionEvent.CaptionEventType.LINEBREAK;
        CaptionEvent clear = new CaptionEvent();
        clear.mode = CaptionEvent.CaptionMode.ROLL_UP;
        clear.eventType = CaptionEvent.CaptionEventType.CLEAR;

        assertEquals("x", CaptionUtils.parseEvent(text, "en", "English").getCues().get(0).getRawText());
        assertEquals("\n", CaptionUtils.parseEvent(lineBreak, "en", "English").getCues().get(0).getText());
        CaptionData cleared = CaptionUtils.parseEvent(clear, "en", "English");
        // A clear event keeps its CLEAR type and carries no cues.
        assertEquals(CaptionData.CaptionEventType.CLEAR, cleared.getEventType());
        assertEquals(0, cleared.getCues().size());
    }
}
