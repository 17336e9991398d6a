package com.lanlaza.nexplayerengine;

/**
 * A text field of an ID3 tag: its bytes and their encoding type.
 */
public class NexID3TagText {

    private final int mEncodingType;
    private final byte[] mTextData;

    public NexID3TagText(int encodingType, byte[] textData) {
        mEncodingType = encodingType;
        mTextData = textData;
    }

    public int getEncodingType() {
        return mEncodingType;
    }

    public byte[] getTextData() {
        return mTextData;
    }
}
