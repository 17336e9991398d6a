// Stand-in for the VisualOn OSMP player's event listener (com.visualon.OSMPPlayer), a commercial
// player SDK that no package registry here serves: the two callbacks and the event ids the tablet
// app handles.
package com.visualon.OSMPPlayer;

public interface VOCommonPlayerListener {

    enum VO_OSMP_CB_EVENT_ID {
        VO_OSMP_SRC_CB_OPEN_FINISHED(1),
        VO_OSMP_SRC_CB_CONNECTION_FAIL(2),
        VO_OSMP_SRC_CB_DOWNLOAD_FAIL(3),
        VO_OSMP_SRC_CB_DRM_FAIL(4),
        VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR(5),
        VO_OSMP_SRC_CB_CONNECTION_REJECTED(6),
        VO_OSMP_SRC_CB_DRM_NOT_SECURE(7),
        VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL(8),
        VO_OSMP_SRC_CB_PD_BUFFERING_PERCENT(9),
        VO_OSMP_CB_LICENSE_FAIL(10),
        VO_OSMP_CB_ERROR(11),
        VO_OSMP_CB_VIDEO_START_BUFFER(12),
        VO_OSMP_CB_VIDEO_STOP_BUFFER(13),
        VO_OSMP_CB_PLAY_COMPLETE(14),
        VO_OSMP_CB_SRC_BUFFER_TIME(15);

        private final int value;

        VO_OSMP_CB_EVENT_ID(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    enum VO_OSMP_CB_SYNC_EVENT_ID {
        VO_OSMP_SRC_CB_SYNC_AUTHENTICATION_REQUEST(1);

        private final int value;

        VO_OSMP_CB_SYNC_EVENT_ID(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    VOOSMPType.VO_OSMP_RETURN_CODE onVOEvent(VO_OSMP_CB_EVENT_ID id, int param1, int param2, Object param3);

    VOOSMPType.VO_OSMP_RETURN_CODE onVOSyncEvent(VO_OSMP_CB_SYNC_EVENT_ID id, int param1, int param2, Object param3);
}
