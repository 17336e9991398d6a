package com.ixletor.core.config.exposed.defaultimpl.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A converter class that reads the content of an {@link InputStream} into a byte array.
 * <p>
 * Thou shall not pass a null parameter.
 */
public class HttpEntityConverter {

    /**
     * Default constructor.
     */
    public HttpEntityConverter() {
    }

    /**
     * Copy all bytes from the given input stream into a byte array.
     *
     * @param inputStream
     *          The input stream to read from. <b>Cannot be {@code null}.</b>
     * @return
     *          the bytes in the input stream.
     * @throws IOException
     *          In case of any io error.
     */
    public byte[] inputStreamToBytes(final InputStream inputStream) throws IOException {
        // Used as a conversion in-memory storage. Will be converted to byte array.
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Reads in 16 KB chunks. read may fill fewer bytes, so only len bytes are copied.
        final byte[] buffer = new byte[16 * 1024];
        int len = 0;
        // Loops until end of stream and keeps the whole content in memory. The stream is not
        // closed here.
        while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
            byteArrayOutputStream.write(buffer, 0, len);
        }
        byteArrayOutputStream.flush();
        return byteArrayOutputStream.toByteArray();
    }

}
