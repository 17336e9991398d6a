package stubs.contentapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The stand-in's own rules that the library's jobs rest on: the device-code sign-in, tokens that
 * run out and are renewed through the SSO refresh, and duplex notifications that a reconnect picks
 * up after its continuation token. The client is OkHttp (the library's Ktor engine) reaching the
 * hosts the library names on port 443, through the JVM's proxy and trust store settings.
 */
public class ContentApiServerTest {

    private static final MediaType JSON = MediaType.get("application/json");
    private ContentApiServer server;
    private OkHttpClient client;

    @Before
    public void start() throws Exception {
        Path data = Path.of(getClass().getResource("/stubs/contentapi/account.json").toURI()).getParent();
        server = ContentApiServer.start(data).useFromThisJvm();
        client = new OkHttpClient();
    }

    @After
    public void stop() {
        client.dispatcher().executorService().shutdown();
        client.connectionPool().evictAll();
        server.close();
    }

    @Test
    public void deviceCodeGivesTokensOnlyOnceRegistered() throws Exception {
        JsonObject first = call("POST", "https://appgw.example/sts/request-token", "{\"DeviceId\":\"dev-1\",\"DeviceType\":\"Android\"}", null);
        String code = first.get("RegistrationCode").getAsString();
        assertEquals("Pending", first.get("Status").getAsString());

        String withCode = "{\"RegistrationCode\":\"" + code + "\",\"DeviceId\":\"dev-1\"}";
        assertFalse(call("POST", "https://appgw.example/sts/request-token", withCode, null).has("AccessToken"));
        call("POST", "https://appgw.example/v1/device-registration", "{\"RegistrationCode\":\"" + code + "\"}", null);
        String token = call("POST", "https://appgw.example/sts/request-token", withCode, null).get("AccessToken").getAsString();

        JsonObject bootstrap = call("GET", "https://appgw.example/sts/bootstrap?deviceId=dev-1", null, token);
        assertEquals(1, bootstrap.get("DeviceCount").getAsInt());
        assertEquals("https://appgw.example/epg/",
            bootstrap.getAsJsonObject("ServiceMap").getAsJsonObject("Services").get("napaSlabs").getAsString());
    }

    @Test
    public void expiredTokenIsRefusedUntilTheSsoRefreshRenewsIt() throws Exception {
        JsonObject sso = call("POST", "https://sso.example/getOAuthAccessToken",
            "{\"GetOAuthAccessTokenRequestMessage\":{\"authCode\":\"c1\"}}", null).getAsJsonObject("GetOAuthAccessTokenResponseMessage");
        String signIn = "{\"DeviceId\":\"dev-2\",\"DeviceType\":\"Android\",\"jwt\":\"" + sso.get("accessToken").getAsString() + "\"}";
        String token = call("POST", "https://base.example/sts/v1/oauth/jwtdevicesignin", signIn, null).get("AccessToken").getAsString();
        assertEquals(200, status("https://appgw.example/v1/profiles", token));

        server.backend().expireAccessTokens();
        assertEquals(401, status("https://appgw.example/v1/profiles", token));

        JsonObject refreshed = call("POST", "https://sso.example/refreshToken",
            "{\"RefreshTokenRequestMessage\":{\"refreshToken\":\"" + sso.get("refreshToken").getAsString() + "\"}}", null)
            .getAsJsonObject("RefreshTokenResponseMessage");
        assertEquals("1", refreshed.get("responseCode").getAsString());
        String renewed = call("POST", "https://base.example/sts/v1/oauth/jwtdevicesignin",
            signIn.replace(sso.get("accessToken").getAsString(), refreshed.get("accessToken").getAsString()), null)
            .get("AccessToken").getAsString();
        assertEquals(200, status("https://appgw.example/v1/profiles", renewed));
    }

    @Test
    public void duplexReconnectGetsWhatCameAfterItsContinuationToken() throws Exception {
        JsonObject login = call("POST", "https://base.example/sts/v1/custom/signin",
            "{\"DeviceId\":\"dev-3\",\"DeviceType\":\"Android\",\"AccessToken\":\"halo\"}", null);
        String url = "wss://appgw.example/duplex?sessionId=s1&Authorization=" + login.get("AccessToken").getAsString();
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        WebSocket socket = open(url, received);
        assertEquals("connected", received.poll(10, TimeUnit.SECONDS));
        server.backend().sendDuplexNotification("{\"continuationToken\":\"t1\",\"notification\":\"A\"}");
        assertEquals("{\"continuationToken\":\"t1\",\"notification\":\"A\"}", received.poll(10, TimeUnit.SECONDS));
        socket.close(1000, null);
        server.backend().sendDuplexNotification("{\"continuationToken\":\"t2\",\"notification\":\"B\"}");

        BlockingQueue<String> again = new LinkedBlockingQueue<>();
        WebSocket reconnected = open(url + "&continuationToken=t1", again);
        assertEquals("connected", again.poll(10, TimeUnit.SECONDS));
        assertEquals("{\"continuationToken\":\"t2\",\"notification\":\"B\"}", again.poll(10, TimeUnit.SECONDS));
        reconnected.close(1000, null);
    }

    private WebSocket open(String url, BlockingQueue<String> received) {
        return client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                received.add("connected");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received.add(text);
            }
        });
    }

    private JsonObject call(String method, String url, String body, String token) throws Exception {
        Request.Builder request = new Request.Builder().url(url)
            .method(method, body == null ? null : RequestBody.create(body, JSON));
        if (token != null) request.header("Authorization", "OAUTH2 access_token=\"" + token + "\"");
        try (Response response = client.newCall(request.build()).execute()) {
            assertTrue(url + " gave " + response.code(), response.isSuccessful());
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private int status(String url, String token) throws Exception {
        Request request = new Request.Builder().url(url).header("Authorization", "OAUTH2 access_token=\"" + token + "\"").build();
        try (Response response = client.newCall(request).execute()) {
            return response.code();
        }
    }
}
