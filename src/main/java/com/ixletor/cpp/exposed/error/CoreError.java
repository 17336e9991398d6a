/*
 * Describes a failure of the native core by a fixed Code plus an optional description, cause and
 * native error, assembled through the nested Builder. Only the Code is set at construction; the
 * other three fields start null and are filled by the Builder's setters, which write straight into
 * the single instance that Builder created.
 */
package com.ixletor.cpp.exposed.error;

import com.ixletor.cpp.exposed.error.cpp.CPPNativeError;

/**
 * An error of the native core: what failed, why, and the native error or exception behind it.
 */
public class CoreError {

    /**
     * What kind of failure.
     */
    public enum Code {
        UNKNOWN,
        INVALID_CORE,
        INVALID_RESOURCE,
        UNAVAILABLE_RESOURCE,
        FILE_IO,
        NATIVE
    }

    private final Code mErrorCode;
    private String mErrorDescription;
    private Throwable mException;
    private CPPNativeError mNativeError;

    /**
     * Private so that instances come only from Builder.
     */
    private CoreError(Code errorCode) {
        mErrorCode = errorCode;
    }

    public Code getErrorCode() {
        return mErrorCode;
    }

    public String getErrorDescription() {
        return mErrorDescription;
    }

    public Throwable getException() {
        return mException;
    }

    public CPPNativeError getNativeError() {
        return mNativeError;
    }

    @Override
    public String toString() {
        // Prints only the code and description; a missing description shows as null.
        return "CoreError[" + mErrorCode + ": " + mErrorDescription + "]";
    }

    /**
     * build returns the same instance every time, so a setter called after build still changes an
     * error already handed out.
     */
    public static class Builder {
        private final CoreError mError;

        public Builder(Code errorCode) {
            mError = new CoreError(errorCode);
        }

        public Builder setErrorDescription(String errorDescription) {
            mError.mErrorDescription = errorDescription;
            return this;
        }

        public Builder setException(Throwable exception) {
            mError.mException = exception;
            return this;
        }

        public Builder setNativeError(CPPNativeError nativeError) {
            mError.mNativeError = nativeError;
            return this;
        }

        public CoreError build() {
            return mError;
        }
    }
}
