package com.ixletor.cpp.internal.download;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names the cache file of a remote URL: the hex SHA-1 of the URL with the cache extension.
 */
final class CacheNameGenerator {

    private CacheNameGenerator() {
    }

    static String generateLocalCacheName(String remoteUrl) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(remoteUrl.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return name.append(".qpmedia").toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
