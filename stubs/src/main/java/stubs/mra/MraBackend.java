/*
 * The methods of the MRA data service stand-in (see MraServer): each takes the request as the
 * phone and tablet apps build it (XML <XReq> bodies or JSON) and answers in the form their
 * XmlMRAResult / Gson parsers read (<XResp> with SCode, or JSON with SCode). State is kept per
 * signed-in user: recordings, favourites, parental controls, VOD subscription, watched list,
 * notification preferences and streams set by one call are what later calls return. Sign-in is a
 * plain stand-in (TGuard token for any non-empty user id and password).
 */
package stubs.mra;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubs.mra.MraData.Broadcast;
import stubs.mra.MraData.Cast;
import stubs.mra.MraData.Channel;
import stubs.mra.MraData.Show;
import stubs.mra.MraData.Team;
import stubs.mra.MraData.VodTitle;

final class MraBackend {

    // status codes of the apps' StatusCode enum
    static final int SUCCESS = 0;
    static final int INVALID_REQUEST = 102;
    static final int INVALID_TOKEN = 300;
    static final int MAINTENANCE = 339;
    static final int VOD_ALREADY_SUBSCRIBED = 500;
    static final int VOD_FEATURE_DISABLED = 503;
    static final int VOD_SHOW_UNAVAILABLE = 506;
    static final int RECORDING_CONFLICTED = 700;
    static final int RECORDING_ALREADY_SCHEDULED = 701;
    static final int RECORDING_COULD_NOT_SCHEDULE = 702;
    static final int RECORDING_COULD_NOT_CANCEL = 704;
    static final int RECORDING_COULD_NOT_DELETE = 705;
    static final int RECORDING_COULD_NOT_MODIFY = 706;
    static final int SHOW_NOT_FOUND = 810;
    static final int INVALID_PIN = 1104;
    static final int STREAM_DISCONTINUED = 1118;
    static final int T_GUARD_INVALID_APP_TOKEN = 1300;
    static final int VOD_CATALOG_OUT_OF_DATE = 1602;

    static final int HEARTBEAT_SECONDS = 300;

    /** While set, the data service answers every signed-in XML call with MAINTENANCE and this message. */
    volatile String maintenance;

    /** An answer: HTTP status, content type and body. */
    static final class Answer {
        final int status;
        final String type;
        final String body;

        Answer(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static final class Episode {
        final UUID prog = UUID.randomUUID();
        final UUID event = UUID.randomUUID();
        final Broadcast b;
        boolean conflicted;

        Episode(Broadcast b) {
            this.b = b;
        }
    }

    static final class Recording {
        final UUID def = UUID.randomUUID();
        String frequency = "Once";
        String keepUntil = "SpaceIsNeeded";
        String firstRun = "Any";
        String timeDomain = "AnyTime";
        int endPad;
        final List<Episode> episodes = new ArrayList<>();
    }

    /** What one signed-in user has set. */
    static final class Account {
        final String user;
        boolean vodSubscribed;
        boolean filterRepeats;
        boolean filterSd;
        int filterMature;
        String searchCategories = "1,2,3,4,5,6,7";
        final List<Recording> recordings = new ArrayList<>();
        int dvrVersion = 1;
        long dvrUpdated = now();
        final Set<Integer> favChannels = new LinkedHashSet<>();
        final Set<Integer> favSeries = new LinkedHashSet<>();
        final Set<Integer> favShows = new LinkedHashSet<>();
        final Set<Integer> favCast = new LinkedHashSet<>();
        final Set<Integer> favTeams = new LinkedHashSet<>();
        final Set<String> favVodSeries = new LinkedHashSet<>();
        final Set<String> favVodShows = new LinkedHashSet<>();
        long favUpdated = now();
        String pin = "";
        int ratingControls;
        int noRating;
        final List<String> blocked = new ArrayList<>();
        final Map<String, JSONObject> subAccounts = new LinkedHashMap<>();
        long pcUpdated = now();
        final Map<String, JSONObject> watched = new LinkedHashMap<>();
        long watchedUpdated = now();
        boolean epgOn;
        boolean vodOn;
        boolean teamsOn;
        final List<Integer> epgSeries = new ArrayList<>();
        final List<String> vodSeries = new ArrayList<>();
        final List<Integer> teams = new ArrayList<>();
        long notifyUpdated = now();
        String pushToken;
        final Map<String, Integer> streams = new LinkedHashMap<>();

        Account(String user) {
            this.user = user;
        }
    }

    final MraData data;
    final String root;
    private final Map<String, String> atsTokens = new ConcurrentHashMap<>();
    private final Map<String, String> appTokens = new ConcurrentHashMap<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Integer> searches = new LinkedHashMap<>();
    final List<String> logUploads = Collections.synchronizedList(new ArrayList<>());
    final List<String> errorReports = Collections.synchronizedList(new ArrayList<>());
    /** The media handed out for download, by the token in its location. */
    final Map<String, VodTitle> downloads = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The nonce the SPONSORED_DATA answer gives, which setting sponsorship must send back. */
    final String sponsorshipNonce = UUID.randomUUID().toString();

    MraBackend(MraData data, String root) {
        this.data = data;
        this.root = root;
    }

    String baseUrl() {
        return root + MraServer.SERVICE_PATH;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String newToken() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    Account account(String user) {
        return accounts.computeIfAbsent(user, u -> {
            Account a = new Account(u);
            JSONObject settings = data.accounts.optJSONObject(u);
            a.vodSubscribed = settings == null ? data.vodSubscribedByDefault
                    : settings.optBoolean("vodSubscribed", data.vodSubscribedByDefault);
            for (int i = 0; i < data.recordings.length(); i++) {
                JSONObject r = data.recordings.optJSONObject(i);
                Channel c = data.channels.get(r.optInt("channel"));
                if (c == null) {
                    continue;
                }
                long start = LocalDate.now(data.zone).plusDays(r.optInt("day")).atTime(LocalTime.parse(r.optString("at")))
                        .atZone(data.zone).toEpochSecond();
                Broadcast b = data.find(start, c.tuner);
                if (b != null) {
                    Recording rec = new Recording();
                    rec.episodes.add(new Episode(b));
                    a.recordings.add(rec);
                }
            }
            return a;
        });
    }

    // ---- sign-in (plain stand-in)

    /** TGuard TokenGen: an ATS token for any non-empty user id and password. */
    Answer tguard(Map<String, String> form) {
        String user = form.getOrDefault("userid", "").trim().toLowerCase(Locale.US);
        String password = form.getOrDefault("password", "");
        if (user.isEmpty() || password.isEmpty()) {
            return new Answer(200, "text/plain", "errorCode=201&errorMessage=Invalid user ID or password");
        }
        String ats = newToken();
        atsTokens.put(ats, user);
        return new Answer(200, "text/plain", "atsToken=" + ats);
    }

    /** Authenticate: an app token for a known ATS token, else the TGuard round is asked for. */
    Answer authenticate(String atsToken) {
        String user = atsToken == null ? null : atsTokens.get(atsToken);
        Xml.Writer x = new Xml.Writer().open("UProfile");
        if (user == null) {
            x.el("SCode", T_GUARD_INVALID_APP_TOKEN).el("SDesc", "TGuard sign-in required")
                    .el("TGappID", "uverse-mra-stub").el("TGurl", root + MraServer.TGUARD_PATH)
                    .el("ERurl", root + MraServer.TGUARD_ERROR_PATH);
        } else {
            String app = newToken();
            appTokens.put(app, user);
            account(user);
            x.el("SCode", SUCCESS).el("SDesc", "Success").el("token", app).el("AppToken", app)
                    .el("burl", baseUrl()).el("tzinfo", data.tzInfo).el("modelcertification", 2);
        }
        return xml(x);
    }

    // ---- the data service

    Answer call(String method, String token, String body) {
        boolean json = body.trim().startsWith("{") || (body.trim().isEmpty() && isJsonMethod(method));
        try {
            if (json) {
                JSONObject req = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
                Account a = token == null ? null : accountFor(token);
                if (a == null) {
                    return json(status(new JSONObject(), INVALID_TOKEN, "Invalid token"));
                }
                if (maintenance != null) {
                    return json(status(new JSONObject(), MAINTENANCE, maintenance));
                }
                return json(callJson(method.toLowerCase(Locale.US), a, req));
            }
            Xml.Node req = Xml.parse(body);
            if (token == null || token.isEmpty()) {
                token = req.get("AuthToken", null);
            }
            String resp = req.name.endsWith("Req") ? req.name.substring(0, req.name.length() - 3) + "Resp" : req.name + "Resp";
            Xml.Writer x = new Xml.Writer();
            Account a = token == null ? null : accountFor(token);
            if (a == null) {
                x.open(resp).el("SCode", INVALID_TOKEN).el("SDesc", "Invalid token").el("Aurl", baseUrl() + "/Authenticate");
                return xml(x);
            }
            if (maintenance != null) {
                fail(x.open(resp), MAINTENANCE, maintenance);
                return xml(x);
            }
            if ("GetParentalControlsResp".equals(resp)) {
                x.open(resp, "lastUpdated", String.valueOf(a.pcUpdated));
            } else {
                x.open(resp);
            }
            callXml(method.toLowerCase(Locale.US), a, req, x);
            return xml(x);
        } catch (JSONException | RuntimeException e) {
            if (json) {
                return new Answer(200, "application/json", "{\"SCode\":" + INVALID_REQUEST + ",\"SDesc\":"
                        + JSONObject.quote(String.valueOf(e)) + "}");
            }
            return new Answer(200, "text/xml", "<BaseResponse><SCode>" + INVALID_REQUEST + "</SCode><SDesc>"
                    + Xml.escape(String.valueOf(e)) + "</SDesc></BaseResponse>");
        }
    }

    private static boolean isJsonMethod(String method) {
        return method.equalsIgnoreCase("GetDvrSpace");
    }

    private Account accountFor(String token) {
        String user = appTokens.get(token);
        return user == null ? null : account(user);
    }

    private static Answer xml(Xml.Writer x) {
        return new Answer(200, "text/xml; charset=utf-8", x.toString());
    }

    private static Answer json(JSONObject o) {
        return new Answer(200, "application/json; charset=utf-8", o.toString());
    }

    private static Xml.Writer ok(Xml.Writer x) {
        return x.el("SCode", SUCCESS).el("SDesc", "Success");
    }

    private static Xml.Writer fail(Xml.Writer x, int code, String desc) {
        return x.el("SCode", code).el("SDesc", desc);
    }

    private static JSONObject status(JSONObject o, int code, String desc) throws JSONException {
        return o.put("SCode", code).put("SDesc", desc);
    }

    // ---- XML methods

    private void callXml(String method, Account a, Xml.Node req, Xml.Writer x) throws JSONException {
        switch (method) {
            case "getuserdetails":
                userDetails(a, x);
                break;
            case "setuserdetails":
                a.filterMature = req.getInt("FilterMatureContent", a.filterMature);
                a.filterRepeats = req.getInt("FilterRepeatsSearch", a.filterRepeats ? 1 : 0) == 1;
                a.filterSd = req.getInt("FilterSDSearch", a.filterSd ? 1 : 0) == 1;
                a.searchCategories = req.get("SearchCategories", a.searchCategories);
                ok(x);
                break;
            case "getfeaturedetails":
                featureDetails(a, req, x);
                break;
            case "getallchannels":
            case "getchannels":
                ok(x).open("Channels");
                for (Channel c : data.channels.values()) {
                    channelXml(x, c, a, method.equals("getallchannels"));
                }
                x.close();
                break;
            case "getchannelschedule": {
                Channel c = data.channel(req.getInt("ChannelID", req.getInt("TunerPosition", -1)));
                if (c == null) {
                    fail(x, SHOW_NOT_FOUND, "No such channel");
                    break;
                }
                ok(x);
                showsXml(x, upcoming(b -> b.channel == c), null);
                break;
            }
            case "getseriesschedule": {
                int series = req.getInt("SeriesID", -1);
                ok(x);
                showsXml(x, upcoming(b -> b.show.seriesId == series), null);
                break;
            }
            case "getshowdetails":
                showDetails(a, req, x);
                break;
            case "getpopularshows":
                popularShows(req, x);
                break;
            case "searchtext":
            case "searchtextsummary":
            case "searchtextdetail":
                search(method, a, req, x);
                break;
            case "searchshowswithcastcrew": {
                int cast = req.getInt("CastID", -1);
                ok(x);
                showsXml(x, upcoming(b -> b.show.cast.contains(cast)), null);
                break;
            }
            case "getcastshowdetails":
                castDetails(req, x);
                break;
            case "getfavoriteshowssummary":
            case "getfavoriteshowsschedule":
                favoriteShows(a, method.endsWith("summary"), x);
                break;
            case "addfavoritechannel":
            case "removefavoritechannel": {
                Channel c = data.channel(req.getInt("ChannelID", req.getInt("TunerPosition", -1)));
                if (c != null && method.startsWith("add")) {
                    a.favChannels.add(c.id);
                } else if (c != null) {
                    a.favChannels.remove(c.id);
                }
                a.favUpdated = now();
                ok(x);
                break;
            }
            case "setfavoritechannels":
                a.favChannels.clear();
                for (Xml.Node fav : req.all("FavChannel")) {
                    Channel c = data.channel(fav.getInt("ChannelID", fav.getInt("TunerPosition", -1)));
                    if (c != null) {
                        a.favChannels.add(c.id);
                    }
                }
                a.favUpdated = now();
                ok(x);
                break;
            case "addfavoriteseries":
                a.favSeries.add(req.getInt("SeriesID", -1));
                a.favUpdated = now();
                ok(x);
                break;
            case "removefavoriteseries":
                a.favSeries.remove(req.getInt("SeriesID", -1));
                a.favUpdated = now();
                ok(x);
                break;
            case "getdvrrecordings":
                ok(x);
                recordingsXml(x, a.recordings);
                cacheStateXml(x, a);
                break;
            case "dvrcachekeepalive":
                ok(x);
                cacheStateXml(x, a);
                break;
            case "setsinglerecording":
                setSingleRecording(a, req, x);
                break;
            case "setseriesrecording":
                setSeriesRecording(a, req, x);
                break;
            case "promotetoseriesrecording":
                promote(a, req, x);
                break;
            case "updaterecordsettings": {
                Recording r = recording(a, req.get("RecDefGuid", ""));
                if (r == null) {
                    fail(x, RECORDING_COULD_NOT_MODIFY, "No such recording");
                    break;
                }
                r.keepUntil = req.get("KeepUntil", r.keepUntil);
                r.endPad = req.getInt("EndPadMinutes", r.endPad);
                dvrChanged(a);
                ok(x);
                recordingsXml(x, Collections.singletonList(r));
                break;
            }
            case "cancelsingleandseriesrecording": {
                Recording r = recording(a, req.get("RecDefGuid", ""));
                if (r == null) {
                    fail(x, RECORDING_COULD_NOT_CANCEL, "No such recording");
                    break;
                }
                r.episodes.removeIf(e -> e.b.start > now());
                if (r.episodes.isEmpty()) {
                    a.recordings.remove(r);
                }
                dvrChanged(a);
                ok(x);
                break;
            }
            case "cancelseriesepisoderecording":
                if (!removeEpisode(a, req.get("RecProgGuid", ""), false)) {
                    fail(x, RECORDING_COULD_NOT_CANCEL, "No such episode");
                } else {
                    ok(x);
                }
                break;
            case "deleterecordedshow":
                if (!removeEpisode(a, req.get("RecEventGuid", ""), true)) {
                    fail(x, RECORDING_COULD_NOT_DELETE, "No such recorded show");
                } else {
                    ok(x);
                }
                break;
            case "getparentalcontrols":
                parentalControlsXml(a, x);
                break;
            case "getnotificationpreferences":
                ok(x);
                notificationsXml(a, x, true);
                break;
            case "setnotificationpreferences":
                setNotifications(a, req);
                ok(x);
                notificationsXml(a, x, false);
                break;
            case "registerfornotifications":
                a.pushToken = req.get("RegistrationToken", null);
                ok(x);
                break;
            case "unregisterdevicefornotifications":
                a.pushToken = null;
                ok(x);
                break;
            case "getvodterms":
                ok(x).el("VODServiceTerms", data.vodTermsUrl).open("Price").el("MonthlyFee", data.monthlyFee).close();
                break;
            case "subscribevod":
                if (a.vodSubscribed) {
                    fail(x, VOD_ALREADY_SUBSCRIBED, "Already subscribed");
                } else {
                    a.vodSubscribed = true;
                    ok(x);
                }
                break;
            case "unsubscribevod":
                a.vodSubscribed = false;
                ok(x).el("VODTerms", data.vodTermsUrl);
                break;
            case "getvodsubs":
                ok(x).open("SubVODStatus");
                for (Map.Entry<String, JSONObject> e : a.subAccounts.entrySet()) {
                    x.open("VODSubStatus").el("UserID", e.getKey()).el("SubAccountStatus", e.getValue().optString("SubAccountStatus", "A"))
                            .el("SubVODEnabled", e.getValue().optInt("SubVODEnabled", 0)).close();
                }
                x.close();
                break;
            case "setvodsubs":
                for (Xml.Node sub : req.all("SubAccount")) {
                    String id = sub.get("UserID", "").toLowerCase(Locale.US);
                    a.subAccounts.computeIfAbsent(id, k -> new JSONObject()).put("SubVODEnabled", sub.getInt("SubVODEnabled", 0));
                }
                ok(x);
                break;
            case "authorizevod":
            case "authorizewatch":
                if (!a.vodSubscribed) {
                    fail(x, VOD_FEATURE_DISABLED, "On Demand is not part of this account");
                } else {
                    ok(x).el("VODToken", vodToken(req));
                }
                break;
            case "sendstreamheartbeat":
                heartbeat(a, req, x);
                break;
            case "uploadclientlogfile":
                logUploads.add(a.user + ": " + req.get("LogData", ""));
                ok(x);
                break;
            case "generateerrorevent":
                errorReports.add(a.user + ": " + req.get("EventTypeID", "") + " " + req.get("EventErrorText", ""));
                ok(x);
                break;
            case "removeoldestdevice":
                ok(x);
                break;
            default:
                fail(x, INVALID_REQUEST, "Unknown method " + method);
        }
    }

    /**
     * A VOD token; for a download (Delivery 1) of an item of the phone's catalogue (QPEpisodeID) it is
     * the location where the stand-in serves that item's media (MraServer.MEDIA_PATH).
     */
    private String vodToken(Xml.Node req) {
        VodTitle t = data.phoneContent(req.getLong("QPEpisodeID", 0));
        String token = newToken();
        if (t == null || req.getInt("Delivery", 0) != 1) {
            return token;
        }
        downloads.put(token, t);
        return root + MraServer.MEDIA_PATH + "/" + token;
    }

    private void userDetails(Account a, Xml.Writer x) {
        ok(x).el("Aurl", baseUrl() + "/Authenticate").el("AccountType", "M").el("EBAN", "0" + Math.abs(a.user.hashCode()))
                .el("ChannelImageURL", root + "/images/channels").el("DvrEnabled", 1).el("EPGUrl", root + MraServer.EPG_PATH)
                .el("FilterMatureContent", a.filterMature).el("FilterRepeatsSearch", a.filterRepeats ? 1 : 0).el("FilterSDSearch", a.filterSd ? 1 : 0)
                .el("HDService", 1).el("HeadEndID", data.headEnd).el("KeepAliveInterval", 300)
                .el("SearchCategories", a.searchCategories).el("ZipCode", "75001");
    }

    private void featureDetails(Account a, Xml.Node req, Xml.Writer x) {
        ok(x).el("AccountVODEnabled", a.vodSubscribed ? 1 : 0).el("SubVODEnabled", a.vodSubscribed ? 1 : 0)
                .el("UserGuideURL", root + "/help/guide").el("ServiceTermsURL", data.vodTermsUrl)
                .el("TimeoutDisplayInterval", 300).el("DeviceControl", 0).el("VODEligible", 1)
                .el("VODURL", root + MraServer.VOD_PATH).el("VODTimeoutInterval", 14400)
                .el("WhatsNewURL", root + "/help/new").el("DeviceMask", 1).el("CatalogVersion", 2)
                .el("VodCatLastUpdated", data.catalogUpdated);
        x.open("StreamingServiceRules").open("Field").el("Name", "StrBasicPkgFlags").el("Mask", 1).close()
                .open("Field").el("Name", "StrGenrePkgFlags").el("Mask", 0).close().close();
        x.open("DownloadServiceRules").open("Field").el("Name", "DlBasicPkgFlags").el("Mask", 1).close()
                .open("Field").el("Name", "DlGenrePkgFlags").el("Mask", 0).close().close();
        for (Xml.Node f : req.all("Feature")) {
            switch (f.text()) {
                case "APPS":
                    x.open("APPS");
                    for (MraData.SponsoredApp app : data.sponsoredApps) {
                        long start = LocalDate.now(data.zone).atTime(app.at).atZone(data.zone).toEpochSecond();
                        x.open("SponsoredApp", "name", app.name, "lastUpdated", String.valueOf(data.catalogUpdated))
                                .open("Occurences").open("Occurence").el("ChannelID", app.channel).el("StartTime", start)
                                .el("EndTime", start + 60L * app.minutes).close().close()
                                .open("DeviceToDevice").open("WebviewURL", "autoopen", app.autoOpen ? "Y" : "N")
                                .text(root + app.page).close().close()
                                .open("DeviceToTv").el("MPFURL", root + app.tvPage).close()
                                .open("TvToDevice").open("Event").el("EventName", app.event)
                                .el("EventURL", root + app.page).close().close().close();
                    }
                    x.close();
                    break;
                case "APPS_STAGED":
                    x.open(f.text()).close();
                    break;
                case "NIELSEN":
                    x.open("NIELSEN").el("KillSwitch", 0).close();
                    break;
                case "APPTENTIVE":
                    x.open("APPTENTIVE").el("KillSwitch", 1).close();
                    break;
                case "LIVE":
                    x.open("LIVE").el("LiveBlackoutDeviceMask", 1).el("LiveChannelDeviceMask", 1).el("LagTime", 0)
                            .el("LiveTimeoutInterval", 14400).close();
                    break;
                case "SPORTS":
                    x.el("SportsURL", root + "/sports");
                    break;
                case "SPONSORED_DATA":
                    x.open("SPONSORED_DATA").el("SDKillSwitch", data.sponsoredDataKillSwitch)
                            .el("SetSponsorshipURL", root + MraServer.SPONSORSHIP_PATH).el("SponsorName", "stand-in")
                            .el("Nonce", sponsorshipNonce).el("SplashText", data.sponsoredDataSplashText)
                            .el("LearnMoreURL", data.sponsoredDataLearnMoreUrl).el("CheckSponsorshipURL", "").close();
                    break;
                default:
                    break;
            }
        }
    }

    private void channelXml(Xml.Writer x, Channel c, Account a, boolean all) {
        x.open("Channel").el("ChannelID", c.id).el("ChannelName", c.name).el("ChannelCallSign", c.callSign)
                .el("FavChannelFlag", a.favChannels.contains(c.id) ? 1 : 0).el("TunerPosition", c.tuner)
                .el("ChannelLogoID", c.logoId).el("ChannelImageVersion", 1);
        if (all) {
            // the Fox player's network is its live feed, which it asks for its stream
            x.el("NetworkID", (c.providerFlags & 64) != 0 ? root + MraServer.LIVE_PATH + "/feed/" + c.networkId : c.networkId)
                    .el("ExtLiveChannelID", c.ext).el("ChannelFlags", c.flags)
                    .el("ProviderFlags", c.providerFlags).el("LiveChannelDeviceFlags", c.liveDeviceFlags)
                    .el("ChannelDesc", c.description);
        }
        x.close();
    }

    interface Filter {
        boolean test(Broadcast b);
    }

    /** Broadcasts in the guide window that have not ended, in start order. */
    private List<Broadcast> upcoming(Filter f) {
        long now = now();
        List<Broadcast> list = new ArrayList<>();
        for (Broadcast b : data.window()) {
            if (b.end > now && f.test(b)) {
                list.add(b);
            }
        }
        return list;
    }

    private void showXml(Xml.Writer x, Broadcast b, Integer count) {
        Show s = b.show;
        x.open("Show").el("ShowID", s.id).el("SeriesID", s.seriesId).el("ExtSeriesID", s.seriesId).el("ShowTitle", s.title)
                .el("SubTitle", s.subTitle).el("Description", s.description).el("ShowFlags", s.flags)
                .el("BroadcastFlags", b.flags).el("ChannelID", b.channel.id).el("ChannelCallSign", b.channel.callSign)
                .el("TunerPosition", b.channel.tuner).el("StartTime", b.start).el("EndTime", b.end)
                .el("SeasonNumber", s.season).el("EpisodeNumber", s.episode);
        if (count != null) {
            x.el("Count", count);
        }
        x.close();
    }

    /** Shows; with the airings counted, one per series (its first airing in the list) and its number of them. */
    private void showsXml(Xml.Writer x, List<Broadcast> list, List<Broadcast> counted) {
        x.open("Shows");
        if (counted != null) {
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            for (Broadcast b : counted) {
                counts.merge(seriesKey(b), 1, Integer::sum);
            }
            Map<Integer, List<Broadcast>> bySeries = new LinkedHashMap<>();
            for (Broadcast b : list) {
                bySeries.computeIfAbsent(seriesKey(b), k -> new ArrayList<>()).add(b);
            }
            for (List<Broadcast> group : bySeries.values()) {
                showXml(x, group.get(0), counts.getOrDefault(seriesKey(group.get(0)), 0));
            }
        } else {
            for (Broadcast b : list) {
                showXml(x, b, null);
            }
        }
        x.close();
    }

    private static int seriesKey(Broadcast b) {
        return b.show.seriesId != 0 ? b.show.seriesId : -b.show.id;
    }

    private void showDetails(Account a, Xml.Node req, Xml.Writer x) {
        Broadcast b = data.find(req.getLong("StartTime", -1), req.getInt("TunerPosition", -1));
        if (b == null) {
            fail(x, SHOW_NOT_FOUND, "No such show");
            return;
        }
        Show s = b.show;
        ok(x).el("ShowID", s.id).el("ShowTitle", s.title).el("SubTitle", s.subTitle).el("SeriesID", s.seriesId)
                .el("StartTime", b.start).el("EndTime", b.end).el("ChannelID", b.channel.id)
                .el("ChannelCallSign", b.channel.callSign).el("TunerPosition", b.channel.tuner)
                .el("BroadcastFlags", b.flags).el("ShowFlags", s.flags)
                .el("FavoriteShowFlag", a.favSeries.contains(s.seriesId) || a.favShows.contains(s.id) ? 1 : 0)
                .el("Description", s.description).open("CastCrewList");
        for (int id : s.cast) {
            Cast c = data.cast.get(id);
            if (c != null) {
                x.open("CastCrew").el("Name", c.name).el("Title", c.title).el("CastID", c.id).close();
            }
        }
        x.close();
    }

    private void popularShows(Xml.Node req, Xml.Writer x) {
        long at = req.getLong("StartTime", now());
        int max = req.getInt("MaxCount", 20);
        boolean filterMature = req.getInt("FilterMatureContent", 0) == 1;
        List<Broadcast> airing = new ArrayList<>();
        for (Broadcast b : data.window()) {
            if (b.start <= at && b.end > at && !(filterMature && b.show.mature)) {
                airing.add(b);
            }
        }
        airing.sort(Comparator.comparingInt((Broadcast b) -> -b.show.popularity));
        ok(x);
        showsXml(x, airing.subList(0, Math.min(max, airing.size())), null);
    }

    private static boolean matches(String text, String query) {
        return text != null && text.toLowerCase(Locale.US).contains(query);
    }

    private synchronized void countSearch(String query) {
        searches.merge(query, 1, Integer::sum);
    }

    private void search(String method, Account a, Xml.Node req, Xml.Writer x) {
        String query = req.get("SearchString", "").trim().toLowerCase(Locale.US);
        if (query.isEmpty()) {
            fail(x, INVALID_REQUEST, "Empty search");
            return;
        }
        countSearch(query);
        int seriesId = req.getInt("SeriesID", 0);
        int showId = req.getInt("ShowID", 0);
        // SearchTextSummary's SearchCategories digits: title, channel, cast/crew (a missing digit searches)
        String cats = (method.equals("searchtextsummary") ? req.get("SearchCategories", "") : "") + "111";
        // a detail request names a summary row's group: its series, or the show of a row without one
        List<Broadcast> shows = upcoming(b -> cats.charAt(0) != '0' && (matches(b.show.title, query) || matches(b.show.description, query))
                && (seriesId != 0 ? b.show.seriesId == seriesId : showId == 0 || b.show.id == showId));
        // the account's search filters: only new airings (BroadcastFlags NEW 4), only HD channels (channel flag HD 0x400), no mature shows
        shows.removeIf(b -> a.filterRepeats && (b.flags & 4) == 0 || a.filterSd && (b.channel.flags & 0x400) == 0 || a.filterMature == 1 && b.show.mature);
        ok(x);
        if (!method.equals("searchtextdetail")) {
            x.open("Cast");
            for (Cast c : data.cast.values()) {
                if (cats.charAt(2) != '0' && matches(c.name, query)) {
                    x.open("CastCrew").el("CastID", c.id).el("ExtCastID", c.id).el("Name", c.name).el("Title", c.title).close();
                }
            }
            x.close().open("Channels");
            for (Channel c : data.channels.values()) {
                if (cats.charAt(1) != '0' && (matches(c.name, query) || matches(c.callSign, query)) && (!a.filterSd || (c.flags & 0x400) != 0)) {
                    channelXml(x, c, a, false);
                }
            }
            x.close();
        }
        showsXml(x, shows, method.equals("searchtextdetail") ? null : shows);
        if (method.equals("searchtextsummary")) {
            x.open("VODs");
            for (VodTitle t : data.vodTitles) {
                if (matches(t.title, query)) {
                    x.open("VOD").el("VODSeriesID", t.vodSeriesId).el("VODShowID", t.vodShowId).el("SeriesID", t.seriesId)
                            .el("ShowFlags", t.flags).el("ShowFlags2", t.flags2).el("NetworkID", t.network)
                            .el("Count", Math.max(1, t.episodes.size()))
                            .el(t.vodShowId.isEmpty() ? "SeriesTitle" : "ShowTitle", t.title).close();
                }
            }
            x.close().open("Teams");
            for (Team t : data.teams.values()) {
                if (matches(t.name, query)) {
                    x.open("Team").el("NameID", t.id).el("Name", t.name).el("Title", t.title).el("TeamURL", root + "/teams/" + t.id).close();
                }
            }
            x.close();
        }
    }

    private void castDetails(Xml.Node req, Xml.Writer x) {
        Cast c = data.cast.get(req.getInt("CastID", -1));
        if (c == null) {
            fail(x, SHOW_NOT_FOUND, "No such cast member");
            return;
        }
        ok(x).el("Name", c.name).el("BirthName", c.birthName).el("Gender", c.gender).el("DOB", c.born)
                .el("POB", c.birthPlace).el("FactSheet", c.factSheet).open("CelebrityImage").el("CelebrityImageURL", "").close().open("Shows");
        Set<Integer> seen = new LinkedHashSet<>();
        for (Broadcast b : upcoming(b -> b.show.cast.contains(c.id))) {
            if (seen.add(b.show.id)) {
                Show s = b.show;
                x.open("Show").el("ShowID", s.id).el("ShowTitle", s.title).el("SubTitle", s.subTitle).el("SeriesID", s.seriesId)
                        .el("ExtSeriesID", s.seriesId).el("ExtShowID", s.id).el("ShowFlags", s.flags).el("StartTime", b.start)
                        .el("EndTime", b.end).el("ChannelID", b.channel.id).el("ChannelCallSign", b.channel.callSign)
                        .el("TunerPosition", b.channel.tuner).el("BroadcastFlags", b.flags)
                        .open("CastCrew").el("CastID", c.id).el("Name", c.name).el("Title", c.title).el("Character", c.character)
                        .close().close();
            }
        }
        x.close();
    }

    private void favoriteShows(Account a, boolean summary, Xml.Writer x) {
        Map<LocalDate, List<Broadcast>> days = new LinkedHashMap<>();
        List<Broadcast> favorites = upcoming(b -> a.favSeries.contains(b.show.seriesId) || a.favShows.contains(b.show.id));
        for (Broadcast b : favorites) {
            days.computeIfAbsent(Instant.ofEpochSecond(b.start).atZone(data.zone).toLocalDate(), k -> new ArrayList<>()).add(b);
        }
        ok(x).open("Days");
        for (Map.Entry<LocalDate, List<Broadcast>> d : days.entrySet()) {
            x.open("DayShow").el("DayName", d.getKey().getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, Locale.US));
            // a series' summary counts all its airings to come, as the app reads its first row's count
            showsXml(x, d.getValue(), summary ? favorites : null);
            x.close();
        }
        x.close();
    }

    // ---- DVR

    private void dvrChanged(Account a) {
        a.dvrVersion++;
        a.dvrUpdated = now();
    }

    private static String status(Episode e) {
        if (e.conflicted) {
            return "Conflicted";
        }
        // recorded from its start: the apps list a started recording among the recorded ones
        return e.b.start <= now() ? "Recorded" : "Scheduled";
    }

    private void episodeXml(Xml.Writer x, String tag, Episode e, Recording r) {
        Show s = e.b.show;
        x.open(tag).el("ShowID", s.id).el("ExtShowID", s.id).el("ShowTitle", s.title).el("SubTitle", s.subTitle)
                .el("SeriesID", s.seriesId).el("ShowFlags", s.flags).el("BroadcastFlags", e.b.flags)
                .el("ChannelID", e.b.channel.id).el("ChannelCallSign", e.b.channel.callSign)
                .el("TunerPosition", e.b.channel.tuner).el("StartTime", e.b.start).el("EndTime", e.b.end)
                .el("RecStartTime", e.b.start).el("RecEndTime", e.b.end + r.endPad * 60L);
        if (e.b.end <= now()) {
            x.el("RecActualStartTime", e.b.start).el("RecActualEndTime", e.b.end + r.endPad * 60L);
        }
        x.el("RecProgGuid", e.prog).el("RecEventGuid", e.event).el("RecProgStatus", status(e))
                .el("SeasonNumber", s.season).el("EpisodeNumber", s.episode);
        if (tag.equals("ShowInfo")) {
            x.el("RecDefGuid", r.def).el("Frequency", r.frequency).el("EndPadMinutes", r.endPad);
        }
        x.close();
    }

    private void recordingsXml(Xml.Writer x, List<Recording> list) {
        x.open("Recordings");
        for (Recording r : list) {
            x.open("DVRecording").el("RecDefGuid", r.def).el("Frequency", r.frequency).el("KeepUntil", r.keepUntil)
                    .el("EndPadMinutes", r.endPad).el("FirstRun", r.firstRun).el("TimeDomain", r.timeDomain).open("Shows");
            for (Episode e : r.episodes) {
                episodeXml(x, "Show", e, r);
            }
            x.close().close();
        }
        x.close();
    }

    private void cacheStateXml(Xml.Writer x, Account a) {
        x.open("CacheState").el("DVRCacheVersion", a.dvrVersion).el("DVRLastDateUpdated", a.dvrUpdated)
                .el("AssetsTS", a.dvrUpdated).el("EventsTS", a.dvrUpdated).el("ServerID", "mra-stub").close();
    }

    private static Recording recording(Account a, String def) {
        for (Recording r : a.recordings) {
            if (r.def.toString().equalsIgnoreCase(def)) {
                return r;
            }
        }
        return null;
    }

    private boolean removeEpisode(Account a, String guid, boolean recorded) {
        for (Recording r : new ArrayList<>(a.recordings)) {
            for (Episode e : r.episodes) {
                UUID id = recorded ? e.event : e.prog;
                if (id.toString().equalsIgnoreCase(guid) && (e.b.start <= now()) == recorded) {
                    r.episodes.remove(e);
                    if (r.episodes.isEmpty()) {
                        a.recordings.remove(r);
                    }
                    dvrChanged(a);
                    return true;
                }
            }
        }
        return false;
    }

    /** Scheduled episodes of the account that overlap the broadcast (a conflict past the tuner count). */
    private List<Episode> overlapping(Account a, Broadcast b) {
        List<Episode> list = new ArrayList<>();
        for (Recording r : a.recordings) {
            for (Episode e : r.episodes) {
                if (!e.conflicted && e.b.start < b.end && e.b.end > b.start && e.b.end > now()) {
                    list.add(e);
                }
            }
        }
        return list;
    }

    private boolean scheduled(Account a, Broadcast b) {
        for (Recording r : a.recordings) {
            for (Episode e : r.episodes) {
                if (e.b.start == b.start && e.b.channel == b.channel) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The conflict of the new (conflicted) episode: its RecProgGuid and the scheduled shows it overlaps. */
    private void conflictsXml(Account a, Xml.Writer x, Episode conflicted, List<Episode> with) {
        x.open("Conflicts").open("Conflict").el("RecProgGuid", conflicted.prog);
        for (Episode e : with) {
            for (Recording r : a.recordings) {
                if (r.episodes.contains(e)) {
                    episodeXml(x, "ShowInfo", e, r);
                }
            }
        }
        x.close().close();
    }

    private void setSingleRecording(Account a, Xml.Node req, Xml.Writer x) {
        Broadcast b = data.find(req.getLong("StartTime", -1), req.getInt("TunerPosition", req.getInt("ChannelID", -1)));
        if (b == null || b.end <= now()) {
            fail(x, RECORDING_COULD_NOT_SCHEDULE, "No such upcoming show");
            return;
        }
        if (scheduled(a, b)) {
            fail(x, RECORDING_ALREADY_SCHEDULED, "Already scheduled");
            return;
        }
        List<Episode> overlap = overlapping(a, b);
        Recording r = new Recording();
        r.keepUntil = req.get("KeepUntil", r.keepUntil);
        r.endPad = req.getInt("EndPadMinutes", 0);
        Episode e = new Episode(b);
        // past the tuner count the recording is kept as conflicted, and the answer says so
        e.conflicted = overlap.size() >= data.dvrTuners;
        r.episodes.add(e);
        a.recordings.add(r);
        dvrChanged(a);
        if (e.conflicted) {
            fail(x, RECORDING_CONFLICTED, "Recording conflict");
        } else {
            ok(x);
        }
        recordingsXml(x, Collections.singletonList(r));
        if (e.conflicted) {
            conflictsXml(a, x, e, overlap);
        }
    }

    /** Fills a series recording with the upcoming airings of the series from the one it is set from, one per episode. */
    private void fillSeries(Account a, Recording r, int seriesId, Channel channel, LocalTime at, long from) {
        Set<Integer> episodes = new LinkedHashSet<>();
        for (Episode e : r.episodes) {
            episodes.add(e.b.show.id);
        }
        Set<LocalDate> days = new LinkedHashSet<>();
        for (Broadcast b : upcoming(b -> b.show.seriesId == seriesId && b.start >= from)) {
            ZonedDateTime start = Instant.ofEpochSecond(b.start).atZone(data.zone);
            boolean timeOk = !"CanonicalTime".equals(r.timeDomain) || at == null || start.toLocalTime().equals(at);
            boolean dayOk = !"OncePerDay".equals(r.timeDomain) || !days.contains(start.toLocalDate());
            if ((channel == null || b.channel == channel) && timeOk && dayOk && !scheduled(a, b) && episodes.add(b.show.id)) {
                days.add(start.toLocalDate());
                Episode e = new Episode(b);
                e.conflicted = overlapping(a, b).size() >= data.dvrTuners;
                r.episodes.add(e);
            }
        }
    }

    private void setSeriesRecording(Account a, Xml.Node req, Xml.Writer x) {
        // the series is named by SeriesID, or found from a show id (ShowID, or an ExtShowID sent as SeriesID)
        int seriesId = 0;
        for (int id : new int[] {req.getInt("SeriesID", 0), req.getInt("ShowID", 0)}) {
            Show show = data.shows.get(id);
            if (seriesId == 0 && id != 0 && data.shows.values().stream().anyMatch(s -> s.seriesId == id)) {
                seriesId = id;
            } else if (seriesId == 0 && show != null) {
                seriesId = show.seriesId;
            }
        }
        if (seriesId == 0) {
            fail(x, RECORDING_COULD_NOT_SCHEDULE, "No such series");
            return;
        }
        Recording r = new Recording();
        r.frequency = "EveryDay";
        r.keepUntil = req.get("KeepUntil", r.keepUntil);
        r.endPad = req.getInt("EndPadMinutes", 0);
        r.firstRun = req.get("FirstRun", r.firstRun);
        r.timeDomain = req.get("TimeDomain", r.timeDomain);
        long start = req.getLong("StartTime", -1);
        LocalTime at = start > 0 ? Instant.ofEpochSecond(start).atZone(data.zone).toLocalTime() : null;
        Channel channel = data.channels.get(req.getInt("ChannelID", -1));
        for (Channel c : data.channels.values()) {
            channel = channel == null && c.tuner == req.getInt("TunerPosition", -1) ? c : channel;
        }
        fillSeries(a, r, seriesId, channel, at, start);
        if (r.episodes.isEmpty()) {
            fail(x, RECORDING_COULD_NOT_SCHEDULE, "No upcoming episodes");
            return;
        }
        a.recordings.add(r);
        dvrChanged(a);
        ok(x);
        recordingsXml(x, Collections.singletonList(r));
    }

    private void promote(Account a, Xml.Node req, Xml.Writer x) {
        Recording r = recording(a, req.get("RecDefGuid", ""));
        if (r == null || r.episodes.isEmpty() || r.episodes.get(0).b.show.seriesId == 0) {
            fail(x, 703, "Could not promote to a series recording");
            return;
        }
        Broadcast first = r.episodes.get(0).b;
        r.frequency = "EveryDay";
        r.keepUntil = req.get("KeepUntil", r.keepUntil);
        r.endPad = req.getInt("EndPadMinutes", r.endPad);
        fillSeries(a, r, first.show.seriesId, first.channel, null, first.start);
        dvrChanged(a);
        ok(x);
        recordingsXml(x, Collections.singletonList(r));
    }

    // ---- parental controls, notifications, streams

    private void parentalControlsXml(Account a, Xml.Writer x) {
        ok(x).open("Users").open("User", "id", a.user).el("AccountType", "M").el("PIN", a.pin)
                .el("FilterMatureContent", a.filterMature).el("NoRatingControl", a.noRating)
                .el("RatingControls", a.ratingControls).el("SubLiveEnabled", 1).el("SubVODEnabled", a.vodSubscribed ? 1 : 0)
                .open("BlockedLiveChannels");
        for (String c : a.blocked) {
            x.el("ExtLiveChannelID", c);
        }
        x.close().close();
        for (Map.Entry<String, JSONObject> e : a.subAccounts.entrySet()) {
            JSONObject s = e.getValue();
            x.open("User", "id", e.getKey()).el("AccountType", s.optString("AccountType", "S"))
                    .el("SubAccountStatus", s.optString("SubAccountStatus", "A")).el("PIN", s.optString("PIN", ""))
                    .el("FilterMatureContent", s.optInt("FilterMatureContent", 0)).el("NoRatingControl", s.optInt("NoRatingControl", 0))
                    .el("RatingControls", s.optInt("RatingControls", 0)).el("SubLiveEnabled", s.optInt("SubLiveEnabled", 1))
                    .el("SubVODEnabled", s.optInt("SubVODEnabled", 0)).open("BlockedLiveChannels").close().close();
        }
        x.close();
    }

    private void notificationsXml(Account a, Xml.Writer x, boolean lists) {
        String at = String.valueOf(a.notifyUpdated);
        x.open("Preferences").open("NewEPGEpisodes", "mode", a.epgOn ? "ON" : "OFF", "lastUpdated", at);
        for (int id : lists ? a.epgSeries : Collections.<Integer>emptyList()) {
            String title = "";
            for (Show s : data.shows.values()) {
                if (s.seriesId == id) {
                    title = s.title;
                }
            }
            x.open("Series").el("ID", id).el("Title", title).close();
        }
        x.close().open("NewVODEpisodes", "mode", a.vodOn ? "ON" : "OFF", "lastUpdated", at);
        for (String v : lists ? a.vodSeries : Collections.<String>emptyList()) {
            String[] nv = v.split(":", 2);
            VodTitle t = data.vod("", nv[1]);
            x.open("VODSeries").el("VODSeriesID", nv[1]).el("SeriesTitle", t == null ? "" : t.title).el("NetworkID", nv[0]).close();
        }
        x.close().open("NewSportTeams", "mode", a.teamsOn ? "ON" : "OFF", "lastUpdated", at);
        for (int id : lists ? a.teams : Collections.<Integer>emptyList()) {
            Team t = data.teams.get(id);
            x.open("Teams").el("NameID", id).el("Name", t == null ? "" : t.name).close();
        }
        x.close().close();
    }

    private void setNotifications(Account a, Xml.Node req) {
        Xml.Node epg = req.find("NewEPGEpisodes");
        Xml.Node vod = req.find("NewVODEpisodes");
        Xml.Node teams = req.find("NewSportTeams");
        a.epgOn = epg != null && "ON".equalsIgnoreCase(epg.attributes.get("mode"));
        a.vodOn = vod != null && "ON".equalsIgnoreCase(vod.attributes.get("mode"));
        a.teamsOn = teams != null && "ON".equalsIgnoreCase(teams.attributes.get("mode"));
        a.epgSeries.clear();
        a.vodSeries.clear();
        a.teams.clear();
        for (Xml.Node s : epg == null ? Collections.<Xml.Node>emptyList() : epg.all("Series")) {
            a.epgSeries.add(s.getInt("ID", 0));
        }
        for (Xml.Node s : vod == null ? Collections.<Xml.Node>emptyList() : vod.all("VODSeries")) {
            a.vodSeries.add(s.get("NetworkID", "0") + ":" + s.get("VODSeriesID", ""));
        }
        for (Xml.Node s : teams == null ? Collections.<Xml.Node>emptyList() : teams.all("Teams")) {
            a.teams.add(s.getInt("NameID", 0));
        }
        a.notifyUpdated = now();
    }

    private void heartbeat(Account a, Xml.Node req, Xml.Writer x) {
        String stream = req.get("StreamID", "");
        if (!a.streams.containsKey(stream)) {
            fail(x, STREAM_DISCONTINUED, "Stream discontinued");
            return;
        }
        if ("STOP".equalsIgnoreCase(req.get("StreamState", ""))) {
            a.streams.remove(stream);
        }
        ok(x).el("HeartbeatPeriod", HEARTBEAT_SECONDS).el("StreamID", stream);
    }

    /** Whether the PIN opens a channel the parental controls block (the master PIN, when one is set). */
    private static boolean pinOk(Account a, int ext, String pin) {
        return !a.blocked.contains(String.valueOf(ext)) || a.pin.isEmpty() || a.pin.equals(pin);
    }

    // ---- JSON methods

    private JSONObject callJson(String method, Account a, JSONObject req) throws JSONException {
        JSONObject o = new JSONObject();
        switch (method) {
            case "getdvrspace": {
                long used = 0;
                for (Recording r : a.recordings) {
                    for (Episode e : r.episodes) {
                        if (e.b.end <= now()) {
                            used += (e.b.end - e.b.start) * 1_000_000L;
                        }
                    }
                }
                long free = Math.max(0, data.dvrCapacityBytes - used);
                return status(o, SUCCESS, "Success").put("AvailableBytes", free).put("CapacityBytes", data.dvrCapacityBytes)
                        .put("AvailableHDMinutes", free / 60_000_000L / 3).put("AvailableSDMinutes", free / 60_000_000L)
                        .put("AvailablePercent", 100.0 * free / data.dvrCapacityBytes);
            }
            case "getfavorites":
                return favoritesJson(status(o, SUCCESS, "Success"), a);
            case "setfavorites":
                setFavorites(a, req);
                return favoritesJson(status(o, SUCCESS, "Success"), a);
            case "setparentalcontrols":
                setParentalControls(a, req);
                return status(o, SUCCESS, "Success").put("PcLastUpdated", String.valueOf(a.pcUpdated));
            case "authorizelive": {
                Channel c = data.channel(req.optInt("ExtLiveChannelID", req.optInt("ChannelID", -1)));
                if (c == null) {
                    return status(o, SHOW_NOT_FOUND, "No such channel");
                }
                if (!pinOk(a, c.ext, req.optString("PIN", ""))) {
                    return status(o, INVALID_PIN, "PIN required");
                }
                String stream = newToken();
                a.streams.put(stream, c.ext);
                Broadcast now = null;
                for (Broadcast b : upcoming(b -> b.channel == c)) {
                    now = now == null ? b : now;
                }
                // a token in Base64, which the ESPN player decodes into its affiliate token
                String live = Base64.getEncoder().encodeToString(newToken().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                return status(o, SUCCESS, "Success").put("LiveToken", live).put("HeartbeatPeriod", HEARTBEAT_SECONDS)
                        .put("StreamID", stream).put("ShowID", now == null ? 0 : now.show.id)
                        .put("StartTime", now == null ? 0 : now.start).put("ET", now == null ? 0 : now.end).put("DT", 0);
            }
            case "authorizewatch": {
                VodTitle t = data.vod(req.optString("VODShowID", ""), "");
                if (!a.vodSubscribed) {
                    return status(o, VOD_FEATURE_DISABLED, "On Demand is not part of this account");
                }
                if (t == null) {
                    return status(o, VOD_SHOW_UNAVAILABLE, "No such title");
                }
                String stream = newToken();
                a.streams.put(stream, t.network);
                return status(o, SUCCESS, "Success").put("VODToken", newToken()).put("HeartbeatPeriod", HEARTBEAT_SECONDS)
                        .put("StreamID", stream);
            }
            case "getvodnetworks": {
                JSONArray nets = new JSONArray();
                for (MraData.Network n : data.networks.values()) {
                    nets.put(new JSONObject().put("NetworkID", n.id).put("ProviderFlags", n.providerFlags));
                }
                boolean current = req.optLong("VODCatLastUpdated", -1) == data.catalogUpdated;
                return status(o, current ? SUCCESS : VOD_CATALOG_OUT_OF_DATE, current ? "Success" : "Catalog out of date")
                        .put("VODCatLastUpdated", data.catalogUpdated).put("Networks", nets);
            }
            case "getvodwatchedlist":
                return watchedJson(status(o, SUCCESS, "Success"), a);
            case "setvodwatchedlist": {
                String id = req.optString("VodShowId", "");
                VodTitle t = data.vod(id, "");
                if (id.isEmpty()) {
                    return status(o, INVALID_REQUEST, "VodShowId missing");
                }
                JSONObject item = new JSONObject().put("VODShowID", id).put("VODSeriesID", req.optString("VodSeriesId", ""))
                        .put("NetworkID", req.optInt("NetworkId")).put("LastWatched", now())
                        .put("LastPlayedPosition", req.optInt("LastPlayedPosition")).put("Duration", req.optInt("Duration"))
                        .put("ShowTitle", req.optString("ShowTitle", t == null ? "" : t.title))
                        .put("SeasonNumber", t == null ? 0 : t.season).put("EpisodeNumber", t == null ? 0 : t.episode)
                        .put("ShowFlags", t == null ? 0 : t.flags).put("AvailableFlag", t == null ? "N" : "Y");
                a.watched.remove(id);
                a.watched.put(id, item);
                a.watchedUpdated = now();
                return watchedJson(status(o, SUCCESS, "Success"), a);
            }
            case "deletevodwatchedlist": {
                String show = req.optString("VodShowId", "");
                String series = req.optString("VodSeriesId", "");
                a.watched.values().removeIf(i -> (show.isEmpty() && series.isEmpty())
                        || (!show.isEmpty() && show.equals(i.optString("VODShowID")))
                        || (show.isEmpty() && series.equals(i.optString("VODSeriesID"))));
                a.watchedUpdated = now();
                return watchedJson(status(o, SUCCESS, "Success"), a);
            }
            case "getshowdata":
                return showData(o, req);
            case "getseriesdata":
                return seriesData(o, req);
            case "getenhancedshowdetails":
                return enhancedShowDetails(o, a, req);
            case "getshowschedule": {
                int show = req.optInt("ShowID", 0);
                int series = req.optInt("SeriesID", 0);
                List<Broadcast> list = upcoming(b -> show != 0 ? b.show.id == show : b.show.seriesId == series);
                if (req.optInt("FilterLowestTuner", 0) == 1) {
                    Map<String, Broadcast> lowest = new LinkedHashMap<>();
                    for (Broadcast b : list) {
                        lowest.merge(b.show.id + "@" + b.start, b, (p, q) -> p.channel.tuner <= q.channel.tuner ? p : q);
                    }
                    list = new ArrayList<>(lowest.values());
                }
                JSONArray shows = new JSONArray();
                for (Broadcast b : list) {
                    shows.put(showJson(b));
                }
                return status(o, SUCCESS, "Success").put("Shows", shows);
            }
            case "getchannelschedule": {
                Channel c = data.channel(req.optInt("ChannelID", req.optInt("TunerPosition", -1)));
                if (c == null) {
                    return status(o, SHOW_NOT_FOUND, "No such channel");
                }
                JSONArray shows = new JSONArray();
                for (Broadcast b : upcoming(b -> b.channel == c)) {
                    shows.put(new JSONObject().put("AssetType", b.show.seriesId != 0 ? "tvShowsInSeries" : "tvShowsStandalone")
                            .put("ShowTitle", b.show.title).put("SubTitle", b.show.subTitle).put("StartTime", b.start)
                            .put("EndTime", b.end).put("BroadcastFlags", b.flags).put("SeriesId", b.show.seriesId)
                            .put("ShowFlags", b.show.flags).put("ShowFlags2", b.show.flags2).put("ShowID", b.show.id));
                }
                return status(o, SUCCESS, "Success").put("Shows", shows);
            }
            case "getteamdetails": {
                Team t = data.teams.get(req.optInt("NameID", -1));
                if (t == null) {
                    return status(o, SHOW_NOT_FOUND, "No such team");
                }
                JSONArray shows = new JSONArray();
                for (Broadcast b : upcoming(b -> t.shows.contains(b.show.id))) {
                    shows.put(showJson(b));
                }
                return status(o, SUCCESS, "Success").put("Name", t.name).put("SportDesc", t.sport)
                        .put("TeamURL", root + "/teams/" + t.id).put("VenueName", t.venue).put("Location", t.location)
                        .put("League", t.league).put("Shows", shows);
            }
            case "getmyhomepage":
                return homePage(o, a);
            case "getpopularsearches":
            case "gettrendingsearches":
                return searchesJson(o, method.equals("getpopularsearches"), req.optInt("NumResults", 10));
            case "reportremoteerror":
                errorReports.add(a.user + ": " + req.optString("RSName") + " " + req.optInt("RSCode"));
                return status(o, SUCCESS, "Success");
            default:
                return status(o, INVALID_REQUEST, "Unknown method " + method);
        }
    }

    private JSONObject showJson(Broadcast b) throws JSONException {
        Show s = b.show;
        return new JSONObject().put("ShowID", s.id).put("SeriesID", s.seriesId).put("SeasonNumber", s.season)
                .put("ShowTitle", s.title).put("SubTitle", s.subTitle).put("ShowFlags", s.flags).put("ShowFlags2", s.flags2)
                .put("BroadcastFlags", b.flags).put("ChannelID", b.channel.id).put("TunerPosition", b.channel.tuner)
                .put("ChannelCallSign", b.channel.callSign).put("StartTime", b.start).put("EndTime", b.end);
    }

    private JSONObject favoritesJson(JSONObject o, Account a) throws JSONException {
        JSONArray channels = new JSONArray();
        for (int id : a.favChannels) {
            Channel c = data.channels.get(id);
            if (c != null) {
                channels.put(new JSONObject().put("ChannelID", c.id).put("ChannelName", c.name).put("ChannelCallSign", c.callSign)
                        .put("TunerPosition", c.tuner).put("ExtLiveChannelID", c.ext));
            }
        }
        JSONArray series = new JSONArray();
        for (int id : a.favSeries) {
            String title = "";
            for (Show s : data.shows.values()) {
                title = s.seriesId == id ? s.title : title;
            }
            series.put(new JSONObject().put("SeriesID", id).put("ShowTitle", title).put("VODShows", new JSONArray()));
        }
        for (String v : a.favVodSeries) {
            String[] nv = v.split(":", 2);
            VodTitle t = data.vod("", nv[1]);
            series.put(new JSONObject().put("SeriesID", 0).put("ShowTitle", t == null ? "" : t.title).put("VODShows",
                    new JSONArray().put(new JSONObject().put("VODSeriesID", nv[1]).put("NetworkID", Integer.parseInt(nv[0]))
                            .put("SeriesTitle", t == null ? "" : t.title))));
        }
        JSONArray shows = new JSONArray();
        for (int id : a.favShows) {
            Show s = data.shows.get(id);
            shows.put(new JSONObject().put("ShowID", id).put("ShowTitle", s == null ? "" : s.title).put("VODShows", new JSONArray()));
        }
        for (String v : a.favVodShows) {
            String[] nv = v.split(":", 2);
            VodTitle t = data.vod(nv[1], "");
            shows.put(new JSONObject().put("ShowID", 0).put("ShowTitle", t == null ? "" : t.title).put("VODShows",
                    new JSONArray().put(new JSONObject().put("VODShowID", nv[1]).put("NetworkID", Integer.parseInt(nv[0]))
                            .put("ShowTitle", t == null ? "" : t.title))));
        }
        JSONArray cast = new JSONArray();
        for (int id : a.favCast) {
            Cast c = data.cast.get(id);
            cast.put(new JSONObject().put("CastID", id).put("Name", c == null ? "" : c.name));
        }
        JSONArray teams = new JSONArray();
        for (int id : a.favTeams) {
            Team t = data.teams.get(id);
            teams.put(new JSONObject().put("NameID", id).put("Name", t == null ? "" : t.name).put("Title", t == null ? "" : t.title)
                    .put("TeamURL", root + "/teams/" + id));
        }
        return o.put("FavLastUpdated", a.favUpdated).put("FavChannels", channels).put("FavSeries", series)
                .put("FavShows", shows).put("FavCast", cast).put("FavSportTeams", teams);
    }

    /** SetFavorites carries the whole list of each kind; an empty kind comes as [{}]. */
    private void setFavorites(Account a, JSONObject req) throws JSONException {
        a.favChannels.clear();
        a.favSeries.clear();
        a.favShows.clear();
        a.favCast.clear();
        a.favTeams.clear();
        a.favVodSeries.clear();
        a.favVodShows.clear();
        for (JSONObject c : list(req.optJSONArray("FavChannels"))) {
            Channel ch = c.has("ChannelID") ? data.channels.get(c.getInt("ChannelID"))
                    : c.has("ExtLiveChannelID") ? data.channel(c.getInt("ExtLiveChannelID")) : null;
            if (ch != null) {
                a.favChannels.add(ch.id);
            }
        }
        for (JSONObject s : list(req.optJSONArray("FavSeries"))) {
            if (s.optInt("SeriesID", 0) > 0) {
                a.favSeries.add(s.getInt("SeriesID"));
            }
            for (JSONObject v : list(s.optJSONArray("VODShows"))) {
                a.favVodSeries.add(v.optInt("NetworkID") + ":" + v.optString("VODSeriesID"));
            }
        }
        for (JSONObject s : list(req.optJSONArray("FavShows"))) {
            if (s.optInt("ShowID", 0) > 0) {
                a.favShows.add(s.getInt("ShowID"));
            }
            for (JSONObject v : list(s.optJSONArray("VODShows"))) {
                a.favVodShows.add(v.optInt("NetworkID") + ":" + v.optString("VODShowID"));
            }
        }
        for (JSONObject c : list(req.optJSONArray("FavCast"))) {
            if (c.optInt("CastID", 0) > 0) {
                a.favCast.add(c.getInt("CastID"));
            }
        }
        for (JSONObject t : list(req.optJSONArray("FavSportTeams"))) {
            if (t.optInt("NameID", 0) > 0) {
                a.favTeams.add(t.getInt("NameID"));
            }
        }
        a.favUpdated = now();
    }

    private static List<JSONObject> list(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) {
                out.add(o);
            }
        }
        return out;
    }

    private void setParentalControls(Account a, JSONObject req) throws JSONException {
        for (JSONObject u : list(req.optJSONArray("Users"))) {
            String id = u.optString("Id", a.user).toLowerCase(Locale.US);
            if ("m".equalsIgnoreCase(u.optString("AccountType")) || id.equals(a.user)) {
                a.pin = u.optString("PIN", a.pin);
                a.filterMature = u.optInt("FilterMatureContent", a.filterMature);
                a.noRating = u.optInt("NoRatingControl", a.noRating);
                a.ratingControls = u.optInt("RatingControls", a.ratingControls);
                a.blocked.clear();
                JSONArray blocked = u.optJSONArray("BlockedLiveChannels");
                for (int i = 0; blocked != null && i < blocked.length(); i++) {
                    a.blocked.add(blocked.getString(i));
                }
            } else {
                a.subAccounts.put(id, u);
            }
        }
        a.pcUpdated = now();
    }

    private JSONObject watchedJson(JSONObject o, Account a) throws JSONException {
        JSONArray items = new JSONArray();
        List<JSONObject> newestFirst = new ArrayList<>(a.watched.values());
        Collections.reverse(newestFirst);
        for (JSONObject i : newestFirst) {
            items.put(i);
        }
        return o.put("WatchedListLastUpdated", a.watchedUpdated).put("VODWatchedShows", items);
    }

    private JSONObject showData(JSONObject o, JSONObject req) throws JSONException {
        VodTitle t = data.vod(req.optString("VODShowID", ""), "");
        if (t == null) {
            return status(o, VOD_SHOW_UNAVAILABLE, "No such title");
        }
        VodTitle series = t.vodSeriesId.isEmpty() ? null : data.vod("", t.vodSeriesId);
        return status(o, SUCCESS, "Success").put("VODShowID", t.vodShowId).put("VODSeriesID", t.vodSeriesId)
                .put("NetworkID", t.network).put("ProviderFlags", providerFlags(t.network)).put("ShowTitle", t.title)
                .put("ShowDescription", t.description).put("ShowFlags", t.flags).put("ShowFlags2", t.flags2)
                .put("ShowReleaseYear", t.year).put("ShowYear", t.year).put("Duration", t.duration)
                .put("SeasonNumber", t.season).put("EpisodeNumber", t.episode).put("SeriesID", t.seriesId)
                .put("SeriesTitle", series == null ? "" : series.title).put("Popularity", t.popularity)
                .put("PublicationDate", data.catalogUpdated).put("ExpiryDate", now() + 30 * 86400L)
                .put("ShowLocator", root + "/vod/play/" + t.vodShowId).put("VODCatLastUpdated", data.catalogUpdated)
                .put("CastCrews", new JSONArray()).put("SimilarShows", new JSONArray()).put("Extras", new JSONArray());
    }

    /** A title's SMIL document, as the Fox player reads it: one chapter (par) holding its stream, length and title. */
    Answer smil(String vodShowId) {
        VodTitle t = data.vod(vodShowId, "");
        if (t == null) {
            return new Answer(404, "text/plain", "No such title");
        }
        String dur = String.format("%02d:%02d:%02d", t.duration / 3600, t.duration / 60 % 60, t.duration % 60);
        return new Answer(200, "application/smil+xml", new Xml.Writer().open("smil").open("body").open("par")
                .open("video", "src", root + MraServer.VOD_PATH + "/stream/" + t.vodShowId + ".m3u8", "dur", dur, "title", t.title, "guid", t.vodShowId).toString());
    }

    /** A Fox-player channel's live feed (thePlatform form): its one entry's content is the channel's stream. */
    Answer liveFeed(String networkId) {
        for (Channel c : data.channels.values()) {
            if ((c.providerFlags & 64) != 0 && c.networkId.equals(networkId)) {
                String url = root + MraServer.LIVE_PATH + "/stream/" + networkId + ".m3u8?feed=" + networkId;
                try {
                    return new Answer(200, "application/json", new JSONObject().put("entries", new JSONArray().put(new JSONObject()
                            .put("title", c.name).put("media$content", new JSONArray().put(new JSONObject().put("plfile$url", url))))).toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return new Answer(404, "text/plain", "No such feed");
    }

    private int providerFlags(int network) {
        MraData.Network n = data.networks.get(network);
        return n == null ? 0 : n.providerFlags;
    }

    private JSONObject seriesData(JSONObject o, JSONObject req) throws JSONException {
        VodTitle s = data.vod("", req.optString("VODSeriesID", ""));
        if (s == null) {
            return status(o, VOD_SHOW_UNAVAILABLE, "No such series");
        }
        JSONArray episodes = new JSONArray();
        for (VodTitle e : s.episodes) {
            episodes.put(new JSONObject().put("VODShowID", e.vodShowId).put("ShowTitle", e.title).put("ShowFlags", e.flags)
                    .put("ShowFlags2", e.flags2).put("ShowDescription", e.description).put("SeasonNumber", e.season)
                    .put("EpisodeNumber", e.episode).put("ShowLocator", root + "/vod/play/" + e.vodShowId)
                    .put("PublicationDate", data.catalogUpdated).put("ExpiryDate", now() + 30 * 86400L)
                    .put("Duration", e.duration).put("ShowYear", e.year));
        }
        return status(o, SUCCESS, "Success").put("VODCatLastUpdated", String.valueOf(data.catalogUpdated))
                .put("Series", new JSONObject().put("VODSeriesID", s.vodSeriesId).put("NetworkID", s.network)
                        .put("ProviderFlags", providerFlags(s.network)).put("SeriesTitle", s.title)
                        .put("SeriesDescription", s.description).put("Popularity", s.popularity).put("SeriesID", s.seriesId)
                        .put("ShowFlags", s.flags).put("ShowFlags2", s.flags2).put("PublicationDate", data.catalogUpdated))
                .put("Episodes", episodes).put("Extras", new JSONArray());
    }

    private JSONObject enhancedShowDetails(JSONObject o, Account a, JSONObject req) throws JSONException {
        Show show;
        Broadcast airing = null;
        if (req.has("StartTime")) {
            airing = data.find(req.getLong("StartTime"), req.optInt("TunerPosition"));
            show = airing == null ? null : airing.show;
        } else {
            // a show's id, or a series' id (the app asks so for a favourite series): the series' first show
            int id = req.optInt("ShowID", req.optInt("ExtShowID", -1));
            show = data.shows.containsKey(id) ? data.shows.get(id)
                    : data.shows.values().stream().filter(s -> id > 0 && s.seriesId == id).findFirst().orElse(null);
        }
        if (show == null) {
            return status(o, SHOW_NOT_FOUND, "No such show");
        }
        final Show s = show;
        if (airing == null) {
            int tuner = req.optInt("TunerPosition", 0);
            for (Broadcast b : upcoming(b -> b.show == s && (tuner == 0 || b.channel.tuner == tuner))) {
                airing = airing == null ? b : airing;
            }
        }
        JSONArray cast = new JSONArray();
        for (int id : s.cast) {
            Cast c = data.cast.get(id);
            if (c != null) {
                cast.put(new JSONObject().put("ExtCastID", id).put("CastID", id).put("Name", c.name).put("Title", c.title)
                        .put("Character", c.character));
            }
        }
        JSONArray similar = new JSONArray();
        for (Show other : data.shows.values()) {
            if (other != s && other.seriesId != s.seriesId && (other.flags & s.flags) != 0 && similar.length() < 5) {
                similar.put(new JSONObject().put("ShowID", other.id).put("ShowTitle", other.title).put("SubTitle", other.subTitle)
                        .put("ExtSeriesID", other.seriesId).put("ExtShowID", other.id).put("ShowFlags", other.flags)
                        .put("VODShows", new JSONArray()));
            }
        }
        JSONArray vod = new JSONArray();
        if (!s.vodShowId.isEmpty()) {
            vod.put(new JSONObject().put("VODShowID", s.vodShowId).put("VODSeriesID", s.vodSeriesId).put("NetworkID", s.vodNetworkId)
                    .put("ShowLocator", root + "/vod/play/" + s.vodShowId).put("SeriesLocator", "").put("FreewheelID", ""));
        }
        status(o, SUCCESS, "Success").put("ShowID", s.id).put("SeriesID", s.seriesId).put("ExtSeriesID", s.seriesId)
                .put("ExtShowID", s.id).put("ShowTitle", s.title).put("SubTitle", s.subTitle).put("Description", s.description)
                .put("SeasonNumber", s.season).put("EpisodeNumber", s.episode).put("ShowFlags", s.flags).put("ShowFlags2", s.flags2)
                .putOpt("ShowReleaseYear", s.year == 0 ? null : String.valueOf(s.year)).put("CastCrewList", cast).put("SimilarShows", similar)
                .put("VODShows", vod).put("ShowImages", new JSONArray());
        if (airing != null) {
            o.put("ChannelID", airing.channel.id).put("ChannelCallSign", airing.channel.callSign).put("StartTime", airing.start)
                    .put("EndTime", airing.end).put("TunerPosition", airing.channel.tuner).put("BroadcastFlags", airing.flags)
                    .put("RunTime", (airing.end - airing.start) / 60);
        }
        return o;
    }

    /** The EPG assets of a home page list, one a broadcast. */
    private static JSONArray epgAssets(List<Broadcast> list) throws JSONException {
        JSONArray assets = new JSONArray();
        for (Broadcast b : list) {
            assets.put(new JSONObject().put("AssetType", "EPGShow").put("ShowID", b.show.id).put("SeriesID", b.show.seriesId)
                    .put("ShowTitle", b.show.title).put("SubTitle", b.show.subTitle).put("Description", b.show.description)
                    .put("ChannelID", b.channel.id).put("ChannelCallSign", b.channel.callSign).put("ExtLiveChannelID", b.channel.ext)
                    .put("TunerPosition", b.channel.tuner).put("StartTime", b.start).put("EndTime", b.end)
                    .put("BroadcastFlags", b.flags).put("ShowFlags", b.show.flags).put("Buttons", new JSONArray()));
        }
        return assets;
    }

    private static JSONObject homeList(String title, int sort, String display, JSONArray assets) throws JSONException {
        return new JSONObject().put("Title", title).put("SortOrder", sort).put("DisplayType", display).put("Assets", assets);
    }

    /**
     * The home page in the form the tablet reads it: the first section three hero tiles (the most
     * popular shows on now), the second four rows (on now and on next, by channel; the on-demand
     * titles; coming soon, the first airing of each show on neither), the third a row of the data's
     * app tiles, where it names any (a TV app whose launch URL tunes to its channel, "tune:<tuner>").
     */
    private JSONObject homePage(JSONObject o, Account a) throws JSONException {
        long now = now();
        Comparator<Broadcast> byChannel = Comparator.comparingInt((Broadcast b) -> b.channel.tuner);
        List<Broadcast> airing = upcoming(b -> b.start <= now);
        airing.sort(byChannel);
        List<Broadcast> later = upcoming(b -> b.start > now);
        List<Broadcast> onNext = new ArrayList<>();
        Set<Channel> channels = new LinkedHashSet<>();
        for (Broadcast b : later) {
            if (channels.add(b.channel)) {
                onNext.add(b);
            }
        }
        onNext.sort(byChannel);
        Set<Integer> listed = new LinkedHashSet<>();
        for (Broadcast b : airing) {
            listed.add(b.show.id);
        }
        for (Broadcast b : onNext) {
            listed.add(b.show.id);
        }
        List<Broadcast> comingSoon = new ArrayList<>();
        for (Broadcast b : later) {
            if (listed.add(b.show.id)) {
                comingSoon.add(b);
            }
        }
        JSONArray onDemand = new JSONArray();
        for (VodTitle t : data.vodTitles) {
            boolean series = t.vodShowId.isEmpty();
            MraData.Network n = data.networks.get(t.network);
            onDemand.put(new JSONObject().put("AssetType", series ? "tvShowsInSeries" : "tvShowsStandalone")
                    .put("VODShowID", t.vodShowId).put("VODSeriesID", t.vodSeriesId).put("NetworkID", t.network)
                    .put("NetworkName", n == null ? "" : n.name).put(series ? "SeriesName" : "ShowTitle", t.title)
                    .put("ShowFlags", t.flags).put("ShowFlags2", t.flags2).put("Buttons", new JSONArray()));
        }
        List<Broadcast> featured = new ArrayList<>(airing);
        featured.sort(Comparator.comparingInt((Broadcast b) -> -b.show.popularity));
        JSONArray heroes = new JSONArray();
        for (int i = 0; i < 3; i++) {
            List<Broadcast> hero = featured.subList(Math.min(i, featured.size()), Math.min(i + 1, featured.size()));
            heroes.put(homeList("Featured", i + 1, "HeroTile", epgAssets(hero))
                    .put("HeroTitle", hero.isEmpty() ? "" : hero.get(0).show.title));
        }
        JSONArray rows = new JSONArray().put(homeList("On Now", 1, "FilmStrip", epgAssets(airing)))
                .put(homeList("On Next", 2, "FilmStrip", epgAssets(onNext)))
                .put(homeList("On Demand", 3, "FilmStrip", onDemand))
                .put(homeList("Coming Soon", 4, "FilmStrip", epgAssets(comingSoon)));
        JSONArray sections = new JSONArray()
                .put(new JSONObject().put("DisplayType", "HeroTiles").put("Title", "Featured").put("SortOrder", 1).put("Lists", heroes))
                .put(new JSONObject().put("DisplayType", "VerticalLists").put("Title", "Recommended For You").put("SortOrder", 2)
                        .put("Lists", rows));
        JSONArray apps = new JSONArray();
        for (int i = 0; i < data.appTiles.length(); i++) {
            JSONObject t = data.appTiles.getJSONObject(i);
            apps.put(new JSONObject().put("AssetType", "TVApp").put("Title", t.getString("title")).put("SubTitle", t.optString("subTitle"))
                    .put("Description", t.optString("description")).put("LaunchURL", "tune:" + data.channels.get(t.getInt("channel")).tuner));
        }
        if (apps.length() > 0) {
            sections.put(new JSONObject().put("DisplayType", "VerticalLists").put("Title", "More from U-verse").put("SortOrder", 3)
                    .put("Lists", new JSONArray().put(homeList("Apps", 1, "FilmStrip", apps))));
        }
        watchedJson(o, a);
        return status(o, SUCCESS, "Success").put("Sections", sections);
    }

    /** Popular: the searches asked most; trending: the shows and channels those searches find. */
    private JSONObject searchesJson(JSONObject o, boolean popular, int max) throws JSONException {
        List<String> top;
        synchronized (this) {
            top = new ArrayList<>(searches.keySet());
            top.sort(Comparator.comparingInt((String q) -> -searches.get(q)));
        }
        top = top.subList(0, Math.min(max, top.size()));
        if (popular) {
            return status(o, SUCCESS, "Success").put("SearchStrings", new JSONArray(top));
        }
        JSONArray shows = new JSONArray();
        JSONArray channels = new JSONArray();
        int sort = 0;
        for (String q : top) {
            for (Broadcast b : upcoming(b -> matches(b.show.title, q))) {
                shows.put(showJson(b).put("count", searches.get(q)).put("SortOrder", ++sort));
                break;
            }
            for (Channel c : data.channels.values()) {
                if (matches(c.name, q) || matches(c.callSign, q)) {
                    channels.put(new JSONObject().put("ChannelID", c.id).put("ChannelName", c.name).put("ChannelCallSign", c.callSign)
                            .put("TunerPosition", c.tuner).put("ChannelLogoID", c.logoId).put("ChannelImageVersion", 1)
                            .put("SortOrder", ++sort));
                }
            }
        }
        return status(o, SUCCESS, "Success").put("TrendingShows", shows).put("TrendingChannels", channels);
    }
}
