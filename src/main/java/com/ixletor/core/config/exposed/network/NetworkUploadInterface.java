package com.ixletor.core.config.exposed.network;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A request body that is written as it is sent.
 */
public interface NetworkUploadInterface {

    void upload(OutputStream outputStream) throws IOException;
}
