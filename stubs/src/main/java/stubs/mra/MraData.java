/*
 * The guide and catalogue that the MRA stand-in (MraServer) answers from, read from guide.json in
 * the data folder it is started with, and the EPG and VOD SQLite files built from them in the
 * schema that the apps' EPGQueryManager and VODQueryManager read. Channels carry a daily lineup
 * that repeats every day in the data's time zone, so broadcasts are always around "now".
 */
package stubs.mra;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MraData {

    static final class Channel {
        int id;
        int tuner;
        int ext;
        int logoId;
        int flags;
        int providerFlags;
        int liveDeviceFlags;
        String name;
        String callSign;
        String networkId;
        String description;
        final List<Slot> lineup = new ArrayList<>();
    }

    static final class Slot {
        LocalTime at;
        int minutes;
        int show;
        int broadcastFlags;
    }

    static final class Show {
        int id;
        int seriesId;
        int season;
        int episode;
        int year;
        long flags;
        int flags2;
        int popularity;
        boolean mature;
        String title;
        String subTitle;
        String description;
        String vodShowId;
        String vodSeriesId;
        int vodNetworkId;
        final List<Integer> cast = new ArrayList<>();
    }

    static final class Cast {
        int id;
        String name;
        String title;
        String character;
        String gender;
        String birthName;
        String birthPlace;
        String born;
        String factSheet;
    }

    static final class Team {
        int id;
        String name;
        String title;
        String sport;
        String league;
        String venue;
        String location;
        final List<Integer> shows = new ArrayList<>();
    }

    /** A sponsored (second-screen) app: on a channel each day from at for minutes; pages on the server root. */
    static final class SponsoredApp {
        String name;
        int channel;
        LocalTime at;
        int minutes;
        boolean autoOpen;
        String page;
        String tvPage;
        String event;
    }

    static final class Network {
        int id;
        String name;
        int providerFlags;
        int logoId;
        String extId;
    }

    static final class Category {
        int id;
        int parent;
        int network;
        int sort;
        String name;
    }

    /** A VOD series (episodes filled) or a standalone title (vodShowId set, no episodes). */
    static final class VodTitle {
        String vodShowId = "";
        String vodSeriesId = "";
        String title;
        String description;
        int network;
        int seriesId;
        int flags;
        int flags2;
        int year;
        int season;
        int episode;
        long duration;
        float popularity;
        boolean mature;
        final List<Integer> categories = new ArrayList<>();
        final List<VodTitle> episodes = new ArrayList<>();
    }

    /** One airing of a show on a channel. */
    static final class Broadcast {
        final Channel channel;
        final Show show;
        final long start;
        final long end;
        final int flags;

        Broadcast(Channel channel, Show show, long start, long end, int flags) {
            this.channel = channel;
            this.show = show;
            this.start = start;
            this.end = end;
            this.flags = flags;
        }
    }

    final ZoneId zone;
    final String tzInfo;
    final int headEnd;
    final int dvrTuners;
    final long dvrCapacityBytes;
    final long catalogUpdated;
    final boolean vodSubscribedByDefault;
    final String vodTermsUrl;
    final String monthlyFee;
    final int sponsoredDataKillSwitch;
    final String sponsoredDataSplashText;
    final String sponsoredDataLearnMoreUrl;
    /** Bytes of a VOD title's media for each second of its duration. */
    final int vodMediaBytesPerSecond;
    final JSONObject accounts;
    final Map<Integer, Channel> channels = new LinkedHashMap<>();
    final Map<Integer, Show> shows = new LinkedHashMap<>();
    final Map<Integer, Cast> cast = new LinkedHashMap<>();
    final Map<Integer, Team> teams = new LinkedHashMap<>();
    final Map<Integer, Network> networks = new LinkedHashMap<>();
    final List<Category> categories = new ArrayList<>();
    final List<VodTitle> vodTitles = new ArrayList<>();
    final JSONArray recordings;
    final List<SponsoredApp> sponsoredApps = new ArrayList<>();
    /** The home page's app tiles: a title, subTitle, description and the channel its launch URL tunes to. */
    final JSONArray appTiles;

    MraData(Path dataDir) throws IOException {
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(dataDir.resolve("guide.json")), "UTF-8"));
            zone = ZoneId.of(root.getString("zoneId"));
            tzInfo = root.getString("tzinfo");
            headEnd = root.getInt("headEnd");
            dvrTuners = root.optInt("dvrTuners", 2);
            dvrCapacityBytes = root.optLong("dvrCapacityBytes", 500_000_000_000L);
            catalogUpdated = root.optLong("vodCatalogUpdated", 1);
            vodSubscribedByDefault = root.optBoolean("vodSubscribed", true);
            vodTermsUrl = root.optString("vodTermsUrl", "");
            monthlyFee = root.optString("vodMonthlyFee", "");
            sponsoredDataKillSwitch = root.optInt("sponsoredDataKillSwitch", 1);
            sponsoredDataSplashText = root.optString("sponsoredDataSplashText", "");
            sponsoredDataLearnMoreUrl = root.optString("sponsoredDataLearnMoreUrl", "");
            vodMediaBytesPerSecond = root.optInt("vodMediaBytesPerSecond", 1);
            accounts = root.optJSONObject("accounts") == null ? new JSONObject() : root.getJSONObject("accounts");
            recordings = root.optJSONArray("recordings") == null ? new JSONArray() : root.getJSONArray("recordings");
            appTiles = root.optJSONArray("appTiles") == null ? new JSONArray() : root.getJSONArray("appTiles");
            for (JSONObject o : objects(root.optJSONArray("cast"))) {
                Cast c = new Cast();
                c.id = o.getInt("id");
                c.name = o.getString("name");
                c.title = o.optString("title", "Actor");
                c.character = o.optString("character", "");
                c.gender = o.optString("gender", "");
                c.birthName = o.optString("birthName", c.name);
                c.birthPlace = o.optString("birthPlace", "");
                c.born = o.optString("born", "");
                c.factSheet = o.optString("factSheet", "");
                cast.put(c.id, c);
            }
            for (JSONObject o : objects(root.getJSONArray("shows"))) {
                Show s = new Show();
                s.id = o.getInt("id");
                s.seriesId = o.optInt("seriesId", 0);
                s.title = o.getString("title");
                s.subTitle = o.optString("subTitle", "");
                s.description = o.optString("description", "");
                s.flags = o.optLong("flags", 0);
                s.flags2 = o.optInt("flags2", 0);
                s.season = o.optInt("season", 0);
                s.episode = o.optInt("episode", 0);
                s.year = o.optInt("year", 0);
                s.popularity = o.optInt("popularity", 0);
                s.mature = o.optBoolean("mature", false);
                s.vodShowId = o.optString("vodShowId", "");
                s.vodSeriesId = o.optString("vodSeriesId", "");
                s.vodNetworkId = o.optInt("vodNetworkId", 0);
                JSONArray ids = o.optJSONArray("cast");
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    s.cast.add(ids.getInt(i));
                }
                shows.put(s.id, s);
            }
            for (JSONObject o : objects(root.getJSONArray("channels"))) {
                Channel c = new Channel();
                c.id = o.getInt("id");
                c.tuner = o.getInt("tuner");
                c.ext = o.optInt("extLiveChannelId", 0);
                c.name = o.getString("name");
                c.callSign = o.getString("callSign");
                c.networkId = o.optString("networkId", "");
                c.description = o.optString("description", "");
                c.logoId = o.optInt("logoId", c.id);
                c.flags = o.optInt("flags", 0);
                c.providerFlags = o.optInt("providerFlags", 0);
                c.liveDeviceFlags = o.optInt("liveDeviceFlags", 0);
                for (JSONObject l : objects(o.getJSONArray("lineup"))) {
                    Slot slot = new Slot();
                    slot.at = LocalTime.parse(l.getString("at"));
                    slot.minutes = l.getInt("minutes");
                    slot.show = l.getInt("show");
                    slot.broadcastFlags = l.optInt("flags", 0);
                    c.lineup.add(slot);
                }
                c.lineup.sort(Comparator.comparing(s -> s.at));
                channels.put(c.id, c);
            }
            for (JSONObject o : objects(root.optJSONArray("sponsoredApps"))) {
                SponsoredApp app = new SponsoredApp();
                app.name = o.getString("name");
                app.channel = o.getInt("channel");
                app.at = LocalTime.parse(o.getString("at"));
                app.minutes = o.getInt("minutes");
                app.autoOpen = o.optBoolean("autoOpen");
                app.page = o.getString("page");
                app.tvPage = o.getString("tvPage");
                app.event = o.getString("event");
                sponsoredApps.add(app);
            }
            for (JSONObject o : objects(root.optJSONArray("teams"))) {
                Team t = new Team();
                t.id = o.getInt("id");
                t.name = o.getString("name");
                t.title = o.optString("title", t.name);
                t.sport = o.optString("sport", "");
                t.league = o.optString("league", "");
                t.venue = o.optString("venue", "");
                t.location = o.optString("location", "");
                JSONArray ids = o.optJSONArray("shows");
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    t.shows.add(ids.getInt(i));
                }
                teams.put(t.id, t);
            }
            JSONObject vod = root.optJSONObject("vod") == null ? new JSONObject() : root.getJSONObject("vod");
            for (JSONObject o : objects(vod.optJSONArray("networks"))) {
                Network n = new Network();
                n.id = o.getInt("id");
                n.name = o.getString("name");
                n.providerFlags = o.optInt("providerFlags", 1);
                n.logoId = o.optInt("logoId", n.id);
                n.extId = o.optString("extNetworkId", String.valueOf(n.id));
                networks.put(n.id, n);
                for (JSONObject k : objects(o.optJSONArray("categories"))) {
                    Category c = new Category();
                    c.id = k.getInt("id");
                    c.parent = k.optInt("parent", 0);
                    c.name = k.getString("name");
                    c.sort = k.optInt("sort", categories.size());
                    c.network = n.id;
                    categories.add(c);
                }
            }
            for (JSONObject o : objects(vod.optJSONArray("titles"))) {
                VodTitle t = vodTitle(o);
                for (JSONObject e : objects(o.optJSONArray("episodes"))) {
                    VodTitle ep = vodTitle(e);
                    ep.vodSeriesId = t.vodSeriesId;
                    ep.network = t.network;
                    t.episodes.add(ep);
                }
                vodTitles.add(t);
            }
        } catch (JSONException e) {
            throw new IOException("bad guide.json in " + dataDir, e);
        }
    }

    private static VodTitle vodTitle(JSONObject o) throws JSONException {
        VodTitle t = new VodTitle();
        t.vodShowId = o.optString("vodShowId", "");
        t.vodSeriesId = o.optString("vodSeriesId", "");
        t.title = o.getString("title");
        t.description = o.optString("description", "");
        t.network = o.optInt("network", 0);
        t.seriesId = o.optInt("seriesId", 0);
        t.flags = o.optInt("flags", 0);
        t.flags2 = o.optInt("flags2", 0);
        t.year = o.optInt("year", 0);
        t.season = o.optInt("season", 0);
        t.episode = o.optInt("episode", 0);
        t.duration = o.optLong("duration", 1800);
        t.popularity = (float) o.optDouble("popularity", 0);
        t.mature = o.optBoolean("mature", false);
        JSONArray ids = o.optJSONArray("categories");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            t.categories.add(ids.getInt(i));
        }
        return t;
    }

    private static List<JSONObject> objects(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    // ---- the schedule

    /** Broadcasts starting on the given day (in the data's zone), by tuner position then time. */
    List<Broadcast> broadcasts(LocalDate day) {
        List<Broadcast> list = new ArrayList<>();
        for (Channel c : channels.values()) {
            for (Slot slot : c.lineup) {
                long start = day.atTime(slot.at).atZone(zone).toEpochSecond();
                Show show = shows.get(slot.show);
                if (show != null) {
                    list.add(new Broadcast(c, show, start, start + slot.minutes * 60L, slot.broadcastFlags));
                }
            }
        }
        list.sort(Comparator.<Broadcast>comparingInt(b -> b.channel.tuner).thenComparingLong(b -> b.start));
        return list;
    }

    /** Broadcasts from yesterday through the next week, in start order. */
    List<Broadcast> window() {
        LocalDate today = LocalDate.now(zone);
        List<Broadcast> list = new ArrayList<>();
        for (int d = -1; d <= 7; d++) {
            list.addAll(broadcasts(today.plusDays(d)));
        }
        list.sort(Comparator.comparingLong(b -> b.start));
        return list;
    }

    Broadcast find(long start, int tuner) {
        LocalDate day = java.time.Instant.ofEpochSecond(start).atZone(zone).toLocalDate();
        for (Broadcast b : broadcasts(day)) {
            if (b.start == start && (b.channel.tuner == tuner || b.channel.id == tuner)) {
                return b;
            }
        }
        return null;
    }

    Channel channel(int idOrTuner) {
        Channel c = channels.get(idOrTuner);
        if (c == null) {
            for (Channel x : channels.values()) {
                if (x.tuner == idOrTuner || x.ext == idOrTuner) {
                    return x;
                }
            }
        }
        return c;
    }

    VodTitle vod(String vodShowId, String vodSeriesId) {
        for (VodTitle t : vodTitles) {
            if (!vodSeriesId.isEmpty() && vodSeriesId.equals(t.vodSeriesId) && vodShowId.isEmpty()) {
                return t;
            }
            if (!vodShowId.isEmpty() && vodShowId.equals(t.vodShowId)) {
                return t;
            }
            for (VodTitle e : t.episodes) {
                if (!vodShowId.isEmpty() && vodShowId.equals(e.vodShowId)) {
                    return e;
                }
            }
        }
        return null;
    }

    /** The title or episode that the phone's VOD catalogue (dshows2_m, see writePhoneVod) numbers contentId, or null. */
    VodTitle phoneContent(long contentId) {
        int id = 1000;
        for (VodTitle t : vodTitles) {
            id++;
            for (VodTitle e : t.episodes.isEmpty() ? List.of(t) : t.episodes) {
                if (++id == contentId) {
                    return e;
                }
            }
        }
        return null;
    }

    // ---- SQLite files

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    /**
     * Writes the database that a file name asks for: epg2_HEADEND_yyyyMMdd_(m|n).s3db (one day of
     * the guide; "n" leaves out mature shows) or vodN_MASK_(m|n).s3db / dshows2_m.s3db (the VOD
     * catalogue). Returns false for any other name.
     */
    boolean writeDatabase(String name, Path file) throws IOException {
        try {
            if (name.matches("epg2_" + headEnd + "_\\d{8}_[mn]\\.s3db")) {
                LocalDate day = LocalDate.parse(name.split("_")[2], DAY);
                writeEpg(day, name.endsWith("_n.s3db"), file);
                return true;
            }
            if (name.matches("dshows2_[mn]\\.s3db")) {
                writePhoneVod(name.endsWith("_n.s3db"), file);
                return true;
            }
            if (name.matches("vod\\d+_\\d+_[mn]\\.s3db")) {
                writeVod(name.endsWith("_n.s3db"), file);
                return true;
            }
            return false;
        } catch (SQLException e) {
            throw new IOException("could not write " + name, e);
        }
    }

    private void writeEpg(LocalDate day, boolean filterMature, Path file) throws SQLException {
        try (Connection db = open(file)) {
            try (Statement st = db.createStatement()) {
                st.execute("CREATE TABLE Show (ShowID INTEGER PRIMARY KEY, SeriesID INTEGER, Title TEXT, SubTitle TEXT, "
                        + "ShowFlags INTEGER, CardImageURLID INTEGER, CardImageURLParam TEXT)");
                st.execute("CREATE TABLE Broadcast (ChannelID INTEGER, ShowID INTEGER, StartTime INTEGER, EndTime INTEGER, "
                        + "TunerPosition INTEGER, BroadcastFlags INTEGER, LiveBlackoutDeviceFlags INTEGER)");
                st.execute("CREATE TABLE ImageURL (CardImageURLID INTEGER PRIMARY KEY, URLString TEXT)");
            }
            try (PreparedStatement show = db.prepareStatement("INSERT INTO Show VALUES (?, ?, ?, ?, ?, NULL, NULL)");
                 PreparedStatement bc = db.prepareStatement("INSERT INTO Broadcast VALUES (?, ?, ?, ?, ?, ?, 0)")) {
                for (Show s : shows.values()) {
                    if (filterMature && s.mature) {
                        continue;
                    }
                    show.setInt(1, s.id);
                    show.setInt(2, s.seriesId);
                    show.setString(3, s.title);
                    show.setString(4, s.subTitle);
                    show.setLong(5, s.flags);
                    show.executeUpdate();
                }
                for (Broadcast b : broadcasts(day)) {
                    if (filterMature && b.show.mature) {
                        continue;
                    }
                    bc.setInt(1, b.channel.id);
                    bc.setInt(2, b.show.id);
                    bc.setLong(3, b.start);
                    bc.setLong(4, b.end);
                    bc.setInt(5, b.channel.tuner);
                    bc.setInt(6, b.flags);
                    bc.executeUpdate();
                }
            }
            db.commit();
        }
    }

    private void writeVod(boolean filterMature, Path file) throws SQLException {
        try (Connection db = open(file)) {
            try (Statement st = db.createStatement()) {
                st.execute("CREATE TABLE Catalog (VODCatLastUpdated INTEGER)");
                st.execute("CREATE TABLE Network (NetworkID INTEGER PRIMARY KEY, NetworkName TEXT, ProviderFlags INTEGER, "
                        + "NetworkFlags INTEGER, LogoID INTEGER, ExtNetworkID INTEGER)");
                st.execute("CREATE TABLE Category (CategoryID INTEGER PRIMARY KEY, ParentCategoryID INTEGER, CategoryName TEXT, "
                        + "NetworkID INTEGER, SortOrder INTEGER)");
                st.execute("CREATE TABLE Show (VODShowID TEXT, VODSeriesID TEXT, ShowTitle TEXT, SeriesTitle TEXT, ShowFlags INTEGER, "
                        + "ShowFlags2 INTEGER, ShowCardURL TEXT, Popularity REAL, NetworkID INTEGER, PublicationDate INTEGER, "
                        + "releaseYear INTEGER)");
                st.execute("CREATE TABLE ShowCategory (CategoryID INTEGER, VODShowID TEXT, VODSeriesID TEXT)");
            }
            try (PreparedStatement cat = db.prepareStatement("INSERT INTO Catalog VALUES (?)")) {
                cat.setLong(1, catalogUpdated);
                cat.executeUpdate();
            }
            try (PreparedStatement net = db.prepareStatement("INSERT INTO Network VALUES (?, ?, ?, 0, ?, ?)")) {
                for (Network n : networks.values()) {
                    net.setInt(1, n.id);
                    net.setString(2, n.name);
                    net.setInt(3, n.providerFlags);
                    net.setInt(4, n.logoId);
                    net.setString(5, n.extId);
                    net.executeUpdate();
                }
            }
            try (PreparedStatement cat = db.prepareStatement("INSERT INTO Category VALUES (?, ?, ?, ?, ?)")) {
                for (Category c : categories) {
                    cat.setInt(1, c.id);
                    cat.setInt(2, c.parent);
                    cat.setString(3, c.name);
                    cat.setInt(4, c.network);
                    cat.setInt(5, c.sort);
                    cat.executeUpdate();
                }
            }
            try (PreparedStatement show = db.prepareStatement("INSERT INTO Show VALUES (?, ?, ?, ?, ?, ?, '', ?, ?, ?, ?)");
                 PreparedStatement sc = db.prepareStatement("INSERT INTO ShowCategory VALUES (?, ?, ?)")) {
                for (VodTitle t : vodTitles) {
                    if (filterMature && t.mature) {
                        continue;
                    }
                    boolean series = t.vodShowId.isEmpty();
                    show.setString(1, t.vodShowId);
                    show.setString(2, t.vodSeriesId);
                    show.setString(3, series ? "" : t.title);
                    show.setString(4, series ? t.title : "");
                    show.setInt(5, t.flags);
                    show.setInt(6, t.flags2);
                    show.setFloat(7, t.popularity);
                    show.setInt(8, t.network);
                    show.setLong(9, catalogUpdated);
                    show.setInt(10, t.year);
                    show.executeUpdate();
                    for (int c : t.categories) {
                        sc.setInt(1, c);
                        sc.setString(2, t.vodShowId);
                        sc.setString(3, t.vodSeriesId);
                        sc.executeUpdate();
                    }
                }
            }
            db.commit();
        }
    }

    /**
     * The phone's VOD catalog (dshows2, the QuickPlay library's form): a category a network, under it
     * a category a title (SeriesId set) with its episodes (or the title itself) as Content rows;
     * episodes name the guide's show of the same series and subtitle.
     */
    private void writePhoneVod(boolean filterMature, Path file) throws SQLException {
        try (Connection db = open(file)) {
            try (Statement st = db.createStatement()) {
                st.execute("CREATE TABLE Catalog (VODCatLastUpdated INTEGER, ReleaseDate TEXT)");
                st.execute("CREATE TABLE Category (qpCategoryId INTEGER PRIMARY KEY, qpParentCategoryId INTEGER, Name TEXT, Path TEXT, "
                        + "SeriesId INTEGER, SortOrder INTEGER, DeviceMask INTEGER, WatchFlags INTEGER, StreamNetworkFlags INTEGER, "
                        + "DownloadNetworkFlags INTEGER, DlBasicPkgFlags INTEGER, DlGenrePkgFlags INTEGER, StrBasicPkgFlags INTEGER, "
                        + "StrGenrePkgFlags INTEGER)");
                st.execute("CREATE TABLE Content (qpContentId INTEGER PRIMARY KEY, qpCategoryId INTEGER, ShowId INTEGER, qpSubTitle TEXT, "
                        + "ShowSeason INTEGER, EpisodeNumber INTEGER, AiringDate INTEGER, PublicationDate INTEGER, ExpiryDate INTEGER, "
                        + "Duration INTEGER, qpDescription TEXT, ShowFlags INTEGER, SortOrder INTEGER, RetentionTime INTEGER)");
            }
            try (PreparedStatement catalog = db.prepareStatement("INSERT INTO Catalog VALUES (?, ?)")) {
                catalog.setLong(1, catalogUpdated);
                catalog.setString(2, String.valueOf(catalogUpdated));
                catalog.executeUpdate();
            }
            try (PreparedStatement cat = db.prepareStatement("INSERT INTO Category VALUES (?, ?, ?, ?, ?, ?, 1, 3, 1, 1, 1, 1, 1, 1)");
                 PreparedStatement con = db.prepareStatement("INSERT INTO Content VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 2592000)")) {
                for (Network n : networks.values()) {
                    cat.setInt(1, n.id);
                    cat.setInt(2, 0);
                    cat.setString(3, n.name);
                    cat.setString(4, "/" + n.name);
                    cat.setNull(5, java.sql.Types.INTEGER);
                    cat.setInt(6, n.id);
                    cat.executeUpdate();
                }
                int id = 1000;
                for (VodTitle t : vodTitles) {
                    if (filterMature && t.mature) {
                        continue;
                    }
                    int category = ++id;
                    cat.setInt(1, category);
                    cat.setInt(2, t.network);
                    cat.setString(3, t.title);
                    cat.setString(4, "/" + networks.get(t.network).name + "/" + t.title);
                    cat.setInt(5, t.seriesId != 0 ? t.seriesId : category);
                    cat.setInt(6, category);
                    cat.executeUpdate();
                    List<VodTitle> items = t.episodes.isEmpty() ? List.of(t) : t.episodes;
                    for (VodTitle e : items) {
                        Show show = shows.values().stream().filter(s -> s.seriesId == t.seriesId && t.seriesId != 0
                                && (e.title.equals(s.subTitle) || e.title.equals(s.title))).findFirst().orElse(null);
                        con.setInt(1, ++id);
                        con.setInt(2, category);
                        con.setInt(3, show == null ? 0 : show.id);
                        con.setString(4, e.title);
                        con.setInt(5, e.season);
                        con.setInt(6, e.episode);
                        con.setLong(7, catalogUpdated);
                        con.setLong(8, catalogUpdated);
                        con.setLong(9, catalogUpdated + 365 * 86400L);
                        con.setLong(10, e.duration);
                        con.setString(11, e.description != null ? e.description : t.description);
                        con.setInt(12, t.flags);
                        con.setInt(13, id);
                        con.executeUpdate();
                    }
                }
            }
            db.commit();
        }
    }

    private static Connection open(Path file) throws SQLException {
        // the driver is made here rather than found through DriverManager, which refuses a driver
        // class loaded by another class loader (a test sandbox's)
        Connection db = new org.sqlite.JDBC().connect("jdbc:sqlite:" + file.toAbsolutePath(), new java.util.Properties());
        db.setAutoCommit(false);
        return db;
    }
}
