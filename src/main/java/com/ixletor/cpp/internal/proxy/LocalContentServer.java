package com.ixletor.cpp.internal.proxy;

import com.ixletor.cpp.exposed.annotation.JNIVariable;

import java.io.Closeable;

/**
 * Creates a local server that will provide content.
 *
 *@exclude
 */
public class LocalContentServer implements Closeable {
    /**
     * Java code never assigns this handle; only native code sets it. Zero means there is no native
     * server to act on.
     */
    @JNIVariable
    private long nativeHandle;
    
    /**
     * Creates a local content server.
     * 
     * @param contentPath
     *            path the content we are implementing this fake proxy server
     *            for.
     */
    public LocalContentServer(final String contentPath) {
        // The null check runs before jniInit, so no native state is created for a missing path.
        if (contentPath == null) {
            throw new RuntimeException("Path to content file not provided");
        }
        jniInit(contentPath);
    }
    
    /**
     * Starts the local server.
     */
    public void start() {
        validateNativeState();
        jniStart();
    }
    
    /**
     * Stops the local server.
     */
    public void stop() {
        validateNativeState();
        jniStop();
    }
    
    /**
     * The address of the local server to be used to fetch the video.
     * 
     * @return the address of the local server.
     */
    public String getLocalUrl() {
        validateNativeState();
        return jniGetLocalUrl();
    }
    
    @Override
    public void close() {
        // With a zero handle, close() returns without calling native code.
        if (nativeHandle == 0) {
            return;
        }
        jniClose();
    }
    
    @Override
    public void finalize() {
        // Throws when the object is released while still holding a native handle, to signal that
        // close() was skipped.
        if (nativeHandle != 0) {
            throw new RuntimeException("close() not called on LocalContentServer");
        }
    }
    
    /**
     * Every operation except close() requires a live native handle.
     */
    private void validateNativeState() {
        if (nativeHandle == 0) {
            throw new RuntimeException("Object was already disposed!");
        }
    }
    
    private native void jniInit(String contentPath);
    
    private native void jniStart();
    
    private native void jniStop();
    
    private native String jniGetLocalUrl();
    
    private native void jniClose();
}
