package com.obmelia.drmagent.v2.internal.exoplayer;

import android.media.MediaCodec;

import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.internal.DRMContentImpl;
import com.obmelia.drmagent.v2.internal.pool.BufferPool;
import com.obmelia.drmagent.v2.internal.pool.BufferPoolProvider;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * ExoplayerNativeBridge contains access to low level native APIs used by the exoplayer integration.
 */
public class ExoplayerNativeBridge {

    private static final byte[] reservedBytes = new byte[] {
            (byte)0xA2, (byte)0x39, (byte)0x4F,	(byte)0x52,
            (byte)0x5A, (byte)0x9B,	(byte)0x4F, (byte)0x14,
            (byte)0xA2, (byte)0x44,	(byte)0x6C, (byte)0x42,
            (byte)0x7C, (byte)0x64,	(byte)0x8D, (byte)0xF4 };


    public static byte [] schemeTypeBytes = new byte[] {
            (byte) 'u', (byte) 'u', (byte) 'i', (byte) 'd'
    };

    /**
     * Writes the size, box type, UUID, a flag, a count of 1 and an 8-byte IV, then an optional
     * sub-sample table. The fixed part is 4+4+16+4+4+8 = 40 bytes. With 3 sub-samples the table
     * adds 2+3*6 = 20, so 60 bytes go into a 68-byte buffer.
     */
    public static ByteBuffer buildCryptoBuffer(MediaCodec.CryptoInfo cryptoInfo) {
        // The table is written when any sub-sample has clear bytes.
        boolean hasClearData = false;
        for (int idx = 0; idx < cryptoInfo.numSubSamples; idx++) {
            if (cryptoInfo.numBytesOfClearData[idx] > 0) {
                hasClearData = true;
                break;
            }
        }

        BufferPool bufferPool = BufferPoolProvider.getBufferPool();

        // Sized by the length of the clear-data array, not by numSubSamples.
        int clearDataSize = hasClearData && cryptoInfo.numBytesOfClearData != null
                ? cryptoInfo.numBytesOfClearData.length * 6 // 2 bytes + 4 bytes for each array entry
                : 0;

        // Allocate a ByteBuffer: a fixed 50 bytes plus the sub-sample entries
        ByteBuffer buffer = (ByteBuffer) bufferPool.obtainBuffer(
            50 +
            clearDataSize // ClearDataSize
        );

        // Box size, filled in once everything is written
        buffer.putInt( 0 );

        // Box type, the four ASCII characters u, u, i, d.
        buffer.put( schemeTypeBytes );

        // 16-byte box UUID
        buffer.put( reservedBytes, 0, reservedBytes.length );

        // 2 when sub-sample entries follow, else 0
        int isAnyDataSize = (hasClearData ? 2 : 0);
        buffer.putInt( isAnyDataSize );

        // A fixed 1 follows the flag. The IV after it must hold at least 8 bytes, and only the
        // first 8 are copied.
        buffer.putInt( 1 );

        // iv
        buffer.put( cryptoInfo.iv,  0, 8 );

        // Each entry is a 2-byte clear size followed by a 4-byte encrypted size. Clear sizes are
        // cast to short.
        if ( hasClearData ) {

            // Serialize the number of parts
            buffer.putShort( (short)cryptoInfo.numSubSamples );

            // Serialize the array
            for (int idx=0; idx < cryptoInfo.numSubSamples; idx++) {

                // clear data size
                buffer.putShort( (short)cryptoInfo.numBytesOfClearData[idx] );

                // Encrypted data size
                buffer.putInt( cryptoInfo.numBytesOfEncryptedData[idx] );
            }
        }

        // The position equals the number of bytes written, so it serves as both the box size and
        // the limit.
        int currentPosition = buffer.position();

        // Update the box size
        buffer.putInt( 0, currentPosition );

        // Switch in to flip mode.
        ((Buffer) buffer).rewind();
        ((Buffer) buffer).limit( currentPosition );

        // Returned ready to read from position 0 up to the written length.
        return buffer;
    }

    public static int getTotalSubSampleBytes(MediaCodec.CryptoInfo cryptoInfo) {
        int totalEncryptedSize = 0;
        for (int i=0; i < cryptoInfo.numSubSamples; i++) {
            // Counts clear plus encrypted bytes. For example, (10,100) and (5,200) give 315.
            totalEncryptedSize += cryptoInfo.numBytesOfClearData[i] + cryptoInfo.numBytesOfEncryptedData[i];
        }
        return totalEncryptedSize;
    }

    public static long getNativeHandle(DRMContent content) {
        DRMContentImpl contentInfo = (DRMContentImpl)content;
        // The content must be a DRMContentImpl. Unprotected content yields 0, the value
        // DRMHeaderInfo uses for unbound, and protected content uses only the first header.
        return contentInfo.isProtected() ? contentInfo.getHeaders().get( 0 ).getNativeHandlePointer() : 0;
    }


    /**
     * Native function that queues an input buffer on the given codec.
     */
    public native static void queueInputBuffer(MediaCodec codec,
                                               ByteBuffer inputBuffer,

                                               long extractorDataBaseAddr,
                                               long extractorDataOffset,
                                               byte[] keyid,
                                               ByteBuffer cryptoBuffer,
                                               int trackIndex,

                                               int inputOffset,
                                               int length,
                                               int trackOffset,

                                               long presentationTimeUs,
                                               int cryptoFlags,

                                               boolean allowNullBuffer,
                                               boolean hasPts,

                                               DRMContent drmContent
    );
}
