/*
 * Fans each DRMAgentServiceListener event out to every registered listener, so a service can treat
 * this model as a single listener. Every method wraps the loop in a Runnable passed to
 * ListenerModel's post, so the thread and timing of delivery depend on that method. Because
 * getListeners is called inside the Runnable, the set notified is the one registered when the
 * Runnable runs, not when the event was raised; a listener removed in between is skipped.
 * Arguments such as errorInfo and parameter are captured as final so the deferred Runnable passes
 * on the same values.
 */
package com.ixletor.vstb.plugin.media.drmagent.v4;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;

public class DRMAgentServiceListenerModel extends ListenerModel<DRMAgentServiceListener>
        implements DRMAgentServiceListener {

    @Override
    public void onDrmAgentLicenseRequestStarted() {
        post(new Runnable() {
            public void run() {
                for (DRMAgentServiceListener listener : getListeners()) {
                    listener.onDrmAgentLicenseRequestStarted();
                }
            }
        });
    }

    @Override
    public void onDrmAgentLicenseAcquired() {
        post(new Runnable() {
            public void run() {
                for (DRMAgentServiceListener listener : getListeners()) {
                    listener.onDrmAgentLicenseAcquired();
                }
            }
        });
    }

    @Override
    public void onDrmAgentLicenseFailed(final PluginAgentErrorInfo errorInfo) {
        post(new Runnable() {
            public void run() {
                for (DRMAgentServiceListener listener : getListeners()) {
                    listener.onDrmAgentLicenseFailed(errorInfo);
                }
            }
        });
    }

    @Override
    public void onDrmAgentOpened(final Object parameter) {
        post(new Runnable() {
            public void run() {
                for (DRMAgentServiceListener listener : getListeners()) {
                    listener.onDrmAgentOpened(parameter);
                }
            }
        });
    }

    @Override
    public void onDrmAgentClosed() {
        post(new Runnable() {
            public void run() {
                for (DRMAgentServiceListener listener : getListeners()) {
                    listener.onDrmAgentClosed();
                }
            }
        });
    }

    @Override
    public void onDrmAgentFailed(final PluginAgentErrorInfo errorInfo) {
        post(new Runnable() {
            public void run() {
                for (DRMAgentServiceListener listener : getListeners()) {
                    listener.onDrmAgentFailed(errorInfo);
                }
            }
        });
    }

    @Override
    public void onDrmAgentReloadRequired() {
        post(new Runnable() {
            public void run() {
                for (DRMAgentServiceListener listener : getListeners()) {
                    listener.onDrmAgentReloadRequired();
                }
            }
        });
    }
}
