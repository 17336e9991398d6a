package com.ixletor.hidden.security.jni;

import com.ixletor.security.IQpSecurityAgentListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class QpNativeSecurityInterface {

    private long nativeHandle;
    private IQpSecurityAgentListener listener = null;

    static {
        // Load the installed library first, with failover to the JAR contents
        try {
            System.loadLibrary("qpsecurity");
        } catch (UnsatisfiedLinkError e) {
            try {
                QpNativeLoader.loadLibraryFromJar("/natives/"
                        + System.mapLibraryName("qpsecurity"));
            } catch (IOException ioe) {
                throw new RuntimeException(ioe);
            }
        }
    }

    /**
     * Initialize QuickPlay Security and register to receive callback events
     * 
     * @param adminKey
     * @param deviceKey
     */
    public QpNativeSecurityInterface(final String adminKey, final String deviceKey,
            final IQpSecurityAgentListener listener) {
        nativeHandle = a(adminKey, deviceKey);
        this.listener = listener;

        // Re-protect "Canary" parameter
        byte[] canaryParam = getProtectedParam(10);
        if (null == canaryParam || canaryParam.length == 0) {
            setProtectedParam(10, "QuickPlayCanary".getBytes());
        }
    }

    public void dispose() {
        aa();
    }

    public String getVersion() {
        return c();
    }

    public int getAlgorithmVersion() {
        return ac();
    }

    public String signCustomData(final String data) {
        return aabbbc(data);
    }

    /*
     * Checks if the application's integrity is being respected.
     */
    public boolean isApplicationIntegrityValid() {
        return b();
    }

    /*
     * Verifies that the local system time has not been played with
     */
    public boolean isLocalTimeValid() {
        return bb();
    }

    /*
     * Sets the server time
     */
    public void setServerTime(final long serverTime) {
        ab(serverTime);
    }

    /*
     * Returns the current protected time
     */
    public long protectedTime() {
        return aabb();
    }

    public byte[] generateChallengeResponse(final byte[] challenge) {
        return aaa(challenge);
    }

    public byte[] decryptString(final byte[] str) {
        return aaaa(str);
    }

    public byte[] encryptString(final byte[] str) {
        return aaab(str);
    }

    public byte[] decryptString(final byte[] str, final byte[] str2) {
        return aaaac(str, str2);
    }

    public byte[] encryptString(final byte[] str, final byte[] str2) {
        return aaabc(str, str2);
    }

    public void startDrmStream(final String filePath, final String initialContentKeyId) {
        bbba(filePath, initialContentKeyId);
    }

    public void stopDrmStream() {
        bbbb();
    }

    /**
     * Verify the protected param integrity by comparing the value of the
     * canary param
     * If the native library has been modified, the verification method below
     * will return false
     * 
     * @return true if native library integrity verification succeeds; false otherwise
     */
    public boolean verifyProtectedParamIntegrity() {
        byte[] canaryParam = getProtectedParam(10);
        String canaryValue = null;
        try {
            canaryValue = new String(canaryParam, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Should never throw...
        }

        return "QuickPlayCanary".equals(canaryValue);
    }

    public void setProtectedParam(final int paramId, final byte[] param) {
        baaa(paramId, param);
    }

    public byte[] getProtectedParam(final int paramId) {
        return bbaa(paramId);
    }

    public void removeProtectedParam(final int paramId) {
        bbba(paramId);
    }

    public void clearProtectedParamStorage() {
        bbbd();

        // Re-protect "Canary" parameter
        final byte[] canaryParam = getProtectedParam(10);
        if (null == canaryParam || canaryParam.length == 0) {
            setProtectedParam(10, "QuickPlayCanary".getBytes());
        }
    }

    public void setStreamingDrmKey(final String streamingDrmKey) {
        abbb(streamingDrmKey);
    }

    // Processes the bytes to encrypt or decrypt and returns the processed block
    public byte[] processData(final long start, long contentLength, byte[] block) {
        return bbb(start, contentLength, block);
    }

    public byte[] processData(final long start, long blockOffset, long contentLength,
            final byte[] block) {
        return bbbc(start, blockOffset, contentLength, block);
    }

    /*
     * Callbacks forwarded to the registered IQpSecurityAgentListener, if any
     */

    // Sends a callback to the listener with the Stream Server port it
    // started on
    public void handleStreamServerStarted(String port) {
        if (listener != null)
            listener.onStreamServerStarted(port);
    }

    // Sends a callback to the listener that the Stream Server stopped
    public void handleStreamServerStopped() {
        if (listener != null)
            listener.onStreamServerStopped();
    }

    // Sends a callback to the listener that the Stream Server failed,
    // with a provided ErrorCode/message for information
    public void handleStreamServerFailed(IQpSecurityAgentListener.ErrorCode code, String message) {
        if (listener != null)
            listener.onStreamServerFailed(code, message);
    }

    /* Native function calls */
    private native void aa();

    private native String c();

    private native int ac();

    private native String aabbbc(String customData);

    private native boolean b();

    private native boolean bb();

    private native void ab(long serverTimeSec);

    private native long aabb();

    private native byte[] aaa(byte[] challenge);

    private native byte[] aaaa(byte[] cipherText);

    private native byte[] aaab(byte[] plainText);

    private native byte[] aaaac(byte[] cipherText, byte[] key);

    private native byte[] aaabc(byte[] plainText, byte[] key);

    private native void bbba(String filePath, String initialContentKeyId);

    private native void bbbb();

    private native void baaa(int paramId, byte[] param);

    private native byte[] bbaa(int paramId);

    private native void bbba(int paramId);

    private native void bbbd();

    private native void abbb(String streamingDrmKey);

    private native byte[] bbb(long start, long contentLength, byte[] block);

    private native byte[] bbbc(long start, long blockOffset,
            long contentLength, byte[] block);

    private native long a(String adminKey, String deviceKey);
}
