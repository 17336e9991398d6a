package com.zentedex.tabsamplelibrary;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs and encodes the bodies exchanged with a paired box, with the pairing's device id and
 * key. A signature is 16 bytes: the sequence number, the body length, then the first 8 bytes of
 * an HMAC-SHA256 over device id, box address, sequence and length. Encoding 0 sends bodies as
 * they are; any other encoding encrypts them with AES-128/CTR (key from the device key, counter
 * from the device id).
 */
public class EntityEncoder {

    private final byte[] deviceId;
    private final byte[] deviceKey;
    private final int encoding;

    public EntityEncoder(byte[] deviceId, byte[] deviceKey, int encoding) {
        this.deviceId = deviceId;
        this.deviceKey = deviceKey;
        this.encoding = encoding;
    }

    public byte[] getSignature(byte[] tabletId, InetAddress address, int sequence, int length) {
        byte[] sig = new byte[16];
        CompanionUtils.CopyInt(sequence, sig, 0);
        CompanionUtils.CopyInt(length, sig, 4);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(deviceKey, "HmacSHA256"));
            mac.update(tabletId);
            mac.update(address.getAddress());
            mac.update(sig, 0, 8);
            System.arraycopy(mac.doFinal(), 0, sig, 8, 8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return sig;
    }

    public byte[] Encode(InputStream body, int size) throws IOException {
        return transform(readFully(body, size));
    }

    public byte[] Decode(InputStream body, int size) throws IOException {
        return transform(readFully(body, size));
    }

    private byte[] transform(byte[] data) throws IOException {
        if (encoding == 0) return data;
        try {
            byte[] key = new byte[16];
            System.arraycopy(MessageDigest.getInstance("SHA-256").digest(deviceKey), 0, key, 0, 16);
            byte[] iv = new byte[16];
            System.arraycopy(deviceId, 0, iv, 0, Math.min(16, deviceId.length));
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * Reads size bytes, or the whole stream when size is negative (unknown length).
     */
    private static byte[] readFully(InputStream in, int size) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(Math.max(size, 256));
        byte[] buf = new byte[4096];
        int remaining = size < 0 ? Integer.MAX_VALUE : size;
        int n;
        while (remaining > 0 && (n = in.read(buf, 0, Math.min(buf.length, remaining))) != -1) {
            out.write(buf, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
}
