package com.att.halox.common.beans;

/**
 * How the app wants HaloX errors handled: an optional handler object and who proceeds.
 */
public class HaloXErrorAction {
    private final Object errorHandler;
    private final ErrorProceedAction proceedAction;

    public HaloXErrorAction(Object errorHandler, ErrorProceedAction proceedAction) {
        this.errorHandler = errorHandler;
        this.proceedAction = proceedAction;
    }

    public Object getErrorHandler() {
        return errorHandler;
    }

    public ErrorProceedAction getProceedAction() {
        return proceedAction;
    }
}
