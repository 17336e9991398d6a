/*
 * Checks that LoginInterstitialWebActivity turns a redirect to the app's redirect URI into a
 * token. A real authorization code is first obtained by calling the password authorization against
 * the server directly. That code is then fed in as the URL the web view starts loading. The token
 * reaches the responder in VariableKeeper.sdkTokenResponser, which each test sets before building
 * the screen, and a code the server never issued must produce an error token.
 */
package com.att.astb.lib.ui;

import static com.att.astb.lib.testing.SignInTestSupport.await;
import static com.att.astb.lib.testing.SignInTestSupport.awaitToken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.att.astb.lib.R;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.HaloCSDKInvokerID;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.testing.SignInTestSupport;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.common.beans.AaidPwdAuthsvcRequestBean;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;
import com.att.halox.common.core.AuthsvcRequestListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import stubs.signin.SignInServer;

/** The web interstitial: the identity pages' redirect back to the app carries a code that is exchanged. */
@RunWith(RobolectricTestRunner.class)
public class LoginInterstitialWebActivityTest {
    /**
     * The only user the server knows; its password is given in setUp.
     */
    private static final String USER = "hank@example.com";
    private SignInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = SignInTestSupport.startServer(Collections.singletonMap(USER, "Pw-66"));
        SignInTestSupport.initSdk(app, server, HaloCSDKInvokerID.DEFAULT_CLIENT, AuthenticationMethod.ID_PWD);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** An authorization code as the identity pages would put into the redirect. */
    private String codeFromIdentityPages() throws InterruptedException {
        // A password authorization asking for a code response type with openid scope and state
        // "s", sent to the server's authorize path. The many empty arguments stay unset.
        AaidPwdAuthsvcRequestBean bean = new AaidPwdAuthsvcRequestBean(USER, "Pw-66",
                new ResponseType[]{ResponseType.ResponseType_CODE}, SignInTestSupport.CLIENT_ID, IntentConstants.redirectUri,
                new ScopeItem[]{ScopeItem.ScopeItem_openid}, "s", "", "fragment", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", null, null);
        bean.setRequestUrl(server.baseUrl() + SignInServer.AUTHORIZE_PATH);
        AtomicReference<String> code = new AtomicReference<>();
        // The listener stores the code on success and an empty string on failure, so the wait
        // below ends in both cases; an empty code then makes the exchange fail.
        LoginSdkInitializer.getOAuthContext().XID_PassWordAuthentication(null, bean, new AuthsvcRequestListener() {
            @Override
            public void onFailed(AuthsvcError error) {
                code.set("");
            }

            @Override
            public void onSuccess(AuthsvcResponse response) {
                code.set(response.getCode());
            }
        }, null);
        // Runs the main looper until the listener has answered.
        await(() -> code.get() != null);
        return code.get();
    }

    @Test
    public void redirectWithCodeIsExchangedForVerifiedToken() throws Exception {
        AtomicReference<Token> result = new AtomicReference<>();
        // The screen delivers its token to this static responder rather than to a reference passed
        // in, so it must be set before the screen is built.
        VariableKeeper.sdkTokenResponser = result::set;
        // The extras carry the user and client id the screen works with during the exchange.
        Intent intent = new Intent(app, LoginInterstitialWebActivity.class)
                .putExtra(LoginInterstitialWebActivity.USER_ID, USER)
                .putExtra(LoginInterstitialWebActivity.CLIENT_ID, SignInTestSupport.CLIENT_ID);
        LoginInterstitialWebActivity screen = Robolectric.buildActivity(LoginInterstitialWebActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.error_view);

        // Calls onPageStarted directly, as the web view would when it reaches the redirect; the
        // code and state travel in the fragment.
        shadowOf(web).getWebViewClient().onPageStarted(web,
                IntentConstants.redirectUri + "#code=" + codeFromIdentityPages() + "&state=s", null);

        Token token = awaitToken(result);
        assertFalse(token.getError_code(), token.isOnerror());
        assertEquals(USER, token.getUserId());
        assertTrue(server.isAccessTokenValid(token.getTokenValue()));
    }

    @Test
    public void redirectWithUsedCodeReportsError() throws Exception {
        AtomicReference<Token> result = new AtomicReference<>();
        VariableKeeper.sdkTokenResponser = result::set;
        // Built with no extras: the failure here must come from the code alone.
        LoginInterstitialWebActivity screen = Robolectric.buildActivity(LoginInterstitialWebActivity.class,
                new Intent(app, LoginInterstitialWebActivity.class)).setup().get();
        WebView web = screen.findViewById(R.id.error_view);

        // "not-issued" was never issued by the server, so the exchange fails and an error token is
        // delivered.
        shadowOf(web).getWebViewClient().onPageStarted(web, IntentConstants.redirectUri + "#code=not-issued&state=s", null);

        Token token = awaitToken(result);
        assertTrue(token.isOnerror());
    }
}
