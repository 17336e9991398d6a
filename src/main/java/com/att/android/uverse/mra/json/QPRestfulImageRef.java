/*
 * Packs a list of image references, each a source type plus a numeric ID, into one custom-scheme
 * URI that carries the endpoint and width as query parameters. It also unpacks such a URI back
 * into one image URL per reference. toPackedUri appends each reference as two path segments, type
 * then ID, and unpackUri reads them back in pairs and builds each URL through getUrl. isPackedUri
 * tells these URIs apart by scheme alone.
 */
package com.att.android.uverse.mra.json;

import android.net.Uri;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.util.ParseUtils;

import java.util.ArrayList;
import java.util.List;

public class QPRestfulImageRef {
    public enum SourceType {
        CHANNEL, ASSET, SHOW
    }

    public static String SCHEME = "qpimageseq";
    public static String HOST = "qprestfulimageservice";
    public static Uri BASE_URI = Uri.fromParts(SCHEME, HOST, "");

    private static final String ENDPOINT = "endpoint";
    private static final String WIDTH = "width";

    public static boolean isPackedUri(Uri uri) {
        return uri.getScheme().equals(SCHEME);
    }

    /**
     * Example: refs (SHOW,12) and (ASSET,7) with width 300 give path segments SHOW/12/ASSET/7 and
     * query parameters endpoint and width=300.
     */
    public static Uri toPackedUri(List<QPRestfulImageRef> images, final String endpoint, final int width) {
        Uri.Builder uriBuilder = BASE_URI.buildUpon()
                .appendQueryParameter(ENDPOINT, endpoint)
                .appendQueryParameter(WIDTH, "" + width);

        for (QPRestfulImageRef image : images) {
            uriBuilder.appendPath(image.getSourceType().toString())
                    .appendPath("" + image.getId());
        }

        return uriBuilder.build();
    }

    /**
     * Logs an unknown name and returns null instead of throwing, and unpackUri then turns the null
     * into its own IllegalArgumentException.
     */
    private static SourceType tryParseSourceType(String str) {
        SourceType result = null;

        try {
            result = SourceType.valueOf(str);
        } catch (IllegalArgumentException ex) {
            ExceptionLogger.logException(ex);
        }

        return result;
    }

    public static List<Uri> unpackUri(Uri uri) {
        String endpoint = uri.getQueryParameter(ENDPOINT);
        Integer width = ParseUtils.tryParseInt(uri.getQueryParameter(WIDTH));

        if (endpoint == null || width == null) {
            throw new IllegalArgumentException("Packed QPRestfulImage URI missing arguments. endpoint: " + endpoint + " width: + " + width);
        }

        List<Uri> result = new ArrayList<Uri>();
        List<String> paths = uri.getPathSegments();

        // Segments are read as type/ID pairs, and the size-1 bound drops a trailing unpaired
        // segment, so three segments yield one URL.
        for (int i = 0; i < paths.size() - 1; i += 2) {
            final String sourceTypeStr = paths.get(i);
            final SourceType sourceType = tryParseSourceType(sourceTypeStr);

            final String idStr = paths.get(i + 1);
            final Integer id = ParseUtils.tryParseInt(idStr);

            if (sourceType == null || id == null) {
                throw new IllegalArgumentException("Packed QPRestfulImage URI has invalid path elements: sourceType: " + sourceTypeStr + " id: " + idStr);
            }

            result.add(Uri.parse(new QPRestfulImageRef(sourceType, id).getUrl(endpoint, width)));
        }

        return result;
    }

    private SourceType mSourceType;
    private int mId;

    public QPRestfulImageRef() {
        this(SourceType.ASSET, 0);
    }

    public QPRestfulImageRef(SourceType sourceType, int id) {
        mSourceType = sourceType;
        mId = id;
    }

    public SourceType getSourceType() {
        return mSourceType;
    }

    public void setSourceType(SourceType sourceType) {
        mSourceType = sourceType;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    /**
     * Joins the parts using the enum name, so SHOW, id 12 and width 300 give endpoint +
     * "/SHOW/12/tablet/w300".
     */
    public String getUrl(String endPoint, int width) {
        String url = endPoint + "/" + mSourceType + "/" + mId + "/tablet/w" + width;

        return url;
    }
}
