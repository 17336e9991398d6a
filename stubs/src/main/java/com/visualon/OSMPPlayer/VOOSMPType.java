// Stand-in for the VisualOn OSMP player's type constants (com.visualon.OSMPPlayer), a commercial
// player SDK that no package registry here serves. Only the enums and constants the tablet app
// uses; the numeric return codes are the ones the app's own error table (LiveTVEspnPlayer) lists.
package com.visualon.OSMPPlayer;

public class VOOSMPType {

    public enum VO_OSMP_RETURN_CODE {
        VO_OSMP_ERR_NONE(0x00000000),
        VO_OSMP_ERR_STATUS(0x80000009),
        VO_OSMP_ERR_ARGUMENT(0x80000013),
        VO_OSMP_ERR_UNINITIALIZE(0x80000101);

        private final int value;

        VO_OSMP_RETURN_CODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum VO_OSMP_PLAYER_ENGINE {
        VO_OSMP_VOME2_PLAYER
    }

    public enum VO_OSMP_SRC_FLAG {
        VO_OSMP_FLAG_SRC_OPEN_ASYNC
    }

    public enum VO_OSMP_SRC_FORMAT {
        VO_OSMP_SRC_AUTO_DETECT
    }

    public enum VO_OSMP_RENDER_TYPE {
        VO_OSMP_RENDER_TYPE_NATIVE_WINDOW
    }

    public enum VO_OSMP_SEI_INFO_FLAG {
        VO_OSMP_SEI_INFO_PIC_TIMING
    }

    public enum VO_OSMP_MODULE_TYPE {
        VO_OSMP_MODULE_TYPE_SDK
    }

    /** Decoder choices, combined as bit flags in {@link VOOSMPOpenParam#setDecoderType(int)}. */
    public enum VO_OSMP_DECODER_TYPE {
        VO_OSMP_DEC_VIDEO_SW(0x01),
        VO_OSMP_DEC_AUDIO_SW(0x02);

        private final int value;

        VO_OSMP_DECODER_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
