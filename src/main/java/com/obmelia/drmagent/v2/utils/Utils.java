package com.obmelia.drmagent.v2.utils;

import android.util.Pair;

import com.obmelia.drmagent.v2.DRMAgentException;
import com.obmelia.drmagent.v2.DRMError;
import com.obmelia.drmagent.v2.PKIType;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Utils
{

    /**
     * Not final and never changed here, so checkArgument always throws on a false expression.
     */
    private static boolean ASSERTIONS_ENABLED = true;

    private static final List<PKIType> VALID_PKI_CREDENTIALS = Arrays.asList(new PKIType[]{
            PKIType.PLAYREADY_MODEL_PRIVATE_KEY,
            PKIType.PLAYREADY_MODEL_CERTIFICATE
    });

    public static void DEFENSE(final String name, final Object obj)
    {
        if (obj == null) {
            // The name becomes the exception message.
            throw new NullPointerException(name);
        }
    }

    public static void VALIDATE_RAD(final byte[] radData)
    {
        DEFENSE("runtimeActivationData", radData);

        // An array shorter than four bytes throws ArrayIndexOutOfBoundsException instead of
        // DRMAgentException.
        if (radData[0] != 'I' || radData[1] != 'N' ||
                radData[2] != 'S' || radData[3] != 'I') {
            throw new DRMAgentException("RAD file isn't valid.",
                    DRMError.RAD_PARSE_ERROR);
        }
    }

    public static void VALIDATE_PKI(final List<Pair<PKIType, InputStream>> pkiInformation)
    {
        DEFENSE("pkiInformation", pkiInformation);

        //empty PKI information is accepted as is
        if (!pkiInformation.isEmpty()) {
            //we check that at least the PlayReady credentials are present
            final Set<PKIType> keys = new HashSet<PKIType>();

            // Only the types are checked; streams are not read, and duplicates or extra types are
            // accepted. A null pair throws NullPointerException.
            for (final Pair<PKIType, InputStream> entry : pkiInformation) {
                keys.add(entry.first);
            }

            // Both the model private key and the model certificate must be present.
            if (!keys.containsAll(VALID_PKI_CREDENTIALS)) {
                throw new DRMAgentException("PKI information is incomplete",
                        DRMError.PKI_INSTALLATION_INVALID_DATA);
            }
        }
    }

    /**
     * Checks the specified expression, and throws {@link IllegalArgumentException}
     * if it's false.
     *
     * @param expression The expression to check.
     * @throws IllegalArgumentException If the expression is false, only if the assertions
     * are enabled via {@code ASSERTIONS_ENABLED} field.
     */
    public static void checkArgument(boolean expression) {
        if (ASSERTIONS_ENABLED) {
            if (!expression) {
                throw new IllegalArgumentException();
            }
        }
    }
}
