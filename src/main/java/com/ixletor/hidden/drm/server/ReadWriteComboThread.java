package com.ixletor.hidden.drm.server;

import android.util.Log;

import com.ixletor.hidden.security.jni.QpNativeSecurityInterface;

import java.io.BufferedInputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ReadWriteComboThread is a job thread that executes a job for a particular
 * socket. It fulfills a request from the HTTP client for data: encrypted data
 * is read from the input stream, decrypted through the native security
 * interface and written to the output stream.
 * @hide
 */
public class ReadWriteComboThread extends Thread {
    private static final String logTag = ReadWriteComboThread.class
            .getSimpleName();
    private long blockOffset;
    private long startOffset;
    private int bufferOffset;
    private OutputStream output = null;
    private BufferedInputStream input = null;
    private int socketId;
    private QpNativeSecurityInterface securityInterface;
    private AtomicBoolean running = new AtomicBoolean(true);
    
    /**
     * Constructor. Sets the streams, offsets and securityInterface object to
     * use.
     * @param o
     *            OutputStream to write results to
     * @param sI
     *            Security Interface for decrypting data
     * @param in
     *            InputStream to read encrypted data from.
     * @param bO
     *            The byte offset from the beginning of the video file
     * @param boF
     *            offset in the rightsManager data block
     * @param sO
     *            offset in the server data stream
     * @param sId
     *            id of socket
     */
    public ReadWriteComboThread(final OutputStream o,
            final QpNativeSecurityInterface sI,
            final BufferedInputStream in, final int bO, final int boF,
            final long sO, final int sId) {
        super(logTag);
        output = o;
        socketId = sId;
        securityInterface = sI;
        input = in;
        blockOffset = bO;
        bufferOffset = boF;
        startOffset = sO;
    }
    
    /**
     * Reads up to 65536 bytes at a time from the input stream, decrypts them
     * and writes the result to the output stream. The loop ends at the end of
     * the stream, on a decryption failure or when the thread is terminated;
     * both streams are closed afterwards.
     */
    public void run() {
        int b;
        long totalBytesWritten = 0;
        // One 64 KiB buffer is reused for every read. A read may fill it only partly, and -1 marks
        // the end of the stream.
        final byte[] buffer = new byte[65536];
        try {
            while (running.get()) {
                b = input.read(buffer, 0, 65536);
                if ((b >= 0) && running.get()) {
                    // The offset is the absolute stream position of this chunk. With startOffset
                    // 1000 and two full chunks already written (131072 bytes), the next chunk is
                    // processed at 132072.
                    byte[] processedData = securityInterface
                            .processData((startOffset + totalBytesWritten) ,
                            		b, buffer);
                    
                    Log.v("NATIVE", "READ: (" + b + "/" + totalBytesWritten + ") for Block: " + blockOffset + " @ offset: " + bufferOffset);

                    // Re-checked after the native call, since terminate() may be called from
                    // another thread while it runs.
                    if (running.get()) {
                        // A null result stops the loop without writing anything for this chunk.
                        if (processedData == null) {
                            Log.v(logTag, "Decryption Failure");
                        } else {
                            // Only b bytes are written, so the processed array must hold at least
                            // as many bytes as were read.
                            totalBytesWritten += b;
                            output.write(processedData, 0, b);
                            if (running.get()) {
                                blockOffset += 4096;
                                bufferOffset = 0;
                                Log.v(logTag, "Completed loop."
                                        + describeThread());
                                continue;
                            }
                        }
                    }
                }
                // end of stream, decryption failure or termination
                break;
            }
            // Separates termination from end of stream or decryption failure in the log.
            if (!running.get()) {
                Log.v(logTag,
                        "Combo thread broke out of loop (terminated)!"
                                + describeThread());
            }
        } catch (Exception e) {
            Log.v(logTag, "Exception in Combo thread: " + e.getMessage()
                    + describeThread());
        } finally {
            Log.v(logTag, "Combo thread dying!" + describeThread());
            // Both streams are closed on every exit path, which also ends the client's response.
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                }
                output = null;
            }
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                }
                input = null;
            }
        }
    }
    
    /**
     * Stops loop so the thread ends
     */
    public void terminate() {
        // Only sets the flag. A read or write already blocked continues until it returns, and the
        // loop stops on its next check.
        running.set(false);
    }
    
    /**
     * Checks if thread is still running in the read write loop
     * @return true if the thread is running
     */
    public boolean isRunning() {
        return running.get();
    }
    
    private String describeThread() {
        return " [socket id = " + socketId + ", thread id = " + this.getId()
                + "]";
    }
    
    final protected static char[] hexArray = "0123456789ABCDEF".toCharArray();
    /**
     * Helper function. Prints a range of bytes in a byte array out to a string
     * of hex bytes.
     *
     *@param bytes
     *            bytes data to print
     *@param start
     *            start byte offset for data to print. If this value is negative,
     *            it counts back from the end offset.
     *@param end
     *            end byte offset (exclusive) for data to print. If this value is
     *            zero or negative, the length of the bytes array is used.
     */
    public static String bytesToHex(byte[] bytes, int start, int end) {
        // For a 10-byte array, start -4 and end 0 give end 10 and start 6, so 8 hex characters for
        // bytes 6..9. A start greater than end prints just the byte before end.
        if (end <= 0) {
            end = bytes.length;
        }
        if (start > end) {
        	start = end - 1;
        } else if (start < 0) {
        	start += end;
        }
        char[] hexChars = new char[(end - start) * 2];
        for (int j = start, k = 0; j < end; j++, k++) {
            // Masked to 0..255 so negative bytes do not sign-extend. The high nibble is written
            // first, then the low one.
            int v = bytes[j] & 0xFF;
            hexChars[k * 2] = hexArray[v >>> 4];
            hexChars[k * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
    
}
