package com.ixletor.vstb.openvideoservice.exposed;

import com.ixletor.vstb.exposed.model.media.drm.DRMType;

/**
 * Constants of the OpenVideo server.
 */
public final class OpenVideoConstants {

    private OpenVideoConstants() {
    }

    /**
     * Converts the server's constants to the library's types.
     */
    public static final class OpenVideoConstantsConverter {

        private OpenVideoConstantsConverter() {
        }

        /**
         * The server numbers DRM types as the library does (see DRMDescription#getServerDescription),
         * so an unknown number gives DRMType.UNKNOWN.
         */
        public static DRMType openVideoConstantToDrmType(int openVideoDrmType) {
            return DRMType.getDrmType(openVideoDrmType);
        }
    }
}
