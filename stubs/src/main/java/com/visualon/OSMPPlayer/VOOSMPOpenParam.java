// Stand-in for the VisualOn OSMP player's open parameters (com.visualon.OSMPPlayer), a commercial
// player SDK that no package registry here serves.
package com.visualon.OSMPPlayer;

public class VOOSMPOpenParam {
    private int decoderType;

    /** Bit flags of {@link VOOSMPType.VO_OSMP_DECODER_TYPE} values. */
    public void setDecoderType(int decoderType) {
        this.decoderType = decoderType;
    }
}
