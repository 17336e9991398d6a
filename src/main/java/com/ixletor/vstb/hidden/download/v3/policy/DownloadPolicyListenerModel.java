/*
 * Fans a policy re-evaluation request out to every registered DownloadPolicyListener; being a
 * listener itself, it can stand wherever a single listener is expected.
 */
package com.ixletor.vstb.hidden.download.v3.policy;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.vstb.hidden.download.v3.DownloadPolicyListener;
import com.ixletor.vstb.hidden.download.v3.ValidationReason;

/**
 * Forwards each re-evaluation request to every registered listener.
 */
public class DownloadPolicyListenerModel extends ListenerModel<DownloadPolicyListener> implements DownloadPolicyListener {

    @Override
    public void onReevaluationRequired(final ValidationReason reason) {
        // The loop is wrapped in a Runnable given to post, so the listener list is read when that
        // Runnable runs, not at the time of this call.
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadPolicyListener listener : getListeners()) {
                    listener.onReevaluationRequired(reason);
                }
            }
        });
    }
}
