/*
 * Maps a preview mode to a new strategy built on the core context; the listener argument is not
 * passed on, as PreviewController sets it on the strategy afterwards.
 */
package com.ixletor.vstb.exposed.player.v4.preview;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;

/**
 * Strategy resolver to drive strategy selection based on the preview type.
 */
class PreviewStrategyResolverImpl implements PreviewStrategyResolver {

    /**
     * @see PreviewStrategyResolver#resolveStrategy(PreviewConfigurationMode, PreviewControllerListener)
     */
    @Override
    public PreviewStrategy resolveStrategy(PreviewConfigurationMode type, PreviewControllerListener listener) {
        Context context = CoreManager.aCore().getContext();
        switch (type) {
            case IMAGE_SET:
                return new ImageSetStrategy(context);
            case IMAGE_ATLAS:
                return new ImageAtlasStrategy(context);
        }
        // Reached only when the mode matches neither case.
        return null;
    }
}
