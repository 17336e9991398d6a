/*
 * Parses HLS playlist text in two ways. A master playlist yields one subtitle rendition for each
 * usable #EXT-X-MEDIA line of type SUBTITLES. A media playlist yields segments, each built from an
 * #EXTINF line and the URI line that follows it. Attribute lists are split by parseStreamInfo into
 * a map with lowercase keys, and quoted values are unquoted. Relative URIs are resolved against
 * the playlist's base URL by makeItemUrl. The key, running sequence number, metadata map and
 * end-of-list flag live on the instance, so successive parseSubtitlesPlaylist calls on one parser
 * carry them forward.
 */
package com.akamai.webvtt.captioner;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class PlaylistParser {
    private final String TAG = "CCPlugin.PlaylistParser";
    /**
     * Set when #EXT-X-ENDLIST is seen and never cleared, so it stays true for later parses on this
     * instance.
     */
    private boolean mIsComplete = false;
    /**
     * Key from the latest #EXT-X-KEY tag; it is attached to every segment created after it,
     * including in later calls.
     */
    private KeyInfo mKeyInfo = null;
    /**
     * Sequence number for the next #EXTINF segment. It is set by #EXT-X-MEDIA-SEQUENCE and
     * incremented on every #EXTINF line, even one whose duration is rejected.
     */
    private int mMediaSequence = 0;
    /**
     * Created lazily on the first #EXT-X-MEDIA-SEQUENCE tag; it holds the parsed Integer under
     * "media-sequence".
     */
    private Map<String, Object> mMeta = null;

    /**
     * parses the attribute list of a tag line (NAME=VALUE pairs after the colon)
     * */
    private boolean parseStreamInfo(String line, Map<String, Object> meta) {
        // Splits the text after the first colon at every comma outside quotes into NAME=VALUE
        // pairs. Returns false only when there is no colon or nothing follows it.
        int valueIndex = line.indexOf(':');
        if (valueIndex < 0) {
            Log.e(TAG, "parseStreamInfo: colon is missing");
            return false;
        }
        if (valueIndex == line.length() - 1) {
            Log.e(TAG, "parseStreamInfo: invalid line: " + line);
            return false;
        }

        int index = valueIndex + 1;
        while (index < line.length()) {
            int commaIndex = line.indexOf(",", index);
            int quoteIndex = line.indexOf('"', index);
            // While an opening quote comes before the candidate comma, jump to its closing quote
            // and take the next comma after it. For A="x,y",B=1 the comma inside the quotes is
            // passed over. An unclosed quote ends the loop and leaves the comma where it is.
            while (commaIndex >= 0 && quoteIndex >= 0 && quoteIndex < commaIndex) {
                int closeIndex = line.indexOf('"', quoteIndex + 1);
                if (closeIndex < 0) break;
                if (commaIndex < closeIndex) commaIndex = line.indexOf(",", closeIndex);
                quoteIndex = line.indexOf('"', closeIndex + 1);
            }
            // The last attribute runs to the end of the line.
            if (commaIndex < 0)
                commaIndex = line.length();
            String attr = line.substring(index, commaIndex).trim();
            index = commaIndex + 1;

            int eqIndex = attr.indexOf("=");
            // An attribute without '=' is logged and skipped, and parsing goes on with the next
            // one.
            if (eqIndex < 0)
                Log.w(TAG, "Invalid attribute: " + attr);
            else {
                String name = attr.substring(0, eqIndex).trim();
                String value = (eqIndex + 1 < attr.length()) ?
                    attr.substring(eqIndex + 1).trim() : "";
                // Only names are lowercased, so callers look up "type", "uri" and so on. Values
                // keep their quotes and case, and a repeated name overwrites the earlier value.
                meta.put(name.toLowerCase(), value);
            }
        }

        return true;
    }

    /**
     * Reads the number between the colon and the first comma, so #EXTINF:10.5,title gives 10.5. A
     * missing colon, an empty value or a non-numeric value gives 0.0, which the caller rejects
     * because it needs a duration above zero.
     */
    private double getExtInfDuration(String line) {

        int valueIndex = line.indexOf(":");
        if (valueIndex < 0) {
            Log.e(TAG, "getExtInfDuration colon is missing");
            return 0.0;
        }

        valueIndex++;
        if (valueIndex >= line.length()) {
            Log.e(TAG, "Invalid #EXT-INF line: " + line);
            return 0.0;
        }

        String valueStr;
        int commaIndex= line.indexOf(",", valueIndex);
        if (commaIndex != -1) {
            valueStr = line.substring(valueIndex, commaIndex).trim();
        } else {
            valueStr = line.substring(valueIndex).trim();
        }

        double value = 0.0;
        try {
            value = Double.valueOf(valueStr);
        } catch (NumberFormatException e) {
            Log.e(TAG, "getExtInfDuration " + e.getMessage() );
            value = 0;
        }
        return value;
    }

    private String makeItemUrl(String baseUrl, String segmentPath) {
        Log.d(TAG, "makeItemUrl: " +segmentPath);
        if ((!baseUrl.toLowerCase().startsWith("http://")) &&
            (!baseUrl.toLowerCase().startsWith("https://"))) {
            Log.e(TAG, "makeItemUrl: invalid base URL: " + baseUrl);
            return null;
        }

        if (segmentPath.toLowerCase().startsWith("http://") ||
            segmentPath.toLowerCase().startsWith("https://")) return segmentPath;

        // drop the query parameters from the base URL
        int index = baseUrl.indexOf('?');
        // Only the base loses its query; any query on segmentPath is kept as written.
        if (index != -1) baseUrl = baseUrl.substring(0, index);

        // A base already ending in '/' is joined directly to a path not starting with '/'.
        if (baseUrl.charAt(baseUrl.length() - 1) == '/' && !segmentPath.startsWith("/"))
            return baseUrl + segmentPath;

        // The last slash marks the end of the base's directory part, used by the relative-path
        // case below.
        index = baseUrl.lastIndexOf('/');

        // A root-relative path resolves against the host root.
        if (segmentPath.startsWith("/")) {
            int hostEnd = baseUrl.indexOf('/', baseUrl.indexOf("://") + 3);
            return (hostEnd < 0 ? baseUrl : baseUrl.substring(0, hostEnd)) + segmentPath;
        }

        if (index > 6) return baseUrl.substring(0, index) + "/" + segmentPath;
        else           return baseUrl + "/" + segmentPath;
    }

    /**
     * Removes at most one leading and one trailing double quote. Null and empty input are returned
     * unchanged.
     */
    private String getStringWithoutQuotes(String attrValue) {

        if (null == attrValue) return null;

        if (attrValue.length() == 0) return attrValue;
        StringBuilder attrValueBuilder = new StringBuilder(attrValue);
        if (attrValueBuilder.charAt(0) == '"')
            attrValueBuilder.deleteCharAt(0);

        // The length check matters for a lone quote, which is already empty after the first
        // deletion.
        if (attrValueBuilder.length() > 0 &&
            attrValueBuilder.charAt(attrValueBuilder.length() - 1) == '"')
            attrValueBuilder.deleteCharAt(attrValueBuilder.length() - 1);

        return attrValueBuilder.toString();
    }

    /**
     * Stores the integer between the colon and any comma in meta under name, so
     * #EXT-X-MEDIA-SEQUENCE:42 stores 42. It returns false and leaves meta untouched when the
     * colon or value is missing or the value is not an integer.
     */
    private boolean parseMetaData(String line, Map<String, Object> meta, String name) {
        boolean ret = false;
        int valueIndex = line.indexOf(":");
        if (valueIndex < 0) {
            Log.e(TAG, "parseMetaData colon is missing");
            return false;
        }

        valueIndex++;
        if (valueIndex >= line.length()) {
            Log.e(TAG, "Invalid line: " + line);
            return false;
        }

        String valueStr;
        int commaIndex= line.indexOf(",", valueIndex);
        if (commaIndex != -1)
            valueStr = line.substring(valueIndex, commaIndex).trim();
        else {
            valueStr = line.substring(valueIndex).trim();
        }

        try {
            int meta_val = Integer.valueOf(valueStr);
            meta.put(name, meta_val);
            ret = true;
        } catch (NumberFormatException e) {
            Log.e(TAG, "ParseMetaData " + e.getMessage());
        }
        return ret;
    }


    /**
     * Returns one ExtXSubtitlesMedia for each #EXT-X-MEDIA line whose TYPE is SUBTITLES in any
     * case and that has a GROUP-ID. Other lines are skipped, and the list is empty when nothing
     * matches.
     */
    public ArrayList<ExtXSubtitlesMedia> parseMainPlaylist(String baseUrl, String data){
        ArrayList<ExtXSubtitlesMedia> result = new ArrayList<>();

        // Splitting on runs of CR and LF also drops blank lines.
        String[] lines = data.split("[\\r\\n]+");
        if (null == lines) {
            Log.e(TAG,"Failed to split playlist");
        } else {
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];

                if (line.startsWith("#EXT-X-MEDIA:")) {
                    Map<String,Object> meta = new HashMap<>();

                    if (parseStreamInfo(line, meta)) {
                        String key = "type";
                        String type = (String)meta.get(key);
                        if (null == type)
                            Log.e(TAG, "Invalid key TYPE");
                        else if (type.equalsIgnoreCase("SUBTITLES")) {

                            key = "group-id";
                            String groupId = (String) meta.get(key);
                            if (null == groupId)
                                Log.e(TAG, "Invalid key GROUP-ID");
                            else {
                                groupId = getStringWithoutQuotes(groupId);

                                ExtXSubtitlesMedia media = new ExtXSubtitlesMedia();
                                media.setGroupId(groupId);

                                key = "uri";
                                String uri = (String) meta.get(key);
                                // URI is optional. If it cannot be resolved because the base is
                                // not http(s), the media is still added without a URI.
                                if (null != uri) {
                                    uri = getStringWithoutQuotes(uri);
                                    String mediaUrl = makeItemUrl(baseUrl, uri);
                                    if (null != mediaUrl)
                                        media.setUri(mediaUrl);
                                }

                                key = "language";
                                String language = (String) meta.get(key);
                                if (null != language) {
                                    language = getStringWithoutQuotes(language);
                                    media.setLanguage(language);
                                }

                                key = "name";
                                String name = (String) meta.get(key);
                                if (null != name) {
                                    name = getStringWithoutQuotes(name);
                                    media.setName(name);
                                } else {
                                    // A missing NAME is only logged; the media is still added.
                                    if (null != media.getLanguage())
                                        Log.e(TAG, "NAME tag is missed");
                                }

                                key = "default";
                                String isDefault = (String) meta.get(key);
                                // DEFAULT, AUTOSELECT and FORCED become true only for YES in any
                                // case. When one is absent, its setter is not called.
                                if (null != isDefault)
                                    media.setDefault(isDefault.equalsIgnoreCase("YES"));

                                key = "autoselect";
                                String autoselect = (String) meta.get(key);
                                if (null != autoselect)
                                    media.setAutoSelect(autoselect.equalsIgnoreCase("YES"));

                                key = "forced";
                                String forced = (String) meta.get(key);
                                if (null != forced)
                                    media.setForced(forced.equalsIgnoreCase("YES"));

                                result.add(media);
                            }
                        }// else ext-x-media of different type
                    }// else failed to parse media
                }// else not ext-x-media
            }// end of for parsing cycle
        }// end else
        return result;
    }

    /**
     * Builds segments from the playlist. An #EXTINF with a positive duration opens a pending
     * segment, which the next non-tag line completes with its URL. A bad key URI, a failed key
     * download or a bad IV stops parsing and returns only the segments built so far. Cookies, when
     * given, are passed to the key download.
     */
    public ArrayList<SubtitlesSegment> parseSubtitlesPlaylist(String baseUrl, String data,
                                                              Hashtable<String, String> cookies){
        ArrayList<SubtitlesSegment> result = new ArrayList<SubtitlesSegment>();

        String[] lines = data.split("[\\r\\n]+");
        if (null == lines) {
            Log.e(TAG,"Failed to split playlist");

        } else {
            SubtitlesSegment currentSegment = null;
            // True while a segment is waiting for its URI line.
            boolean duraFlag = false;

            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];

                if (line.startsWith("#EXTINF:")) {
                    double duration = getExtInfDuration(line);
                    if (duration > 0) {
                        currentSegment = new SubtitlesSegment();
                        currentSegment.setDuration(duration);
                        currentSegment.setKeyInfo(mKeyInfo);
                        currentSegment.setMediaSequence(mMediaSequence);
                        duraFlag = true;
                    } else {
                        duraFlag = false;
                    }
                    // The count advances for every #EXTINF, so numbering follows the playlist
                    // position even when a segment is dropped.
                    mMediaSequence++;
                } else if (line.startsWith("#")) {
                    // Any other tag between #EXTINF and its URI cancels the pending segment.
                    duraFlag = false;
                    if (line.startsWith("#EXT-X-KEY:")) {
                        Map<String,Object> meta = new HashMap<>();
                        if (parseStreamInfo(line, meta)) {
                            String key = "uri";
                            String uri = (String)meta.get(key);
                            if (null != uri) uri = makeItemUrl(baseUrl, getStringWithoutQuotes(uri));
                            if (null == uri) {
                                Log.e(TAG, "Invalid key URI");
                                return result;
                            }
                            HttpDownloader downloader = new HttpDownloader();
                            if (cookies != null) downloader.setCookies(cookies);
                            // The key bytes are downloaded synchronously, in the middle of
                            // parsing.
                            byte[] keyData = downloader.loadFile(uri, false);

                            if (null == keyData) {
                                Log.e(TAG, "Failed to get key data");
                                return result;
                            }
                            key = "iv";
                            byte[] iv = null;
                            String iv_str = (String) meta.get(key);
                            if (iv_str != null) {
                                if (iv_str.startsWith("0x") || iv_str.startsWith("0X"))
                                    iv_str = iv_str.substring(2);
                                // hexStringToByteArray returns null for an empty or odd-length
                                // string, and that case is rejected below.
                                iv = hexStringToByteArray(iv_str);
                                // The IV is accepted only when it decodes and its first byte is
                                // zero.
                                if ((null == iv) || (iv[0] != 0x00)) {
                                    Log.e(TAG, "Invalid IV attribute");
                                    return result;
                                }
                            }

                            // The new key applies only to segments created after this tag; earlier
                            // segments keep the key they already hold.
                            mKeyInfo = new KeyInfo(keyData, iv);
                        }
                    } else if (line.startsWith("#EXT-X-MEDIA-SEQUENCE")) {
                        if (null == mMeta) {
                            mMeta = new HashMap<>();
                        }
                        String key = "media-sequence";
                        // The cast unboxes the Integer that parseMetaData stored. With
                        // #EXT-X-MEDIA-SEQUENCE:100, the next #EXTINF segment gets 100.
                        if (parseMetaData(line, mMeta, key))
                            mMediaSequence = (int) mMeta.get(key);
                    } else if (line.startsWith("#EXT-X-ENDLIST")) {
                        mIsComplete = true;
                    } else {}// ignore any other tag
                } else if (duraFlag) {
                    duraFlag = false;
                    // If the URI cannot be resolved the segment is dropped, but its sequence
                    // number has already been used.
                    String segmentUrl = makeItemUrl(baseUrl, line);
                    if (null != segmentUrl) {
                        currentSegment.setUrl(segmentUrl);
                        result.add(currentSegment);
                    }
                } else {}// ignore a URI line without a preceding #EXTINF
            }// end of for parsing cycle
        }// end else
        return result;
    }

    /**
     * True once any parse on this instance has seen #EXT-X-ENDLIST.
     */
    public boolean isComplete() {
        return mIsComplete;
    }

    /**
     * Turns each pair of hex digits into one byte, so "0A1F" becomes {0x0A, 0x1F}.
     */
    private static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        if (len == 0 || len % 2 != 0) return null;
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                                 + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }
}
