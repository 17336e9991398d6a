package com.ixletor.core.config.exposed.location;

/**
 * Asks a server whether the device is roaming outside the permitted area.
 */
public interface ServerRoamingCheck {

    void checkRoaming(ServerRoamingCheckListener listener);
}
