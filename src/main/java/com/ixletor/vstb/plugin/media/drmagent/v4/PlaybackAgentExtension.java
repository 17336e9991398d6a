/*
 * Extra controls an agent may offer: the two boolean queries report whether output policy
 * management and bitrate capping are supported, and the other methods act on them.
 */
package com.ixletor.vstb.plugin.media.drmagent.v4;

import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackOutputPolicy;

import java.util.Set;

public interface PlaybackAgentExtension {

    public void setOutputPolicy(Set<PlaybackOutputPolicy> policy);

    public Set<PlaybackOutputPolicy> getOutputPolicy();

    public boolean isOutputPolicyManagementSupported();

    public boolean isBitrateCappingSupported();

    public void setBitrateThreshold(final int min, final int max);

}
