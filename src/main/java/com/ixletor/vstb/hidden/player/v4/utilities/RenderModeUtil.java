/*
 * Converts render-mode ints to display strings and back. getRenderModeString picks a string for
 * mode 0, 1 or 2, with any other value getting a default string. convertToRenderMode matches on
 * hashCode and then confirms with equals, returning 0 when nothing matches. Every string comes
 * from decodeString, which runs CharArrayKeyedTransform with xorKey and drops a four-char header.
 */
package com.ixletor.vstb.hidden.player.v4.utilities;

import android.support.annotation.NonNull;

import com.ixletor.vstb.core.CharArrayKeyedTransform;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

public class RenderModeUtil {
    public static final String HARDWARE = "";
    public static final String NOT_DEFINED = "";
    public static final String SOFTWARE = "";
    public static final String UNKNOWN = "";
    private static int sCounter;
    /**
     * Key passed to CharArrayKeyedTransform and also mixed into each char after the header.
     */
    private static long xorKey = 7649045984539373640L;
    private static int stateIndex = 1;

    @NonNull
    public static String getRenderModeString(@PlayerInterface.RenderMode int renderMode) {
        int counter = sCounter + 33;
        stateIndex = counter % 128;
        String renderModeString;
        if (counter % 2 != 0) {
            switch (renderMode) {
                case 0:
                    return decodeString("").intern();
                case 1:
                    return decodeString("").intern();
                case 2:
                    // Mode 2 leaves the switch and returns through the shared code below, which
                    // also advances sCounter.
                    break;
                default:
                    return decodeString("").intern();
            }
        } else {
            int failure = 84 / 0;
            switch (renderMode) {
                case 0:
                    return decodeString("").intern();
                case 1:
                    return decodeString("").intern();
                case 2:
                    break;
                default:
                    return decodeString("").intern();
            }
        }
        // Only mode 2 reaches here.
        renderModeString = decodeString("").intern();
        int next = stateIndex + 9;
        sCounter = next % 128;
        int nextParity = next % 2;
        return renderModeString;
    }

    @PlayerInterface.RenderMode
    public static int convertToRenderMode(@NonNull String renderModeString) {
        int counter = sCounter + 25;
        stateIndex = counter % 128;
        int parity = counter % 2;
        int matchIndex = -1;
        // Calls hashCode, so a null argument throws a NullPointerException; the hash picks a
        // candidate and equals rules out a collision.
        int hashCode = renderModeString.hashCode();
        int renderMode = 0;
        if (hashCode != 433141802) {
            if (hashCode != 899536360) {
                if (hashCode == 2101957031
                        && renderModeString.equals(decodeString("").intern())) {
                    matchIndex = 2;
                }
            } else if (renderModeString.equals(decodeString("").intern())) {
                matchIndex = 1;
            }
        } else if (renderModeString.equals(decodeString("").intern())) {
            // Which index this string yields depends on the stepped counter: even gives 0 and odd
            // gives 1.
            int next = stateIndex + 5;
            sCounter = next % 128;
            if (next % 2 == 0) {
                matchIndex = 0;
            } else {
                matchIndex = 1;
            }
        }
        // Index 0 and the unmatched index -1 both fall to default, so that string and any unknown
        // string both map to 0.
        switch (matchIndex) {
            case 1:
                renderMode = 1;
                break;
            case 2:
                renderMode = 2;
                break;
            default:
                break;
        }
        return renderMode;
    }

    // Runs the keyed transform on the encoded text, then unmasks everything after the 4-char header.
    private static String decodeString(final String encoded) {
        int counter = sCounter + 15;
        stateIndex = counter % 128;
        int parity = counter % 2;
        char[] chars = null;
        // A null input passes null to the transform.
        if (encoded != null) {
            chars = encoded.toCharArray();
            int next = sCounter + 19;
            stateIndex = next % 128;
            int nextParity = next % 2;
        }
        final char[] transform = CharArrayKeyedTransform.transform(xorKey, chars);
        int index = 4;
        // When the stepped counter is odd, this step instead shifts and divides the char and jumps
        // 91 positions ahead.
        while (index < transform.length) {
            int next = stateIndex + 13;
            sCounter = next % 128;
            if (next % 2 != 0) {
                transform[index] = (char) (int) ((transform[index] >>> transform[index / 3]) / ((index | 5) * xorKey));
                index += 91;
                continue;
            }
            // A char at index i is XORed with header char i % 4 and with (i - 4) times xorKey,
            // truncated to 16 bits; at index 5 that is header char 1 and xorKey itself.
            transform[index] = (char) (int) (transform[index] ^ transform[index % 4] ^ (index - 4) * xorKey);
            index++;
        }
        // Needs at least four chars; a shorter array gives a negative length and the String
        // constructor throws.
        return new String(transform, 4, transform.length - 4);
    }
}
