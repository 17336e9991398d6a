/*
 * Converts a caption event from the uplynk media library into CaptionData holding cues. Pop-on
 * events yield one cue per row, with italic and underline attributes turned into tags. Roll-up and
 * paint-on events yield one cue holding a single character or a line break. parseEvent is the only
 * public entry point and calls parsePopOnEventString once per row.
 */
package com.evtetec.datg.videoplatforms.sdk.media;

import android.util.SparseArray;

import com.uplynk.media.CaptionEvent;

import java.util.Vector;

public class CaptionUtils {

    public static CaptionData parseEvent(CaptionEvent event, String language, String label) {
        CaptionData data = new CaptionData();
        data.setEventType(event.eventType);
        data.setMode(event.mode);

        // Pop-on events carry whole rows; each row becomes one cue.
        if(event.mode == CaptionEvent.CaptionMode.POP_ON) {
            SparseArray<CaptionEvent.CaptionRow> rows = event.rows;
            // SparseArray is walked by position with valueAt, so cues come out in ascending key
            // order.
            for(int idx = 0; idx < rows.size(); ++idx) {
                CaptionEvent.CaptionRow captionEventRow = rows.valueAt(idx);

                String text = parsePopOnEventString(captionEventRow.getCharacters());
                CaptionCue cue = new CaptionCue(text, language, label, captionEventRow.getRow(),
                    captionEventRow.getColumn(), captionEventRow.getIndent());
                cue.setRawText(captionEventRow.getText());
                data.addCue(cue);
            }
        }
        else if(event.mode == CaptionEvent.CaptionMode.ROLL_UP
            || event.mode == CaptionEvent.CaptionMode.PAINT_ON) {
            CaptionCue cue = null;

            // do not buffer text
            if(event.eventType == CaptionEvent.CaptionEventType.TEXT) {
                CaptionEvent.CaptionCharacter captionEventCharacter = event.character;

                // Row, column and indent are set to -1 for these unpositioned cues.
                cue = new CaptionCue(String.valueOf(captionEventCharacter.character()),
                    language, label, -1, -1, -1);
                cue.setRawText(String.valueOf(captionEventCharacter.character()));
            }

            // do not buffer line breaks
            else if(event.eventType == CaptionEvent.CaptionEventType.LINEBREAK) {
                cue = new CaptionCue("\n", language, label, -1, -1, -1);
                cue.setRawText("\n");
            }
            // For any other event type in these two modes, cue is still null and addCue receives
            // null.
            data.addCue(cue);
        }
        // Events in any other mode return data that carries only the event type and mode, with no
        // cues.
        return data;
    }

    /*
    Wraps italic and underlined runs in <i> and <u> tags (italic opened before underline).
    The tags may overlap when both attributes change on consecutive characters.
     */
    private static String parsePopOnEventString(Vector<CaptionEvent.CaptionCharacter> chars) {
        StringBuffer value = new StringBuffer();
        boolean fontItalic = false;
        boolean fontUnderline = false;

        for(int idx = 0; idx < chars.size(); ++idx) {
            CaptionEvent.CaptionCharacter c = chars.get(idx);
            // A run that has ended is closed before the next character is written.
            if(!c.isUnderlined() && fontUnderline) {
                value.append("</u>");
                fontUnderline = false;
            }
            if(!c.isItalic() && fontItalic) {
                value.append("</i>");
                fontItalic = false;
            }
            // Opening tags skip control and space characters, so leading italic spaces are written
            // before the tag. For example, italic " ab" gives " <i>ab</i>".
            if(c.isItalic() && !Character.isISOControl(c.character())
                && !Character.isSpaceChar(c.character()) && !fontItalic) {
                value.append("<i>");
                fontItalic = true;
            }
            if(c.isUnderlined() && !Character.isISOControl(c.character())
                && !Character.isSpaceChar(c.character()) && !fontUnderline) {
                value.append("<u>");
                fontUnderline = true;
            }
            value.append(c.character());
            // After the last character, any open run is closed underline first, so a run opened as
            // <i><u> ends as </u></i>.
            if(idx == chars.size() - 1 && fontUnderline) {
                value.append("</u>");
                fontUnderline = false;
            }
            if(idx == chars.size() - 1 && fontItalic) {
                value.append("</i>");
                fontItalic = false;
            }
        }
        return value.toString();
    }
}
