package com.galnevex.core

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * Asks an NTP server for the current UTC time (a client-mode SNTP request, RFC 4330).
 */
class NTP_UTC_TIME {

    /**
     * The server's time at the last successful request, in ms since the epoch, moved on by half
     * the round trip.
     */
    var ntpTime: Long = 0
        private set

    fun requestTime(host: String, timeout: Int): Boolean = try {
        DatagramSocket().use { socket ->
            socket.soTimeout = timeout
            val buffer = ByteArray(48)
            buffer[0] = 0x1B // version 3, client mode
            val sentAt = System.currentTimeMillis()
            socket.send(DatagramPacket(buffer, buffer.size, InetAddress.getByName(host), 123))
            socket.receive(DatagramPacket(buffer, buffer.size))
            ntpTime = transmitTime(buffer) + (System.currentTimeMillis() - sentAt) / 2
        }
        true
    } catch (e: Exception) {
        false
    }

    // The transmit timestamp: seconds since 1900 and a 32-bit fraction, at byte 40
    private fun transmitTime(buffer: ByteArray): Long {
        var seconds = 0L
        var fraction = 0L
        for (i in 0..3) {
            seconds = (seconds shl 8) or (buffer[40 + i].toLong() and 0xff)
            fraction = (fraction shl 8) or (buffer[44 + i].toLong() and 0xff)
        }
        return (seconds - 2_208_988_800L) * 1000 + fraction * 1000 / 0x1_0000_0000L
    }
}
