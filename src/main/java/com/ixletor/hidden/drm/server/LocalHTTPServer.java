package com.ixletor.hidden.drm.server;

import android.util.Log;

import com.ixletor.hidden.security.jni.QpNativeSecurityInterface;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LocalHTTPServer class is the super class for server sockets - handles
 * multiple requests. Receives a client socket from the client socket and
 * creates socket handlers for data queries
 * @hide
 */
public class LocalHTTPServer extends Thread {
    private static final String logTag = LocalHTTPServer.class.getSimpleName();
    private QpNativeSecurityInterface securityInterface;
    /**
     * At most two handlers exist at once. Slots are reused round-robin: connections go to 0, 1, 0,
     * 1, so the third connection kills the first handler.
     */
    private static final int SOCKET_COUNTER_MAX = 2;
    private int port;
    private ServerSocket serverSocket = null;
    private Socket clientSocket = null;
    private SocketHandler[] socketHandlers;
    private int socketIndex;
    private AtomicBoolean running = new AtomicBoolean(true);
    private volatile boolean isShutDown;
    
    /**
     * Constructor to initialize the server with port and content encryption key
     * @param p
     *            port used
     * @param sI
     *            Security Interface
     * @param rO
     *            rights object containing the decryption key
     */
    public LocalHTTPServer(final int p, final QpNativeSecurityInterface sI,
            final String rO) {
        super(logTag);
        securityInterface = sI;
        port = p;
        isShutDown = false;
        // A key that cannot be set is only logged; the server is still constructed.
        this.initDRM(rO);
    }
    
    /**
     * Initialize security interface with the decryption key.
     * @param rO
     *            rights object containing the decryption key
     */
    public void initDRM(final String rO) {
        try {
            securityInterface.setStreamingDrmKey(rO);
        } catch (Exception e) {
            Log.v(logTag,
                    "Could not create QpDrm client object from rights object",
                    e);
        }
    }
    
    /**
     * Run method loops indefinitely, or until the running boolean variable is
     * switched. It creates a SocketHandler object for each received request
     * with the aid of the SocketHandler class, up to a max of SOCKET_COUNTER_MAX
     * number of active handlers. See SocketHandler class documentation for
     * details.
     */
    public void run() {
        try {
            synchronized (this) {
                if (!running.get()) {
                    return;
                }
                serverSocket = new ServerSocket(port);
                socketHandlers = new SocketHandler[SOCKET_COUNTER_MAX];
            }
            socketIndex = 0;
            while (running.get()) {
                // accept() blocks. Closing serverSocket from shutDown() makes it throw, which ends
                // the loop through the catch and finally blocks.
                clientSocket = serverSocket.accept();
                // Re-checked because shutDown() may have cleared the flag while accept() was
                // blocked.
                if (!running.get()) {
                    break;
                }
                Log.v(logTag, ">>>>>>>>> Accepted connection!");
                Log.v(logTag, "Killing socketHandler[" + socketIndex + "]");
                // The previous occupant of the slot is killed before its slot is reused.
                if (socketHandlers[socketIndex] != null) {
                    socketHandlers[socketIndex].kill();
                    socketHandlers[socketIndex] = null;
                }
                socketHandlers[socketIndex] = new SocketHandler(clientSocket,
                        securityInterface, socketIndex);
                socketHandlers[socketIndex].start();
                socketIndex = (socketIndex + 1) % SOCKET_COUNTER_MAX;
                // Waits 500 ms before accepting the next connection.
                Thread.sleep(500);
            }
        } catch (Exception e) {
            Log.v(logTag, "Error in LocalHTTPServer.run(): " + e.getMessage());
        } finally {
            try {
                // Cleanup runs on every exit from the loop; failures during it are ignored.
                this.shutDown();
            } catch (Exception e) {
            }
        }
    }
    
    /**
     * Cleans up the server. Kills all handlers and closes the sockets
     */
    public synchronized void shutDown() {
        // The flag is cleared on every call, but cleanup runs only once because of isShutDown.
        running.set(false);
        if (!isShutDown) {
            for (int i = 0; i < SOCKET_COUNTER_MAX; i++) {
                if (socketHandlers != null && socketHandlers[i] != null) {
                    try {
                        socketHandlers[i].kill();
                    } catch (Exception e) {
                        Log.v(logTag, "Could not kill socketHandler.", e);
                    }
                    socketHandlers[i] = null;
                }
            }
            if (clientSocket != null) {
                try {
                    // Each step is tried separately, so a socket already half-closed still gets
                    // closed.
                    clientSocket.shutdownInput();
                } catch (IOException e) {
                }
                try {
                    clientSocket.shutdownOutput();
                } catch (IOException e) {
                }
                try {
                    clientSocket.close();
                } catch (Exception e) {
                    Log.v(logTag, "Could not kill socket.", e);
                }
                clientSocket = null;
            }
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (Exception e) {
                    Log.v(logTag, "Could not kill LocalHTTPServer.", e);
                }
                serverSocket = null;
            }
            // Dropping the security interface means this server cannot serve again after shutdown.
            securityInterface = null;
        }
        isShutDown = true;
    }
}
