/*
 * Builds the client side of SASL authentication exchanges: a factory turns a mechanism name plus
 * credentials into a PLAIN or SCRAM (SHA-1 or SHA-256) object. The caller then drives it with
 * getInitialString and repeated getNextString calls, passing each server message in, until
 * getNextString returns null and isDone reports true. Each mechanism keeps boolean step flags that
 * fix the order of these calls, and calling past the last step throws InvalidState. The SCRAM code
 * builds the client-first and client-final messages, proves the password with HMAC-derived keys
 * and checks the server's final signature, memoizing salted passwords in a static map shared by
 * every SCRAM instance. Nonce letters are drawn from four-byte reads of /dev/urandom.
 */
package com.att.uve;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * Abstract base every client mechanism extends; its four abstract methods are the step contract
 * the caller drives, and the factory below picks the concrete class.
 */
abstract class SaslClientMechanismFramework extends SaslMechanismFramework {

    /**
     * Static, so one map is shared by every SaslScram instance in the process; keys combine
     * iteration count, Base64 salt and Base64 password, and values are the Base64-encoded salted
     * password, so a repeat login with the same salt and count skips the costly PBKDF2 loop.
     */
    private static HashMap<String, String> saltCache = new HashMap<>();
    /*
    Returns a string of random letters in mixed case ("alpha")
     */
    public static String getRandomLetters(int length) throws Exception {

        return getRandomLetters(length, "alpha");

    }

    /*
    Takes in a value of alpha | upper | lower, returns a string of random letters based on the case given
     */
    public static String getRandomLetters(int length, String cCase) throws Exception {
        // Declared outside the try so the finally block can close the stream whether the loop
        // finishes or throws.
        FileInputStream urandom = null;

        try {
            StringBuilder sb = new StringBuilder();
            urandom = new FileInputStream("/dev/urandom");

            // Any value other than "lower" or "upper", such as "alpha", gives mixed case; a null
            // cCase throws here, inside the try, so it surfaces as the uveException below.
            boolean lowercase = cCase.equals("lower");
            boolean uppercase = cCase.equals("upper");
            long randomInt = 0;

            for (int index = 0; index < length; index++) {
                // Each letter consumes a factor of 26 for the letter and 2 for the case, so a
                // fresh 32-bit value is read once the leftover drops below 53. Example: randomInt
                // 1000 gives letterIndex 1000 % 26 = 12, leaves 38, 38 is even so mixed mode picks
                // upper case ('M'), then 19 remains, which is below 53 and forces a new read for
                // the next letter.
                if (randomInt < 53) {
                    randomInt = readNonce(urandom);
                }

                long letterIndex = randomInt % 26;

                randomInt = randomInt / 26;

                // Forced lower wins first, then forced upper; only in mixed mode does the low bit
                // of the remaining value pick the case, even meaning upper.
                boolean doUpperCase = lowercase ? false : uppercase ? true : (randomInt % 2) == 0 ? true : false;

                randomInt = randomInt / 2;

                // letterIndex is 0 to 25, so adding it to 'A' or 'a' always lands inside the
                // alphabet.
                sb.append((char) ((doUpperCase ? 'A' : 'a') + letterIndex));

            }
            return sb.toString();


        } catch (Exception e) {
            // Every failure, whether opening /dev/urandom, reading it or a null case string, is
            // logged and rethrown as a single authentication-failure uveException.
            UveLog.error("SaslClientMechanismFramework", "uveFailedToAuthenticateToServer - failed to get random characters (SC1): " + e);
            throw new uveException("Failed to authenticate to server (SC1)",
                    uveException.uveErrorCodes.uveFailedToAuthenticateToServer);

        } finally {
            if (urandom != null) {
                urandom.close();
            }
        }


    }

    /**
     * Only "PLAIN", "SCRAM-SHA-256" and "SCRAM-SHA-1" are built here, matched case-sensitively;
     * any other name, including "EXTERNAL" or null, throws InvalidMechanismName.
     */
    public static SaslClientMechanismFramework getSaslMechanism(String mechanismName, String username, String password) throws SaslMechanismException {
        if ("PLAIN".equals(mechanismName)) {
            return new SaslPlain(username, password);
        } else if ("SCRAM-SHA-256".equals(mechanismName)) {
            return new SaslScramSha256(username, password);
        } else if ("SCRAM-SHA-1".equals(mechanismName)) {
            return new SaslScramSha1(username, password);
        } else {
            // unknown security mechanism
            throw new InvalidMechanismName();
        }
    }

    public static long readNonce(FileInputStream fin) throws Exception {

        // Combines four bytes big-endian into an int; shifting the first byte by 24 can set the
        // sign bit, so the int may be negative before the mask below.
        long n = (fin.read() << 24) | (fin.read() << 16) |
                (fin.read() << 8) | (fin.read() << 0);

        // The int is sign-extended when widened to long, and the mask keeps only the low 32 bits.
        // Example: bytes 0x80,0,0,1 form int -2147483647, which masks to 2147483649, so the result
        // always lies from 0 to 4294967295.
        return 0xFFFFFFFFL & n;
    }

    /**
     * Ignores both credentials; its initial response is empty, getNextString returns null and
     * isDone stays false however many calls are made.
     */
    public static class SaslExternal extends SaslClientMechanismFramework {
        public SaslExternal(String username, String password) {
            super("EXTERNAL");
        }

        @Override
        public boolean couldBeLastString() {
            return false;
        }

        @Override
        public byte[] getInitialString(WhoIsFirst whoIsFirst) throws SaslMechanismException {
            return new byte[0];
        }

        @Override
        public byte[] getNextString(byte[] message /* server message */) throws SaslMechanismException {
            return null;
        }

        @Override
        public boolean isDone() {
            return false;
        }
    }

    /**
     * Sends all credentials in one message and then expects exactly one more call, for the
     * server's reply, before it reports done.
     */
    public static class SaslPlain extends SaslClientMechanismFramework {

        private String authzId = "";
        private String username = "";
        private String password = "";

        private boolean initialSent = false;
        private boolean finalReceived = false;


        public SaslPlain(String username, String password) {
            super("PLAIN");
            this.username = username;
            this.password = password;
        }

        /**
         * Layout is authzId, a zero byte, username, a zero byte, password; with an empty authzId,
         * user "bob" and password "pw" this is 0x00 b o b 0x00 p w. getBytes uses the platform
         * default charset.
         */
        private byte[] createInitialMessage() throws SaslMechanismException {
            try {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                output.write(authzId.getBytes());
                output.write((byte) 0);
                output.write(username.getBytes());
                output.write((byte) 0);
                output.write(password.getBytes());
                // Set here rather than in the callers, so whichever of getInitialString or
                // getNextString builds the message, the state machine advances the same way.
                initialSent = true;
                return output.toByteArray();
            } catch (Exception ex) {
                throw new InternalError(ex);
            }
        }

        @Override
        public boolean couldBeLastString() {
            // True only in the window after the credentials went out and before the server's reply
            // was consumed.
            return initialSent && !finalReceived;
        }

        @Override
        public byte[] getInitialString(WhoIsFirst whoIsFirst) throws SaslMechanismException {
            // When the server speaks first, an empty array is returned and the credentials go out
            // on the first getNextString call instead.
            if (whoIsFirst == WhoIsFirst.CLIENT_FIRST) {
                return createInitialMessage();
            } else {
                return new byte[0];
            }
        }

        @Override
        public byte[] getNextString(byte[] message) throws SaslMechanismException {
            // The server message is ignored on this path; only the flag decides whether to send
            // credentials.
            if (!initialSent) {
                return createInitialMessage();
            } else {
                if (finalReceived) {
                    throw new InvalidState();
                }
                // The server's reply content is not examined; its arrival alone completes the
                // exchange, and a further call throws InvalidState.
                finalReceived = true;
                return null;
            }
        }

        @Override
        public boolean isDone() {
            return initialSent && finalReceived;
        }
    }

    /**
     * Passes the mechanism name, the MessageDigest algorithm name and the Mac algorithm name; the
     * digest name is also used as the key algorithm for each Mac key.
     */
    public static class SaslScramSha256 extends SaslScram {
        public SaslScramSha256(String user, String password) {
            super("SCRAM-SHA-256", "SHA-256", "HMACSHA256", user, password);
        }
    }

    public static class SaslScramSha1 extends SaslScram {
        public SaslScramSha1(String user, String password) {
            super("SCRAM-SHA-1", "SHA-1", "HMACSHA1", user, password);
        }
    }

    /**
     * Runs a three-step exchange: client-first, then client-final built from the server-first
     * message, then verification of the server-final signature. The byte fields below are filled
     * by earlier steps and read by later ones, so the steps must run in that order on one
     * instance.
     */
    public static class SaslScram extends SaslClientMechanismFramework {

        private String authzId = "";
        private String username = "";
        private String password = "";

        private final String digestAlgorithm;
        private final String macAlgorithm;

        /**
         * Captured once at construction, so changing UveLog.debugEnabled later does not affect an
         * existing instance.
         */
        private boolean debug = UveLog.debugEnabled;

        private boolean clientFirstSent = false;
        private boolean serverFirstReceived = false;
        private boolean serverFinalReceived = false;
        private boolean serverValidated = false;

        /**
         * gs2Header, cbindInput, clientNonce and clientFirstMessageBare are set by
         * createClientFirst; saltedPassword and authMessage by createClientFinal and then reused
         * by verifyServerFinal.
         */
        private byte[] gs2Header = null;
        private byte[] cbindInput = null;
        private String clientNonce = "";
        private byte[] clientFirstMessageBare = null;
        private byte[] saltedPassword = null;
        private byte[] authMessage = null;

        public SaslScram(String mechName, String digestAlgorithm, String macAlgorithm, String user, String password) {
            super(mechName);
            this.digestAlgorithm = digestAlgorithm;
            this.macAlgorithm = macAlgorithm;
            this.username = user;
            this.password = password;
        }

        private byte[] digest(byte[] src) throws NoSuchAlgorithmException {
            return SaslUtil.digest(digestAlgorithm, src);
        }

        private byte[] hmac(byte[] key, byte[] input) throws NoSuchAlgorithmException, InvalidKeyException {
            return SaslUtil.macCompute(macAlgorithm, key, digestAlgorithm, input);
        }

        /**
         * Returns the salted password for a password, salt and iteration count, reading the shared
         * cache first and running PBKDF2 only on a miss or when the cached text fails to decode.
         */
        private byte[] hi(byte[] password, byte[] salt, int iterations)
                throws NoSuchAlgorithmException, InvalidKeyException {
            if (salt == null) {
                throw new IllegalArgumentException("salt cannot be null");
            }
            if (iterations < 0) {
                throw new IllegalArgumentException("i cannot be less than 0");
            }
            if (password == null) {
                throw new IllegalArgumentException("str cannot be null");
            }
            // All three inputs are in the key, so a changed password, salt or count never hits
            // another entry; the key holds the password in Base64.
            String cacheKey = "" + iterations + "_" + Base64.encode(salt) + "_" + Base64.encode(password);
            byte[] saltedPassword = null;
            if (debug) {
                // the cache key carries the encoded password, so it is not logged
                UveLog.debug("SaslClientMechanismFramework", "scramHi: iterations=" + iterations);
            }
            // A cached value that fails to decode is logged and left as null, so the code below
            // recomputes it and overwrites the entry.
            if (saltCache.get(cacheKey) != null) {
                try {
                    saltedPassword = Base64.decode(saltCache.get(cacheKey));
                } catch (IOException ex) {
                    UveLog.error("SaslClientMechanismFramework", "Could not decode contents of saltCache");
                }
            }

            if (saltedPassword == null) {
                UveLog.debug("SaslClientMechanismFramework", "CWTS - Run scramHi");
                // An iteration count of 0 or 1 gives a single HMAC round, since the pbkdf2 loop
                // starts at 1.
                saltedPassword = SaslUtil.pbkdf2(macAlgorithm, digestAlgorithm, password, salt, iterations);
                saltCache.put(cacheKey, Base64.encode(saltedPassword));
            } else {
                UveLog.debug("SaslClientMechanismFramework", "CWTS - use cached value for scramHi");
            }

            return saltedPassword;
        }

        private byte[] createClientFirst() throws SaslMechanismException {
            try {
                // With an empty authzId this yields "n,,"; with authzId "adm" it yields
                // "n,a=adm,". The authzId itself is not escaped.
                gs2Header = (authzId.length() != 0) ?
                        SaslUtil.concat("n,", "a=", authzId, ",") :
                        SaslUtil.concat("n,", ",");
                // With no channel binding the GS2 header alone is the binding input, later
                // Base64-encoded into the c= attribute.
                cbindInput = gs2Header;
                if (debug) {
                    UveLog.debug("SaslClientMechanismFramework", "cbindInput='" + new String(cbindInput) + "'");
                }

                // A 20-letter nonce; the server must echo it as the prefix of its own r= value,
                // which createClientFinal checks.
                clientNonce = getRandomLetters(20);
                // Escapes only "=" and "," in the username, so "a,b" becomes "a=2Cb" and the bare
                // message reads "n=a=2Cb,r=" plus the nonce.
                String saslPrep = SaslUtil.normalize(username, SaslUtil.NormalizationType.NORMALIZE_WITH_REPLACEMENTS);
                clientFirstMessageBare = SaslUtil.concat("n=", saslPrep, ",r=", clientNonce);
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                output.write(gs2Header);
                output.write(clientFirstMessageBare);
                // The full client-first message is the header followed by the bare part, for
                // example "n,,n=bob,r=" plus the nonce; only the bare part is kept for the auth
                // message.
                byte[] initialString = output.toByteArray();
                if (debug) {
                    UveLog.debug("SaslClientMechanismFramework", "clientFirstMessage=\n" + HexDump.format(initialString));
                }
                // Set only after the message is built; any failure above, including from the
                // random source, becomes InternalError and leaves the flag false.
                clientFirstSent = true;
                return initialString;
            } catch (Exception ex) {
                throw new InternalError(ex);
            }
        }

        /**
         * Parses the server-first message, derives the client keys from the password, salt and
         * iteration count, and returns "c=...,r=...,p=..." carrying the client proof; it also
         * stores saltedPassword and authMessage for the server check.
         */
        private byte[] createClientFinal(byte[] serverFirstMessage) throws SaslMechanismException {

            if (debug) {
                UveLog.debug("SaslClientMechanismFramework", "genSecondPass():\n" + HexDump.format(serverFirstMessage));
            }

            HashMap<String, String> attrMap = null;

            try {
                // parseAttributes keeps every "=" after a key's first one, so Base64 padding in
                // the salt survives intact.
                attrMap = SaslUtil.parseAttributes(serverFirstMessage, 0, ',', '=');
            } catch (Exception ex) {
                throw new InvalidState(ex);
            }
            String serverNonce = attrMap.get("r");
            if (serverNonce == null) {
                throw new InvalidState("missing r= value");
            }
            // The combined nonce must begin with the exact 20 letters sent in client-first, tying
            // this reply to this exchange.
            if (!serverNonce.startsWith(clientNonce)) {
                throw new InvalidState("server r= value must start with client nonce");
            }
            String salt = attrMap.get("s");
            if (salt == null) {
                throw new InvalidState("missing s= value");
            }
            String iStr = attrMap.get("i");
            if (iStr == null) {
                throw new InvalidState("missing i= value");
            }
            int i = 0;
            try {
                // A negative count parses here but is rejected later by hi with
                // IllegalArgumentException, which the generic catch below wraps in
                // SaslMechanismException.
                i = Integer.parseInt(iStr);
            } catch (Exception ex) {
                throw new InvalidState("i= value is not an integer");
            }

            if (debug) {
                UveLog.debug("SaslClientMechanismFramework", "received r='" + serverNonce + "'");
                UveLog.debug("SaslClientMechanismFramework", "received s='" + salt + "'");
                UveLog.debug("SaslClientMechanismFramework", "received i='" + iStr + "'");
                UveLog.debug("SaslClientMechanismFramework", "password=<hidden>");
            }

            // The r= value is the full combined nonce from the server, not just the client part.
            String clientFinalMessageWithoutProof =
                    "c=" + Base64.encode(cbindInput) + ",r=" + serverNonce;
            if (debug) {
                UveLog.debug("SaslClientMechanismFramework", "clientFinalMessageWithoutProof='" +
                        clientFinalMessageWithoutProof + "'");
            }

            try {
                // The password gets no "=" or "," escaping; those escapes apply only to the
                // username in the message text.
                String saslPrep = SaslUtil.normalize(password, SaslUtil.NormalizationType.NORMALIZE_WITHOUT_REPLACEMENTS);
                // The salt arrives Base64-encoded and is decoded before PBKDF2; a result stored in
                // the field is needed again for the server key.
                saltedPassword = hi(saslPrep.getBytes(), Base64.decode(salt), i);
                // ClientKey is the HMAC of the salted password over the fixed text "Client Key",
                // and StoredKey is its digest.
                byte[] clientKey = hmac(saltedPassword, "Client Key".getBytes());
                if (debug) {
                    UveLog.debug("SaslClientMechanismFramework", "client side: clientKey=\n" + HexDump.format(clientKey));
                }
                byte[] storedKey = digest(clientKey);
                if (debug) {
                    UveLog.debug("SaslClientMechanismFramework", "client side: storedKey=\n" + HexDump.format(storedKey));
                }
                if (debug) {
                    UveLog.debug("SaslClientMechanismFramework", "client side: clientFirstMessageBare=\n" + HexDump.format(clientFirstMessageBare));
                }
                // The auth message is client-first-bare, a comma, the raw server-first message, a
                // comma and the final message without the proof; both sides sign these same bytes.
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                output.write(clientFirstMessageBare);
                SaslUtil.writeString(output, ",");
                output.write(serverFirstMessage);
                SaslUtil.writeString(output, ",");
                SaslUtil.writeString(output, clientFinalMessageWithoutProof);
                if (debug) {
                    UveLog.debug("SaslClientMechanismFramework", "client side: clientFinalMessageWithoutProof=\n" + HexDump.format(clientFinalMessageWithoutProof));
                }
                authMessage = output.toByteArray();
                if (debug) {
                    UveLog.debug("SaslClientMechanismFramework", "client side: authMessage=\n" + HexDump.format(authMessage));
                }

                // The signature is keyed by StoredKey, so the server, which holds StoredKey, can
                // recover ClientKey from the proof.
                byte[] clientSignature = hmac(storedKey, authMessage);
                if (debug) {
                    UveLog.debug("SaslClientMechanismFramework", "client side: clientSignature=\n" + HexDump.format(clientSignature));
                }
                // xor sizes its output from the first array, so equal lengths keep every byte
                // paired; the InvalidState thrown here is caught by the generic handler below and
                // reaches the caller as a SaslMechanismException.
                if (clientKey.length != clientSignature.length) {
                    throw new InvalidState("clientKey length != clientSignature length");
                }

                // ClientProof is ClientKey XOR ClientSignature, byte by byte.
                byte[] clientProof = SaslUtil.xor(clientKey, clientSignature);
                if (debug) {
                    UveLog.debug("SaslClientMechanismFramework", "client side: clientProof=\n" + HexDump.format(clientProof));
                }
                byte[] finalMessage =
                        SaslUtil.concat(clientFinalMessageWithoutProof, ",", "p=" + Base64.encode(clientProof));
                if (debug) {
                    UveLog.debug("SaslClientMechanismFramework", "client side: clientSignature=\n" + HexDump.format(clientSignature));
                }
                if (debug) {
                    UveLog.debug("SaslClientMechanismFramework", "client side: clientProof=\n" + HexDump.format(clientProof));
                }
                if (debug) {
                    UveLog.debug("SaslClientMechanismFramework", "client side: storedKey=\n" + HexDump.format(storedKey));
                }
                if (debug) {
                    UveLog.debug("SaslClientMechanismFramework", "client side: clientKey=\n" + HexDump.format(clientKey));
                }
                return finalMessage;
            } catch (NoSuchAlgorithmException ex) {
                throw new InternalError(ex);
            } catch (InvalidKeyException ex) {
                throw new InternalError(ex);
            } catch (Exception ex) {
                throw new SaslMechanismException(ex);
            }
        }

        /**
         * Returns true only when the server's v= value decodes to exactly the server signature
         * computed here; it relies on saltedPassword and authMessage set by createClientFinal.
         */
        private boolean verifyServerFinal(byte[] serverSecondMessage) throws SaslMechanismException {

            if (debug) {
                UveLog.debug("SaslClientMechanismFramework", "validateServer():\n" + HexDump.format(serverSecondMessage));
            }
            HashMap<String, String> attrMap = null;
            try {
                attrMap = SaslUtil.parseAttributes(serverSecondMessage, 0, ',', '=');
            } catch (Exception ex) {
                throw new InvalidState(ex);
            }
            // A server-final message without v=, for example one carrying only an error attribute,
            // throws InvalidState instead of returning false.
            String serverVerifier = attrMap.get("v");
            if (serverVerifier == null) {
                throw new InvalidState("missing v= value");
            }
            try {
                // ServerKey is the HMAC of the salted password over "Server Key", and
                // ServerSignature is the HMAC of the auth message under that key.
                byte[] serverKey = hmac(saltedPassword, "Server Key".getBytes());
                byte[] serverSignature = hmac(serverKey, authMessage);

                if (debug) {
                    UveLog.debug("SaslClientMechanismFramework", "client side: serverKey=\n" + HexDump.format(serverKey));
                }
                if (debug) {
                    UveLog.debug("SaslClientMechanismFramework", "client side: authMessage=\n" + HexDump.format(authMessage));
                }
                if (debug) {
                    UveLog.debug("SaslClientMechanismFramework", "client side: serverSignature=\n" + HexDump.format(serverSignature));
                }
                if (debug) {
                    UveLog.debug("SaslClientMechanismFramework", "client side: serverVerifier=\n" + HexDump.format(serverVerifier));
                }
                // The comparison stops at the first differing byte, and arrays of unequal length
                // are unequal.
                boolean result = SaslUtil.arraysEqual(serverSignature, Base64.decode(serverVerifier));
                if (debug) {
                    UveLog.debug("SaslClientMechanismFramework", "server verification result=" + result);
                }
                return result;
            } catch (NoSuchAlgorithmException ex) {
                throw new InternalError(ex);
            } catch (InvalidKeyException ex) {
                throw new InternalError(ex);
            } catch (Exception ex) {
                throw new SaslMechanismException(ex);
            }
        }

        @Override
        public boolean couldBeLastString() {
            // True only while waiting for the server-final message, the last one this mechanism
            // consumes.
            return clientFirstSent && serverFirstReceived && !serverFinalReceived;
        }


        @Override
        public byte[] getInitialString(WhoIsFirst whoIsFirst) throws SaslMechanismException {
            // For a server-first start an empty array is returned and client-first is built on the
            // first getNextString call, whose message is then ignored.
            if (whoIsFirst == WhoIsFirst.CLIENT_FIRST) {
                return createClientFirst();
            } else {
                return new byte[0];
            }
        }

        /**
         * @param message empty if first iteration
         * @return generated message or null if authentication completed
         */
        @Override
        public byte[] getNextString(byte[] message) throws SaslMechanismException {
            // Each branch tests one flag in order, so successive calls walk client-first,
            // client-final, server check, and any call after that throws InvalidState.
            if (!clientFirstSent) {
                return createClientFirst();
            } else if (!serverFirstReceived) {
                // The flag is set before the call, so if createClientFinal throws, the next call
                // is handled as the server-final step.
                serverFirstReceived = true;
                return createClientFinal(message);
            } else if (!serverFinalReceived) {
                // Marked received before verifying, so a failed check still ends the exchange:
                // isDone becomes true while serverValidated stays false.
                serverFinalReceived = true;
                if (verifyServerFinal(message)) {
                    serverValidated = true;
                    return null;
                } else {
                    throw new ServerNotValidated();
                }
            } else {
                throw new InvalidState();
            }
        }

        @Override
        public boolean isDone() {
            // serverValidated is not part of this test, so done does not mean the server signature
            // matched.
            return clientFirstSent && serverFirstReceived && serverFinalReceived;
        }

        /**
         * True only when all three steps ran and the server signature matched; a failed check
         * throws from getNextString and leaves this false.
         */
        public boolean serverHasBeenValidated() {
            return isDone() && serverValidated;
        }
    }


    /**
     * Only subclasses construct it; the name passed in is what getMechanismName returns.
     */
    protected SaslClientMechanismFramework(String mechName) {
        super(mechName);
    }

    /**
     * Lets the caller know whether the next server message may be the final one this mechanism
     * expects.
     */
    abstract public boolean couldBeLastString();

    /**
     * Get the first-pass send-to-server string if that is the mode chosen.
     */
    abstract public byte[] getInitialString(WhoIsFirst whoIsFirst) throws SaslMechanismException;

    /**
     * @param message empty if first iteration
     * @return generated message or null if authentication completed
     */
    abstract public byte[] getNextString(byte[] message) throws SaslMechanismException;

    /**
     * this returns true if the authentication is finished
     */
    abstract public boolean isDone();

    /**
     * Outcomes of the server-side check as reported by isRemoteServerValidated.
     */
    enum ServerValidationState {
        INSUFFICIENT_DATA,
        NOT_CHECKED,
        NOT_VALIDATED,
        VALIDATED,
    }

    /**
     * This base version answers only from isDone, never returning NOT_VALIDATED or VALIDATED; none
     * of the nested classes here override it.
     */
    public ServerValidationState isRemoteServerValidated() {
        if (!isDone()) {
            return ServerValidationState.INSUFFICIENT_DATA;
        } else {
            return ServerValidationState.NOT_CHECKED;
        }
    }


    /**
     * Chooses whether getInitialString builds a real first message or returns an empty array.
     */
    public enum WhoIsFirst {
        CLIENT_FIRST,
        SERVER_FIRST,
    };
}
