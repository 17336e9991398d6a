// Stand-in for the player back end (the operator's client API under {baseUrl}/v1/client/:
// registrations, roll, query, beacons), for the CDN that serves the manifests it names (HLS
// playlists, or a DASH manifest, built from each media item: a title's length, a live item's
// sliding window of the last two minutes, the audio and subtitle tracks it names), for the
// key signing server (KSS: signs the public key it is sent with its own Ed25519 key) and for the
// Adobe concurrency endpoint (sessions opened, refreshed while open, closed).
// A small working server on 127.0.0.1 (free port) that keeps real state: a registration
// registers the owner, a roll needs a registered owner and a media item the test has published,
// beacons are recorded per session. Started and stopped by the tests that need it.
package stubs.playerapi

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyPairGenerator
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class PlayerApiServer {
    /**
     * A media item the back end can roll: whether it is live, its length in seconds (on demand), the
     * languages of its audio and subtitle tracks, its entitlement flags and its packaging.
     */
    class Media(val id: String, val live: Boolean, val duration: Double = 600.0, val audio: List<String> = emptyList(),
                val subtitles: List<String> = emptyList(), val entitlements: Map<String, Any> = emptyMap(), val packageType: String = "hls")

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val registeredOwners = ConcurrentHashMap.newKeySet<String>()
    private val media = ConcurrentHashMap<String, Media>()
    val rolledSessions = CopyOnWriteArrayList<String>()
    val beacons = CopyOnWriteArrayList<String>()
    val requests = CopyOnWriteArrayList<String>()
    /** Headers of each manifest request the CDN answered. */
    val manifestHeaders = CopyOnWriteArrayList<Map<String, String>>()
    /** Concurrency sessions opened on the Adobe endpoint ({base}/adobe/{mvpd}/{user}) and those closed again. */
    val adobeSessions = CopyOnWriteArrayList<String>()
    val closedAdobeSessions = CopyOnWriteArrayList<String>()
    /** Refreshes of open Adobe sessions; an open session's token lasts this many seconds. */
    val adobeRefreshes = CopyOnWriteArrayList<String>()
    var adobeTokenSeconds = 60L
    /** KSS: the server's own signing key, and the signed key issued for each public key it was sent. */
    private val kssKey = KeyPairGenerator.getInstance("Ed25519").generateKeyPair()
    val signedKeys = ConcurrentHashMap<String, String>()
    val kssAuthorizations = CopyOnWriteArrayList<String>()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange -> handle(exchange) }
        server.executor = null
    }

    fun start(): PlayerApiServer { server.start(); return this }

    fun stop() = server.stop(0)

    fun publish(item: Media) { media[item.id] = item }

    fun isRegistered(ownerUid: String) = ownerUid in registeredOwners

    private fun query(exchange: HttpExchange): Map<String, String> =
        (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }.associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    private fun json(value: Any?): String = when (value) {
        null -> "null"
        is String -> "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\""
        is Map<*, *> -> value.entries.joinToString(",", "{", "}") { json(it.key.toString()) + ":" + json(it.value) }
        is List<*> -> value.joinToString(",", "[", "]") { json(it) }
        else -> value.toString()
    }

    private fun send(exchange: HttpExchange, status: Int, body: String, type: String = "application/json") {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun result(ok: Boolean, response: Map<String, Any?>) =
        json(mapOf("result" to if (ok) "success" else "failure", "response" to response))

    private fun name(language: String) = Locale.forLanguageTag(language).let { it.getDisplayLanguage(it) }

    /** The item's tracks (renditions in groups "audio" and "subs") and its one variant. */
    private fun masterPlaylist(item: Media) = buildString {
        append("#EXTM3U\n")
        item.audio.forEachIndexed { i, language -> append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"audio\",LANGUAGE=\"$language\",NAME=\"${name(language)}\"," +
            "DEFAULT=${if (i == 0) "YES" else "NO"},AUTOSELECT=YES,URI=\"${item.id}/audio-$language.m3u8\"\n") }
        item.subtitles.forEach { language -> append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",LANGUAGE=\"$language\",NAME=\"${name(language)}\"," +
            "DEFAULT=NO,AUTOSELECT=NO,URI=\"${item.id}/subs-$language.m3u8\"\n") }
        append("#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS=\"avc1.4d401e,mp4a.40.2\"")
        if (item.audio.isNotEmpty()) append(",AUDIO=\"audio\"")
        if (item.subtitles.isNotEmpty()) append(",SUBTITLES=\"subs\"")
        append("\n${item.id}/video.m3u8\n")
    }

    /** 6 s segments: the whole title, ended; live, the last two minutes up to now, with no end. */
    private fun mediaPlaylist(item: Media) = buildString {
        val first = if (item.live) System.currentTimeMillis() / 6000 - 20 else 0L
        val segments = if (item.live) List(20) { 6.0 } else List(Math.ceil(item.duration / 6).toInt()) { minOf(6.0, item.duration - it * 6) }
        append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:$first\n")
        if (!item.live) append("#EXT-X-PLAYLIST-TYPE:VOD\n")
        segments.forEachIndexed { i, length -> append("#EXTINF:$length,\nsegment-${first + i}.ts\n") }
        if (!item.live) append("#EXT-X-ENDLIST\n")
    }

    /** The same item as DASH: its video, its tracks and thumbnails (2x1 tiles of 20 s images). */
    private fun mpd(item: Media) = buildString {
        append(if (item.live) "<MPD type=\"dynamic\" timeShiftBufferDepth=\"PT2M\">" else "<MPD type=\"static\" mediaPresentationDuration=\"PT${item.duration}S\">")
        append("<Period><AdaptationSet contentType=\"video\"><Representation id=\"360\" bandwidth=\"800000\" width=\"640\" height=\"360\"/></AdaptationSet>")
        item.audio.forEach { append("<AdaptationSet contentType=\"audio\" lang=\"$it\" label=\"${name(it)}\"/>") }
        item.subtitles.forEach { append("<AdaptationSet contentType=\"text\" mimeType=\"text/vtt\" lang=\"$it\" label=\"${name(it)}\"/>") }
        append("<AdaptationSet contentType=\"image\"><SegmentTemplate media=\"${item.id}/\$RepresentationID\$-\$Number\$.jpg\" duration=\"20\" startNumber=\"1\"/>" +
            "<Representation id=\"tiles\" bandwidth=\"1000\" width=\"320\" height=\"90\"><EssentialProperty schemeIdUri=\"http://dashif.org/thumbnail_tile\" value=\"2x1\"/></Representation></AdaptationSet>")
        append("</Period></MPD>")
    }

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.use { String(it.readBytes()) }
        val path = exchange.requestURI.path
        val q = query(exchange)
        requests.add("${exchange.requestMethod} $path")
        val common = mapOf("checksum" to "", "version" to "1", "hostname" to "127.0.0.1")
        when {
            path == "/v1/client/registrations" -> {
                registeredOwners.add(q["ownerUid"] ?: "")
                send(exchange, 200, result(true, common + mapOf("code" to 0, "message" to "registered")))
            }
            path == "/v1/client/roll" -> {
                val owner = q["ownerUid"] ?: ""
                val item = media[q["mediaId"] ?: ""]
                when {
                    owner !in registeredOwners ->
                        send(exchange, 401, result(false, common + mapOf("code" to 401, "message" to "Device not registered")))
                    item == null ->
                        send(exchange, 404, result(false, common + mapOf("code" to 404, "message" to "Unknown media")))
                    else -> {
                        rolledSessions.add(q["sessionId"] ?: "")
                        // A live item's current programme: the hour that the roll falls in.
                        val hour = ZonedDateTime.now(ZoneOffset.UTC).withMinute(0).withSecond(0).withNano(0)
                        val iso = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
                        val programme = if (item.live) mapOf("start_time" to hour.format(iso),
                            "end_time" to hour.plusHours(1).format(iso)) else emptyMap()
                        send(exchange, 200, result(true, common + programme + mapOf(
                            "live" to item.live, "beacon_interval" to 30, "duration" to item.duration.toInt(), "bookmark" to 0,
                            "manifest_uri" to "media/${item.id}.m3u8",
                            "cdns" to mapOf("cdn" to listOf(mapOf("name" to "local", "retrieval_type" to "http",
                                "base_uri" to "$baseUrl/cdn", "priority" to 1, "threshold" to 0))),
                            "drm_type" to "", "package_type" to item.packageType, "program_entitlements" to item.entitlements,
                            "code" to 0, "message" to "ok"
                        )))
                    }
                }
            }
            path == "/v1/client/query" -> {
                val item = media[q["channelId"] ?: ""]
                send(exchange, 200, result(true, mapOf("medias" to listOfNotNull(item?.let {
                    mapOf("uid" to it.id, "live" to it.live, "start_time" to (q["startDate"] ?: ""),
                        "end_time" to (q["endDate"] ?: ""), "program_entitlements" to it.entitlements)
                }))))
            }
            path == "/v1/client/beacons" -> {
                beacons.add(q["sessionId"] ?: "")
                send(exchange, 200, result(true, common))
            }
            path == "/kss/sign" && exchange.requestMethod == "POST" -> {
                val auth = exchange.requestHeaders.getFirst("Authorization") ?: ""
                val publicKey = Regex("\"PublicKey\"\\s*:\\s*\"([^\"]+)\"").find(body)?.groupValues?.get(1)
                if (!auth.startsWith("OAUTH2 access_token=") || publicKey == null) {
                    send(exchange, 401, "")
                } else {
                    kssAuthorizations.add(auth)
                    val signer = java.security.Signature.getInstance("Ed25519")
                    signer.initSign(kssKey.private)
                    signer.update(Base64.getDecoder().decode(publicKey))
                    val info = json(mapOf("PublicKey" to publicKey, "Expires" to System.currentTimeMillis() / 1000 + 86400,
                        "Signature" to Base64.getEncoder().encodeToString(signer.sign())))
                    val signedKey = Base64.getEncoder().encodeToString(info.toByteArray())
                    signedKeys[publicKey] = signedKey
                    send(exchange, 200, json(mapOf("SignedKey" to signedKey)))
                }
            }
            path.startsWith("/adobe/") && exchange.requestMethod == "POST" -> {
                val target = path.removePrefix("/adobe/")
                if (target.count { it == '/' } == 1) {
                    val id = "session-${adobeSessions.size + 1}"
                    adobeSessions.add("$target/$id")
                    exchange.responseHeaders.add("Location", id)
                    send(exchange, 201, "")
                } else if (target in adobeSessions && target !in closedAdobeSessions) {
                    adobeRefreshes.add(target)
                    val format = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
                    val now = ZonedDateTime.now(ZoneOffset.UTC)
                    exchange.responseHeaders.set("Date", format.format(now))
                    exchange.responseHeaders.set("Expires", format.format(now.plusSeconds(adobeTokenSeconds)))
                    send(exchange, 202, "")
                } else {
                    send(exchange, 404, "")
                }
            }
            path.startsWith("/adobe/") && exchange.requestMethod == "DELETE" -> {
                val target = path.removePrefix("/adobe/")
                if (target in adobeSessions && target !in closedAdobeSessions) {
                    closedAdobeSessions.add(target)
                    send(exchange, 204, "")
                } else {
                    send(exchange, 404, "")
                }
            }
            path.startsWith("/cdn/media/") -> {
                // <id>.m3u8 is the item's manifest, <id>/<name>.m3u8 one of its media playlists.
                val name = path.removePrefix("/cdn/media/").removeSuffix(".m3u8")
                val item = media[name.substringBefore('/')]
                manifestHeaders.add(exchange.requestHeaders.entries.associate { it.key to it.value.joinToString(",") })
                when {
                    item == null -> send(exchange, 404, "", "text/plain")
                    item.packageType == "dash" -> send(exchange, 200, mpd(item), "application/dash+xml")
                    "/" in name -> send(exchange, 200, mediaPlaylist(item), "application/vnd.apple.mpegurl")
                    else -> send(exchange, 200, masterPlaylist(item), "application/vnd.apple.mpegurl")
                }
            }
            else -> send(exchange, 404, "", "text/plain")
        }
    }
}
