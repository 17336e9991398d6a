/*
 * Relays download events from the DRM agent's DownloadManager to every registered
 * DownloadEventListener. Each callback wraps a loop over getListeners() in a Runnable and hands it
 * to the inherited post, instead of calling the listeners inside the callback itself. Every
 * listener gets the same arguments unchanged.
 */
package com.ixletor.vstb.service.drm.obmelia.core.content;

import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.DRMError;
import com.obmelia.drmagent.v2.download.DownloadManager;
import com.ixletor.core.config.exposed.ListenerModel;

public class DRMContentDownloadEventListenerModel extends ListenerModel<DownloadManager.DownloadEventListener> implements DownloadManager.DownloadEventListener {

    @Override
    public void started(final DRMContent content, final int first, final int second, final int third) {
        // The parameters are final so the anonymous Runnable can capture them. getListeners() is
        // read inside run, so the listener set used is the one present when the Runnable executes,
        // not when the event arrived.
        post(new Runnable() {

            @Override
            public void run() {
                for (final DownloadManager.DownloadEventListener listener : getListeners()) {
                    listener.started(content, first, second, third);
                }

            }
        });
    }

    @Override
    public void segmentDownloaded(final DRMContent content, final int first, final int second, final int third,
            final int fourth) {
        post(new Runnable() {

            @Override
            public void run() {
                for (final DownloadManager.DownloadEventListener listener : getListeners()) {
                    listener.segmentDownloaded(content, first, second, third, fourth);
                }

            }
        });
    }

    @Override
    public void error(final DRMContent content, final DRMError error) {
        // Errors carry no progress integers, only the content and the DRMError, and they are
        // relayed the same way.
        post(new Runnable() {

            @Override
            public void run() {
                for (final DownloadManager.DownloadEventListener listener : getListeners()) {
                    listener.error(content, error);
                }
            }
        });
    }

    @Override
    public void complete(final DRMContent content, final int first, final int second) {
        post(new Runnable() {

            @Override
            public void run() {
                for (final DownloadManager.DownloadEventListener listener : getListeners()) {
                    listener.complete(content, first, second);
                }
            }
        });
    }

    @Override
    public void stopped(final DRMContent content, final int first, final int second, final int third) {
        post(new Runnable() {

            @Override
            public void run() {
                for (final DownloadManager.DownloadEventListener listener : getListeners()) {
                    listener.stopped(content, first, second, third);
                }

            }
        });
    }
}
