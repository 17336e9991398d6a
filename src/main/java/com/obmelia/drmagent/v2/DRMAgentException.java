package com.obmelia.drmagent.v2;

/**
 * Runtime exception thrown if the Agent was not able to complete the given request.
 */
public class DRMAgentException extends RuntimeException {

    /**
     * DRM error associated with the exception. The value of this parameter is non null if the
     * exception is about a detected DRM error.
     */
    private DRMError mDRMError;

    /**
     * Constructors without a DRMError leave getDRMError returning null.
     */
    public DRMAgentException(String detailMessage) {
        super(detailMessage);
    }

    public DRMAgentException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DRMAgentException(Throwable throwable) {
        super(throwable);
    }

    public DRMAgentException(String detailMessage, DRMError detailedError) {
        super(detailMessage);
        setDRMError(detailedError);
    }

    public DRMAgentException(String detailMessage, DRMError detailedError,
            Throwable throwable) {
        super(detailMessage, throwable);
        setDRMError(detailedError);
    }

    /**
     * Returns the DRM error associated with the exception. The value of this parameter is non null if the
     * exception is about a detected DRM error.
     *
     * @return DRM error associated with the exception or <code>null</code> if no DRM error is
     *         associated with the exception.
     */
    public DRMError getDRMError() {
        return mDRMError;
    }

    /**
     * Sets the DRM error associated with the exception. The value of this parameter is non null if the
     * exception is about a detected DRM error.
     *
     * @param detailedError DRM error associated with the exception or <code>null</code> if no DRM error is
     *                      associated with the exception.
     */
    private void setDRMError(DRMError detailedError) {
        mDRMError = detailedError;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DRMAgentException)) return false;

        DRMAgentException that = (DRMAgentException) o;

        // Equality rests only on the DRMError, compared by reference. Two exceptions with
        // different messages or causes are equal when they carry the same error instance, and any
        // two without an error are equal.
        return mDRMError == that.mDRMError;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: exceptions without a DRM error all hash to 0.
        return mDRMError != null ? mDRMError.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "DRMAgentException{" +
                "mDRMError=" + mDRMError +
                "} " + super.toString();
    }
}
