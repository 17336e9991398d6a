/*
 * Holds the native library's error code, description and domain, set once in the constructor and
 * read through getters.
 */
package com.ixletor.cpp.exposed.error.cpp;

import com.ixletor.cpp.exposed.annotation.JNIVariable;

/**
 * An error reported by the native library.
 */
public class CPPNativeError {
    /**
     * Renaming or retyping these fields needs a matching native change, since they are marked as
     * accessed by the native library.
     */
    @JNIVariable
    private final int mErrorCode;
    @JNIVariable
    private final String mDescription;
    @JNIVariable
    private final String mDomain;

    public CPPNativeError(int errorCode, String description, String domain) {
        mErrorCode = errorCode;
        mDescription = description;
        mDomain = domain;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDomain() {
        return mDomain;
    }
}
