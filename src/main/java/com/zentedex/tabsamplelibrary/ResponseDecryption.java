/*
 * An Apache HttpClient response interceptor. When a body is marked with the companion content
 * encoding and has a signature header, it checks that signature against the Pairing in the context
 * and swaps in the decoded bytes. Responses lacking either marker pass through untouched.
 */
package com.zentedex.tabsamplelibrary;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.protocol.HttpContext;

public class ResponseDecryption implements HttpResponseInterceptor {

    /**
     * The hex header decodes to bytes whose first int is a sequence and second int the body
     * length. It passes only if that length equals the real entity size and every byte equals
     * getSignature(seq, len). The pairing then adopts seq, so the next request uses (seq | 1) + 2.
     */
    private boolean verifySignature(Header sigHeader, Pairing pairing, int entity_size) {

        String hexSignature = sigHeader.getValue();
            if (hexSignature != null) {
            byte[] sig = CompanionUtils.hexStringToBytes(hexSignature);
            int seq = CompanionUtils.ReadInt(sig, 0);
            int len = CompanionUtils.ReadInt(sig, 4);
            if ((len == entity_size) && (Arrays.equals(sig, pairing.getSignature(seq, len)))) {
                pairing.InitSequence(seq);
                return true;
            }
        }
        return false;
    }

    @Override
    public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {
        Pairing pairing = (Pairing) context.getAttribute("Pairing");

        HttpEntity entity = response.getEntity();
        if (entity == null) return;
        Header encoded = entity.getContentEncoding();
        if (encoded == null) return;
        if (!encoded.getValue().equals("x-mediaroom-companion-encoding")) return;

        // check for signature
        Header sigHeader = response.getFirstHeader("x-mediaroom-companion-signature");
        if (sigHeader == null) return;

        // Cast to int; an unknown length of -1 can only pass if the signature also states -1.
        int resSize = (int) entity.getContentLength();
        if (!verifySignature(sigHeader, pairing,resSize))
            throw new HttpException("Failed to verify signature");
        final InputStream stream = entity.getContent();

        byte[] decoded = pairing.getEncoder().Decode(stream, resSize);
        ByteArrayEntity decrypted = new ByteArrayEntity(decoded);

        // Only the content type is copied, so the new entity carries no content encoding and later
        // code sees a plain body.
        decrypted.setContentType(entity.getContentType());
        response.setEntity(decrypted);
    }
}
