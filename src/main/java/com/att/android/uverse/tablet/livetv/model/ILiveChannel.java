package com.att.android.uverse.tablet.livetv.model;

import java.io.Serializable;

/**
 * ILiveChannel represents a live channel. It has name, call sign, and other channel-related
 * properties. The object itself is immutable and can be accept self with a channel visitor (LiveChannelVisitor) There
 * are two types of live channels: (1) Linear or QAM (ILiveLinearChannel) (2) Non-linear (ILiveNonLinearChannel) .
 * For more information about these concepts, please see LiveChannelVisitor.
 *
 * It also has the varieties of getters, but no setters.
 */
public interface ILiveChannel extends Serializable {

    /**
     * Get channel name. Example: PBS HD
     */
    String getChannelName();

    /**
     * Get channel call sign. Example: WITF
     */
    String getChannelCallSign();

    /**
     * Get external channel id.
     */
    Integer getExtLiveChannelID();

    /**
     * Get network id.
     */
    String getNetworkID();

    /**
     * Get provider flag.
     */
    Integer getProviderFlags();

    /**
     * Get channel flag.
     */
    Integer getChannelFlags();

    /**
     * Get tuner position.
     */
    Integer getTunerPosition();

    /**
     * Accept channel visitor.
     */
    void accept(LiveChannelVisitor c);
}
