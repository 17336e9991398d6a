package com.obmelia.drmagent.v2.async;

/**
 * Runs agent calls off the caller's thread through the shared work item executor.
 */
public final class DRMAgentAsyncHelper extends BaseAsyncHelper {
    private DRMAgentAsyncHelper() {
    }

    /** Stops the executor; later work starts a new one. */
    public static void release() {
        WorkItemExecutor.releaseInstance();
    }
}
