package com.ixletor.vstb.hidden.model.media.playlist.hls;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.logging.ILogger;

import java.net.URI;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Class is used to parse a master playlist file into stream and media
 * variants.
 */
public class QPM3U8MasterPlaylist extends QPM3U8Playlist {

    private static long decodeMask = -7582560972597252064L;

    private static char[] encodedChars;

    /**
     * List to stored stream variants
     */
    private List<QPM3U8StreamInfo> streamInfos = new ArrayList<QPM3U8StreamInfo>();

    /**
     * List to stored media objects
     */
    private List<QPM3U8MediaInfo> mediaInfos = new ArrayList<QPM3U8MediaInfo>();

    private ILogger log = CoreManager.aLog();

    private final URI uri;

    private final String source;

    static {
        try {
            char[] chars = new char[518];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 518);
            encodedChars = chars;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Default constructor is used to used to create class object without
     * needing to parse data
     */
    public QPM3U8MasterPlaylist() {
        this.uri = null;
        this.source = null;
    }

    /**
     * Constructor to create stream, media and frame variants
     * 
     * @param playlist
     *            - Valid master playlist file
     * @throws ParseException
     *             - If playlist is not master playlist
     */
    public QPM3U8MasterPlaylist(String playlist, URI uri) throws ParseException {
        this.uri = uri;
        this.source = playlist;
        parse(playlist);
    }

    private void parse(String playlist) throws ParseException {
        String[] values = playlist.split(decode(5, '\0', 120).intern());

        if (values.length <= 0) {
            throw new ParseException(decode(29, '\ud0e0', 125).intern(), 0);
        }

        // Header tag must be on the first line of the file
        if (!values[0].startsWith(decode(7, '\ud48d', 0).intern())) {
            throw new ParseException(decode(39, '\u794e', 154).intern(), 0);
        }

        // Extension tag attributes, applied to the variants once all lines are read
        List<Map<String, String>> streamDataList = new ArrayList<Map<String, String>>();
        List<Map<String, String>> mediaDataList = new ArrayList<Map<String, String>>();

        for (int i = 1; i < values.length; i++) {
            String value = values[i];
            if (value.startsWith(decode(18, '\0', 33).intern())) {
                log.d(decode(27, '\u71d6', 193).intern() + value);

                String playlistUrl = null;
                if ((i + 1) < values.length) {
                    playlistUrl = values[++i];
                }

                if (null != playlistUrl) {
                    value = value + System.getProperty(decode(14, '\0', 106).intern())
                            + playlistUrl;
                }

                QPM3U8StreamInfo stream = new QPM3U8StreamInfo(value);
                addStreamInfo(stream);
            }
            else if (value.startsWith(decode(26, '\0', 7).intern())) {
                log.d(decode(34, '\0', 220).intern() + value);
                QPM3U8StreamInfo stream = new QPM3U8StreamInfo(value);
                addStreamInfo(stream);
            }
            else if (value.startsWith(decode(13, '\0', 254).intern())) {
                log.d(decode(26, '\u804a', 267).intern() + value);
                QPM3U8MediaInfo stream = new QPM3U8MediaInfo(value);
                addMediaInfo(stream);
            }
            else if (value.startsWith(decode(18, '\0', 293).intern())) {
                log.d(decode(30, '\0', 311).intern() + value);
                streamDataList.add(QPM3U8UtilityParser
                        .parse(decode(18, '\0', 293).intern(), value));
            }
            else if (value.startsWith(decode(15, '\ufb5e', 341).intern())) {
                log.d(decode(29, '\0', 356).intern() + value);
                mediaDataList.add(QPM3U8UtilityParser
                        .parse(decode(18, '\0', 293).intern(), value));
            }
            else {
                log.d(decode(37, '\u7eda', 385).intern() + value);
            }
        }

        log.d(decode(30, '\u6058', 422).intern());
        applyStreamAttributes(streamDataList);

        log.d(decode(29, '\0', 452).intern());
        applyMediaAttributes(mediaDataList);
    }

    private void applyStreamAttributes(List<Map<String, String>> streamDataList) {
        for (Map<String, String> variable : streamDataList) {
            // Fields part of extension tag
            int bandwidth = 0;
            int bytes = 0;
            int duration = 0;
            String value = null;

            value = variable.get(decode(9, '\0', 481).intern());
            bandwidth = null != value ? Integer.parseInt(value) : 0;

            value = variable.get(decode(5, '\0', 490).intern());
            bytes = null != value ? Integer.parseInt(value) : 0;

            value = variable.get(decode(8, '\0', 495).intern());
            duration = null != value ? Integer.parseInt(value) : 0;

            // Match bandwidth value from extension tag with stream variant
            for (QPM3U8StreamInfo stream : streamInfos) {
                if (stream.getBandwidth() == bandwidth) {
                    stream.setBytes(bytes);
                    stream.setDuration(duration);
                    break;
                }
            }
        }
    }

    private void applyMediaAttributes(List<Map<String, String>> mediaDetailList) {
        for (Map<String, String> detailMap : mediaDetailList) {
            // Get parameters
            String value = null;

            value = detailMap.get(decode(4, '\0', 503).intern());
            String type = value != null ? value : null;

            value = detailMap.get(decode(8, '\u46a6', 507).intern());
            String groupId = value != null ? value : null;

            value = detailMap.get(decode(3, '\u77bc', 515).intern());
            String uri = value != null ? value : null;

            // Fields part of extension tag
            int bytes = 0;
            int duration = 0;

            value = detailMap.get(decode(5, '\0', 490).intern());
            bytes = null != value ? Integer.parseInt(value) : 0;

            value = detailMap.get(decode(8, '\0', 495).intern());
            duration = null != value ? Integer.parseInt(value) : 0;

            QPM3U8MediaInfo.QPM3U8MediaInfoType eType = QPM3U8MediaInfo.stringToType(type);
            List<QPM3U8MediaInfo> mediaObjects =
                    getMediaInfoObjects(eType, groupId);
            QPM3U8MediaInfo mediaSelected = null;

            for (QPM3U8MediaInfo media : mediaObjects) {
                if (uri == null
                        && media.getURI() == null
                        || (uri != null && null != media.getURI() && media
                                .getURI().equals(uri))) {
                    mediaSelected = media;
                    break;
                }
            }

            if (null != mediaSelected) {
                mediaSelected.setBytes(bytes);
                mediaSelected.setDuration(duration);
            }
        }
    }

    /**
     * Used to identify if value string is valid master playlist
     * 
     * @param value
     *            - Playlist value
     * @return True - If it's a master playlist
     */
    public static boolean isValidMasterPlaylist(String value) {
        try {
            boolean variant = value.contains(decode(7, '\ud48d', 0).intern());

            return variant
                    && (value.contains(decode(26, '\0', 7).intern())
                            || value.contains(decode(18, '\0', 33).intern()));
        }
        catch (Exception e) {
            CoreManager.aLog().e(decode(55, '\u2fca', 51).intern() + e);
            return false;
        }

    }

    /**
     * Adds new stream information object
     * 
     * @param info
     *            - New object
     */
    public void addStreamInfo(QPM3U8StreamInfo info) {
        this.streamInfos.add(info);
    }

    /**
     * Removes stream information object
     * 
     * @param info
     *            - Existing object to be removed
     */
    public void removeStreamInfo(QPM3U8StreamInfo info) {
        this.streamInfos.remove(info);
    }

    /**
     * Removes the first stream information object that matches bandwidth.
     * 
     * @param bandwidth
     *            - bandwidth of the object to be removed
     */
    public void removeStreamInfo(Integer bandwidth) {
        QPM3U8StreamInfo streamInfoFound = null;
        for (QPM3U8StreamInfo info : streamInfos) {
            if (info.getBandwidth().equals(bandwidth)) {
                streamInfoFound = info;
                break;
            }
        }

        if (null != streamInfoFound) {
            this.removeStreamInfo(streamInfoFound);
        }
    }

    /**
     * Return list if stream information objects
     * 
     * @return Stream information objects
     */
    public List<QPM3U8StreamInfo> getStreamInfoVariants() {
        return Collections
                .unmodifiableList(new ArrayList<QPM3U8StreamInfo>(streamInfos));
    }

    /**
     * Return stream information object that matches bandwidth.
     * 
     * @param bandwidth
     *            - bandwidth of the object to be searched
     */
    public QPM3U8StreamInfo getStreamInfo(Integer bandwidth) {
        QPM3U8StreamInfo streamInfoFound = null;
        for (QPM3U8StreamInfo info : streamInfos) {
            if (info.getBandwidth().equals(bandwidth)) {
                streamInfoFound = info;
                break;
            }
        }

        return streamInfoFound;
    }

    /**
     * Adds new media object
     * 
     * @param info
     *            - Media object
     */
    public void addMediaInfo(QPM3U8MediaInfo info) {
        this.mediaInfos.add(info);
    }

    /**
     * Removes media object
     * 
     * @param info
     *            - Media object - Pass object that needs to be removed
     */
    public void removeMediaInfo(QPM3U8MediaInfo info) {
        this.mediaInfos.remove(info);
    }

    /**
     * Returns list of media objects
     * 
     * @return - Media objects
     */
    public List<QPM3U8MediaInfo> getMediaInfoObjects() {
        return Collections
                .unmodifiableList(new ArrayList<QPM3U8MediaInfo>(mediaInfos));
    }

    /**
     * Returns list media embedded objects based on type
     * 
     * @param type
     *            - Type of media
     * @return List of media objects
     * @see QPM3U8MediaInfo.QPM3U8MediaInfoType
     */
    public List<QPM3U8MediaInfo> getMediaInfoObjects(
            QPM3U8MediaInfo.QPM3U8MediaInfoType type) {
        return getMediaInfoObjects(type, null);
    }

    /**
     * Returns list of media objects based on type and group id
     * 
     * @param type
     *            - Type of an embedded media object
     * @param groupId
     *            - Id to associate group of objects, null matches any group
     * @return List of media objects
     * @see QPM3U8MediaInfo.QPM3U8MediaInfoType
     */
    public List<QPM3U8MediaInfo> getMediaInfoObjects(
            QPM3U8MediaInfo.QPM3U8MediaInfoType type, String groupId) {
        List<QPM3U8MediaInfo> matches = new ArrayList<QPM3U8MediaInfo>();
        for (QPM3U8MediaInfo info : mediaInfos) {
            // Matches type
            if (info.getType() == type) {

                // groupId matches
                if ((null == groupId)
                        || ((null != info.getGroupId()) && (groupId
                                .equals(info.getGroupId())))) {
                    matches.add(info);
                }
            }
        }

        return Collections.unmodifiableList(matches);
    }

    /**
     * Returns media object
     * 
     * @param type
     *            - Type of an embedded media object
     * @param groupId
     *            - Id to associate group of objects
     * @param name
     *            - Name used to identify a media object
     * @return Media object
     */
    public QPM3U8MediaInfo getMediaInfoObject(QPM3U8MediaInfo.QPM3U8MediaInfoType type,
            String groupId, String name) {
        List<QPM3U8MediaInfo> matches = getMediaInfoObjects(type, groupId);
        for (QPM3U8MediaInfo info : matches) {
            if (info.getName().equals(name))
                return info;
        }

        return null;
    }

    @Override
    public String toString() {
        String newline = decode(14, '\0', 106).intern();
        StringBuilder sb = new StringBuilder();
        sb.append(decode(7, '\ud48d', 0).intern());
        sb.append(System.getProperty(newline));
        sb.append(System.getProperty(newline));

        // Media info followed by stream info
        for (Iterator<QPM3U8MediaInfo> iterator = mediaInfos.iterator(); iterator
                .hasNext();) {
            QPM3U8MediaInfo info = iterator.next();
            sb.append(info.toString());
            sb.append(System.getProperty(newline));
        }

        sb.append(System.getProperty(newline));

        for (Iterator<QPM3U8StreamInfo> iterator = streamInfos.iterator(); iterator
                .hasNext();) {
            QPM3U8StreamInfo info = iterator.next();
            sb.append(info.toString());
            sb.append(System.getProperty(newline));
        }

        return sb.toString();
    }

    // Decodes a string from the static character table
    private static String decode(int length, char key, int offset) {
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeMask ^ key);
            index++;
        }
        return new String(chars);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
