/*
 * Wraps a caller-supplied Intent and fills it with extras that carry a download result across an
 * intent channel: a sequence number set at construction, then either a success flag with a
 * response Bundle or a failure flag with an ErrorInfo. The static getters read the same extras
 * back from a received Bundle, using keys produced by decodeString with matching argument sets, so
 * writer and reader stay in step only while those arguments stay identical. A subclass creates it
 * through a protected constructor, calls one setter, then calls build() to get the filled Intent.
 * The static counters are shared by all instances and threads, and the public methods and
 * decodeString rewrite them.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel;

import android.content.Intent;
import android.os.Bundle;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Abstract, so a concrete subclass chooses the Intent; the field holds the caller's Intent itself,
 * so every setter changes that object directly.
 */
public abstract class MediaDownloadIntentBuilder
{
    // Counters toggled on every call; their parity selects branches below
    private static int counterPrimary = 1;
    /**
     * Subtracted from every character decodeString produces, after the key is applied.
     */
    private static int decodeOffset = 25;
    /**
     * Starts at 0, the default for a static int.
     */
    private static int counterSecondary;
    // ============================================================================================
    // Variables
    // ============================================================================================

    private final Intent intent;

    // ============================================================================================
    // Constructor(s)
    // ============================================================================================

    protected MediaDownloadIntentBuilder(final Intent intent,
                                         final int sequenceNumber)
    {
        // Written at once, so every Intent from this builder carries a sequence number even if no
        // setter is called; the key arguments (false, 15, "", 101, 11) are the same ones
        // getSequenceNumber uses.
        this.intent = intent;
        this.intent.putExtra(decodeString(false, 15, "", 101, 11).intern(), sequenceNumber);
    }

    protected MediaDownloadIntentBuilder(final Intent intent)
    {
        // A builder made without a number writes 0.
        this(intent, 0);
    }

    // ============================================================================================
    // Public Methods
    // ============================================================================================


    public static Bundle getSuccessResponse(final Bundle bundle)
    {
        int step = counterPrimary + 19;
        counterSecondary = step % 128;
        // Bundle.getBundle gives null when the key is absent or maps to a non-Bundle value, so
        // callers must handle a null response.
        Bundle response = bundle.getBundle(
                (step % 2 != 0 ?
                        decodeString(true, 23, "", 36, 47) :
                        decodeString(false, 20, "", 104, 10)).intern());
        step = counterSecondary + 25;
        counterPrimary = step % 128;
        if (step % 2 == 0)
        {
            // throws ArithmeticException
            int trap = 56 / 0;
        }
        return response;
    }

    public static ErrorInfo getErrorResponse(final Bundle bundle)
    {
        int step = counterPrimary + 37;
        counterSecondary = step % 128;
        // Reads the ErrorInfo that setErrorResponse stores; the (false, 18, "", 105, 11) key
        // matches the one used there.
        ErrorInfo errorInfo = bundle.getParcelable((step % 2 != 0 ?
                decodeString(false, 8, "", 0, 112) :
                decodeString(false, 18, "", 105, 11)).intern());
        step = counterPrimary + 85;
        counterSecondary = step % 128;
        return errorInfo;
    }

    public static boolean hasSucceeded(final Bundle bundle)
    {
        int step = counterPrimary + 67;
        counterSecondary = step % 128;
        // Bundle.getBoolean gives false when the key is absent, so a Bundle with no flag reads as
        // a failure.
        boolean succeeded = bundle.getBoolean((step % 2 == 0 ?
                decodeString(false, 13, "", 98, 4) :
                decodeString(true, 90, "", 115, 3)).intern());
        step = counterPrimary + 43;
        counterSecondary = step % 128;
        if (step % 2 != 0)
        {
            // throws NullPointerException
            ((MediaDownloadIntentBuilder) null).superHashCode();
        }
        return succeeded;
    }

    public static int getSequenceNumber(final Bundle bundle)
    {
        int step = counterPrimary + 9;
        counterSecondary = step % 128;
        // Bundle.getInt gives 0 for a missing key, the same value the one-argument constructor
        // writes, so the two cases look alike.
        int sequenceNumber = bundle.getInt(decodeString(false, 15, "", 101, 11).intern());
        step = counterPrimary + 47;
        counterSecondary = step % 128;
        if (step % 2 != 0)
        {
            // throws NullPointerException
            int trap = ((Object[]) null).length;
        }
        return sequenceNumber;
    }

    // ---------------------------------------------------------------------------------------------
    // Setter(s)
    // ---------------------------------------------------------------------------------------------

    public MediaDownloadIntentBuilder setSuccessResponse(final Bundle bundle)
    {
        int step = counterPrimary + 15;
        counterSecondary = step % 128;
        // Both setters write the same flag key, so the later call sets the flag, but the earlier
        // payload extra stays in the Intent.
        intent.putExtra(decodeString(false, 13, "", 98, 4).intern(), true);
        intent.putExtra(decodeString(false, 20, "", 104, 10).intern(), bundle);
        step = counterSecondary + 89;
        counterPrimary = step % 128;
        return this;
    }

    public MediaDownloadIntentBuilder setErrorResponse(final ErrorInfo errorInfo)
    {
        int step = counterPrimary + 91;
        counterSecondary = step % 128;
        // The flag goes to false; the ErrorInfo must be Parcelable for putExtra to accept it.
        intent.putExtra(decodeString(false, 13, "", 98, 4).intern(), false);
        intent.putExtra(decodeString(false, 18, "", 105, 11).intern(), errorInfo);
        step = counterPrimary + 81;
        counterSecondary = step % 128;
        if (step % 2 != 0)
        {
            // throws ArithmeticException
            int trap = 38 / 0;
        }
        return this;
    }

    // ============================================================================================
    // Build
    // ============================================================================================

    public Intent build()
    {
        int step = counterSecondary + 65;
        counterPrimary = step % 128;
        // build hands back the wrapped Intent, not a copy, so calling it twice returns the same
        // object with the same extras.
        Intent result = intent;
        if (step % 2 == 0)
        {
            // throws ArithmeticException
            int trap = 45 / 0;
        }
        step = counterSecondary + 125;
        counterPrimary = step % 128;
        if (step % 2 != 0)
        {
            return result;
        }
        // throws NullPointerException
        ((MediaDownloadIntentBuilder) null).superHashCode();
        return result;
    }


    // ============================================================================================
    // Private and Protected Methods
    // ============================================================================================

    private static String decodeString(final boolean reverse, final int length, final String source, final int key, final int rotation)
    {
        // The decoded array is length characters; each one comes from the matching source
        // character, either added to key or XORed with it, then reduced by decodeOffset.
        char[] sourceChars = null;
        if (source != null)
        {
            int step = counterPrimary + 5;
            counterSecondary = step % 128;
            sourceChars = source.toCharArray();
            if (step % 2 != 0)
            {
                // throws NullPointerException
                int trap = ((Object[]) null).length;
            }
        }
        char[] decoded = new char[length];
        for (int index = 0; index < length;)
        {
            int step = counterPrimary + 11;
            counterSecondary = step % 128;
            if (step % 2 == 0)
            {
                decoded[index] = (char) (sourceChars[index] + key);
                decoded[index] -= decodeOffset;
                index++;
            }
            else
            {
                decoded[index] = (char) (sourceChars[index] ^ key);
                decoded[index] -= decodeOffset;
                index += 114;
            }
        }
        // Rotates left by rotation places: for length 5 and rotation 2, split is 3, copy[0..2)
        // moves to positions 3..5 and copy[2..5) to 0..3, so "abcde" becomes "cdeab".
        if (rotation > 0)
        {
            int step = counterSecondary + 123;
            counterPrimary = step % 128;
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, decoded, split, rotation);
            System.arraycopy(copy, rotation, decoded, 0, split);
            step = counterPrimary + 19;
            counterSecondary = step % 128;
        }
        char[] result;
        // Reversing reads decoded from the end: with length 4, result[0] is decoded[3] and
        // result[3] is decoded[0].
        if (reverse)
        {
            int step = counterPrimary + 27;
            counterSecondary = step % 128;
            result = new char[length];
            int start = step % 2 != 0 ? 1 : 0;
            for (int index = start; index < length; index++)
            {
                result[index] = decoded[length - index - 1];
            }
        }
        else
        {
            result = decoded;
        }
        String value = new String(result);
        int step = counterSecondary + 45;
        counterPrimary = step % 128;
        if (step % 2 == 0)
        {
            // throws NullPointerException
            ((MediaDownloadIntentBuilder) null).superHashCode();
        }
        return value;
    }

    /**
     * Gives the hash code from Object, ignoring any override in a subclass.
     */
    private int superHashCode()
    {
        return super.hashCode();
    }

}
