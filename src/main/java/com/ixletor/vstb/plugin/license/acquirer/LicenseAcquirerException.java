package com.ixletor.vstb.plugin.license.acquirer;

import android.support.annotation.Nullable;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Enriched Exception for Errors dealing with acquirers of licenses.
 */
public class LicenseAcquirerException extends Exception {

    /**
     * May be null. No message or cause is passed to Exception, so the error detail is held only
     * here.
     */
    private ErrorInfo errorInfo;

    /** Constructs a new LicenseAcquirerException based on the Error Information provided
     * @param errorInfo the error behind this exception
     */
    public LicenseAcquirerException(@Nullable ErrorInfo errorInfo){
        this.errorInfo = errorInfo;
    }


    /** Get the error which triggered this exception.
     * @return  the ErrorInfo (if any) behind this exception
     */
    public @Nullable ErrorInfo getErrorInfo(){
        return errorInfo;
    }


}
