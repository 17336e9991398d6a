package com.obmelia.drmagent.v2.id3;

/**
 * One ID3 frame found in a stream: its four-character id and its data.
 */
public class Id3Frame {
    private final String mId;
    private final byte[] mData;

    public Id3Frame(final String id, final byte[] data) {
        mId = id;
        mData = data;
    }

    public String getId() {
        return mId;
    }

    public byte[] getData() {
        return mData;
    }
}
