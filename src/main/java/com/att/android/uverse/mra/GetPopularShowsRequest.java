/*
 * Builds the POST body for GetPopularShows and defines equals and hashCode over its parameters,
 * the auth token and the URL. Each constructor stores its parameters before calling buildEntity,
 * because buildXmlChildren writes them into the body. When a shorter constructor is used,
 * liveChannels and filterMatureContent keep their default of false. The body asks for non-HD-only
 * shows with a fixed maximum count of 16.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.mra.caching.Cacheable;

import java.io.IOException;
import java.net.URI;

import org.xmlpull.v1.XmlSerializer;

/**
 * Represents a GetPopularShowsReq request.
 * 
 */
public class GetPopularShowsRequest extends XmlMRAPostRequest implements Cacheable {
    public static final String ELEM_HD_ONLY = "HDOnly";
    public static final String ELEM_MAX_COUNT = "MaxCount";
    public static final String ELEM_START_TIME = "StartTime";
    public static final String ELEM_LIVE_CHANNELS = "LiveChannels";
    public static final String ELEM_FILTER_MATURE_CONTENT = "FilterMatureContent";

    public static final String ELEM_GET_POPULAR_SHOWS_REQ = "GetPopularShowsReq";
    /**
     * Boxed flags that are unboxed in buildXmlChildren, so a constructor argument for them must be
     * non-null.
     */
    private Boolean liveChannels = false;
    private Boolean filterMatureContent = false;
    /**
     * Has no default; buildXmlChildren calls startTime.toString(), so every constructor needs a
     * non-null value.
     */
    private Long startTime;

    @SuppressWarnings("ucd")
    public GetPopularShowsRequest(String baseUrl, String authToken, Long startTime) throws IOException {
        super(baseUrl + "/GetPopularShows", authToken, ELEM_GET_POPULAR_SHOWS_REQ, false);
        this.startTime = startTime;
        buildEntity();
    }

    public GetPopularShowsRequest(String baseUrl, String authToken, Long startTime, Boolean liveChannels)
            throws IOException {

        super(baseUrl + "/GetPopularShows", authToken, ELEM_GET_POPULAR_SHOWS_REQ, false);
        this.startTime = startTime;
        this.liveChannels = liveChannels;
        buildEntity();
    }

    public GetPopularShowsRequest(String baseUrl, String authToken, Long startTime, Boolean liveChannels,
            boolean filterMatureContent) throws IOException {

        super(baseUrl + "/GetPopularShows", authToken, ELEM_GET_POPULAR_SHOWS_REQ, false);
        this.startTime = startTime;
        this.liveChannels = liveChannels;
        this.filterMatureContent = filterMatureContent;
        buildEntity();
    }

    @Override
    protected void buildXmlChildren(XmlSerializer serializer) throws IOException {
        // The elements are written in the order HDOnly, LiveChannels, FilterMatureContent,
        // MaxCount, StartTime, and HDOnly is always 0.
        serializer.startTag(null, ELEM_HD_ONLY);
        serializer.text("0");
        serializer.endTag(null, ELEM_HD_ONLY);
        // Flags are sent as 1 or 0. For example, liveChannels true with filterMatureContent false
        // yields LiveChannels 1 and FilterMatureContent 0.
        if (liveChannels) {
            serializer.startTag(null, ELEM_LIVE_CHANNELS);
            serializer.text("1");
            serializer.endTag(null, ELEM_LIVE_CHANNELS);
        } else {
            serializer.startTag(null, ELEM_LIVE_CHANNELS);
            serializer.text("0");
            serializer.endTag(null, ELEM_LIVE_CHANNELS);
        }

        if (filterMatureContent) {
            serializer.startTag(null, ELEM_FILTER_MATURE_CONTENT);
            serializer.text("1");
            serializer.endTag(null, ELEM_FILTER_MATURE_CONTENT);
        } else {
            serializer.startTag(null, ELEM_FILTER_MATURE_CONTENT);
            serializer.text("0");
            serializer.endTag(null, ELEM_FILTER_MATURE_CONTENT);
        }

        serializer.startTag(null, ELEM_MAX_COUNT);
        // The result count is fixed at 16 and is not taken from any constructor.
        serializer.text("16");
        serializer.endTag(null, ELEM_MAX_COUNT);

        serializer.startTag(null, ELEM_START_TIME);
        // Sends the Long as plain decimal digits; for example, 1234567890 becomes "1234567890".
        serializer.text(startTime.toString());
        serializer.endTag(null, ELEM_START_TIME);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Requires the exact same class, so an instance of a subclass never equals an instance of
        // this class.
        if (o == null || getClass() != o.getClass())
            return false;

        GetPopularShowsRequest that = (GetPopularShowsRequest) o;
        // URLs are compared as URI objects rather than as strings; URI.create throws
        // IllegalArgumentException for a URL it cannot parse.
        URI thisUri = URI.create(getUrl());

        if (authToken != null ? !authToken.equals(that.authToken) : that.authToken != null)
            return false;
        if (filterMatureContent != null ? !filterMatureContent.equals(that.filterMatureContent)
                                        : that.filterMatureContent != null)
            return false;
        if (liveChannels != null ? !liveChannels.equals(that.liveChannels) : that.liveChannels != null)
            return false;
        if (startTime != null ? !startTime.equals(that.startTime) : that.startTime != null)
            return false;
        if (thisUri != null ? !thisUri.equals(URI.create(that.getUrl())) : URI.create(that.getUrl()) != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        URI thisUri = URI.create(getUrl());
        // Combines the same five values that equals checks, multiplying by 31 at each step, so
        // equal requests produce equal hashes.
        int result = startTime != null ? startTime.hashCode() : 0;
        result = 31 * result + (liveChannels != null ? liveChannels.hashCode() : 0);
        result = 31 * result + (filterMatureContent != null ? filterMatureContent.hashCode() : 0);
        result = 31 * result + (authToken != null ? authToken.hashCode() : 0);
        result = 31 * result + (thisUri != null ? URI.create(getUrl()).hashCode() : 0);
        return result;
    }

    @SuppressWarnings("ucd")
    @Override
    public String getApiRequestName() {
        // The same name as the path segment used in every constructor.
        return "GetPopularShows";
    }
}
