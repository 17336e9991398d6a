/*
 * Stand-in for a set-top box on the home network and the DCM (device communication manager) that
 * introduces it, as the apps' com.att.uve code talks to them: a device, so a plain stand-in on
 * 127.0.0.1 that lets the remote-control jobs run. One HTTP endpoint takes the XML requests
 * (POST, root = request name, e.g. dcmProveInHh, dcmIdTv, remoteButton) and answers
 * <NAMEResponse> with <status><code>..</code></status> and <session><id>..</id></session>, as
 * com.att.uve.DCMResponse reads them:
 *  - DCM requests (names starting "dcm") list this box under <setTopBoxes><setTopBox>; a
 *    <finishSPC><nonce> must carry the box's passcode (else error 2.3.19, nonce required);
 *  - SASL: a request with <auth><mechanism>SCRAM-SHA-256|SCRAM-SHA-1|PLAIN</mechanism>
 *    <payload>base64</payload></auth> runs the server side of the handshake that
 *    SaslClientMechanismFramework drives; while it runs the answer is code 2.0.71 with the server
 *    message in <status><auth><payload>, the last step code 0, and 4.0.27 for a wrong user or
 *    password;
 *  - a pairing request (dcm... with <finishSPC><nonce>) answers the box's key, the SASL password;
 *  - commands (remoteButton <key>, tuneToChannel <channel>, openURL <url>, listen <event>, any other
 *    name) need an authenticated session and are recorded in order: commands(), awaitCommands();
 *    every answer carries the tuned channel (<number>, <callLetters>), which currentChannel asks for,
 *    and an <event> for each event the session listens for that the box's TV application raised
 *    since its last answer (raise()).
 * Start: SetTopBoxServer.start(name, user, password, passcode), or
 * mvn -pl stubs exec:java -Dexec.mainClass=stubs.stb.SetTopBoxServer -Dexec.args="PORT USER PASSWORD PASSCODE".
 */
package stubs.stb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubs.mra.Xml;

public final class SetTopBoxServer implements Closeable {

    static final String CODE_OK = "0";
    static final String CODE_CONTINUE = "2.0.71";
    static final String CODE_NONCE_REQUIRED = "2.3.19";
    static final String CODE_BAD_CREDENTIALS = "4.0.27";
    static final int ITERATIONS = 4096;

    /** One client session: its SASL exchange, and whether it is authenticated and associated. */
    private static final class Session {
        final String id = UUID.randomUUID().toString();
        String mechanism;
        String clientFirstBare;
        String serverFirst;
        String nonce;
        byte[] salt;
        boolean authenticated;
        boolean associated;
        final Set<String> listened = ConcurrentHashMap.newKeySet();
        final List<String> raised = new ArrayList<>();
    }

    private final HttpServer server;
    private final String stbId = "STB-" + UUID.randomUUID().toString().substring(0, 8);
    private final String friendlyName;
    private final String user;
    private final String password;
    private final String passcode;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final List<String> commands = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private volatile String channel = "";
    private final Map<Integer, String> callLetters = new ConcurrentHashMap<>();

    private SetTopBoxServer(int port, String friendlyName, String user, String password, String passcode) throws IOException {
        this.friendlyName = friendlyName;
        this.user = user;
        this.password = password;
        this.passcode = passcode;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stb-stub");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /**
     * Starts a box on a free loopback port.
     *
     * @param user     and password: the credentials the SASL handshake accepts
     * @param passcode the code the box shows on screen, asked for by finishSPC when pairing
     */
    public static SetTopBoxServer start(String friendlyName, String user, String password, String passcode) throws IOException {
        return new SetTopBoxServer(0, friendlyName, user, password, passcode);
    }

    /** Names the call letters of the channel numbers the box tunes to (answered by currentChannel). */
    public SetTopBoxServer withLineup(Map<Integer, String> numberToCallLetters) {
        callLetters.putAll(numberToCallLetters);
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String stbId() {
        return stbId;
    }

    /** Commands received so far, in order: "remoteButton select", "tuneToChannel 5", ... */
    public List<String> commands() {
        synchronized (commands) {
            return new ArrayList<>(commands);
        }
    }

    /** Waits until at least count commands have come (or the timeout passes); returns them. */
    public List<String> awaitCommands(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (commands) {
            while (commands.size() < count && System.currentTimeMillis() < end) {
                commands.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return new ArrayList<>(commands);
        }
    }

    /** The box's TV application raises the event: each session that listens for it has it in its next answer. */
    public void raise(String event) {
        for (Session s : sessions.values()) {
            if (s.listened.contains(event)) {
                synchronized (s.raised) {
                    s.raised.add(event);
                }
            }
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String answer;
        try {
            Xml.Node req = Xml.parse(read(ex.getRequestBody()));
            answer = answer(req);
        } catch (RuntimeException e) {
            answer = "<errorResponse><status><code>5.0.1</code><description>" + e + "</description>"
                    + "<error><invalidXML/></error></status></errorResponse>";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        ex.close();
    }

    private String answer(Xml.Node req) {
        Xml.Node sessionNode = req.find("session");
        Session s = sessionNode == null ? null : sessions.get(sessionNode.get("id", ""));
        if (s == null) {
            s = new Session();
            sessions.put(s.id, s);
        }
        Xml.Writer x = new Xml.Writer().open(req.name + "Response");
        Xml.Node auth = req.find("auth");
        if (auth != null) {
            sasl(s, auth, x);
        } else if (req.name.startsWith("dcm")) {
            Xml.Node spc = req.find("finishSPC");
            if (spc != null && !passcode.equals(spc.get("nonce", ""))) {
                x.open("status").el("code", CODE_NONCE_REQUIRED).el("description", "Passcode required")
                        .open("error").open("nonceRequired").close().close().close();
            } else {
                s.associated |= spc != null;
                x.open("status").el("code", CODE_OK).el("description", "OK").close();
                if (spc != null) {
                    // the key the paired device signs in to the box with (its SASL password)
                    x.el("key", password);
                }
                x.open("setTopBoxes").open("setTopBox")
                        .el("id", stbId).el("ip", "127.0.0.1").el("port", port()).el("friendlyName", friendlyName)
                        .el("daisEnabled", "true").el("displayNumber", 1).el("launchChannelLocked", "false");
                if (s.associated) {
                    x.open("wasAssociated").close();
                }
                x.close().close();
            }
        } else if (!s.authenticated) {
            x.open("status").el("code", CODE_CONTINUE).el("description", "Authentication required")
                    .open("error").open("authenticationRequired").close().close().close();
        } else {
            String arg = req.get("key", req.get("channel", req.get("url", req.get("event", ""))));
            if (req.name.equals("tuneToChannel")) {
                channel = arg;
            } else if (req.name.equals("listen")) {
                s.listened.add(arg);
            }
            if (!req.name.equals("currentChannel")) {
                synchronized (commands) {
                    commands.add((req.name + " " + arg).trim());
                    commands.notifyAll();
                }
            }
            String letters = channel.matches("\\d+") ? callLetters.getOrDefault(Integer.valueOf(channel), "") : "";
            x.open("status").el("code", CODE_OK).el("description", "OK").close().el("number", channel).el("callLetters", letters);
            synchronized (s.raised) {
                for (String event : s.raised) {
                    x.el("event", event);
                }
                s.raised.clear();
            }
        }
        x.open("session").el("id", s.id).el("friendlyName", friendlyName).close();
        return x.toString();
    }

    // ---- SASL, server side

    private void sasl(Session s, Xml.Node auth, Xml.Writer x) {
        String mechanism = auth.get("mechanism", s.mechanism == null ? "SCRAM-SHA-256" : s.mechanism);
        String message = new String(Base64.getDecoder().decode(auth.get("payload", "")), StandardCharsets.UTF_8);
        String reply;
        boolean done;
        try {
            if (mechanism.equals("PLAIN")) {
                String[] parts = message.split("\u0000", -1);
                if (parts.length != 3 || !user.equals(parts[1]) || !password.equals(parts[2])) {
                    throw new SecurityException("bad credentials");
                }
                reply = "";
                done = true;
            } else if (s.serverFirst == null) {
                s.mechanism = mechanism;
                Map<String, String> attrs = attributes(message.substring(message.indexOf(",", message.indexOf(",") + 1) + 1));
                s.clientFirstBare = message.substring(message.indexOf(",", message.indexOf(",") + 1) + 1);
                if (!user.equals(attrs.get("n").replace("=2C", ",").replace("=3D", "="))) {
                    throw new SecurityException("unknown user");
                }
                s.salt = new byte[16];
                random.nextBytes(s.salt);
                byte[] n = new byte[12];
                random.nextBytes(n);
                s.nonce = attrs.get("r") + Base64.getEncoder().encodeToString(n).replaceAll("[^A-Za-z0-9]", "");
                s.serverFirst = "r=" + s.nonce + ",s=" + Base64.getEncoder().encodeToString(s.salt) + ",i=" + ITERATIONS;
                reply = s.serverFirst;
                done = false;
            } else {
                reply = scramFinal(s, message);
                done = true;
            }
        } catch (SecurityException | IllegalArgumentException | NullPointerException | StringIndexOutOfBoundsException e) {
            s.serverFirst = null;
            x.open("status").el("code", CODE_BAD_CREDENTIALS).el("description", "Authentication failed").close();
            return;
        }
        s.authenticated = done;
        x.open("status").el("code", done ? CODE_OK : CODE_CONTINUE).el("description", done ? "OK" : "Continue")
                .open("auth").el("payload", Base64.getEncoder().encodeToString(reply.getBytes(StandardCharsets.UTF_8)))
                .el("nonce", s.nonce == null ? "" : s.nonce).close().close();
    }

    /** Checks the client proof of the client-final message and returns the server-final one. */
    private String scramFinal(Session s, String clientFinal) {
        Map<String, String> attrs = attributes(clientFinal);
        if (!s.nonce.equals(attrs.get("r"))) {
            throw new SecurityException("nonce mismatch");
        }
        String withoutProof = clientFinal.substring(0, clientFinal.lastIndexOf(",p="));
        String digest = s.mechanism.equals("SCRAM-SHA-1") ? "SHA-1" : "SHA-256";
        String mac = s.mechanism.equals("SCRAM-SHA-1") ? "HmacSHA1" : "HmacSHA256";
        byte[] authMessage = (s.clientFirstBare + "," + s.serverFirst + "," + withoutProof).getBytes(StandardCharsets.UTF_8);
        byte[] salted = hi(mac, password.getBytes(StandardCharsets.UTF_8), s.salt);
        byte[] storedKey = sha(digest, hmac(mac, salted, "Client Key".getBytes(StandardCharsets.UTF_8)));
        byte[] signature = hmac(mac, storedKey, authMessage);
        byte[] proof = Base64.getDecoder().decode(attrs.get("p"));
        byte[] clientKey = new byte[proof.length];
        for (int i = 0; i < proof.length; i++) {
            clientKey[i] = (byte) (proof[i] ^ signature[i]);
        }
        if (!MessageDigest.isEqual(sha(digest, clientKey), storedKey)) {
            throw new SecurityException("bad proof");
        }
        byte[] serverKey = hmac(mac, salted, "Server Key".getBytes(StandardCharsets.UTF_8));
        return "v=" + Base64.getEncoder().encodeToString(hmac(mac, serverKey, authMessage));
    }

    private static Map<String, String> attributes(String message) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String part : message.split(",")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                m.put(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        return m;
    }

    /** PBKDF2, first block, as SCRAM's Hi(). */
    private static byte[] hi(String mac, byte[] password, byte[] salt) {
        byte[] block = new byte[salt.length + 4];
        System.arraycopy(salt, 0, block, 0, salt.length);
        block[block.length - 1] = 1;
        byte[] u = hmac(mac, password, block);
        byte[] result = u.clone();
        for (int i = 1; i < ITERATIONS; i++) {
            u = hmac(mac, password, u);
            for (int k = 0; k < result.length; k++) {
                result[k] ^= u[k];
            }
        }
        return result;
    }

    private static byte[] hmac(String algorithm, byte[] key, byte[] input) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key, algorithm));
            return mac.doFinal(input);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha(String algorithm, byte[] input) {
        try {
            return MessageDigest.getInstance(algorithm).digest(input);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = i.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Starts a box: args PORT USER PASSWORD PASSCODE; prints its URL and records keys until stopped. */
    public static void main(String[] args) throws Exception {
        if (args.length < 4) {
            System.err.println("usage: SetTopBoxServer PORT USER PASSWORD PASSCODE");
            System.exit(2);
        }
        SetTopBoxServer s = new SetTopBoxServer(Integer.parseInt(args[0]), "Living Room", args[1], args[2], args[3]);
        System.out.println("set-top box stand-in at " + s.url() + " (id " + s.stbId + ")");
        for (int seen = 0; ; seen++) {
            List<String> got = s.awaitCommands(seen + 1, Long.MAX_VALUE / 4);
            System.out.println("command: " + got.get(seen));
        }
    }
}
