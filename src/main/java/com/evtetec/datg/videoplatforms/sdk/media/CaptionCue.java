package com.evtetec.datg.videoplatforms.sdk.media;

/**
 * One caption cue: its text (with &lt;i&gt;/&lt;u&gt; tags for pop-on rows), language, label and
 * the row, column and indent where it is drawn (-1 when not placed).
 */
public class CaptionCue {
    private final String text;
    private final String language;
    private final String label;
    private final int row;
    private final int column;
    private final int indent;
    private String rawText;

    public CaptionCue(String text, String language, String label, int row, int column, int indent) {
        this.text = text;
        this.language = language;
        this.label = label;
        this.row = row;
        this.column = column;
        this.indent = indent;
    }

    public String getText() {
        return text;
    }

    public String getLanguage() {
        return language;
    }

    public String getLabel() {
        return label;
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

    public String getRawText() {
        return rawText;
    }

    public void setRawText(String rawText) {
        this.rawText = rawText;
    }
}
