package com.mirovio.mkplayer

import android.media.MediaDrm
import java.util.UUID
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The device's Widevine module as the host has none: a device id and security level L3. */
@Implements(MediaDrm::class)
class DeviceDrmShadow {
    @Implementation
    protected fun __constructor__(uuid: UUID) {}

    @Implementation
    protected fun getPropertyByteArray(name: String): ByteArray = "test-device".toByteArray()

    @Implementation
    protected fun getPropertyString(name: String): String = "L3"

    @Implementation
    protected fun close() {}

    @Implementation
    protected fun release() {}
}
