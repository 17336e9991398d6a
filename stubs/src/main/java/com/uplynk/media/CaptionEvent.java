package com.uplynk.media;

import android.util.SparseArray;

import java.util.Vector;

/**
 * Stand-in for the Uplynk media SDK's caption event (com.uplynk.media.CaptionEvent), which is not
 * served on Maven Central. Holds only the members the project reads: the mode, the event type,
 * the rows of a pop-on event and the character of a roll-up or paint-on event.
 */
public class CaptionEvent {
    public enum CaptionMode { POP_ON, ROLL_UP, PAINT_ON }

    public enum CaptionEventType { TEXT, LINEBREAK, CLEAR }

    public CaptionMode mode;
    public CaptionEventType eventType;
    public SparseArray<CaptionRow> rows = new SparseArray<CaptionRow>();
    public CaptionCharacter character;

    public static class CaptionCharacter {
        private final char character;
        private final boolean italic;
        private final boolean underlined;

        public CaptionCharacter(char character, boolean italic, boolean underlined) {
            this.character = character;
            this.italic = italic;
            this.underlined = underlined;
        }

        public char character() {
            return character;
        }

        public boolean isItalic() {
            return italic;
        }

        public boolean isUnderlined() {
            return underlined;
        }
    }

    public static class CaptionRow {
        private final int row;
        private final int column;
        private final int indent;
        private final Vector<CaptionCharacter> characters = new Vector<CaptionCharacter>();

        public CaptionRow(int row, int column, int indent) {
            this.row = row;
            this.column = column;
            this.indent = indent;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public int getIndent() {
            return indent;
        }

        public Vector<CaptionCharacter> getCharacters() {
            return characters;
        }

        /** The row's characters as plain text. */
        public String getText() {
            StringBuilder text = new StringBuilder();
            for (CaptionCharacter c : characters) {
                text.append(c.character());
            }
            return text.toString();
        }
    }
}
