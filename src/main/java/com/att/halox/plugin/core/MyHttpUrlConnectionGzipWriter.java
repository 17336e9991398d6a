package com.att.halox.plugin.core;

import com.att.halox.plugin.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.client.methods.HttpPost;

/**
 * Compresses message as UTF-8 gzip and writes it to os; the tag and post arguments are not used.
 */
public class MyHttpUrlConnectionGzipWriter implements HttpGzipWriter {

    @Override
    public void writeByGzipFormat(OutputStream os, String message, NetWorkResponse tag, HttpPost post) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gzipOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(message.getBytes("UTF-8"));
            // complete the gzip stream before its bytes are copied out
            gzipOutputStream.finish();
            // The whole compressed body is held in memory and copied to os in one write.
            byteArrayOutputStream.writeTo(os);
            os.flush();
        } catch (IOException e) {
            // Failures are logged and rethrown unchecked, so the caller knows os may have received
            // nothing or a partial body.
            LogUtil.e("MyHttpUrlConnectionGzipWriter", "the IOException in gzipWriter A :" + e.getMessage());
            throw new RuntimeException(e);
        } finally {
            try {
                gzipOutputStream.close();
                byteArrayOutputStream.close();
            } catch (IOException e) {
                LogUtil.e("MyHttpUrlConnectionGzipWriter", "the IOException in gzipWriter B:" + e.getMessage());
            }
        }

    }

}
