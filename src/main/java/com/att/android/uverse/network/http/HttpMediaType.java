/*
 * Immutable media type, created only through HttpMediaTypeBuilder or the shared EMPTY_INSTANCE,
 * since the constructor is private. The type/subtype string is computed once, at construction.
 */
package com.att.android.uverse.network.http;

/**
 * Http media type model representing http media type.
 */
public class HttpMediaType {

    public static final HttpMediaType EMPTY_INSTANCE = new HttpMediaType("","");

    private final String type;
    private final String subType;
    private final String formattedMediaType;

    private HttpMediaType(String type, String subType)
    {
        this.type = type;
        this.subType = subType;
        this.formattedMediaType = formatMediaType(type, subType);
    }

    private String formatMediaType(String type, String subType)
    {
        // If either part is empty the formatted value is "". So "text" with "" gives "" rather
        // than "text/", while "application" and "json" give "application/json".
        if (type.isEmpty() || subType.isEmpty()) {
            return "";
        }

        return type + "/" + subType;
    }

    public String getType()
    {
        return type;
    }

    public String getSubType()
    {
        return subType;
    }

    public String getFormattedMediaType()
    {
        return formattedMediaType;
    }

    public static class HttpMediaTypeBuilder {
        String type;
        String subType;

        public HttpMediaTypeBuilder setType(String type)
        {
            this.type = type;
            return this;
        }

        public HttpMediaTypeBuilder setSubType(String subType)
        {
            this.subType = subType;
            return this;
        }

        /**
         * Null parts become "" here, so formatMediaType never calls isEmpty on null. build also
         * writes these defaults back into the builder's own fields.
         */
        public HttpMediaType build()
        {
            if (type == null) {
                type = "";
            }
            if (subType == null) {
                subType = "";
            }
            return new HttpMediaType(type, subType);
        }
    }
}
