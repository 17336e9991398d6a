/*
 * Serves one local HTTP connection on its own thread. run() parses the request with SocketRequest
 * and checks it with LocalHTTPServerHelper.isRequestAuthentic. A HEAD request gets only a header
 * carrying the file size. A GET request gets a full or ranged header, then a ReadWriteComboThread
 * that streams the file body from the requested byte. kill() stops that playback thread and closes
 * the writer, file stream and socket.
 */
package com.ixletor.hidden.drm.server;

import android.util.Log;

import com.ixletor.hidden.security.jni.QpNativeSecurityInterface;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * This runnable thread handles a single HTTP socket connection. Its main responsibility is to
 * receive an HTTP request from the client, validate the request and generate an appropriate
 * response.
 * 
 */
public class SocketHandler extends Thread {
    // Constants
    private static final String TAG = "SocketHandler";

    // Member variables
    private Socket socket = null;
    /**
     * The writer wraps outputStream, so headers go out through it while the playback thread writes
     * the body straight to the same stream.
     */
    private PrintWriter writer = null;
    private BufferedInputStream fileStream = null;
    private File videoFile = null;
    private long fileLength = 0;

    /**
     * This is set only for GET requests, so kill() must handle null.
     */
    private ReadWriteComboThread playbackThread = null;
    private int connectionId = 0;
    private OutputStream outputStream = null;

    private QpNativeSecurityInterface securityInterface = null;


    /**
     * The constructor only stores its arguments and names the thread; no socket I/O happens until
     * run().
     */
    public SocketHandler(final Socket socket, final QpNativeSecurityInterface securityInterface,
            int connectionId) {
        super(TAG);
        this.socket = socket;
        this.securityInterface = securityInterface;
        this.connectionId = connectionId;
    }

    @Override
    public void run() {
        try {
            outputStream = socket.getOutputStream();
            writer = new PrintWriter(outputStream);

            SocketRequest request = new SocketRequest(connectionId);
            request.processRequest(socket.getInputStream());

            // If the request fails this check, nothing is written and the socket stays open until
            // kill() is called.
            boolean isRequestLegit = LocalHTTPServerHelper.isRequestAuthentic(request);

            if (isRequestLegit) {
                // Handle request legitimately
                if (this.videoFile == null) {
                    // The file and its length are resolved only once per handler. File.length()
                    // gives 0 when the file does not exist.
                    this.videoFile = new File(request.getFileName());
                    this.fileLength = this.videoFile.length();
                    Log.v("NATIVE", "VIDEO FILE : " + this.videoFile);
                }

                // Determine how to answer the player
                if (!request.isGetRequest()) {
                    // Write HEAD response: only the header with the file size is sent
                    LocalHTTPServerHelper.writeHeadResponse(writer, this.fileLength);
                } else {
                    // Write GET response
                    long startByte = request.getStartByte();
                    long endByte = request.getEndByte();
                    // A start of 0 means either no Range header or a range from 0, and both get
                    // the full-file header. An open range such as "bytes=100-" leaves endByte at
                    // 0.
                    if (startByte == 0) {
                        LocalHTTPServerHelper.writeGetResponse(writer, this.fileLength);
                    } else {
                        LocalHTTPServerHelper.writeGetResponse(writer, this.fileLength, startByte,
                                endByte);
                    }
                    // A 64 KiB read buffer over the file holds the bytes handed to the playback
                    // thread.
                    fileStream = new BufferedInputStream(new FileInputStream(this.videoFile), 65536);
                    long blockOffset = 0;
                    long realOffset = 0;
                    if (startByte != 0) {
                        // This positions the stream at startByte so the body starts at the
                        // requested byte.
                        fileStream.skip(startByte);
                        // These give the 16-byte block index and the position inside that block.
                        // For example, startByte 100 gives blockOffset 6 and realOffset 4, since 6
                        // * 16 = 96 and 100 - 96 = 4.
                        blockOffset = startByte / 16;
                        realOffset = startByte % 16;
                    } else {
                        blockOffset = 0;
                        realOffset = 0;
                    }
                    Log.v("NATIVE", "********************** Starting Video playback at byte: "
                            + startByte);

                    // Run as a Thread to allow for the socket request processing to start
                    playbackThread =
                            new ReadWriteComboThread(outputStream, securityInterface, fileStream,
                                    (int) (blockOffset), (int) realOffset, startByte, connectionId);
                    // run() returns right after this, while streaming continues on the playback
                    // thread.
                    playbackThread.start();
                }
            }
        } catch (Exception e) {
            // Any failure, parsing or I/O, is only logged, and no error response is sent.
            Log.v(TAG, "Error in SocketHandler.processSocket(): " + e.getMessage());
        }
    }

    /**
     * Terminating playback comes before closing the streams, so the thread is told to stop before
     * its output and source disappear. Each resource is set to null afterwards, so a second call
     * does nothing.
     */
    public void kill() throws IOException {
        if (null != playbackThread && playbackThread.isRunning()) {
            playbackThread.terminate();
        }

        if (null != writer) {
            // Closing the PrintWriter also closes the socket's outputStream it wraps.
            writer.close();
        }
        writer = null;

        if (null != fileStream) {
            try {
                fileStream.close();
            } catch (IOException e) {
            }
        }
        fileStream = null;

        if (null != socket) {
            try {
                socket.close();
            } catch (IOException e) {
            }
            socket = null;
        }

        if (null != videoFile) {
            videoFile = null;
        }
    }
}
