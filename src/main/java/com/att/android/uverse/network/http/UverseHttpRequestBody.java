/*
 * Request body of a media type and byte content, both held in final fields. It is built through
 * UverseHttpRequestBodyBuilder, which substitutes HttpMediaType.EMPTY_INSTANCE for a missing type
 * and a shared empty array for missing content.
 */
package com.att.android.uverse.network.http;

/**
 * A java model of the http request body.
 */
public class UverseHttpRequestBody {

    /**
     * One zero-length array shared by every body built without content.
     */
    private static final byte[] EMPTY_CONTENT = new byte[0];

    private final HttpMediaType httpMediaType;
    private final byte[] content;

    private UverseHttpRequestBody(HttpMediaType httpMediaType, byte[] content)
    {
        this.httpMediaType = httpMediaType;
        this.content = content;
    }


    public HttpMediaType getHttpMediaType()
    {
        return httpMediaType;
    }


    /**
     * Cannot fail on content, since build substitutes EMPTY_CONTENT for null. A body built without
     * content reports 0.
     */
    public long getContentLength()
    {
        return content.length;
    }

    /**
     * Returns the stored array itself, so changes to it alter this body.
     */
    public byte[] getContent()
    {
        return content;
    }


    public static class UverseHttpRequestBodyBuilder {

        HttpMediaType httpMediaType;
        byte[] content;

        public UverseHttpRequestBodyBuilder setHttpMediaType(HttpMediaType httpMediaType)
        {
            this.httpMediaType = httpMediaType;
            return this;
        }

        public UverseHttpRequestBodyBuilder setContent(byte[] content)
        {
            this.content = content;
            return this;
        }

        public UverseHttpRequestBody build()
        {
            if(httpMediaType == null) {
                httpMediaType = HttpMediaType.EMPTY_INSTANCE;
            }
            if(content == null) {
                content = EMPTY_CONTENT;
            }
            return new UverseHttpRequestBody(httpMediaType, content);
        }
    }
}
