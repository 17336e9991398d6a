/*
 * Stand-in for the content API back end's services (see ContentApiServer for the transport):
 * the routes that the client library com.example.kmmlibrarysample calls, and the state they keep.
 *
 * What a call stores (device registrations and tokens, profiles, favourites, reminders,
 * recordings, bookmarks, downloads, passcodes, client settings, purchases, analytics batches) is
 * what a later call returns. The account, the catalogue, the channels and the EPG come from the
 * data directory given at start:
 *   account.json          the household: AccountId, TenantId, ChannelMapId, groups, features,
 *                         MaxAccountDevices ... (fields of the bootstrap reply), IpStatus, Location,
 *                         and StandIn: TokenLifetimeSeconds, ChannelMapMaxAgeSeconds, DvrQuotaItems
 *   service-map.json      service name -> path on this server; each becomes https://HOST/path in
 *                         the bootstrap's ServiceMap.Services, HOST being the host the client used
 *   profiles.json         the profiles the account starts with
 *   client-settings.json  the client settings the account starts with
 *   epg/MAP.json          programmes of channel map MAP (StartUtc ISO); the EPG slab files
 *                         epg/schedules-data-[lite-]DATE/MAP_SLOT.gz are cut from it
 *   search.json           {"Movie": [...], "TVShow": [...], "Person": [...]} searched by name
 *   v3/hubs.json          the hubs (each with its feeds: the rails the client's hubs and on-demand
 *                         screens show); a feed's items (/v4/feeds/ID/items) are computed from the
 *                         catalogue (v3/programs, v3/series) by the request's pivots and fields
 *                         (genre|drama, ShowType=Movie; feeds "movies" and "tvshows" keep that
 *                         show type, a feed named after a genre, e.g. "drama", that genre), or
 *                         are the store's packages (v3/packages:
 *                         "packages", "subscriptions"); a store's or package's catalogue sections
 *                         (subscription-packages/.../categories/ID/subcategories-items) are its
 *                         titles by genre; the watch list (/v4/libraries/Pins) is the profile's
 *                         pinned titles; a title's similar items (/v4/programs/ID/similar-items,
 *                         /v4/series/ID/similar-items) are the catalogue's other titles that
 *                         share a genre with it
 *   any/other/path.json   answers GET /any/other/path (hubs, programs, series, stores, ...) to a
 *                         signed-in caller (path.LANG.json instead where the request's $lang
 *                         names one, e.g. prog-2.es-es.json); v3/packages/ID.json also gives
 *                         /v4/packages/ID/actions (bought once a purchase names one of its
 *                         Offers); files under channelmaps/, epg/, images/ and public/
 *                         (config files, translations) are served to anyone, as from a CDN
 *   htmlapp/tvclient/appconfig/FILE   the mobile app's CMS files (its views, i.e. menu, sections
 *                         and settings, and its configuration), served to anyone as they are
 *
 * The mobile app's own back-end call, GET /RTEFacade/RegisterExternalToken (a push token for a
 * device: gcm_reg_id, from_serial_number, gcm_app_id), keeps one registration a device: the same
 * id again when the device registers a new token, the tokens of that app as the addresses.
 */
package stubs.contentapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public final class ContentApiBackend {

    public record Request(String method, String path, Map<String, List<String>> query, Map<String, String> headers, byte[] body) {
        String param(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        JsonObject json() {
            if (body.length == 0) return new JsonObject();
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        String host() {
            String host = header("host");
            return host == null ? "127.0.0.1" : host;
        }
    }

    public record Response(int status, String contentType, byte[] body, Map<String, String> headers) {
        static Response json(int status, JsonElement value) {
            return new Response(status, "application/json; charset=utf-8",
                GSON.toJson(value).getBytes(StandardCharsets.UTF_8), new LinkedHashMap<>());
        }

        static Response ok(JsonElement value) {
            return json(200, value);
        }

        static Response text(String value) {
            return new Response(200, "text/plain; charset=utf-8", value.getBytes(StandardCharsets.UTF_8), new LinkedHashMap<>());
        }

        static Response error(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("Message", message);
            return json(status, o);
        }

        Response with(String header, String value) {
            headers.put(header, value);
            return this;
        }
    }

    /** A token this server issued. */
    private record Token(String value, String kind, String deviceId, Instant expires) {
    }

    private interface Handler {
        Response handle(Request request, Matcher match, Token caller) throws IOException;
    }

    private record Route(String method, Pattern pattern, boolean open, Handler handler) {
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter HTTP_DATE = DateTimeFormatter.RFC_1123_DATE_TIME.withZone(ZoneOffset.UTC);

    private final Path dataDir;
    private final JsonObject account;
    private final List<Route> routes = new ArrayList<>();
    private long counter;

    private final Map<String, Token> tokens = new LinkedHashMap<>();
    private final Map<String, JsonObject> registrations = new LinkedHashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final Map<String, JsonObject> profiles = new LinkedHashMap<>();
    private final Map<String, JsonObject> bookmarks = new LinkedHashMap<>();
    private final Map<String, JsonObject> favourites = new LinkedHashMap<>();
    private final List<JsonObject> reminders = new ArrayList<>();
    private final Map<String, JsonObject> recordingGroups = new LinkedHashMap<>();
    private final Map<String, JsonObject> downloads = new LinkedHashMap<>();
    private final Map<String, JsonObject> passcodes = new LinkedHashMap<>();
    private final List<JsonObject> purchases = new ArrayList<>();
    private final List<String> analyticsBatches = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> pushRegistrations = new LinkedHashMap<>();
    private JsonObject clientSettings;

    private final List<ContentApiServer.DuplexSocket> duplexSockets = new CopyOnWriteArrayList<>();
    private final List<String> duplexLog = new CopyOnWriteArrayList<>();
    private final List<String> duplexReceived = new CopyOnWriteArrayList<>();

    ContentApiBackend(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.account = readObject("account.json");
        for (JsonElement p : readArray("profiles.json")) {
            JsonObject profile = p.getAsJsonObject();
            profiles.put(str(profile, "Id"), profile);
        }
        clientSettings = readObject("client-settings.json");
        defineRoutes();
    }

    // ---- test hooks: what a test's own call sets, never an answer of the server ----

    /** Lets every access token issued so far run out, as the passing of their lifetime would. */
    public synchronized void expireAccessTokens() {
        tokens.replaceAll((k, t) -> "access".equals(t.kind()) ? new Token(t.value(), t.kind(), t.deviceId(), Instant.EPOCH) : t);
    }

    /** Sends a duplex notification (JSON text) to every open duplex socket; kept for reconnects. */
    public int sendDuplexNotification(String json) {
        duplexLog.add(json);
        int sent = 0;
        for (ContentApiServer.DuplexSocket socket : duplexSockets) {
            try {
                socket.sendText(json);
                sent++;
            } catch (IOException e) {
                duplexSockets.remove(socket);
            }
        }
        return sent;
    }

    public int openDuplexSockets() {
        return duplexSockets.size();
    }

    /** Text frames the clients sent on their duplex sockets (heartbeats). */
    public List<String> duplexMessagesReceived() {
        return Collections.unmodifiableList(duplexReceived);
    }

    /** The push-token registrations (RTEFacade/RegisterExternalToken), one a device serial number. */
    public synchronized Map<String, JsonObject> pushRegistrations() {
        return new LinkedHashMap<>(pushRegistrations);
    }

    /** The analytics batches posted, as sent. */
    public List<String> analyticsBatches() {
        return Collections.unmodifiableList(analyticsBatches);
    }

    // ---- duplex WebSocket ----

    synchronized Response checkDuplex(Request request) {
        Token token = tokens.get(request.param("Authorization"));
        if (!trimSlashes(request.path()).equals(trimSlashes(servicePath("duplex")))) {
            return Response.error(404, "No such socket");
        }
        if (token == null || !"access".equals(token.kind()) || token.expires().isBefore(Instant.now())) {
            return Response.error(401, "Token expired or invalid");
        }
        return null;
    }

    void duplexOpened(ContentApiServer.DuplexSocket socket, Request request) throws IOException {
        // A reconnect names the continuation token of the last message it saw: what came after is
        // sent again.
        String continuation = request.param("continuationToken");
        if (continuation != null) {
            boolean after = false;
            for (String message : duplexLog) {
                if (after) socket.sendText(message);
                else if (continuation.equals(continuationTokenOf(message))) after = true;
            }
        }
        duplexSockets.add(socket);
    }

    void duplexClosed(ContentApiServer.DuplexSocket socket) {
        duplexSockets.remove(socket);
    }

    void duplexMessage(ContentApiServer.DuplexSocket socket, String text) {
        duplexReceived.add(text);
    }

    private static String continuationTokenOf(String message) {
        try {
            JsonElement e = JsonParser.parseString(message);
            return e.isJsonObject() ? str(e.getAsJsonObject(), "continuationToken") : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- dispatch ----

    synchronized Response handle(Request request) {
        try {
            for (Route route : routes) {
                if (!route.method().equals(request.method())
                    && !(route.method().equals("GET") && request.method().equals("HEAD"))) {
                    continue;
                }
                Matcher m = route.pattern().matcher(request.path());
                if (!m.matches()) continue;
                Token caller = null;
                if (!route.open()) {
                    caller = caller(request);
                    if (caller == null) return Response.error(401, "Token expired or invalid");
                }
                return route.handler().handle(request, m, caller);
            }
            if (request.method().equals("GET") || request.method().equals("HEAD")) {
                if (caller(request) == null) return Response.error(401, "Token expired or invalid");
                // Items come in the language the request names ($lang), where the data has it.
                String lang = request.param("$lang");
                if (lang != null && dataFile(request.path() + "." + lang.toLowerCase(Locale.ROOT)).status() == 200) {
                    return dataFile(request.path() + "." + lang.toLowerCase(Locale.ROOT));
                }
                return dataFile(request.path());
            }
            return Response.error(404, "No such call: " + request.method() + " " + request.path());
        } catch (RuntimeException | IOException e) {
            return Response.error(400, String.valueOf(e.getMessage()));
        }
    }

    private Token caller(Request request) {
        String header = request.header("authorization");
        if (header == null) return null;
        Matcher m = Pattern.compile("access_token=\"([^\"]*)\"").matcher(header);
        String value = m.find() ? m.group(1) : header.startsWith("Bearer ") ? header.substring(7).trim() : null;
        Token token = value == null ? null : tokens.get(value);
        if (token == null || !"access".equals(token.kind()) || token.expires().isBefore(Instant.now())) return null;
        return token;
    }

    private void route(String method, String regex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(regex), false, handler));
    }

    private void openRoute(String method, String regex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(regex), true, handler));
    }

    private void defineRoutes() {
        // -- sign-in: login gateway, device registration, SSO hosts --
        openRoute("POST", "/sts/request-token|/request-token", (r, m, c) -> requestToken(r));
        openRoute("POST", "/v1/device-registration", (r, m, c) -> registerCode(r));
        openRoute("POST", "/sts/v1/oauth/jwtsignin", (r, m, c) -> {
            JsonObject body = r.json();
            return Response.ok(issueTokens(deviceOf(body, "DeviceId", "DeviceType")));
        });
        openRoute("POST", "/sts/v1/oauth/jwtdevicesignin", (r, m, c) -> {
            JsonObject body = r.json();
            // The SSO token travels as "jwt" (GetMKAuthTokens).
            Token sso = tokens.get(String.valueOf(firstNonNull(str(body, "jwt"), str(body, "AccessToken"))));
            if (sso == null || !"sso-access".equals(sso.kind())) return Response.error(401, "Unknown sign-in token");
            return Response.ok(issueTokens(deviceOf(body, "DeviceId", "DeviceType")));
        });
        openRoute("POST", "/sts/v1/custom/signin", (r, m, c) -> {
            JsonObject body = r.json();
            if (str(body, "AccessToken") == null || str(body, "AccessToken").isEmpty()) {
                return Response.error(401, "No sign-in token");
            }
            return Response.ok(issueTokens(deviceOf(body, "DeviceId", "DeviceType")));
        });
        openRoute("POST", "/sts/v1/oauth/jwtdevicesignout", (r, m, c) -> {
            Token t = tokens.remove(str(r.json(), "AccessToken"));
            return t == null ? Response.error(401, "Unknown token") : Response.ok(new JsonPrimitive(true));
        });
        openRoute("GET", "/refreshtoken", (r, m, c) -> {
            // Refresh with the tokens in the RefreshToken header.
            Matcher rt = Pattern.compile("refresh_token=\"([^\"]*)\"").matcher(String.valueOf(r.header("RefreshToken")));
            Token refresh = rt.find() ? tokens.get(rt.group(1)) : null;
            if (refresh == null || !"refresh".equals(refresh.kind())) return Response.error(401, "Unknown refresh token");
            // A refresh token stays valid until it expires, so calls refreshing at once all succeed.
            return Response.ok(issueTokens(refresh.deviceId()));
        });
        openRoute("GET", "/verifytoken", (r, m, c) -> {
            Token t = caller(r);
            if (t == null) return Response.error(401, "Token expired or invalid");
            JsonObject o = new JsonObject();
            o.addProperty("Expiration", t.expires().toString());
            return Response.ok(o);
        });
        openRoute("GET", "/landing.json", (r, m, c) -> {
            JsonObject o = new JsonObject();
            o.addProperty("sts", "https://" + r.host());
            return Response.ok(o);
        });
        openRoute("POST", "/getOAuthAccessToken", (r, m, c) -> {
            JsonObject message = obj(r.json(), "GetOAuthAccessTokenRequestMessage");
            JsonObject reply = new JsonObject();
            String code = str(message, "authCode");
            if (code == null || code.isEmpty()) {
                reply.addProperty("responseCode", "0");
                reply.addProperty("message", "authCode is required");
            } else {
                reply = ssoTokens();
            }
            JsonObject o = new JsonObject();
            o.add("GetOAuthAccessTokenResponseMessage", reply);
            return Response.ok(o);
        });
        openRoute("POST", "/refreshToken", (r, m, c) -> {
            JsonObject message = obj(r.json(), "RefreshTokenRequestMessage");
            Token refresh = tokens.get(str(message, "refreshToken"));
            JsonObject reply;
            if (refresh == null || !"sso-refresh".equals(refresh.kind())) {
                reply = new JsonObject();
                reply.addProperty("responseCode", "0");
                reply.addProperty("message", "Unknown refresh token");
            } else {
                reply = ssoTokens();
            }
            JsonObject o = new JsonObject();
            o.add("RefreshTokenResponseMessage", reply);
            return Response.ok(o);
        });
        openRoute("POST", "/logOutUser", (r, m, c) -> {
            String bearer = String.valueOf(r.header("authorization")).replaceFirst("^Bearer ", "");
            Token t = tokens.get(bearer);
            JsonObject reply = new JsonObject();
            if (t != null && "sso-access".equals(t.kind())) {
                tokens.values().removeIf(x -> x.kind().startsWith("sso-"));
                reply.addProperty("responseCode", "1");
            } else {
                reply.addProperty("responseCode", "0");
                reply.addProperty("message", "Unknown token");
            }
            JsonObject o = new JsonObject();
            o.add("LogOutUserResponseMessage", reply);
            return Response.ok(o);
        });
        openRoute("POST", "/anonymizeAccount", (r, m, c) -> {
            String bearer = String.valueOf(r.header("authorization")).replaceFirst("^Bearer ", "");
            Token t = tokens.get(bearer);
            if (t == null || !"sso-access".equals(t.kind())) return Response.error(401, "Unknown token");
            // The account's own data goes; the catalogue stays.
            tokens.clear();
            devices.clear();
            profiles.clear();
            bookmarks.clear();
            favourites.clear();
            reminders.clear();
            recordingGroups.clear();
            downloads.clear();
            passcodes.clear();
            purchases.clear();
            JsonObject reply = new JsonObject();
            reply.addProperty("responseCode", "1");
            JsonObject o = new JsonObject();
            o.add("AnonymizeAccountResponseMessage", reply);
            return Response.ok(o);
        });
        openRoute("GET", "/oauth/signout/[^/]*", (r, m, c) -> {
            Token t = caller(r);
            String device = t != null ? t.deviceId() : r.param("deviceId");
            if (device == null || !devices.containsKey(device)) return Response.error(401, "Unknown device");
            tokens.values().removeIf(x -> device.equals(x.deviceId()));
            return Response.ok(new JsonPrimitive(true));
        });
        openRoute("POST", "/3pp", (r, m, c) -> {
            // The third-party in-home check: answers for the household when asked from home.
            JsonObject o = new JsonObject();
            if ("true".equals(str(obj(account, "IpStatus"), "InHome"))) {
                o.addProperty("Account_Holder_name", str(account, "AccountHolderName"));
            }
            return Response.ok(o);
        });

        // -- bootstrap, account, devices --
        route("GET", "/sts/bootstrap", (r, m, c) -> Response.ok(bootstrap(r, c)));
        route("GET", "/account", (r, m, c) -> {
            JsonObject o = new JsonObject();
            o.addProperty("Id", str(account, "AccountId"));
            for (String field : new String[] {"TenantId", "AccountState", "ChannelMapId", "TimeZoneId", "TermsAccepted"}) {
                if (account.has(field)) o.add(field, account.get(field));
            }
            JsonArray groups = new JsonArray();
            for (String id : String.valueOf(str(account, "SubscriberGroupIds")).split(",")) {
                if (id.trim().matches("\\d+")) groups.add(Long.parseLong(id.trim()));
            }
            o.add("SubscriberGroupIds", groups);
            o.addProperty("Disabled", false);
            o.addProperty("DvrCapability", "true".equals(str(account, "DvrEnabled")) ? "Cloud" : "None");
            JsonObject ip = obj(account, "IpStatus");
            JsonObject clientIp = new JsonObject();
            clientIp.addProperty("InHome", str(ip, "InHome"));
            clientIp.addProperty("InCountry", str(ip, "InCountry"));
            clientIp.addProperty("IsContentPortabilityRoaming", "true".equals(str(ip, "IsContentPortabilityRoaming")));
            if (ip.has("ReportBackRadius")) clientIp.add("ReportBackRadius", ip.get("ReportBackRadius"));
            o.add("ClientIpStatus", clientIp);
            return Response.ok(o);
        });
        route("GET", "/v4/ip-status/.*", (r, m, c) -> Response.ok(obj(account, "IpStatus")));
        route("GET", "/location-lookup", (r, m, c) -> Response.ok(obj(account, "Location")));
        route("GET", "/device", (r, m, c) -> {
            JsonArray list = new JsonArray();
            for (JsonObject d : devices.values()) {
                JsonObject o = d.deepCopy();
                o.addProperty("CurrentDevice", str(d, "Id").equals(c.deviceId()));
                list.add(o);
            }
            return Response.ok(list);
        });
        route("DELETE", "/v1/devices-byid/([^/]+)", (r, m, c) -> {
            String id = m.group(1);
            if (devices.remove(id) == null) return Response.error(404, "No device " + id);
            tokens.values().removeIf(t -> id.equals(t.deviceId()));
            return Response.ok(new JsonPrimitive(true));
        });

        // -- profiles --
        route("GET", "/v1/profiles", (r, m, c) -> Response.ok(GSON.toJsonTree(profiles.values())));
        route("POST", "/v1/profiles", (r, m, c) -> {
            JsonObject profile = r.json();
            String id = "profile-" + (++counter);
            profile.addProperty("Id", id);
            if (!profile.has("UserCreated")) profile.addProperty("UserCreated", true);
            profiles.put(id, profile);
            return Response.ok(profile);
        });
        route("GET", "/v1/profiles/([^/]+)", (r, m, c) -> {
            JsonObject p = profiles.get(m.group(1));
            return p == null ? Response.error(404, "No profile " + m.group(1)) : Response.ok(p);
        });
        route("PUT", "/v1/profiles/([^/]+)", (r, m, c) -> {
            JsonObject p = profiles.get(m.group(1));
            if (p == null) return Response.error(404, "No profile " + m.group(1));
            for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
                if (!e.getKey().equals("Id")) p.add(e.getKey(), e.getValue());
            }
            return Response.ok(new JsonPrimitive(true));
        });
        route("DELETE", "/v1/profiles/([^/]+)", (r, m, c) -> {
            if (profiles.remove(m.group(1)) == null) return Response.error(404, "No profile " + m.group(1));
            return Response.ok(new JsonPrimitive(true));
        });

        // -- bookmarks: video, catch-up, recording (read by program and recording) --
        route("GET", "/v3/(videos|catchup)/([^/]+)/bookmark", (r, m, c) -> getBookmark(r, m.group(1), m.group(2)));
        route("GET", "/v3/programs/[^/]+/recordings/([^/]+)/bookmark", (r, m, c) -> getBookmark(r, "recordings", m.group(1)));
        route("PUT", "/v3/(videos|catchup|recordings)/([^/]+)/bookmark", (r, m, c) -> putBookmark(r, m.group(1), m.group(2)));
        route("DELETE", "/v3/(videos|catchup|recordings)/([^/]+)/bookmark", (r, m, c) -> {
            if (bookmarks.remove(profileKey(r) + "|" + m.group(1) + "|" + m.group(2)) == null) {
                return Response.error(404, "No bookmark");
            }
            return Response.ok(new JsonPrimitive(true));
        });
        route("GET", "/v4/libraries/Continue", (r, m, c) -> {
            JsonArray items = new JsonArray();
            String prefix = profileKey(r) + "|";
            for (Map.Entry<String, JsonObject> e : bookmarks.entrySet()) {
                if (!e.getKey().startsWith(prefix)) continue;
                JsonObject item = new JsonObject();
                item.addProperty("Id", str(e.getValue(), "ProgramId"));
                item.addProperty("ItemType", "Program");
                item.add("Bookmark", e.getValue());
                items.add(item);
            }
            return Response.ok(libraryItems(items));
        });

        // -- favourites (pinned items) --
        route("GET", "/v4/pinned-items", (r, m, c) -> {
            JsonArray list = new JsonArray();
            String prefix = profileKey(r) + "|";
            favourites.forEach((k, v) -> {
                if (k.startsWith(prefix)) list.add(v);
            });
            return Response.ok(list);
        });
        route("POST", "/v2/pinned-items", (r, m, c) -> {
            JsonObject body = r.json();
            String id = str(body, "Id");
            String type = str(body, "ItemType");
            if (id == null || type == null) return Response.error(400, "Id and ItemType are required");
            JsonObject item = new JsonObject();
            item.addProperty("Id", id);
            item.addProperty("ItemType", type);
            item.addProperty("CreatedUtc", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
            JsonObject catalogue = catalogueItem(id);
            if (catalogue != null) {
                for (String field : new String[] {"Name", "IsAdult", "Images"}) {
                    if (catalogue.has(field)) item.add(field, catalogue.get(field));
                }
            }
            favourites.put(profileKey(r) + "|" + type + "|" + id, item);
            return Response.ok(new JsonPrimitive(true));
        });
        route("DELETE", "/v2/pinned-items/([^/]+)/([^/]+)", (r, m, c) -> {
            if (favourites.remove(profileKey(r) + "|" + m.group(1) + "|" + m.group(2)) == null) {
                return Response.error(404, "Not pinned");
            }
            return Response.ok(new JsonPrimitive(true));
        });

        // -- reminders --
        route("POST", "/v4/reminders", (r, m, c) -> {
            JsonObject body = r.json();
            String programId = str(body, "programId");
            if (programId == null) return Response.error(400, "programId is required");
            reminders.removeIf(x -> programId.equals(str(x, "programId")));
            JsonObject reminder = new JsonObject();
            reminder.addProperty("reminderId", "reminder-" + (++counter));
            reminder.addProperty("programId", programId);
            for (String field : new String[] {"profileId", "startUtc", "stationId", "glfStationId"}) {
                String value = str(body, field);
                if (value != null) reminder.addProperty(field, value);
            }
            reminders.add(reminder);
            return Response.ok(reminder);
        });
        route("GET", "/v4/reminders/programs/([^/]+)", (r, m, c) -> {
            JsonArray list = new JsonArray();
            for (JsonObject x : reminders) if (m.group(1).equals(str(x, "programId"))) list.add(x);
            return Response.ok(list);
        });
        route("DELETE", "/v3/reminders/programs/([^/]+)", (r, m, c) -> {
            if (!reminders.removeIf(x -> m.group(1).equals(str(x, "programId")))) {
                return Response.error(404, "No reminder for " + m.group(1));
            }
            return Response.ok(new JsonPrimitive(true));
        });
        route("GET", "/v4/libraries/Reminders", (r, m, c) -> {
            JsonArray items = new JsonArray();
            for (JsonObject x : reminders) {
                JsonObject item = new JsonObject();
                item.addProperty("Id", str(x, "programId"));
                item.addProperty("ItemType", "Program");
                items.add(item);
            }
            return Response.ok(libraryItems(items));
        });

        // -- cloud DVR --
        route("GET", "/v1/subscription-groups", (r, m, c) -> {
            JsonArray groups = new JsonArray();
            int items = 0;
            for (JsonObject g : recordingGroups.values()) {
                JsonObject copy = g.deepCopy();
                for (JsonElement i : copy.getAsJsonArray("SubscriptionItems")) {
                    updateItemState(i.getAsJsonObject());
                    items++;
                }
                groups.add(copy);
            }
            JsonObject o = new JsonObject();
            o.add("SubscriptionGroups", groups);
            o.addProperty("Expired", false);
            int quota = setting("DvrQuotaItems", 100);
            o.addProperty("DiskFullPercentage", quota == 0 ? 100 : items * 100L / quota);
            return Response.ok(o);
        });
        route("POST", "/v1/subscriptions", (r, m, c) -> newRecording(r.json()));
        route("PUT", "/v1/subscriptions/([^/]+)/settings", (r, m, c) -> {
            JsonObject group = recordingGroups.get(m.group(1));
            if (group == null) return Response.error(404, "No subscription " + m.group(1));
            merge(group.getAsJsonObject("Settings"), r.json());
            for (JsonElement i : group.getAsJsonArray("SubscriptionItems")) {
                merge(i.getAsJsonObject().getAsJsonObject("Settings"), r.json());
            }
            return Response.ok(pending(new JsonArray()));
        });
        route("PUT", "/v1/scheduled-items/([^/]+)/settings", (r, m, c) -> {
            JsonObject item = recordingItem(m.group(1));
            if (item == null) return Response.error(404, "No scheduled item " + m.group(1));
            merge(item.getAsJsonObject("Settings"), r.json());
            return Response.ok(pending(new JsonArray()));
        });
        route("POST", "/v1/stop-recording", (r, m, c) -> {
            JsonObject body = r.json();
            boolean found = false;
            String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
            for (String id : ids(body, "SubscriptionItemId", "SubscriptionItemIds")) {
                JsonObject item = recordingItem(id);
                if (item == null) continue;
                found = true;
                item.addProperty("ActualAvailabilityEndUtc", now);
                item.addProperty("Stopped", true);
            }
            for (String id : ids(body, "SubscriptionId", "SubscriptionIds")) {
                JsonObject group = recordingGroups.get(id);
                if (group == null) continue;
                found = true;
                group.addProperty("State", "Stopped");
                for (JsonElement i : group.getAsJsonArray("SubscriptionItems")) {
                    JsonObject item = i.getAsJsonObject();
                    updateItemState(item);
                    if ("Recording".equals(str(item, "ItemState"))) {
                        item.addProperty("ActualAvailabilityEndUtc", now);
                        item.addProperty("Stopped", true);
                    }
                }
            }
            return found ? Response.ok(new JsonPrimitive(true)) : Response.error(404, "No such recording");
        });
        route("POST", "/v1/batch-delete-request", (r, m, c) -> {
            JsonArray requests = r.json().getAsJsonArray("RecordingsToDelete");
            boolean found = false;
            if (requests != null) {
                for (JsonElement e : requests) found |= removeRecordings(e.getAsJsonObject(), false);
            }
            return found ? Response.ok(new JsonPrimitive(true)) : Response.error(404, "No such recording");
        });
        route("POST", "/v1/batch-cancel-request", (r, m, c) ->
            removeRecordings(r.json(), true) ? Response.ok(new JsonPrimitive(true)) : Response.error(404, "No such recording"));

        // -- downloads registry --
        route("GET", "/downloads", (r, m, c) -> Response.ok(GSON.toJsonTree(downloads.values())));
        route("GET", "/downloads/([^/]+)/([^/]+)", (r, m, c) -> {
            JsonObject d = downloads.get(m.group(1) + "|" + m.group(2));
            if (d == null) return Response.error(404, "No download");
            JsonArray list = new JsonArray();
            list.add(d);
            return Response.ok(list);
        });
        route("PUT", "/downloads/([^/]+)/([^/]+)", (r, m, c) -> {
            String key = m.group(1) + "|" + m.group(2);
            JsonObject d = downloads.computeIfAbsent(key, k -> new JsonObject());
            merge(d, r.json());
            d.addProperty("AssetType", m.group(1));
            d.addProperty("AssetId", m.group(2));
            d.addProperty("DeviceId", c.deviceId());
            d.addProperty("UpdatedUtc", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
            return Response.ok(new JsonPrimitive(true));
        });
        route("DELETE", "/downloads/([^/]+)/([^/]+)", (r, m, c) ->
            downloads.remove(m.group(1) + "|" + m.group(2)) == null
                ? Response.error(404, "No download") : Response.ok(new JsonPrimitive(true)));

        // -- passcodes and client settings --
        route("PUT", "/v2/passcodes/([^/]+)", (r, m, c) -> {
            JsonObject body = r.json();
            JsonObject passcode = new JsonObject();
            passcode.addProperty("PasscodeType", m.group(1));
            passcode.addProperty("Passcode", str(body, "Passcode"));
            passcodes.put(m.group(1), passcode);
            return Response.ok(passcode);
        });
        route("GET", "/v2/passcodes/?([^/]*)", (r, m, c) -> {
            JsonArray list = new JsonArray();
            passcodes.forEach((type, p) -> {
                if (m.group(1).isEmpty() || m.group(1).equals(type)) list.add(p);
            });
            return Response.ok(list);
        });
        route("GET", "/client-settings", (r, m, c) -> Response.ok(clientSettings));
        route("PUT", "/client-settings", (r, m, c) -> {
            merge(clientSettings, r.json());
            return Response.ok(new JsonPrimitive(true));
        });

        // -- purchases, search, tokens for partner players, analytics --
        route("POST", "/v2/purchases", (r, m, c) -> {
            JsonObject purchase = r.json();
            if (str(purchase, "OfferId") == null) return Response.error(400, "OfferId is required");
            purchase.addProperty("TransactionType", str(purchase, "TransactionType") == null ? "Purchase" : str(purchase, "TransactionType"));
            purchases.add(purchase);
            return Response.ok(purchase);
        });
        route("GET", "/v4/packages/([^/]+)/actions", (r, m, c) -> {
            // What the account may do with a package: bought once a purchase names one of its offers.
            Response file = dataFile("/v3/packages/" + m.group(1));
            if (file.status() != 200) return file;
            JsonObject pack = JsonParser.parseString(new String(file.body(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray offers = pack.has("Offers") ? pack.getAsJsonArray("Offers") : new JsonArray();
            boolean bought = false;
            for (JsonElement offer : offers) {
                for (JsonObject purchase : purchases) {
                    bought |= String.valueOf(str(offer.getAsJsonObject(), "Id")).equals(str(purchase, "OfferId"));
                }
            }
            JsonObject actions = new JsonObject();
            actions.addProperty("IsPurchased", bought);
            actions.addProperty("IsFree", offers.isEmpty());
            return Response.ok(actions);
        });
        route("GET", "/v4/search/items", (r, m, c) -> search(r.param("partialName")));

        // -- rails (feeds), the watch list, the catalogue's sections --
        route("GET", "/v4/feeds/(?:([^/]+)/)?items", (r, m, c) -> Response.ok(feed(m.group(1), r)));
        route("GET", "/v4/libraries/Pins", (r, m, c) -> {
            // The profile's pinned titles (the watch list), as the catalogue describes them.
            JsonArray items = new JsonArray();
            String prefix = profileKey(r) + "|";
            for (Map.Entry<String, JsonObject> e : favourites.entrySet()) {
                JsonObject title = e.getKey().startsWith(prefix) ? catalogueItem(str(e.getValue(), "Id")) : null;
                if (title == null) continue;
                JsonObject item = new JsonObject();
                item.addProperty("Id", str(title, "Id"));
                item.addProperty("ItemType", str(e.getValue(), "ItemType"));
                item.addProperty("IsPinned", true);
                item.add("CatalogInfo", catalogInfo(title));
                items.add(item);
            }
            return Response.ok(libraryItems(items));
        });
        route("GET", "/v3/subscription-packages/(?:([^/]+)/)?categories/([^/]+)/subcategories-items", (r, m, c) ->
            Response.ok(sections(m.group(2), r)));
        // A package's page (the id its feed item carries) names the package.
        route("GET", "/v3/packages/Page\\|([^/]+)", (r, m, c) -> dataFile("/v3/packages/" + m.group(1)));
        route("GET", "/v4/programs/([^/]+)/play-options", (r, m, c) -> {
            Response file = dataFile(r.path());
            JsonObject o = file.status() == 200
                ? JsonParser.parseString(new String(file.body(), StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
            o.addProperty("ProgramId", m.group(1));
            if (!o.has("Schedules")) o.add("Schedules", schedules("ProgramId", m.group(1)));
            return Response.ok(o);
        });
        route("GET", "/v4/(?:programs|series)/([^/]+)/similar-items", (r, m, c) -> Response.ok(similarItems(m.group(1), r)));
        route("GET", "/v3/(programs|series)/([^/]+)/schedules", (r, m, c) ->
            Response.ok(schedules(m.group(1).equals("series") ? "SeriesId" : "ProgramId", m.group(2))));
        route("GET", "(?:/S[^/]*)?/kss/v1/(disneytoken|espntoken/channelname/[^/]+)", (r, m, c) -> {
            Token t = issue("partner", c.deviceId(), 300);
            return Response.text(t.value());
        });
        openRoute("POST", "/analyticskafkacollection/RealTimeLogs", (r, m, c) -> {
            analyticsBatches.add(new String(r.body(), StandardCharsets.UTF_8));
            return Response.text("Received");
        });

        // -- slabs and images (CDN files, no token needed) --
        openRoute("GET", "/channelmaps/([^/]+)", (r, m, c) -> {
            Response file = dataFile("/channelmaps/" + m.group(1));
            int maxAge = setting("ChannelMapMaxAgeSeconds", 300);
            return file.status() == 200 ? file.with("Cache-Control", "public, max-age=" + maxAge) : file;
        });
        openRoute("GET", "/epg/schedules-data-(lite-)?(\\d{4}-\\d{2}-\\d{2})/([^_/]+)_(\\d{2})\\.gz", (r, m, c) ->
            epgSlot(m.group(2), m.group(3), Integer.parseInt(m.group(4))));
        openRoute("GET", "/epg/.*", (r, m, c) -> dataFile(r.path()));
        openRoute("GET", "/images/.*", (r, m, c) -> dataFile(r.path()));
        openRoute("GET", "/public/.*", (r, m, c) -> dataFile(r.path()));
        // The mobile app's CMS files (views, configuration), as from a CDN.
        openRoute("GET", "/htmlapp/tvclient/appconfig/[^/]+", (r, m, c) -> dataFile(r.path()));

        // -- the mobile app's push-token registration --
        openRoute("GET", "/RTEFacade/RegisterExternalToken", (r, m, c) -> registerExternalToken(r));
    }

    private Response registerExternalToken(Request r) {
        String token = r.param("gcm_reg_id");
        String serial = r.param("from_serial_number");
        String app = r.param("gcm_app_id");
        JsonObject result = new JsonObject();
        if (token == null || token.isEmpty() || serial == null || serial.isEmpty()) {
            result.add("id", JsonNull.INSTANCE);
            result.addProperty("message", "gcm_reg_id and from_serial_number are required");
        } else {
            JsonObject before = pushRegistrations.get(serial);
            JsonObject registration = new JsonObject();
            registration.addProperty("id", before != null ? str(before, "id") : "push-" + (++counter));
            registration.addProperty("token", token);
            registration.addProperty("appId", String.valueOf(app));
            pushRegistrations.put(serial, registration);
            JsonArray addresses = new JsonArray();
            for (JsonObject each : pushRegistrations.values()) {
                if (String.valueOf(app).equals(str(each, "appId"))) addresses.add(str(each, "token"));
            }
            result.addProperty("id", str(registration, "id"));
            result.add("addresses", addresses);
            result.addProperty("message", before == null ? "registered" : "updated");
        }
        JsonObject o = new JsonObject();
        o.add("response", result);
        return Response.ok(o);
    }

    // ---- sign-in ----

    private Response requestToken(Request r) {
        JsonObject body = r.json();
        String code = firstNonNull(str(body, "RegistrationCode"), str(body, "reqToken"));
        String deviceId = firstNonNull(str(body, "DeviceId"), str(body, "deviceId"));
        String deviceType = firstNonNull(str(body, "DeviceType"), str(body, "deviceType"));
        JsonObject reply = new JsonObject();
        if (code == null) {
            // A new device: it gets a code that the account holder registers elsewhere.
            code = Long.toString(100000 + (Math.abs(UUID.randomUUID().getMostSignificantBits()) % 900000));
            JsonObject registration = new JsonObject();
            registration.addProperty("DeviceId", deviceId);
            registration.addProperty("DeviceType", deviceType);
            registration.addProperty("Registered", false);
            registrations.put(code, registration);
            reply.addProperty("RegistrationCode", code);
            reply.addProperty("RegistrationUrl", "https://" + r.host() + "/activate");
            reply.addProperty("MaxRetryTime", 600);
            reply.addProperty("NextCheckInterval", 5);
            reply.addProperty("Status", "Pending");
            return Response.ok(reply);
        }
        JsonObject registration = registrations.get(code);
        if (registration == null) return Response.error(400, "Unknown registration code");
        if (!registration.get("Registered").getAsBoolean()) {
            reply.addProperty("RegistrationCode", code);
            reply.addProperty("Status", "Pending");
            return Response.ok(reply);
        }
        registrations.remove(code);
        JsonObject who = new JsonObject();
        who.addProperty("DeviceId", firstNonNull(str(registration, "DeviceId"), deviceId));
        who.addProperty("DeviceType", firstNonNull(str(registration, "DeviceType"), deviceType));
        String device = deviceOf(who, "DeviceId", "DeviceType");
        JsonObject tokensReply = issueTokens(device);
        tokensReply.addProperty("RegistrationCode", code);
        tokensReply.addProperty("Status", "Success");
        return Response.ok(tokensReply);
    }

    private Response registerCode(Request r) {
        String code = str(r.json(), "RegistrationCode");
        JsonObject registration = code == null ? null : registrations.get(code);
        if (registration == null) return Response.error(404, "Unknown registration code");
        registration.addProperty("Registered", true);
        JsonObject reply = new JsonObject();
        reply.addProperty("RegistrationCode", code);
        reply.addProperty("Status", "Registered");
        return Response.ok(reply);
    }

    /** Registers (or refreshes) the device named by the body and returns its id. */
    private String deviceOf(JsonObject body, String idField, String typeField) {
        String id = str(body, idField);
        if (id == null || id.isEmpty()) id = "device-" + (++counter);
        JsonObject device = devices.computeIfAbsent(id, k -> new JsonObject());
        device.addProperty("Id", id);
        device.addProperty("AccountId", str(account, "AccountId"));
        String type = str(body, typeField);
        if (type != null) device.addProperty("DeviceType", type);
        if (!device.has("Name")) device.addProperty("Name", type == null ? id : type);
        device.addProperty("LastTokenRequestTime", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        return id;
    }

    private JsonObject issueTokens(String deviceId) {
        long lifetime = setting("TokenLifetimeSeconds", 3600);
        Token access = issue("access", deviceId, lifetime);
        Token refresh = issue("refresh", deviceId, 30L * 24 * 3600);
        JsonObject o = new JsonObject();
        o.addProperty("AccessToken", access.value());
        o.addProperty("RefreshToken", refresh.value());
        o.addProperty("TokenExpires", access.expires().toString());
        o.addProperty("ExpiryTime", access.expires().toString());
        return o;
    }

    private JsonObject ssoTokens() {
        Token access = issue("sso-access", "", 3600);
        Token refresh = issue("sso-refresh", "", 30L * 24 * 3600);
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", "1");
        o.addProperty("accessToken", access.value());
        o.addProperty("refreshToken", refresh.value());
        o.addProperty("expiresIn", "3600");
        return o;
    }

    private Token issue(String kind, String deviceId, long seconds) {
        Token t = new Token(UUID.randomUUID().toString().replace("-", ""), kind, deviceId,
            Instant.now().plusSeconds(seconds).truncatedTo(ChronoUnit.SECONDS));
        tokens.put(t.value(), t);
        return t;
    }

    private JsonObject bootstrap(Request r, Token caller) throws IOException {
        JsonObject o = account.deepCopy();
        o.remove("IpStatus");
        o.remove("Location");
        o.remove("StandIn");
        o.addProperty("DeviceId", firstNonNull(r.param("deviceId"), caller.deviceId()));
        o.addProperty("DeviceCount", devices.size());
        JsonArray ids = new JsonArray();
        profiles.keySet().forEach(ids::add);
        o.add("ProfileIds", ids);
        if (!profiles.isEmpty()) o.addProperty("DefaultProfileId", profiles.keySet().iterator().next());
        JsonObject services = new JsonObject();
        for (Map.Entry<String, JsonElement> e : readObject("service-map.json").entrySet()) {
            services.addProperty(e.getKey(), "https://" + r.host() + e.getValue().getAsString());
        }
        JsonObject serviceMap = new JsonObject();
        serviceMap.addProperty("Id", str(account, "AccountId"));
        serviceMap.add("Services", services);
        serviceMap.addProperty("ReleaseSlot", firstNonNull(str(account, "ReleaseSlot"), "1"));
        o.add("ServiceMap", serviceMap);
        return o;
    }

    // ---- bookmarks ----

    private String profileKey(Request r) {
        // The client names the profile in x-profile-id (or X-Tv3-Profiles); without one the
        // account's own bookmarks and favourites are meant.
        String header = firstNonNull(r.header("x-profile-id"), r.header("X-Tv3-Profiles"));
        return header == null ? "" : header;
    }

    private Response getBookmark(Request r, String kind, String id) {
        JsonObject b = bookmarks.get(profileKey(r) + "|" + kind + "|" + id);
        return b == null ? Response.error(404, "No bookmark") : Response.ok(b);
    }

    private Response putBookmark(Request r, String kind, String id) throws IOException {
        JsonObject body = r.json();
        String seconds = firstNonNull(str(body, "BookmarkTimeSeconds"), str(body, "TimeSeconds"));
        if (seconds == null) return Response.error(400, "No bookmark time");
        JsonObject b = body.deepCopy();
        b.addProperty("Id", id);
        b.addProperty("TimeSeconds", (int) Double.parseDouble(seconds));
        b.addProperty("BookmarkType", switch (kind) {
            case "videos" -> "Video";
            case "catchup" -> "Catchup";
            default -> "Recording";
        });
        if (str(b, "ProgramId") == null) b.addProperty("ProgramId", id);
        JsonObject catalogue = catalogueItem(str(b, "ProgramId"));
        if (catalogue != null && catalogue.has("RuntimeSeconds")) b.add("RuntimeSeconds", catalogue.get("RuntimeSeconds"));
        bookmarks.put(profileKey(r) + "|" + kind + "|" + id, b);
        return Response.ok(new JsonPrimitive(true));
    }

    // ---- DVR ----

    private Response newRecording(JsonObject body) throws IOException {
        Map<String, String> parameters = new LinkedHashMap<>();
        JsonArray list = body.getAsJsonArray("Parameters");
        if (list != null) {
            for (JsonElement e : list) parameters.put(str(e.getAsJsonObject(), "Key"), str(e.getAsJsonObject(), "Value"));
        }
        JsonObject settings = body.has("Settings") && body.get("Settings").isJsonObject()
            ? body.getAsJsonObject("Settings") : new JsonObject();
        String programId = parameters.get("ProgramId");
        String seriesId = firstNonNull(parameters.get("TVSeriesId"), parameters.get("SeriesId"));
        if (programId == null && seriesId == null) return Response.error(400, "ProgramId or SeriesId is required");
        String startUtc = str(settings, "StartUtc");
        for (JsonObject g : recordingGroups.values()) {
            for (JsonElement i : g.getAsJsonArray("SubscriptionItems")) {
                JsonObject item = i.getAsJsonObject();
                if (programId != null && programId.equals(str(item, "ProgramId"))
                    && java.util.Objects.equals(startUtc, str(item, "ScheduledAvailabilityStartUtc"))) {
                    return Response.error(409, "Already scheduled");
                }
            }
        }
        String groupId = "subscription-" + (++counter);
        JsonObject group = new JsonObject();
        group.addProperty("Id", groupId);
        group.addProperty("Definition", firstNonNull(str(body, "Definition"), "SingleProgram"));
        if (programId != null) group.addProperty("ProgramId", programId);
        if (seriesId != null) group.addProperty("SeriesId", seriesId);
        group.add("Settings", settings.deepCopy());
        group.addProperty("State", "Active");
        JsonArray items = new JsonArray();
        JsonArray added = new JsonArray();
        if (programId != null) {
            String itemId = "item-" + (++counter);
            JsonObject item = new JsonObject();
            item.addProperty("Id", itemId);
            item.addProperty("SubscriptionId", groupId);
            item.addProperty("ProgramId", programId);
            item.addProperty("StationId", str(settings, "StationId"));
            item.addProperty("ScheduledAvailabilityStartUtc", startUtc);
            JsonObject program = catalogueItem(programId);
            long runtime = program != null && program.has("RuntimeSeconds") ? program.get("RuntimeSeconds").getAsLong() : 3600;
            item.addProperty("ScheduledRuntimeSeconds", runtime);
            if (program != null) item.add("ProgramDetails", programDetails(program));
            item.add("Settings", settings.deepCopy());
            updateItemState(item);
            items.add(item);
            JsonObject a = new JsonObject();
            a.addProperty("SubscriptionGroupId", groupId);
            a.addProperty("SubscriptionItemId", itemId);
            a.addProperty("ScheduleItemId", itemId);
            a.addProperty("ScheduledStartTime", startUtc);
            if (startUtc != null) a.addProperty("ScheduledEndTime", Instant.parse(startUtc).plusSeconds(runtime).toString());
            a.addProperty("StationId", str(settings, "StationId"));
            a.addProperty("ItemState", str(item, "ItemState"));
            a.addProperty("Definition", str(group, "Definition"));
            added.add(a);
        }
        group.add("SubscriptionItems", items);
        recordingGroups.put(groupId, group);
        return Response.ok(pending(added));
    }

    /** A catalogue programme in the form a recording carries it. */
    private static JsonObject programDetails(JsonObject program) {
        JsonObject d = new JsonObject();
        if (program.has("Name")) d.add("Title", program.get("Name"));
        if (program.has("EpisodeName")) d.add("EpisodeTitle", program.get("EpisodeName"));
        if (program.has("SeriesId")) d.add("UniversalSeriesId", program.get("SeriesId"));
        for (String field : new String[] {"Description", "ShowType", "ReleaseYear", "Images", "SupportedImages",
            "ImageBucketId", "Genres", "Ratings", "IsAdult", "SeasonId", "EpisodeNumber"}) {
            if (program.has(field)) d.add(field, program.get(field));
        }
        return d;
    }

    private JsonObject pending(JsonArray added) {
        JsonObject o = new JsonObject();
        o.add("AddedScheduleItems", added);
        o.addProperty("IsQuotaExceededForAddedItems", false);
        o.addProperty("RequestId", "request-" + (++counter));
        o.addProperty("State", "Succeeded");
        return o;
    }

    /** Scheduled before its start, Recording until start + runtime (or a stop), Recorded after. */
    private static void updateItemState(JsonObject item) {
        String start = str(item, "ScheduledAvailabilityStartUtc");
        if (start == null) return;
        Instant begin = Instant.parse(start);
        Instant end = begin.plusSeconds(item.has("ScheduledRuntimeSeconds") ? item.get("ScheduledRuntimeSeconds").getAsLong() : 3600);
        Instant now = Instant.now();
        String state;
        if (now.isBefore(begin)) {
            state = "Scheduled";
        } else if (now.isBefore(end) && !item.has("Stopped")) {
            state = "Recording";
            if (!item.has("ActualAvailabilityStartUtc")) item.addProperty("ActualAvailabilityStartUtc", start);
        } else {
            state = "Recorded";
            if (!item.has("ActualAvailabilityStartUtc")) item.addProperty("ActualAvailabilityStartUtc", start);
            if (!item.has("ActualAvailabilityEndUtc")) item.addProperty("ActualAvailabilityEndUtc", end.toString());
        }
        item.addProperty("ItemState", state);
    }

    private JsonObject recordingItem(String id) {
        for (JsonObject g : recordingGroups.values()) {
            for (JsonElement i : g.getAsJsonArray("SubscriptionItems")) {
                if (id.equals(str(i.getAsJsonObject(), "Id"))) return i.getAsJsonObject();
            }
        }
        return null;
    }

    /** Removes the listed items and, if {@code subscriptions}, the listed subscriptions (a delete's SubscriptionId names its items' group). */
    private boolean removeRecordings(JsonObject request, boolean subscriptions) {
        boolean found = false;
        for (String id : ids(request, "SubscriptionItemId", "SubscriptionItemIds")) {
            for (JsonObject g : recordingGroups.values()) {
                JsonArray items = g.getAsJsonArray("SubscriptionItems");
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (id.equals(str(items.get(i).getAsJsonObject(), "Id"))) {
                        items.remove(i);
                        found = true;
                    }
                }
            }
        }
        for (String id : subscriptions ? ids(request, "SubscriptionId", "SubscriptionIds") : List.<String>of()) {
            JsonObject g = recordingGroups.get(id);
            if (recordingGroups.remove(id) != null) found = true;
        }
        recordingGroups.values().removeIf(g -> !"Series".equals(str(g, "Definition")) && g.getAsJsonArray("SubscriptionItems").isEmpty());
        return found;
    }

    private static List<String> ids(JsonObject o, String single, String many) {
        List<String> list = new ArrayList<>();
        String one = str(o, single);
        if (one != null) list.add(one);
        if (o.has(many) && o.get(many).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(many)) list.add(e.getAsString());
        }
        return list;
    }

    // ---- catalogue, EPG, search ----

    private JsonObject catalogueItem(String id) throws IOException {
        if (id == null) return null;
        for (String folder : new String[] {"v3/programs", "v3/series"}) {
            Path file = dataDir.resolve(folder).resolve(id + ".json");
            if (safe(file) && Files.isRegularFile(file)) {
                JsonElement e = JsonParser.parseString(Files.readString(file));
                if (e.isJsonObject()) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The catalogue's titles: its programmes (in their own language) and series, in file order. */
    private List<JsonObject> catalogue() throws IOException {
        List<JsonObject> titles = new ArrayList<>();
        for (String folder : new String[] {"v3/programs", "v3/series"}) {
            Path dir = dataDir.resolve(folder);
            if (!Files.isDirectory(dir)) continue;
            try (var files = Files.list(dir)) {
                for (Path file : files.sorted().toList()) {
                    String name = file.getFileName().toString();
                    // prog-2.es-es.json is prog-2 in another language.
                    if (!name.endsWith(".json") || name.substring(0, name.length() - 5).contains(".")) continue;
                    JsonElement e = JsonParser.parseString(Files.readString(file));
                    if (e.isJsonObject()) titles.add(e.getAsJsonObject());
                }
            }
        }
        return titles;
    }

    /** A catalogue title as a feed lists it. */
    private static JsonObject feedItem(JsonObject title) {
        JsonObject item = new JsonObject();
        boolean series = title.has("Seasons");
        item.addProperty("Id", str(title, "Id"));
        item.addProperty("Name", str(title, "Name"));
        item.addProperty("ItemType", series ? "Series" : "Program");
        item.addProperty("ShowType", series ? "TVShow" : firstNonNull(str(title, "ShowType"), "Movie"));
        for (String field : new String[] {"ReleaseYear", "IsAdult", "Ratings", "Images", "SupportedImages", "ImageBucketId", "Description"}) {
            if (title.has(field)) item.add(field, title.get(field));
        }
        return item;
    }

    /** A catalogue title as a library item's CatalogInfo describes it. */
    private static JsonObject catalogInfo(JsonObject title) {
        JsonObject info = new JsonObject();
        boolean series = title.has("Seasons");
        info.addProperty("Name", str(title, "Name"));
        info.addProperty("ShowType", series ? "TVShow" : firstNonNull(str(title, "ShowType"), "Movie"));
        info.addProperty("UniversalProgramId", str(title, "Id"));
        if (series) info.addProperty("SeriesId", str(title, "Id"));
        for (String field : new String[] {"Description", "RuntimeSeconds", "Ratings", "IsAdult", "ReleaseYear", "Images", "ImageBucketId", "SupportedImages", "SeriesId"}) {
            if (title.has(field) && !info.has(field)) info.add(field, title.get(field));
        }
        return info;
    }

    /** Whether the title has the genre (its id or name, either case). */
    private static boolean hasGenre(JsonObject title, String genre) {
        if (!title.has("Genres") || !title.get("Genres").isJsonArray()) return false;
        for (JsonElement g : title.getAsJsonArray("Genres")) {
            JsonObject o = g.getAsJsonObject();
            if (genre.equalsIgnoreCase(str(o, "Id")) || genre.equalsIgnoreCase(str(o, "Name"))) return true;
        }
        return false;
    }

    /**
     * A feed's items: the store's packages ("packages", "subscriptions": the pages of its
     * packages), or the catalogue's titles that match the request's pivots ("genre|drama") and
     * other fields (ShowType=Movie) and, for a feed named after a genre, that genre, from $skip,
     * at most $top.
     */
    private JsonObject feed(String id, Request r) throws IOException {
        JsonArray items = new JsonArray();
        if ("packages".equals(id) || "subscriptions".equals(id)) {
            String type = "packages".equals(id) ? "Package" : "SvodPackage";
            Path dir = dataDir.resolve("v3/packages");
            if (Files.isDirectory(dir)) {
                List<JsonObject> catalogue = catalogue();
                try (var files = Files.list(dir)) {
                    for (Path file : files.sorted().toList()) {
                        JsonObject pack = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                        if (!type.equals(str(pack, "ItemType"))) continue;
                        JsonObject item = new JsonObject();
                        item.addProperty("Id", "Page|" + str(pack, "Id"));
                        item.addProperty("ItemType", type);
                        item.addProperty("Name", str(pack, "Name"));
                        item.addProperty("Description", str(pack, "Description"));
                        item.addProperty("HasSubcategories", true);
                        item.addProperty("ItemCount", packageTitles(str(pack, "Id"), catalogue).size());
                        items.add(item);
                    }
                }
            }
        } else {
            List<String[]> wanted = new ArrayList<>();
            for (String pivot : String.valueOf(r.param("pivots")).split(",")) {
                String[] p = pivot.split("\\|", 2);
                if (p.length == 2 && !p[0].equalsIgnoreCase("Language")) wanted.add(p);
            }
            // The catalogue's own rails: feed "movies" holds its movies, "tvshows" its shows.
            if ("movies".equals(id)) wanted.add(new String[] {"ShowType", "Movie"});
            if ("tvshows".equals(id)) wanted.add(new String[] {"ShowType", "TVShow"});
            // A feed named after a genre of the catalogue ("drama") holds that genre's titles.
            if (id != null && catalogue().stream().anyMatch(t -> hasGenre(t, id))) wanted.add(new String[] {"genre", id});
            for (Map.Entry<String, List<String>> q : r.query().entrySet()) {
                String name = q.getKey();
                if (name.startsWith("$") || List.of("pivots", "storeId").contains(name) || q.getValue().isEmpty()) continue;
                wanted.add(new String[] {name, q.getValue().get(0)});
            }
            for (JsonObject title : catalogue()) {
                JsonObject item = feedItem(title);
                boolean match = true;
                for (String[] w : wanted) {
                    match &= w[0].equalsIgnoreCase("genre") ? hasGenre(title, w[1])
                        : w[1].equalsIgnoreCase(str(item, w[0]));
                }
                if (match) items.add(item);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("Id", id == null ? "" : id);
        o.add("Items", page(items, r));
        return o;
    }

    /**
     * A title's similar items: the catalogue's other titles that share a genre with it, as their
     * details describe them, from $skip, at most $top (none for a title the catalogue lacks).
     */
    private JsonArray similarItems(String id, Request r) throws IOException {
        JsonObject title = catalogueItem(id);
        JsonArray items = new JsonArray();
        if (title != null && title.has("Genres") && title.get("Genres").isJsonArray()) {
            for (JsonObject other : catalogue()) {
                boolean similar = false;
                for (JsonElement g : title.getAsJsonArray("Genres")) similar |= hasGenre(other, str(g.getAsJsonObject(), "Id"));
                if (similar && !id.equals(str(other, "Id"))) items.add(other);
            }
        }
        return page(items, r);
    }

    /** The catalogue's titles a package holds (its ItemIds), or all of them for a store or a package that names none. */
    private List<JsonObject> packageTitles(String id, List<JsonObject> catalogue) throws IOException {
        Path file = dataDir.resolve("v3/packages").resolve(id + ".json");
        List<JsonObject> titles = new ArrayList<>(catalogue);
        if (!safe(file) || !Files.isRegularFile(file)) return titles;
        JsonObject pack = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        if (!pack.has("ItemIds")) return titles;
        List<String> ids = new ArrayList<>();
        for (JsonElement e : pack.getAsJsonArray("ItemIds")) ids.add(e.getAsString());
        titles.removeIf(t -> !ids.contains(str(t, "Id")));
        return titles;
    }

    /**
     * The catalogue's sections for a store or a package: one a genre of its titles, in the order
     * the genres first appear, each with its titles (a section's rail is "rail-GENRE").
     */
    private JsonArray sections(String id, Request r) throws IOException {
        Map<String, JsonObject> byGenre = new LinkedHashMap<>();
        for (JsonObject title : packageTitles(id, catalogue())) {
            if (!title.has("Genres") || !title.get("Genres").isJsonArray()) continue;
            for (JsonElement g : title.getAsJsonArray("Genres")) {
                String genre = str(g.getAsJsonObject(), "Id");
                JsonObject section = byGenre.computeIfAbsent(genre, k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("Id", "cat-" + k);
                    o.addProperty("Name", str(g.getAsJsonObject(), "Name"));
                    o.addProperty("ItemType", "Category");
                    o.addProperty("NavigationTargetUri", "rail-" + k);
                    o.add("Items", new JsonArray());
                    return o;
                });
                section.getAsJsonArray("Items").add(feedItem(title));
            }
        }
        JsonArray all = new JsonArray();
        byGenre.values().forEach(all::add);
        return page(all, r);
    }

    /** The request's page of a list: from $skip, at most $top. */
    private static JsonArray page(JsonArray all, Request r) {
        int skip = r.param("$skip") == null ? 0 : Integer.parseInt(r.param("$skip"));
        int top = r.param("$top") == null ? Integer.MAX_VALUE : Integer.parseInt(r.param("$top"));
        JsonArray page = new JsonArray();
        for (int i = skip; i < all.size() && page.size() < top; i++) page.add(all.get(i));
        return page;
    }

    /** The programmes of map that overlap the 3-hour slot starting at date + slot hours (UTC). */
    private Response epgSlot(String date, String map, int slot) throws IOException {
        Path file = dataDir.resolve("epg").resolve(map + ".json");
        if (!safe(file) || !Files.isRegularFile(file)) return Response.error(404, "No EPG for channel map " + map);
        Instant from = Instant.parse(date + "T00:00:00Z").plus(slot, ChronoUnit.HOURS);
        Instant to = from.plus(3, ChronoUnit.HOURS);
        JsonArray programmes = new JsonArray();
        for (JsonElement e : JsonParser.parseString(Files.readString(file)).getAsJsonArray()) {
            String start = str(e.getAsJsonObject(), "StartUtc");
            if (start == null) continue;
            Instant at = Instant.parse(start);
            String end = str(e.getAsJsonObject(), "EndUtc");
            if (at.isBefore(to) && (end == null ? !at.isBefore(from) : Instant.parse(end).isAfter(from))) programmes.add(e);
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write(GSON.toJson(programmes).getBytes(StandardCharsets.UTF_8));
        }
        return new Response(200, "application/json", zipped.toByteArray(), new LinkedHashMap<>())
            .with("Content-Encoding", "gzip")
            .with("Last-Modified", HTTP_DATE.format(Files.getLastModifiedTime(file).toInstant()));
    }

    /** The airings in the account's EPG whose field (ProgramId or SeriesId) is id, with channel numbers. */
    private JsonArray schedules(String field, String id) throws IOException {
        String map = str(account, "ChannelMapId");
        JsonArray result = new JsonArray();
        Path epg = dataDir.resolve("epg").resolve(map + ".json");
        if (!Files.isRegularFile(epg)) return result;
        Map<String, JsonElement> channelNumbers = new LinkedHashMap<>();
        Path channels = dataDir.resolve("channelmaps").resolve(map + ".json");
        if (Files.isRegularFile(channels)) {
            JsonArray list = JsonParser.parseString(Files.readString(channels)).getAsJsonObject().getAsJsonArray("Channels");
            if (list != null) {
                for (JsonElement ch : list) {
                    JsonObject channel = ch.getAsJsonObject();
                    channelNumbers.put(str(channel, "StationId"), channel.get("ChannelNumber"));
                }
            }
        }
        for (JsonElement e : JsonParser.parseString(Files.readString(epg)).getAsJsonArray()) {
            JsonObject programme = e.getAsJsonObject();
            if (!id.equals(str(programme, field))) continue;
            JsonObject schedule = programme.deepCopy();
            JsonElement number = channelNumbers.get(str(programme, "StationId"));
            if (number != null) schedule.add("ChannelNumber", number);
            result.add(schedule);
        }
        return result;
    }

    private Response search(String query) throws IOException {
        if (query == null || query.isBlank()) return Response.error(400, "partialName is required");
        String needle = query.toLowerCase(Locale.ROOT);
        JsonObject index = readObject("search.json");
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> bucket : index.entrySet()) {
            JsonArray hits = new JsonArray();
            for (JsonElement e : bucket.getValue().getAsJsonArray()) {
                String name = str(e.getAsJsonObject(), "Name");
                if (name != null && name.toLowerCase(Locale.ROOT).contains(needle)) hits.add(e);
            }
            result.add(bucket.getKey(), hits);
        }
        // Recordings of the account whose programme name matches.
        JsonArray dvr = new JsonArray();
        for (JsonObject g : recordingGroups.values()) {
            for (JsonElement i : g.getAsJsonArray("SubscriptionItems")) {
                JsonObject details = i.getAsJsonObject().getAsJsonObject("ProgramDetails");
                String name = details == null ? null : str(details, "Title");
                if (name != null && name.toLowerCase(Locale.ROOT).contains(needle)) {
                    JsonObject hit = new JsonObject();
                    hit.addProperty("Id", str(i.getAsJsonObject(), "ProgramId"));
                    hit.addProperty("Name", name);
                    hit.addProperty("ItemType", "Program");
                    dvr.add(hit);
                }
            }
        }
        result.add("Dvr", dvr);
        JsonArray list = new JsonArray();
        list.add(result);
        return Response.ok(list);
    }

    private static JsonObject libraryItems(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("LibraryItems", items);
        return o;
    }

    /** GET /a/b/c answers with the data file a/b/c.json; /a/b/c.gz with it gzipped. */
    private Response dataFile(String path) throws IOException {
        String relative = trimSlashes(path);
        if (relative.isEmpty()) return Response.error(404, "No such file");
        if (relative.endsWith(".gz")) {
            Response plain = dataFile(relative.substring(0, relative.length() - 3));
            if (plain.status() != 200) return plain;
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(plain.body());
            }
            Response response = new Response(200, plain.contentType(), zipped.toByteArray(), plain.headers());
            return response.with("Content-Encoding", "gzip");
        }
        Path file = dataDir.resolve(relative + ".json");
        if (!safe(file) || !Files.isRegularFile(file)) {
            file = dataDir.resolve(relative);
            if (!safe(file) || !Files.isRegularFile(file)) return Response.error(404, "No such item: " + path);
            return new Response(200, Files.probeContentType(file) == null ? "application/octet-stream" : Files.probeContentType(file),
                Files.readAllBytes(file), new LinkedHashMap<>());
        }
        return new Response(200, "application/json; charset=utf-8", Files.readAllBytes(file), new LinkedHashMap<>())
            .with("Last-Modified", HTTP_DATE.format(Files.getLastModifiedTime(file).toInstant()));
    }

    private boolean safe(Path file) {
        return file.normalize().startsWith(dataDir.normalize());
    }

    private String servicePath(String service) {
        try {
            JsonObject map = readObject("service-map.json");
            return map.has(service) ? map.get(service).getAsString() : "/duplex";
        } catch (IOException e) {
            return "/duplex";
        }
    }

    /** A setting of this stand-in (account.json "StandIn"), not part of any reply. */
    private int setting(String name, int fallback) {
        JsonObject settings = obj(account, "StandIn");
        return settings.has(name) ? settings.get(name).getAsInt() : fallback;
    }

    // ---- JSON helpers ----

    private JsonObject readObject(String name) throws IOException {
        Path file = dataDir.resolve(name);
        if (!Files.isRegularFile(file)) return new JsonObject();
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    private JsonArray readArray(String name) throws IOException {
        Path file = dataDir.resolve(name);
        if (!Files.isRegularFile(file)) return new JsonArray();
        return JsonParser.parseString(Files.readString(file)).getAsJsonArray();
    }

    /** The string value of a field, its name matched without regard to case. */
    static String str(JsonObject o, String field) {
        if (o == null) return null;
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(field)) {
                JsonElement v = e.getValue();
                if (v == null || v instanceof JsonNull) return null;
                return v.isJsonPrimitive() ? v.getAsString() : v.toString();
            }
        }
        return null;
    }

    private static JsonObject obj(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static void merge(JsonObject target, JsonObject changes) {
        if (target == null) return;
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) target.add(e.getKey(), e.getValue());
    }

    private static String firstNonNull(String a, String b) {
        return a != null ? a : b;
    }

    private static String trimSlashes(String s) {
        return s.replaceAll("^/+", "").replaceAll("/+$", "");
    }
}
