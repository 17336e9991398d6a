/*
 * Response-body model holding a media type, a byte array and an optional input stream. It is
 * assembled by UverseHttpResponseBodyBuilder, which fills in an empty media type and empty content
 * when those are not set.
 */
package com.att.android.uverse.network.http;

import java.io.InputStream;

/**
 * Model of the body of an http response.
 */
public class UverseHttpResponseBody {

    private static final byte[] EMPTY_CONTENT = new byte[0];

    private final HttpMediaType httpMediaType;
    private final byte[] content;
    private final InputStream contentStream;

    private UverseHttpResponseBody(HttpMediaType httpMediaType, byte[] content, InputStream contentStream)
    {
        this.httpMediaType = httpMediaType;
        this.content = content;
        this.contentStream = contentStream;
    }


    public HttpMediaType getHttpMediaType()
    {
        return httpMediaType;
    }


    /**
     * Counts only the byte array. A body given just a content stream reports 0 here even if the
     * stream has data.
     */
    public long getContentLength()
    {
        return content.length;
    }

    public byte[] getContent()
    {
        return content;
    }

    /**
     * Null when the builder was given no stream, because build supplies no default for it.
     */
    public InputStream getContentStream()
    {
        return contentStream;
    }


    public static class UverseHttpResponseBodyBuilder {

        HttpMediaType httpMediaType;
        byte[] content;
        InputStream contentStream;

        public UverseHttpResponseBodyBuilder setHttpMediaType(HttpMediaType httpMediaType)
        {
            this.httpMediaType = httpMediaType;
            return this;
        }

        public UverseHttpResponseBodyBuilder setContent(byte[] content)
        {
            this.content = content;
            return this;
        }

        public UverseHttpResponseBodyBuilder setContentStream(InputStream contentStream)
        {
            this.contentStream = contentStream;
            return this;
        }



        /**
         * A null media type becomes HttpMediaType.EMPTY_INSTANCE and null content becomes the
         * shared empty array. This keeps getContentLength from failing.
         */
        public UverseHttpResponseBody build()
        {
            if(httpMediaType == null) {
                httpMediaType = HttpMediaType.EMPTY_INSTANCE;
            }
            if(content == null) {
                content = EMPTY_CONTENT;
            }
            return new UverseHttpResponseBody(httpMediaType, content, contentStream);
        }
    }
}
