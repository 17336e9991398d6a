/*
 * Pairs raw key bytes with an initialization vector; both arrays are stored and returned as given.
 */
package com.akamai.webvtt.captioner;

public class KeyInfo {
    private byte[] mKeyData;
    private byte[] mInitVector;
    
    public KeyInfo(byte[] keyData, byte[] iv) {
        mKeyData = keyData;
        mInitVector = iv;
    }
    
    public byte[] getKeyData() {
        return mKeyData;
    }
    
    public byte[] getIV() {
        return mInitVector;
    }
}
