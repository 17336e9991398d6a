/*
 * Fans DRM content errors out to every registered DRMContentListener through the inherited post.
 * The two-argument error drops the content and delegates, so listeners only ever receive the
 * single-argument error form.
 */
package com.ixletor.vstb.service.drm.obmelia.core.content;

import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.DRMContentListener;
import com.obmelia.drmagent.v2.DRMError;
import com.ixletor.core.config.exposed.ListenerModel;

public class DRMContentListenerModel extends ListenerModel<DRMContentListener> implements DRMContentListener {

    @Override
    public void error(final DRMContent drmContent, final DRMError drmError) {
        error(drmError);
    }

    @Override
    public void error(final DRMError drmError) {
        post(new Runnable() {

            @Override
            public void run() {
                for (final DRMContentListener listener : getListeners()) {
                    listener.error(drmError);
                }
            }
        });
    }

}
