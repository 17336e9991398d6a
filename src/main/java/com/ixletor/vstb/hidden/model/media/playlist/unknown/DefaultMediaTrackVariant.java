package com.ixletor.vstb.hidden.model.media.playlist.unknown;

import com.ixletor.vstb.core.PairCipherUtil;
import com.ixletor.vstb.exposed.model.media.playlist.MediaTrackVariant;

import org.json.JSONObject;

public class DefaultMediaTrackVariant implements MediaTrackVariant {

    public static final String KEY_LANGUAGE = "";

    public static final String KEY_CHANNEL_COUNT = "";

    private static char[] cipherTable = {};

    private static char cipherKey = '\u0006';

    private int id;

    private String name;

    private String uri;

    private int bandwidth;

    private String codecsDescription;

    private JSONObject attributes;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setBandwidth(int bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setCodecsDescription(String codecsDescription) {
        this.codecsDescription = codecsDescription;
    }

    public void setAttributes(JSONObject attributes) {
        this.attributes = attributes;
    }

    @Override
    public Integer getId() {
        return this.id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getUri() {
        return this.uri;
    }

    @Override
    public Integer getBandwidth() {
        return this.bandwidth;
    }

    @Override
    public String getCodecsDescription() {
        return this.codecsDescription;
    }

    @Override
    public JSONObject getAttributes() {
        return this.attributes;
    }

    @Override
    public String toString() {
        return decode((byte) 2, 28, "").intern() + id + decode((byte) 94, 8, "").intern() + name + '\'' + decode((byte) 85, 7, "").intern() + uri + '\'' + decode((byte) 104, 12, "").intern() + bandwidth + decode((byte) 2, 9, "").intern() + codecsDescription + decode((byte) 91, 14, "").intern() + attributes + '}';
    }

    // Decodes an encrypted string pair by pair using the cipher table; equal pairs and an odd trailing character are only shifted by the offset.
    private static String decode(byte offset, int length, String source) {
        char[] chars = null;
        if (source != null) {
            chars = source.toCharArray();
        }
        char[] table = cipherTable;
        char key = cipherKey;
        char[] result = new char[length];

        if (length % 2 != 0) {
            length--;
            result[length] = (char) (chars[length] - offset);
        }

        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char first = chars[i];
                int next = i + 1;
                char second = chars[next];

                if (first == second) {
                    result[i] = (char) (first - offset);
                    result[next] = (char) (second - offset);
                } else {
                    int firstRow = PairCipherUtil.rowOf(first, key);
                    int firstColumn = PairCipherUtil.columnOf(first, key);
                    int secondRow = PairCipherUtil.rowOf(second, key);
                    int secondColumn = PairCipherUtil.columnOf(second, key);

                    if (firstColumn == secondColumn) {
                        int shiftedFirstRow = PairCipherUtil.shift(firstRow, key);
                        int shiftedSecondRow = PairCipherUtil.shift(secondRow, key);
                        int firstIndex = PairCipherUtil.indexAt(shiftedFirstRow, firstColumn, key);
                        int secondIndex = PairCipherUtil.indexAt(shiftedSecondRow, secondColumn, key);
                        result[i] = table[firstIndex];
                        result[next] = table[secondIndex];
                    } else if (firstRow == secondRow) {
                        int shiftedFirstColumn = PairCipherUtil.shift(firstColumn, key);
                        int shiftedSecondColumn = PairCipherUtil.shift(secondColumn, key);
                        int firstIndex = PairCipherUtil.indexAt(firstRow, shiftedFirstColumn, key);
                        int secondIndex = PairCipherUtil.indexAt(secondRow, shiftedSecondColumn, key);
                        result[i] = table[firstIndex];
                        result[next] = table[secondIndex];
                    } else {
                        int firstIndex = PairCipherUtil.indexAt(firstRow, secondColumn, key);
                        int secondIndex = PairCipherUtil.indexAt(secondRow, firstColumn, key);
                        result[i] = table[firstIndex];
                        result[next] = table[secondIndex];
                    }
                }
            }
        }

        return new String(result);
    }
}
