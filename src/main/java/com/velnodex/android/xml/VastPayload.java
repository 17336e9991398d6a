/*
 * Turns VAST text into adverts in one pass with an XML pull parser. The values of each Ad are
 * gathered into local variables as their start tags arrive, and when the Ad closes they are built
 * into a LinearCreative and an Advert. The raw text is kept beside the parsed list, and
 * parseDuration turns each Duration into milliseconds for the Advert.
 */
package com.velnodex.android.xml;

import android.util.Xml;

import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.android.hls.analytic.advert.LinearCreative;
import com.velnodex.util.Constant;
import com.velnodex.util.YoLog;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * A VAST document and the adverts read from it. Each Ad gives one advert: its id, the
 * duration of its linear creative, its impression URLs, the tracking URLs and first media file
 * of its linear creative; an Ad titled "filler" is a filler.
 */
public class VastPayload {

    private final String mRaw;
    private final List<Advert> mAdverts;

    private VastPayload(String raw, List<Advert> adverts) {
        mRaw = raw;
        mAdverts = adverts;
    }

    public String getRaw() {
        return mRaw;
    }

    public List<Advert> getAdverts() {
        return mAdverts;
    }

    /**
     * @return the payload, or null when the text is not well-formed VAST.
     */
    public static VastPayload parse(String raw) {
        List<Advert> adverts = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(raw));
            // These variables hold the values of the Ad being read, only between an Ad start tag
            // and its end tag.
            String adId = null;
            String title = null;
            String duration = null;
            String mediaFile = null;
            String trackingEvent = null;
            List<String> impressions = new ArrayList<>();
            List<String[]> tracking = new ArrayList<>();
            boolean sawVast = false;
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("VAST".equals(name)) {
                        sawVast = true;
                    } else if ("Ad".equals(name)) {
                        // These are reset at each Ad, so no title, duration, media file,
                        // impression or tracking URL from the previous Ad carries into this one.
                        adId = parser.getAttributeValue(null, "id");
                        title = null;
                        duration = null;
                        mediaFile = null;
                        impressions = new ArrayList<>();
                        tracking = new ArrayList<>();
                    } else if ("AdTitle".equals(name)) {
                        title = parser.nextText().trim();
                    } else if ("Impression".equals(name)) {
                        impressions.add(parser.nextText().trim());
                    } else if ("Duration".equals(name)) {
                        duration = parser.nextText().trim();
                    } else if ("Tracking".equals(name)) {
                        // A Tracking element without an event attribute is stored with a null
                        // event and is dropped when the creative is built.
                        trackingEvent = parser.getAttributeValue(null, "event");
                        tracking.add(new String[] {trackingEvent, parser.nextText().trim()});
                    } else if ("MediaFile".equals(name) && mediaFile == null) {
                        mediaFile = parser.nextText().trim();
                    }
                } else if (type == XmlPullParser.END_TAG && "Ad".equals(parser.getName())) {
                    LinearCreative creative = new LinearCreative(mediaFile);
                    for (String[] t : tracking) {
                        if (t[0] != null) creative.addTrackingUrl(t[0], t[1]);
                    }
                    // An AdTitle of "filler", in any letter case, marks a filler; a missing or
                    // malformed Duration gives 0 ms.
                    Advert advert = new Advert(adId, parseDuration(duration), "filler".equalsIgnoreCase(title), creative);
                    for (String url : impressions) advert.addImpressionUrl(url);
                    adverts.add(advert);
                }
                type = parser.next();
            }
            // Well-formed XML without a VAST element is rejected, while VAST with no Ad still
            // gives a payload with an empty list.
            if (!sawVast) return null;
        } catch (Exception e) {
            YoLog.e(Constant.getLogTag(), "VAST parse failed: " + e.getMessage());
            return null;
        }
        return new VastPayload(raw, adverts);
    }

    /**
     * "hh:mm:ss" or "hh:mm:ss.mmm" in milliseconds; 0 when absent or malformed.
     */
    static int parseDuration(String text) {
        if (text == null) return 0;
        try {
            String[] parts = text.split(":");
            // Only three colon-separated fields are accepted, so "01:30" returns 0.
            if (parts.length != 3) return 0;
            double seconds = Double.parseDouble(parts[2]);
            // Hours and minutes must be integers and seconds may be fractional: "00:01:30.5" gives
            // (0*3600 + 1*60 + 30.5) * 1000 = 90500 ms.
            return (int) Math.round((Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + seconds) * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        return "VastPayload [adverts: " + mAdverts.size() + "]";
    }
}
