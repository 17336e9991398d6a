package com.ixletor.vstb.exposed.download.v3.policy;

import com.ixletor.vstb.exposed.download.v3.core.DownloadSuspendReason;
import com.ixletor.vstb.hidden.download.v3.DownloadPolicyListener;
import com.ixletor.vstb.hidden.download.v3.ValidationReason;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;

/**
 * Decides whether a download may run now, and tells its listeners when that may have changed.
 */
public interface DownloadPolicyValidator {

    void startMonitoringAppState();

    void stopMonitoringAppState();

    /**
     * @return why the task must wait, or {@link DownloadSuspendReason#NONE} when it may run.
     */
    DownloadSuspendReason getDownloadPolicyState(ValidationReason reason, DownloadTask task);

    void addListener(DownloadPolicyListener listener);

    void removeListener(DownloadPolicyListener listener);
}
