/*
 * Turns a stored string into license bytes: getLicense passes it to unscramble, which reads it
 * back to front and maps each element through charTable minus charOffset, then hexToBytes turns
 * that hex text into bytes. The static counters stepCounter and pl are advanced modulo 128 on each
 * call, and their parity picks branches, so results depend on the order of earlier calls. With the
 * shown arguments and static values, the decoded text is empty and so is the returned array.
 */
package com.ixletor.vstb.service.drm.obmelia;

import java.io.UnsupportedEncodingException;

public class ObmeLiaLicense {

    private static char[] charTable = new char[]{};
    private static int charOffset = 'w';
    private static boolean useByteSource = true;
    private static boolean reverseOrder = true;
    /**
     * Shares state with pl; each method sets one from the other plus a constant, keeping both in
     * 0..127.
     */
    private static int stepCounter;
    private static int pl = 1;

    /**
     * Converts a hex-encoded string to a byte[].
     */
    private static byte[] hexToBytes(String s) {
        int next = pl + 33;
        stepCounter = next % 128;
        int len = s.length();
        byte[] data;
        int i;
        // The parity of pl + 33 picks the branch; for example, pl = 51 gives 84, which is even, so
        // decoding starts at index 0.
        if ((next % 2) == 0) {
            data = new byte[len / 2];
            i = 0;
        } else {
            data = new byte[len & 2];
            i = 1;
        }
        while (i < len) {
            // Two hex digits make one byte, so "4F" gives (4 << 4) + 15 = 79; input of odd length
            // makes charAt(i + 1) throw.
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
            i += 2;
        }
        next = stepCounter + 91;
        pl = next % 128;
        return data;
    }

    public byte[] getLicense() {
        int next = stepCounter + 51;
        pl = next % 128;
        // The shift is 117 or 127 depending on parity, but an empty source leaves no element for
        // it to act on.
        return hexToBytes(unscramble(null,
                ((next % 2) == 0) ? 117 : 127,
                null,
                "").intern());
    }

    /**
     * Decodes a scrambled string by reading the source in reverse order and
     * mapping each element through the character table.
     */
    private static String unscramble(String text, int shift, int[] mangledBytes, String source) {
        int next = stepCounter + 75;
        pl = next % 128;

        byte[] srcBytes = null;
        // ISO-8859-1 maps each char to one byte.
        if (source != null) {
            next = stepCounter + 25;
            pl = next % 128;
            try {
                srcBytes = source.getBytes("ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                throw sneakyThrow(e);
            }
            if ((next % 2) == 0) {
                int trap = 57 / 0;
            }
        }

        char[] mangledChars = (text != null) ? text.toCharArray() : null;
        char[] charToByteTable = charTable;
        int mangleConst = charOffset;

        // useByteSource and reverseOrder are private and never reassigned here, so only the byte
        // path below runs.
        if (!useByteSource) {
            if (reverseOrder) {
                int len = mangledChars.length;
                char[] deMangledChars = new char[len];
                for (int i2 = 0; i2 < len; i2++) {
                    deMangledChars[i2] =
                            (char) (charToByteTable[mangledChars[len - 1 - i2] - shift] - mangleConst);
                }
                String result = new String(deMangledChars);
                next = pl + 21;
                stepCounter = next % 128;
                return result;
            }

            int len = mangledBytes.length;
            char[] deMangledChars = new char[len];
            for (int i1 = 0; i1 < len; i1++) {
                next = stepCounter + 49;
                pl = next % 128;
                deMangledChars[i1] =
                        (char) (charToByteTable[mangledBytes[len - 1 - i1] - shift] - mangleConst);
            }
            return new String(deMangledChars);
        }

        int len = srcBytes.length;
        char[] deMangledChars = new char[len];
        int i2 = 0;
        while (i2 < len) {
            // Reads srcBytes from the end; each byte plus shift indexes charTable, and charOffset
            // is subtracted.
            deMangledChars[i2] =
                    (char) (charToByteTable[srcBytes[len - 1 - i2] + shift] - mangleConst);
            i2++;
            next = stepCounter + 115;
            pl = next % 128;
        }
        String result = new String(deMangledChars);
        next = stepCounter + 37;
        pl = next % 128;
        return result;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape without being declared; the return
        // type only lets callers write throw.
        throw (T) thrown;
    }
}
