package com.ixletor.vstb.hidden.download.v3;

/**
 * Told when the downloads must be checked against the download policy again.
 */
public interface DownloadPolicyListener {

    void onReevaluationRequired(ValidationReason reason);
}
