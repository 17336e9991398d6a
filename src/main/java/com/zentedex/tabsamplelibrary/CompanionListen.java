/*
 * Receives UDP datagrams on a system-chosen port on a background thread and forwards each payload,
 * as text, to Companion's message handler with what 0, tagged with the owning Companion. When the
 * loop ends, because stop() closed the socket or an error occurred, it sends what 1 with an empty
 * payload. start() opens the socket, starts the thread and spins until run() has begun before
 * returning the port.
 */
package com.zentedex.tabsamplelibrary;

import android.os.Handler;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public class CompanionListen implements Runnable {
    private static final String TAG = "CompanionListen";
    /**
     * Datagrams longer than this buffer are truncated to its length on receive.
     */
    private static final int UDP_BUFFER_SIZE = 10 * 1024;

    private Thread _thread = null;
    private DatagramSocket _socket = null;
    private DatagramPacket _packet = null;
    private byte[] _buffer = new byte[UDP_BUFFER_SIZE];
    /**
     * volatile so the spin loop in start() sees the write that run() makes.
     */
    private volatile boolean _running = false;
    private Companion _companion;

    /**
     * @param c: a Companion instance to listen on connector pushes
     */
    public CompanionListen(Companion c) {
        _companion = c;
    }

    /**
     * Called to start listening
     *
     * @return: >0 - port for listening,
     * -1 - fail to listen
     */
    public int start() {
        boolean ret = false;

        try {
            _thread = new Thread(this);
            // Port 0 lets the system pick a free port, which start() reports.
            _socket = new DatagramSocket(0);
            _packet = new DatagramPacket(_buffer, _buffer.length);

            _running = false;
            _thread.start();
            ret = true;
        }
        catch(SocketException e) {
            Log.e(TAG, "Cannot open datagram socket, " + e.getMessage());
        }
        catch(Exception e) {
            Log.e(TAG, "caught exception when start CompanionListen, " + e.getMessage());
        }
        finally {
            // Clearing the fields after a failure makes isListening return false.
            if(!ret) {
                _socket = null;
                _packet = null;
                _thread = null;
            }
        }

        if (ret) {
            // Wait for thread to finish start process
            while(true) {
                if (_running == false) {
                    continue;
                }
                return _socket.getLocalPort();
            }
        }
        return -1;
    }

    /**
     * stop listening, close socket, and exit thread
     */
    public void stop() {
        // Closing the socket makes a blocked receive throw SocketException, which ends run() and
        // sends the closing message.
        if(_socket != null)
            _socket.close();
    }

    /**
     * @return true if thread is listening; false if otherwise
     */
    public boolean isListening() {
        // A dead thread is cleared, so later calls return false.
        if (_thread != null && !_thread.isAlive()) {
            _thread = null;
        }
        if (_thread == null) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * UDP socket listener
     */
    @Override
    public void run() {
        // Local copies keep this loop on its own socket; the identity checks below clear fields
        // only while they still belong to this run.
        DatagramSocket socket = _socket;
        DatagramPacket packet = _packet;
        try {
            _running = true;
            while(true) {
                // receive() shrinks the length to the last packet's size, so it is reset before
                // each receive.
                packet.setLength(_buffer.length);
                socket.receive(packet);
                Handler msgHandler = Companion.getMsgHandler();
                msgHandler.sendMessage(msgHandler.obtainMessage(0,
                        Companion.buildMsgForCompanion(_companion, new String(packet.getData(), 0, packet.getLength()))));
            }
        }
        catch(SocketException e) {
            if (_socket == socket) {
                _socket = null;
            }
        }
        catch(Exception e) {
            Log.e(TAG, "listening thread receives exception " + e.getMessage());
        }
        finally {
            if(_socket != null && _socket == socket) {
                _socket.close();
                _socket = null;
            }
            if (_thread == Thread.currentThread()) {
                _thread = null;
            }
            // Sent on every exit path to signal that the listener has ended.
            Handler msgHandler = Companion.getMsgHandler();
            msgHandler.sendMessage(msgHandler.obtainMessage(1,
                    Companion.buildMsgForCompanion(_companion, "")));
        }
    }

    public String getUdpAddress() {
        return null;
    }
}
