/*
 * Holds one timed metadata tag as three values (an id, a type and a byte array of extended
 * attributes), set once in the constructor and read back through getters.
 */
package com.ixletor.vstb.exposed.player.v4.info.metadata;

/**
 * A timed metadata tag found in the stream.
 */
public class MetaTag {

    /**
     * The kinds of tag frames.
     */
    public enum FrameType {
        META_TAG_PRIVATE_FRAME_TYPE
    }

    private final String mId;
    private final String mType;
    /**
     * The array passed in is stored and returned as is, so changes a caller makes to it show
     * through getExtendedAttributes.
     */
    private final byte[] mExtendedAttributes;

    public MetaTag(String id, String type, byte[] extendedAttributes) {
        mId = id;
        mType = type;
        mExtendedAttributes = extendedAttributes;
    }

    public String getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public byte[] getExtendedAttributes() {
        return mExtendedAttributes;
    }
}
