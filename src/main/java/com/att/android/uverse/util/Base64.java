package com.att.android.uverse.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * Base64 text of strings and of serialized objects (the app keeps some objects in shared
 * preferences this way).
 */
public class Base64 {

    public static String encode(String text) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** @throws IOException when the text is not Base64 (MIME line breaks are allowed). */
    public static byte[] decode(String encoded) throws IOException {
        try {
            return java.util.Base64.getMimeDecoder().decode(encoded);
        } catch (IllegalArgumentException e) {
            throw new IOException("not Base64: " + e.getMessage(), e);
        }
    }

    public static String encodeObject(Serializable object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(object);
        out.close();
        return java.util.Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    public static Object decodeToObject(String encoded) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(java.util.Base64.getDecoder().decode(encoded)));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }
}
