/*
 * Stand-in for the sign-in (identity) services the login library talks to: authsvc (user id and
 * password or device token sign-in, answered by a redirect carrying code and tokens; a SNAP token,
 * which SNAP issues for its first user, is answered 205.51 and a push to the device carrying a
 * one-time haloAuthNToken, which signs that user in), the OAuth
 * token and revoke endpoints, the JWKS of the id-token signing key, user info, SNAP, device info
 * and push-approval calls, identity verification, the forgotten-password reset (a one-time code
 * sent to a known user, then the new password set with that code), and the client configuration
 * (error texts) the library fetches, which
 * it answers with the library's own bundled copy (src/main/assets/backupClientConfig.json). It keeps real state: the users it is started with, the codes and
 * tokens it issued (a revoked token stops working), and an RSA key generated at start that signs
 * the id tokens and is published in the JWKS. Runs on 127.0.0.1 only.
 */
package stubs.signin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignInServer implements AutoCloseable {
    public static final String AUTHORIZE_PATH = "/mga/sps/authsvc";
    public static final String TOKEN_PATH = "/mga/sps/oauth/oauth20/token";
    public static final String REVOKE_PATH = "/mga/sps/oauth/oauth20/revoke";
    public static final String JWKS_PATH = "/mga/sps/oauth/oauth20/jwks/Consumer_Native_Public_Definition";
    public static final String USERINFO_PATH = "/mga/sps/oauth/oauth20/userinfo";
    /** SNAP is asked at its domain alone (the login library's EndpointsManager.getRequestUrlForSnap). */
    public static final String SNAP_PATH = "/";
    public static final String DEVICE_INFO_PATH = "/cAMAPI/ldapmkdevice/v1/updateDeviceInfo";
    public static final String PUSH_PATH = "/push/v1/selfApproval";
    public static final String HCAS_STATE_PATH = "/hcas/v1/hcasState";
    public static final String CLIENT_CONFIG_PATH = "/hclm/v1/GetClientConfig";
    public static final String VERIFY_IDENTITY_PATH = "/credential/v1/verifyIdentity";
    public static final String SEND_OTP_PATH = "/fn/v1/forgotPassword/sendOTP";
    public static final String RESET_PASSWORD_PATH = "/fn/v1/forgotPassword/applyChange";
    /** The login library's bundled client configuration, from the project's root or a module's folder. */
    private static final String[] CLIENT_CONFIG_FILES = {
            "src/main/assets/backupClientConfig.json", "../src/main/assets/backupClientConfig.json"};

    private final HttpServer server;
    private final KeyPair keyPair;
    private final String kid = UUID.randomUUID().toString();
    private final String issuer;
    private final Map<String, String> users = new ConcurrentHashMap<>();
    /** device tokens (EAP-AKA or SNAP) accepted for device sign-in, mapped to the user they sign in */
    private final Map<String, String> deviceTokens = new ConcurrentHashMap<>();
    private final Map<String, Grant> codes = new ConcurrentHashMap<>();
    private final Map<String, Grant> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, Grant> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> pushRequests = new ConcurrentHashMap<>();
    /** one-time haloAuthNTokens sent to devices by push after a SNAP sign-in, mapped to their user */
    private final Map<String, String> pushedTokens = new ConcurrentHashMap<>();
    /** push messages sent to devices (their data), oldest first */
    private final Queue<Map<String, String>> pushes = new ConcurrentLinkedQueue<>();
    /** QR sign-in requests by device code: the auth_req_id the device's approval answers. */
    private final Map<String, String> qrRequests = new ConcurrentHashMap<>();
    /** one-time password-reset codes sent to users (by user id) and not yet used */
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private static final class Grant {
        final String user;
        final String clientId;
        final String nonce;

        Grant(String user, String clientId, String nonce) {
            this.user = user;
            this.clientId = clientId;
            this.nonce = nonce;
        }
    }

    /**
     * @param users  user id to password of the accounts that may sign in
     * @param issuer the "iss" of the id tokens (the OIDC domain of the environment the app uses)
     */
    public SignInServer(Map<String, String> users, String issuer) throws Exception {
        this.users.putAll(users);
        this.issuer = issuer;
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        keyPair = gen.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(AUTHORIZE_PATH, this::authorize);
        server.createContext(TOKEN_PATH, this::token);
        server.createContext(REVOKE_PATH, this::revoke);
        server.createContext(JWKS_PATH, this::jwks);
        server.createContext(USERINFO_PATH, this::userInfo);
        server.createContext(SNAP_PATH, ex -> {
            if (SNAP_PATH.equals(ex.getRequestURI().getPath())) {
                snap(ex);
            } else {
                send(ex, 404, "");
            }
        });
        server.createContext(DEVICE_INFO_PATH, this::deviceInfo);
        server.createContext(PUSH_PATH, this::push);
        server.createContext(HCAS_STATE_PATH, this::hcasState);
        server.createContext(CLIENT_CONFIG_PATH, this::clientConfig);
        server.createContext(VERIFY_IDENTITY_PATH, this::verifyIdentity);
        server.createContext(SEND_OTP_PATH, this::sendOtp);
        server.createContext(RESET_PASSWORD_PATH, this::resetPassword);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Lets the given device token sign the user in through device authentication. */
    public void addDeviceToken(String token, String user) {
        deviceTokens.put(token, user);
    }

    public boolean isAccessTokenValid(String token) {
        return token != null && accessTokens.containsKey(token);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    // ---- handlers

    private void authorize(HttpExchange ex) throws IOException {
        JSONObject body = jsonBody(ex);
        if (body == null) {
            send(ex, 400, "{\"error\":\"invalid_request\"}");
            return;
        }
        String redirect = body.optString("redirect_uri", "");
        String state = body.optString("state", "");
        String clientId = body.optString("client_id", "");
        String user = null;
        String refusal = "201";
        if (body.has("userid")) {
            String id = body.optString("userid", "");
            String pwd = body.optString("password", "");
            if (!id.isEmpty() && !pwd.isEmpty() && pwd.equals(users.get(id))) {
                user = id;
            }
        } else if (body.has("haloAuthNToken")) {
            user = pushedTokens.remove(body.optString("haloAuthNToken", ""));
        } else if (body.has("mspToken")) {
            // a SNAP token: its user is asked on the device, by a push carrying a one-time token
            String line = deviceTokens.get(body.optString("mspToken", ""));
            if (line != null) {
                String pushed = newToken();
                pushedTokens.put(pushed, line);
                pushes.add(Collections.singletonMap("haloAuthNToken", pushed));
                refusal = "205.51";
            }
        } else {
            user = deviceTokens.get(body.optString("eapToken", ""));
        }
        Map<String, String> params = new LinkedHashMap<>();
        if (user == null || clientId.isEmpty() || redirect.isEmpty()) {
            params.put("error", "access_denied");
            JSONObject desc = new JSONObject();
            try {
                desc.put("error_description", user == null ? refusal : "invalid client");
                desc.put("trid", UUID.randomUUID().toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            params.put("error_description", desc.toString());
        } else {
            Grant g = new Grant(user, clientId, body.optString("nonce", ""));
            String code = newToken();
            codes.put(code, g);
            params.put("code", code);
            params.putAll(tokens(g));
        }
        params.put("state", state);
        ex.getResponseHeaders().add("Location", redirect + "#" + form(params));
        send(ex, 302, "");
    }

    private void token(HttpExchange ex) throws IOException {
        Map<String, String> form = formBody(ex);
        String grantType = form.getOrDefault("grant_type", "");
        Grant g = null;
        if ("authorization_code".equals(grantType)) {
            g = codes.remove(form.getOrDefault("code", ""));
        } else if ("refresh_token".equals(grantType)) {
            g = refreshTokens.get(form.getOrDefault("refresh_token", ""));
        }
        if (g == null) {
            send(ex, 400, "{\"error\":\"invalid_grant\",\"error_description\":\"unknown or expired grant\"}");
            return;
        }
        JSONObject json = new JSONObject(tokens(g));
        send(ex, 200, json.toString());
    }

    private void revoke(HttpExchange ex) throws IOException {
        Map<String, String> form = formBody(ex);
        String token = form.getOrDefault("token", "");
        accessTokens.remove(token);
        refreshTokens.remove(token);
        send(ex, 200, "");
    }

    private void jwks(HttpExchange ex) throws IOException {
        RSAPublicKey pub = (RSAPublicKey) keyPair.getPublic();
        try {
            JSONObject key = new JSONObject();
            key.put("kty", "RSA");
            key.put("kid", kid);
            key.put("use", "sig");
            key.put("alg", "RS256");
            key.put("n", b64(unsigned(pub.getModulus())));
            key.put("e", b64(unsigned(pub.getPublicExponent())));
            send(ex, 200, new JSONObject().put("keys", new org.json.JSONArray().put(key)).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void userInfo(HttpExchange ex) throws IOException {
        Grant g = bearer(ex);
        if (g == null) {
            send(ex, 401, "{\"error\":\"invalid_token\"}");
            return;
        }
        send(ex, 200, "{\"sub\":" + JSONObject.quote(g.user) + "}");
    }

    private void snap(HttpExchange ex) throws IOException {
        JSONObject body = jsonBody(ex);
        String token = newToken();
        deviceTokens.put(token, users.keySet().stream().findFirst().orElse(""));
        send(ex, 200, "{\"status\":\"SUCCESS\",\"nonce\":" + JSONObject.quote(body == null ? "" : body.optString("nonce", ""))
                + ",\"data\":" + JSONObject.quote(token) + "}");
    }

    private void deviceInfo(HttpExchange ex) throws IOException {
        if (bearer(ex) == null) {
            send(ex, 401, "{\"error\":\"invalid_token\"}");
            return;
        }
        jsonBody(ex);
        send(ex, 200, "{\"status\":\"SUCCESS\"}");
    }

    /** Identity verification: a JSON code and message, "0" for a known user id, "1" otherwise. */
    private void verifyIdentity(HttpExchange ex) throws IOException {
        boolean known = users.containsKey(formBody(ex).getOrDefault("userid", ""));
        send(ex, 200, known ? "{\"code\":\"0\",\"message\":\"verification sent\"}"
                : "{\"code\":\"1\",\"message\":\"unknown user\"}");
    }

    /** Sends a known user a one-time password-reset code (answered 201). */
    private void sendOtp(HttpExchange ex) throws IOException {
        JSONObject body = jsonBody(ex);
        String user = body == null ? "" : body.optString("userid", "");
        if (!users.containsKey(user)) {
            send(ex, 404, "{\"status\":\"FAILED\",\"code\":\"404\",\"message\":\"unknown user\"}");
            return;
        }
        otps.put(user, newToken());
        send(ex, 201, "{\"status\":\"SUCCESS\"}");
    }

    /** Sets a user's new password when the token is the code last sent to that user (answered 201). */
    private void resetPassword(HttpExchange ex) throws IOException {
        JSONObject body = jsonBody(ex);
        String user = body == null ? "" : body.optString("userid", "");
        if (body == null || !otps.remove(user, body.optString("token", ""))) {
            send(ex, 400, "{\"status\":\"FAILED\",\"code\":\"400\",\"message\":\"invalid token\"}");
            return;
        }
        users.put(user, body.optString("password", ""));
        send(ex, 201, "{\"status\":\"SUCCESS\"}");
    }

    /** The password-reset code last sent to the user and not yet used, or null. */
    public String otpSentTo(String user) {
        return otps.get(user);
    }

    /** Approves (or, under /deny, refuses) the pushed sign-in request named by auth_req_id. */
    private void push(HttpExchange ex) throws IOException {
        Grant g = bearer(ex);
        if (g == null) {
            send(ex, 401, "{\"error\":\"invalid_token\"}");
            return;
        }
        JSONObject body = jsonBody(ex);
        String query = ex.getRequestURI().getRawQuery();
        String id = "";
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("auth_req_id=")) {
                    id = URLDecoder.decode(pair.substring("auth_req_id=".length()), "UTF-8");
                }
            }
        }
        if (id.isEmpty()) {
            send(ex, 400, "{\"error\":\"invalid_request\",\"error_description\":\"no auth_req_id\"}");
            return;
        }
        boolean deny = ex.getRequestURI().getPath().endsWith("/deny");
        if (!deny && qrRequests.containsValue(id)) {
            // a QR request is approved only with the device's network token (SNAP/MSP or EAP)
            String deviceToken = body == null ? "" : body.optString("mspToken", body.optString("eapToken", ""));
            if (!deviceTokens.containsKey(deviceToken)) {
                send(ex, 403, "{\"error\":\"device_not_verified\",\"error_description\":\"5003\"}");
                return;
            }
        }
        pushRequests.put(id, (deny ? "denied:" : "approved:") + g.user);
        send(ex, 200, "{\"status\":\"SUCCESS\",\"auth_req_id\":" + JSONObject.quote(id) + "}");
    }

    /**
     * Opens a QR sign-in request, as a screen that shows a QR code does; returns the device code
     * the QR code carries.
     */
    public String startQrSignIn() {
        String deviceCode = newToken();
        qrRequests.put(deviceCode, "qr-" + newToken());
        return deviceCode;
    }

    /** The auth_req_id of the QR request with that device code (null when unknown). */
    public String qrAuthReqId(String deviceCode) {
        return qrRequests.get(deviceCode);
    }

    /** The state of a QR sign-in request, for a signed-in device that scanned its code. */
    private void hcasState(HttpExchange ex) throws IOException {
        Grant g = bearer(ex);
        JSONObject body = jsonBody(ex);
        if (g == null) {
            send(ex, 401, "{\"error\":\"invalid_token\"}");
            return;
        }
        String id = body == null ? null : qrRequests.get(body.optString("device_code", ""));
        if (id == null) {
            send(ex, 404, "{\"error\":\"unknown_request\",\"error_description\":\"5003\"}");
            return;
        }
        try {
            JSONObject state = new JSONObject()
                    .put("verification_uri_complete", baseUrl() + PUSH_PATH + "?auth_req_id=" + id)
                    .put("deny_uri", baseUrl() + PUSH_PATH + "/deny?auth_req_id=" + id)
                    .put("auth_req_id", id)
                    .put("flow_type", "QR")
                    .put("push_exp", String.valueOf(System.currentTimeMillis() / 1000 + 300))
                    .put("lang", "en")
                    .put("trid", newToken());
            send(ex, 200, state.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The client configuration: the library's bundled copy, read as it is now (404 when not found). */
    private void clientConfig(HttpExchange ex) throws IOException {
        read(ex);
        for (String f : CLIENT_CONFIG_FILES) {
            Path file = Paths.get(f);
            if (Files.isRegularFile(file)) {
                send(ex, 200, new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                return;
            }
        }
        send(ex, 404, "{\"error\":\"not_found\"}");
    }

    /** The data of the oldest push message sent to a device and not yet delivered, or null. */
    public Map<String, String> nextPush() {
        return pushes.poll();
    }

    /** "approved:user", "denied:user", or null when the request was not answered. */
    public String pushAnswer(String authReqId) {
        return pushRequests.get(authReqId);
    }

    // ---- helpers

    private Map<String, String> tokens(Grant g) {
        String access = newToken();
        String refresh = newToken();
        accessTokens.put(access, g);
        refreshTokens.put(refresh, g);
        Map<String, String> t = new LinkedHashMap<>();
        t.put("access_token", access);
        t.put("refresh_token", refresh);
        t.put("id_token", idToken(g));
        t.put("token_type", "Bearer");
        t.put("expires_in", "3600");
        t.put("scope", "openid profile email");
        return t;
    }

    private String idToken(Grant g) {
        try {
            long now = System.currentTimeMillis() / 1000;
            JSONObject header = new JSONObject().put("alg", "RS256").put("typ", "JWT").put("kid", kid);
            JSONObject claims = new JSONObject().put("iss", issuer).put("aud", g.clientId).put("sub", g.user)
                    .put("r_user", g.user).put("iat", now).put("exp", now + 3600);
            if (!g.nonce.isEmpty()) {
                claims.put("nonce", g.nonce);
            }
            String signing = b64(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                    + b64(claims.toString().getBytes(StandardCharsets.UTF_8));
            Signature sig = Signature.getInstance("SHA256withRSA");
            sig.initSign(keyPair.getPrivate());
            sig.update(signing.getBytes(StandardCharsets.US_ASCII));
            return signing + "." + b64(sig.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Grant bearer(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.toLowerCase().startsWith("bearer ")) {
            return null;
        }
        return accessTokens.get(auth.substring(7).trim());
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return b64(b);
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static byte[] unsigned(BigInteger v) {
        byte[] b = v.toByteArray();
        if (b.length > 1 && b[0] == 0) {
            byte[] t = new byte[b.length - 1];
            System.arraycopy(b, 1, t, 0, t.length);
            return t;
        }
        return b;
    }

    private static String read(HttpExchange ex) throws IOException {
        try (InputStream in = "gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))
                ? new GZIPInputStream(ex.getRequestBody()) : ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static JSONObject jsonBody(HttpExchange ex) throws IOException {
        try {
            return new JSONObject(read(ex));
        } catch (JSONException e) {
            return null;
        }
    }

    private static Map<String, String> formBody(HttpExchange ex) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : read(ex).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return m;
    }

    private static String form(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        if (!body.isEmpty()) {
            ex.getResponseHeaders().add("Content-Type", "application/json");
        }
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(b);
            }
        }
        ex.close();
    }

    /** Starts the server: args are user:password pairs (at least one); prints its base URL. */
    public static void main(String[] args) throws Exception {
        Map<String, String> users = new LinkedHashMap<>();
        for (String a : args) {
            int c = a.indexOf(':');
            if (c > 0) {
                users.put(a.substring(0, c), a.substring(c + 1));
            }
        }
        if (users.isEmpty()) {
            System.err.println("usage: SignInServer user:password [user:password ...]");
            System.exit(2);
        }
        SignInServer s = new SignInServer(users, "");
        System.out.println("sign-in stand-in at " + s.baseUrl());
        Thread.currentThread().join();
    }
}
