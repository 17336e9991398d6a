package com.ixletor.vstb.nexplayer.exposed;

import android.text.TextUtils;

import com.ixletor.core.config.exposed.CoreManager;

import java.util.List;

/**
 * List of LanlaZaPlayer custom attributes.
 */
public enum NexPlayerCustomAttribute {

    /**
     * The key for custom metadata like ID3 tags. A string value is expected.
     * <p>
     * Use the function {@link #id3TagsListToString(List)} to
     * generate the string value to be paired with this key.
     */
    CUSTOM_META_TAGS("CUSTOM_META_TAGS");

    private final String stringKey;

    private NexPlayerCustomAttribute(final String key) {
        stringKey = key;
    }

    @Override
    public final String toString() {
        return stringKey;
    }

    /**
     * Converts a list of ID3 tags into a string that can be set to the {@link NexPlayerCustomAttribute#CUSTOM_META_TAGS} key.
     */
    public static String id3TagsListToString(List<String> tags) {
        if (tags == null) {
            CoreManager.aLog().w("Can not handle null ID3 tag names");
            return null;
        }
        else {
            StringBuilder tagsString = new StringBuilder();
            for (String tag : tags) {
                if (TextUtils.isEmpty(tag)) {
                    CoreManager.aLog().w("Skip an empty ID3 tag name");
                }
                else {
                    tagsString.append(tag);
                    tagsString.append(";");
                }
            }
            // delete the last ";" char
            if (tagsString.length() > 0) {
                tagsString.deleteCharAt(tagsString.length() - 1);
            }
            return tagsString.toString();
        }
    }
}
