/*
 * Mutable holder for one media stream variant's attributes and its track variants, read through
 * the MediaStreamVariant getters. Callers fill it with the setters. The track list is copied both
 * on the way in and on the way out, so the internal list is never handed out. toString joins the
 * fields with labels produced by decryptText, which also mixes in the static xorLong, xorInt and
 * xorChar values.
 */
package com.ixletor.vstb.hidden.model.media.playlist.unknown;

import android.support.annotation.NonNull;

import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.exposed.model.media.playlist.MediaStreamVariant;
import com.ixletor.vstb.exposed.model.media.playlist.MediaTrackVariant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultMediaStreamVariant implements MediaStreamVariant {

    private static long xorLong;
    private static int xorInt;
    private static char xorChar = '\ua5ae';
    /**
     * The id defaults to -1 while the other fields default to null, and getId boxes it, so it
     * never returns null.
     */
    private int id = -1;
    private String type = null;
    private String name = null;
    private String uri = null;
    private Integer bandwidth;
    private String language = null;
    /**
     * This stays null until setCurrentTrackId is called.
     */
    private Integer currentTrackId;

    @NonNull
    private final List<MediaTrackVariant> mediaTracks = new ArrayList<MediaTrackVariant>();

    @Override
    public Integer getId() {
        return id;
    }

    /**
     * id must be non-null, because it is unboxed into an int field.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public Integer getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(Integer bandwidth) {
        this.bandwidth = bandwidth;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    public void setCurrentTrackId(int currentTrackId) {
        this.currentTrackId = currentTrackId;
    }

    @Override
    public Integer getCurrentTrackId() {
        return currentTrackId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public List<MediaTrackVariant> getTrackVariants() {
        // The caller gets a copy, so changing it does not change this variant.
        return new ArrayList<MediaTrackVariant>(mediaTracks);
    }

    public void setMediaTracks(List<MediaTrackVariant> mediaTracks) {
        // The final list is cleared and refilled rather than replaced, and the argument must be
        // non-null.
        this.mediaTracks.clear();
        this.mediaTracks.addAll(mediaTracks);
    }

    @Override
    public String toString() {
        // Null fields are appended as the text "null", and each track is printed through its own
        // toString by Arrays.toString.
        StringBuilder builder = new StringBuilder().append(DefaultMediaStreamVariant.decryptText('\u82f9', "", "\0\0\0\0", 1417035219, "").intern()).append(id).append(DefaultMediaStreamVariant.decryptText('\0', "", "\0\0\0\0", 0, "").intern());
        builder.append(type).append('\'').append(DefaultMediaStreamVariant.decryptText('\0', "", "\0\0\0\0", 0, "").intern()).append(name).append('\'');
        builder.append(DefaultMediaStreamVariant.decryptText('\0', "", "\0\0\0\0", 1396823475, "").intern()).append(uri).append('\'');
        builder.append(DefaultMediaStreamVariant.decryptText('\0', "", "\0\0\0\0", 0, "").intern()).append(bandwidth).append(DefaultMediaStreamVariant.decryptText('\0', "", "\0\0\0\0", 0, "").intern()).append(language);
        builder.append('\'').append(DefaultMediaStreamVariant.decryptText('\u912a', "", "\0\0\0\0", -341345434, "").intern()).append(currentTrackId).append(DefaultMediaStreamVariant.decryptText('\0', "", "\0\0\0\0", -1764943248, "").intern());
        builder.append(Arrays.toString(mediaTracks.toArray())).append('}');

        return builder.toString();
    }

    /**
     * Decodes an embedded string using a key that is mixed for every character.
     */
    private static String decryptText(char textKey, String keySource, String stateSource, int textLength, String textContent) {
        char[] content = (textContent != null) ? textContent.toCharArray() : null;
        char[] stateChars = (stateSource != null) ? stateSource.toCharArray() : null;
        char[] keySourceChars = (keySource != null) ? keySource.toCharArray() : null;
        // The key and state arrays are cloned so that mixing never touches the caller's data.
        // keySource needs at least four characters because of the index arithmetic below.
        char[] keyChars = keySourceChars.clone();
        char[] state = stateChars.clone();
        keyChars[0] = (char) (textKey ^ keyChars[0]);
        // textLength only shifts state[2]; the output length is always textContent's length.
        state[2] = (char) (state[2] + textLength);
        char[] decoded = new char[content.length];

        for (int index = 0; index < content.length; index++) {
            // The key and state are re-mixed before every character, so each position uses a
            // different key.
            CharArrayMixer.mix(keyChars, state, index);
            // The key slot rotates with (index + 3) % 4: index 0 uses keyChars[3], and index 1
            // uses keyChars[0]. The long result is narrowed to its low 16 bits.
            decoded[index] = (char) (content[index] ^ keyChars[(index + 3) % 4] ^ xorLong ^ xorInt ^ xorChar);
        }

        return new String(decoded);
    }
}
