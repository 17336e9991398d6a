/*
 * Holds one caption from the engine: its raw text bytes with their type, encoding and timing, plus
 * a 15 by 32 grid of CEA-608 cells. The grid is filled cell by cell through setCell, which also
 * tracks how many rows are in use. The getters then read each cell's character, style flags and
 * colours by row and column. A cell never set reads as '\0', not large, italic or underlined, and
 * white on black.
 */
package com.lanlaza.nexplayerengine;

import android.graphics.Color;

/**
 * A closed caption delivered by the engine: its text data and, for CEA-608, the 15 by 32
 * character grid with each cell's style and colours.
 */
public class NexClosedCaption {

    public static final int ROWS = 15;
    public static final int COLUMNS = 32;

    /**
     * A CEA-608 caption colour.
     */
    public enum CaptionColor {
        WHITE(Color.WHITE),
        GREEN(Color.GREEN),
        BLUE(Color.BLUE),
        CYAN(Color.CYAN),
        RED(Color.RED),
        YELLOW(Color.YELLOW),
        MAGENTA(Color.MAGENTA),
        BLACK(Color.BLACK),
        TRANSPARENT(Color.TRANSPARENT);

        private final int mColor;

        CaptionColor(int color) {
            mColor = color;
        }

        /**
         * The colour as an ARGB value.
         */
        public int getFGColor() {
            return mColor;
        }
    }

    private final int mTextType;
    private final int mEncodingType;
    private final byte[] mTextData;
    private final int[] mCaptionTime;
    /**
     * Every grid is allocated at full size up front, so a row outside 0..14 or a column outside
     * 0..31 throws ArrayIndexOutOfBoundsException in setCell and in each per-cell getter.
     */
    private final char[][] mChars = new char[ROWS][COLUMNS];
    private final CaptionColor[][] mForeground = new CaptionColor[ROWS][COLUMNS];
    private final CaptionColor[][] mBackground = new CaptionColor[ROWS][COLUMNS];
    private final boolean[][] mLarge = new boolean[ROWS][COLUMNS];
    private final boolean[][] mItalic = new boolean[ROWS][COLUMNS];
    private final boolean[][] mUnderline = new boolean[ROWS][COLUMNS];
    private int mIndent;
    private int mRows;

    /**
     * @param captionTime start and end time in milliseconds.
     */
    public NexClosedCaption(int textType, int encodingType, byte[] textData, int[] captionTime) {
        mTextType = textType;
        mEncodingType = encodingType;
        mTextData = textData;
        // The time array and text bytes are stored by reference, so getCaptionTime, getTextData
        // and getTextDataforTTML return the same arrays that were passed in.
        mCaptionTime = captionTime;
    }

    /**
     * Sets one cell of the CEA-608 grid.
     */
    public void setCell(int row, int column, char code, CaptionColor foreground, CaptionColor background,
                        boolean large, boolean italic, boolean underline) {
        mChars[row][column] = code;
        mForeground[row][column] = foreground;
        mBackground[row][column] = background;
        mLarge[row][column] = large;
        mItalic[row][column] = italic;
        mUnderline[row][column] = underline;
        // Keeps the highest row touched plus one, so the count never shrinks: setting row 3 and
        // then row 1 leaves 4. A cell set to '\0' still counts its row.
        mRows = Math.max(mRows, row + 1);
    }

    /**
     * '\0' for an empty cell.
     */
    public char getCharCode(int row, int column) {
        return mChars[row][column];
    }

    public boolean isLarge(int row, int column) {
        return mLarge[row][column];
    }

    public boolean isItalic(int row, int column) {
        return mItalic[row][column];
    }

    public boolean isUnderline(int row, int column) {
        return mUnderline[row][column];
    }

    public CaptionColor getFGColor(int row, int column) {
        CaptionColor color = mForeground[row][column];
        // An unset cell's colour is null in the grid and is read as white here, so together with
        // the black default of getBGColor, unset cells render as white on black.
        return color != null ? color : CaptionColor.WHITE;
    }

    public CaptionColor getBGColor(int row, int column) {
        CaptionColor color = mBackground[row][column];
        return color != null ? color : CaptionColor.BLACK;
    }

    public int[] getCaptionTime() {
        return mCaptionTime;
    }

    public int getTextType() {
        return mTextType;
    }

    public int getEncodingType() {
        return mEncodingType;
    }

    public int getIndent() {
        return mIndent;
    }

    /**
     * The number of grid rows up to the last one holding text.
     */
    public int getRows() {
        return mRows;
    }

    public byte[] getTextData() {
        return mTextData;
    }

    /**
     * Returns exactly the same array as getTextData.
     */
    public byte[] getTextDataforTTML() {
        return mTextData;
    }
}
