/*
 * An Apache HttpClient interceptor that needs a Pairing stored under the context attribute
 * "Pairing". For requests with a body, it replaces the body with the pairing encoder's output and
 * sets matching headers. It then rewrites the URI to /companion with a query holding a signature,
 * the tablet id, a sequence number and the encoding. Requests without a body only gain the Accept
 * header.
 */
package com.zentedex.tabsamplelibrary;

import java.io.IOException;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.RequestWrapper;
import org.apache.http.protocol.HttpContext;

public class RequestEncryption implements HttpRequestInterceptor {

    @Override
    public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
        request.addHeader("Accept", "text/xml");
        Pairing pairing = (Pairing) context.getAttribute("Pairing");
        // encrypt entity
        if (!(request instanceof HttpEntityEnclosingRequest)) return;
        HttpEntityEnclosingRequest requestWithContent = (HttpEntityEnclosingRequest) request;
        HttpEntity entity = requestWithContent.getEntity();
        // getContentLength returns -1 when the length is unknown, and that value is passed to
        // Encode unchanged.
        int iSize = (int)entity.getContentLength();
        byte[] encoded_entity = pairing.getEncoder().Encode(entity.getContent(), iSize);
        ByteArrayEntity encoded = new ByteArrayEntity(encoded_entity);
        encoded.setContentEncoding("x-mediaroom-companion-encoding");
        requestWithContent.setEntity(encoded);

        // set headers for the encoded entity

        request.setHeader("Content-Length", String.format("%d", encoded_entity.length));
        // Adds a Content-Encoding header carrying the custom encoding name set just above.
        request.addHeader(encoded.getContentEncoding());
        request.setHeader("Content-Type", "application/x-www-form-urlencoded");
        request.setHeader("Accept-Encoding", "gzip, deflate");

        // append signature, device id, sequence and encoding to the query
        int sequence = pairing.getSequence();
        // The sequence is fetched once, so the seq query value and the signature use the same
        // number; the signature covers the encoded length, not the original length.
        byte[] sig = pairing.getSignature(sequence, encoded_entity.length);
        String sigStr = "?hash="+CompanionUtils.bytesToHexString(sig,16);
        String cidStr = "&cid="+CompanionUtils.BytesToGuidString(pairing.getTabletId());
        // Eight uppercase hex digits; sequence 3 becomes seq=00000003.
        String seqStr = "&seq="+ String.format("%08X", sequence);
        String enc = Integer.valueOf(pairing.getEncoding()).toString();
        String encStr = "&enc="+enc;
        String path = "/companion";
        // Any original path and query are dropped. The cast below requires the request to be a
        // RequestWrapper and throws ClassCastException otherwise.
        URI uri = URI.create(path + sigStr + cidStr + seqStr + encStr);
        ((RequestWrapper) request).setURI(uri);

    }

}
