package com.att.halox.common.oauth;

import android.content.Context;

/**
 * Encrypts and decrypts texts the SDK stores on the device.
 */
public interface SecurityProvider {
    String encrypt(String plain, Context context);

    String decrypt(String encrypted, Context context);
}
