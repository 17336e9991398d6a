/*
 * Holds a DRM header's bytes with its key id, track id and IV size, plus a native handle; the
 * object counts as bound while that handle is nonzero.
 */
package com.obmelia.drmagent.v2.internal;

public class DRMHeaderInfo {

    private static String TAG = "DRMHeaderInfo";
    public byte[] headerData;

    public int trackId = -1;
    /**
     * Default IV size of 8, kept unless the four-argument constructor supplies another.
     */
    public int ivSize = 8;
    public String keyId;

    /**
     * Zero means unbound; bind and unbind only set this field.
     */
    private long nativeHandlePointer = 0;

    public DRMHeaderInfo() {}
    public DRMHeaderInfo(String keyId, int trackId, int ivSize, byte[] data) {
        headerData = data;
        this.keyId = keyId;
        this.trackId = trackId;
        this.ivSize = ivSize;
    }
    public DRMHeaderInfo(byte[] data) {
        headerData = data;
    }

    public long getNativeHandlePointer() {
        return nativeHandlePointer;
    }

    public void unbind() {
        nativeHandlePointer = 0L;
    }

    public boolean isBound() {
        final boolean isBound = nativeHandlePointer != 0L;
        return isBound;
    }

    public void bind(long nativeHandlePointer) {
        this.nativeHandlePointer = nativeHandlePointer;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
