/*
 * Checks IdTokenVerifier against an id token issued by the local server. setUp signs USER in
 * through the library's screen and reads the saved id token. Each test passes that token, intact
 * or altered, together with the client ID it expects. The cases are a valid token, another client,
 * a changed payload, and a header naming an unknown key ID; each failure is expected to carry its
 * own error code.
 */
package com.att.astb.lib.jwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.HaloCSDKInvokerID;
import com.att.astb.lib.login.AuthnContext;
import com.att.astb.lib.testing.SignInTestSupport;
import com.att.astb.lib.util.LoginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubs.signin.SignInServer;

/** Id tokens are checked against the JWKS the identity service publishes. */
@RunWith(RobolectricTestRunner.class)
public class IdTokenVerifierTest {
    private static final String USER = "carol@example.com";
    private SignInServer server;
    private String idToken;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = SignInTestSupport.startServer(Collections.singletonMap(USER, "Pw-333"));
        AuthnContext authn = SignInTestSupport.initSdk(app, server, HaloCSDKInvokerID.DEFAULT_CLIENT, AuthenticationMethod.ID_PWD);
        Token token = SignInTestSupport.signInThroughScreen(app, authn, USER, "Pw-333");
        // The id token is read from the saved user info rather than from the returned Token.
        idToken = LoginUtils.getUserInfo(USER).getId_token();
        assertEquals(USER, token.getUserId());
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void tokenSignedByServiceKeyIsValidForItsClientAndUser() {
        // Empty strings fill the arguments these tests never vary; only the token, user and client
        // ID change between cases.
        assertTrue(IdTokenVerifier.verifyIdToken(idToken, "", USER, "", "", SignInTestSupport.CLIENT_ID).isValid());
    }

    @Test
    public void tokenForAnotherClientFailsClaims() {
        // Only the expected client changes, so this failure has to carry a different code from the
        // signature case.
        VerificationResult r = IdTokenVerifier.verifyIdToken(idToken, "", USER, "", "", "other-client");
        assertFalse(r.isValid());
        assertEquals("2003", r.getErrorDescription());
    }

    @Test
    public void alteredTokenFailsSignature() {
        // Splits the token into header, payload and signature; header and signature are reused
        // unchanged, so only the payload's user differs.
        String[] parts = idToken.split("\\.");
        String payload = new String(android.util.Base64.decode(parts[1], android.util.Base64.URL_SAFE));
        // Re-encoded URL-safe without padding or line breaks, the form a token segment takes.
        String forged = android.util.Base64.encodeToString(payload.replace(USER, "mallory@example.com").getBytes(),
                android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
        // The expected user matches the altered payload, so the user check passes and only the
        // signature over the original payload can fail.
        VerificationResult r = IdTokenVerifier.verifyIdToken(parts[0] + "." + forged + "." + parts[2], "",
                "mallory@example.com", "", "", SignInTestSupport.CLIENT_ID);
        assertFalse(r.isValid());
        assertEquals("2002", r.getErrorDescription());
    }

    @Test
    public void tokenWithUnknownKeyIdIsRejected() {
        // A new header with an unknown key ID, while the signature still covers the original
        // header and payload.
        String header = android.util.Base64.encodeToString("{\"alg\":\"RS256\",\"kid\":\"unknown\"}".getBytes(),
                android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
        String[] parts = idToken.split("\\.");
        VerificationResult r = IdTokenVerifier.verifyIdToken(header + "." + parts[1] + "." + parts[2], "", USER, "", "",
                SignInTestSupport.CLIENT_ID);
        assertFalse(r.isValid());
        assertEquals("2004", r.getErrorDescription());
    }
}
