/*
 * Extends MetaTag with a text payload; the super call fills the three inherited fields and getText
 * returns the text given to the constructor.
 */
package com.ixletor.vstb.exposed.player.v4.info.metadata;

/**
 * A timed metadata tag that carries text.
 */
public class MetaTagText extends MetaTag {
    private final String mText;

    public MetaTagText(String id, String type, byte[] extendedAttributes, String text) {
        super(id, type, extendedAttributes);
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
