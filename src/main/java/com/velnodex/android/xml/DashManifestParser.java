package com.velnodex.android.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;

/**
 * Reads a PlaylistPayload from a DASH manifest (MPD): the location from its Location element,
 * the analytics URL from the value of its SupplementalProperty with scheme
 * "urn:velnodex:analytics".
 */
public class DashManifestParser {

    static final String ANALYTICS_SCHEME = "urn:velnodex:analytics";

    /**
     * @return the payload, or null when the bytes are not an MPD.
     */
    public static PlaylistPayload parse(byte[] manifest) {
        PlaylistPayload payload = new PlaylistPayload();
        boolean sawMpd = false;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(manifest), null);
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("MPD".equals(name)) {
                        sawMpd = true;
                    } else if ("Location".equals(name)) {
                        String location = parser.nextText().trim();
                        payload.setLocation(location);
                        payload.setServerFrom(location);
                    } else if ("SupplementalProperty".equals(name)
                            && ANALYTICS_SCHEME.equals(parser.getAttributeValue(null, "schemeIdUri"))) {
                        payload.setAnalyticUrl(parser.getAttributeValue(null, "value"));
                    }
                }
                type = parser.next();
            }
        } catch (Exception e) {
            return null;
        }
        return sawMpd ? payload : null;
    }
}
