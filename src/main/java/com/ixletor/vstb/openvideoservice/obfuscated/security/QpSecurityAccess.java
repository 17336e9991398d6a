package com.ixletor.vstb.openvideoservice.obfuscated.security;

/**
 * Security access of the OpenVideo service. Its work is done by the native security library
 * (libqpsecurity.so), which is not in the tree: nothing is encrypted, decrypted, validated or
 * signed here; each call fails the way its callers handle (exception, null, or no token held).
 */
public final class QpSecurityAccess {

    private static final QpSecurityAccess INSTANCE = new QpSecurityAccess();

    private QpSecurityAccess() {
    }

    public static QpSecurityAccess getInstance() {
        return INSTANCE;
    }

    public String encryptString(String value) {
        throw new IllegalStateException("native security library not available");
    }

    public String decryptString(String value) {
        throw new IllegalStateException("native security library not available");
    }

    /**
     * @return null: the encrypted string cannot be validated
     */
    public String validateEncryptedString(String encryptedValue) {
        return null;
    }

    /**
     * @return null: no challenge response can be computed
     */
    public String getChallengeResponse(String challenge) {
        return null;
    }

    /**
     * @return null: no rights token is held
     */
    public String getRightsToken() {
        return null;
    }

    public void updateRightsTokenFromString(String rightsToken) {
    }

    public void updateRightsTokenFromEncryptedRightsObject(String encryptedRightsObject) {
    }

    public void invalidateExistingDrmToken() {
    }
}
