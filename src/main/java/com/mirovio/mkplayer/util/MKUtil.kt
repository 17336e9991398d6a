/*
 * Holds process-wide player SDK state in a companion object and provides helpers for building
 * requests, converting time strings, identifying the device and checking its environment.
 * setAppContext has to run first, because preferences, audio state, UI mode, screen size and the
 * default user agent all read the stored context. The session id and device profile are created
 * lazily and cached, so setDeviceInfo or setPreferSoftwareDecoding only reach a profile built
 * after the call. Boundary dates flow from generateBoundaries into updateStartEndDates, which
 * normalizes both values and widens the end by five minutes.
 */
package com.mirovio.mkplayer.util

import android.app.UiModeManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.media.AudioManager
import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.UrlQuerySanitizer
import android.os.Build
import android.util.Base64
import android.util.Log

import com.bitmovin.player.api.Player
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.mirovio.mkplayer.primetime.model.MKPAdobePrimeTimeConfiguration
import com.ads.bitmovinbridge.Logger

import java.io.File
import java.nio.charset.Charset
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.regex.Pattern

import org.json.JSONObject

internal class MKUtil {
    companion object {

        /**
         * Caches and overrides read by getSessionId, getDeviceProfile and createDeviceProfile;
         * null means not yet created or not overridden.
         */
        private var internalSessionId: String? = null
        private var internalModel: String? = null
        private var internalVendor: String? = null
        private var internalOS: String? = null
        private var internalOSversion: String? = null
        private var internalDeviceProfile: String? = null
        /**
         * Halves of the UUID that getUniqueDeviceId passes to MediaDrm; the same UUID's string
         * becomes the id when that scheme is unsupported.
         */
        private const val LEAST_SIG_BITS = -6645017420763422227L
        private const val MOST_SIG_BITS = -1301668207276963122L
        private const val REF_APP_PKG_NAME = "com.mirovio.mkrefapp"
        /**
         * Names of two separate preference files: the first holds the playback values written by
         * updateSharedPreference, the second only the token used by saveAuthToken and
         * checkAuthToken.
         */
        private const val MKPLAYER_SDK_SHARED_PREF = "beacon"
        private const val MKPLAYER_SDK_SHARED_PREF_STS = "sts"
        private const val UTIL_TAG = "MKUTIL"
        private var isInHome: Boolean = false
        /**
         * Set by generateBoundaries and then overwritten with normalized text; reading either
         * before any generateBoundaries call throws UninitializedPropertyAccessException.
         */
        internal lateinit var startDate: String
        internal lateinit var endDate: String
        private var applicationContext: Context? = null
        private var audioManager: AudioManager? = null
        /**
         * Starts at L3 and is raised to L1 only inside getUniqueDeviceId; createDeviceProfile
         * writes it into the profile after that call.
         */
        private var widevineLevel:String = "L3"
        private var isMKStreamMute: Boolean = false
        private var preferSoftwareDecoding: Boolean = false



        /**
         * Reads the "start" and "end" query parameters, stores them raw, then lets
         * updateStartEndDates replace both with normalized strings.
         */
        internal fun generateBoundaries(url: String) {
            val sanitizer = UrlQuerySanitizer(url)

            startDate = sanitizer.getValue("start")
            endDate = sanitizer.getValue("end")
            updateStartEndDates(startDate, endDate)
        }
        /**
         * Same as the URL overload, but takes the two date strings directly.
         */
        internal fun generateBoundaries(lStartDate: String, lEndDate: String) {
            startDate = lStartDate
            endDate = lEndDate
            updateStartEndDates(startDate, endDate)

        }

        /**
         * Reports true whenever spawning su succeeds at all; the process is destroyed at once
         * without reading its output, and any exception from exec gives false.
         */
        private fun canExecuteSu(): Boolean {
            var process: Process? = null
            try {
                process = Runtime.getRuntime().exec("su")
            } catch (exception: Exception) {
                Log.e("MKRootDetector", "Cant execute command")
                return false
            }
            process?.destroy()
            return true
        }

        /**
         * Creates a unique device profile
         * @return the Base64 encoded device profile
         */
        private fun createDeviceProfile(): String {
            val jsonObject = JSONObject()

            // Values set through setDeviceInfo win over build values; vendor and OS default to the
            // text Android.
            jsonObject.put("m", internalModel ?: Build.MODEL)
            jsonObject.put("v", internalVendor ?: "Android")
            jsonObject.put("o", internalOS ?: "Android")
            jsonObject.put("r", internalOSversion ?: Build.VERSION.RELEASE)
            // getUniqueDeviceId runs before wvLevel is put because it may change widevineLevel, so
            // the profile records the level found by this same call.
            jsonObject.put("d", getUniqueDeviceId())
            jsonObject.put("wvLevel", widevineLevel)

            // URL_SAFE Base64 of the JSON text with padding kept; stripping the line breaks that
            // Base64 inserts keeps the profile on a single line.
            val  profile = Base64.encodeToString(jsonObject.toString().toByteArray(),
                Base64.URL_SAFE).replace("\n", "")
            // Cached so getDeviceProfile returns this same string from then on; nothing here
            // clears it.
            internalDeviceProfile = profile
            return profile
        }

        /**
         * Creates a session id
         * @return the UUID
         */
        private fun createSessionId(): String {

            // randomUUID gives a random UUID, so sessions created in the same millisecond still
            // get distinct ids.
            val sessionUUID =
                UUID.randomUUID()
            internalSessionId = sessionUUID.toString()
            return sessionUUID.toString()
        }

        /**
         * Uses the localized label when labelRes is set and otherwise the non-localized label,
         * plus the package version or "0", giving "appName/version  (package; Linux;Android
         * release) MKPlayerSDK/sdkVersion".
         */
        private fun getDefaultUserAgent(): String {
            val labelRes = applicationContext?.applicationInfo?.labelRes ?: 0
            val appName =
                if (labelRes == 0) {
                    applicationContext?.applicationInfo?.nonLocalizedLabel.toString()
                }
                else {
                    applicationContext?.getString(labelRes)
                }
            val packageName = applicationContext?.packageName
            val versionName = packageName?.let { applicationContext?.packageManager?.getPackageInfo(it, 0) }?.versionName
            val version = versionName ?: "0"
            return "$appName/$version" +
                    "  (${applicationContext?.packageName};" +
                    " Linux;Android ${Build.VERSION.RELEASE}) " + "MKPlayerSDK/" + getVersion()

        }

        /**
         * Single source of the SDK version string, used by the default user agent, getSdkVersion
         * and printPlayerVersion.
         */
        private fun getVersion(): String {
            return "1.25.1"
        }

        /**
         * Looks for an su file in each listed directory; the first hit returns true, and an
         * exception is logged and gives false.
         */
        private fun hasSuBinary(): Boolean {
            try {
                val paths = arrayOf(
                    "/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/",
                    "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"
                )

                for (path in paths) {
                    if (File(path + "su").exists()) {
                        return true
                    }
                }
            } catch (exception: Exception) {
                Log.e("MKRootDetector", "Cant find required binary")
            }
            return false
        }

        /**
         * True only when Superuser.apk exists at that fixed path.
         */
        private fun hasSuperApp(): Boolean {
            try {
                if (File("/system/app/Superuser.apk").exists()) {
                    return true
                }
            } catch (exception: Exception) {
                Log.e("MKRootDetector", "Failed finding super user")
            }
            return false
        }

        /**
         * True when the build tags contain test-keys; null tags count as false.
         */
        private fun hasTestTags(): Boolean {
            val buildTags = Build.TAGS
            return buildTags != null && buildTags.contains("test-keys")
        }

        /**
         * Used only by printPlayerVersion to decide which versions to log.
         */
        private fun isCallerRefApp(context: Context): Boolean {
            return REF_APP_PKG_NAME == context.packageName
        }

        /**
         * The ISO output pattern is chosen only when both inputs contain 'T', so a mixed pair is
         * written in space style, while each value is still parsed according to its own 'T'.
         */
        private fun updateStartEndDates(lStartDate: String, lEndDate: String) {

            val timeZone =
                if (lStartDate.contains('T') && lEndDate.contains('T'))
                    "yyyy-MM-dd'T'HH:mm:ss'Z'"
                else "yyyy-MM-dd HH:mm:ss"

            // API 26 and above use java.time; older releases go through removeZoneId, whose output
            // is always the space pattern.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    // 'T' values are read as ISO instants such as "…T12:00:00Z", others as
                    // "yyyy-MM-dd HH:mm:ss" in UTC. On failure the field falls back to the current
                    // local time in space format, whatever pattern was chosen.
                    val start = (if (lStartDate.contains('T')) Instant.parse(lStartDate).atOffset(ZoneOffset.UTC)
                        else LocalDateTime.parse(lStartDate, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).atOffset(ZoneOffset.UTC))
                        .format(DateTimeFormatter.ofPattern(timeZone))
                    startDate = start
                }
                catch (e:DateTimeParseException) {
                    startDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())

                }
                try {
                    // The end is widened by five minutes, so "…T12:00:00Z" becomes "…T12:05:00Z",
                    // and a space input with time 12:00:00 becomes 12:05:00.
                    val end = (if (lEndDate.contains('T')) Instant.parse(lEndDate).atOffset(ZoneOffset.UTC)
                        else LocalDateTime.parse(lEndDate, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).atOffset(ZoneOffset.UTC))
                        .plusMinutes(5)
                        .format(DateTimeFormatter.ofPattern(timeZone))
                    endDate = end

                }
                catch (e:DateTimeParseException) {
                    // The fallback is the current local time, with no five minutes added.
                    endDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())

                }
            }
            else {
                // Below API 26, values containing a space use the space pattern and all others the
                // ISO pattern with a literal Z; only the end gets five minutes added.
                startDate = removeZoneId(lStartDate, false, if (lStartDate.contains(' ')) "yyyy-MM-dd HH:mm:ss" else null)
                endDate = removeZoneId(lEndDate, true, if (lEndDate.contains(' ')) "yyyy-MM-dd HH:mm:ss" else null)
            }
        }

        /**
         * ISO input with both T and Z stays ISO, so "…T23:58:00Z" becomes the next day's
         * "…T00:03:00Z". Any other input goes through removeZoneId and comes back in the space
         * pattern. On any exception the input is returned unchanged.
         */
        internal fun addFiveMins(endTime: String): String {
            return try {
                if (endTime.contains('T') && endTime.contains('Z')) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // ISO_ZONED_DATE_TIME also accepts fractional seconds, but the output
                        // pattern drops them.
                        val offset = ZonedDateTime.parse(endTime, DateTimeFormatter.ISO_ZONED_DATE_TIME)
                        return offset.plusMinutes(5).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))
                    }
                    // Below API 26, SimpleDateFormat reads the Z as literal text in UTC; a parse
                    // failure lands in the catch and returns the input.
                    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                    sdf.timeZone = TimeZone.getTimeZone("UTC")
                    val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    cal.time = sdf.parse(endTime)!!
                    cal.add(Calendar.MINUTE, 5)
                    return sdf.format(cal.time)
                }
                // A T value without Z is read with the ISO pattern and a space value with the
                // space pattern; either way the result uses the space pattern.
                removeZoneId(endTime, true, if (!endTime.contains('T')) {
                    "yyyy-MM-dd HH:mm:ss"
                } else {
                    "yyyy-MM-dd'T'HH:mm:ss'Z'"
                })
            } catch (e: Exception) {
                Log.e(UTIL_TAG, "Exception occurred while adding five minutes to end time: " + e.message)
                return endTime
            }
        }

        /**
         * Rebuilds the URL with one value per existing query key (the first value, or "" when the
         * key has none), then adds the decoded personal info and the CDN map. On duplicate keys
         * the later map wins: cdnMap over personal info over the original query, so an "ads" entry
         * in cdnMap replaces the "no" set by discardAd.
         */
        internal fun appendPersonalInfoToUrl(playbackURL:String,
                                             cdnMap: Map<String, String>?,
                                             personalInfo: String?,
                                             isLive: Boolean,
                                             isLiveEvent: Boolean,
                                             start_time: String?,
                                             discardAd: Boolean = false
        )
        : String {

            val cdnMap: Map<String, String> = cdnMap ?: HashMap()
            val personalInfoMapEncoded = decodeBase64ToMap(personalInfo)
            // sessionId is added whenever personalInfo is non-null, even if decoding gave an empty
            // map, and it replaces any sessionId in the decoded data.
            if (personalInfo !=null) {
                personalInfoMapEncoded["sessionId"] = getSessionId()
            }
            val urlString = Uri.parse(playbackURL)
            val queryParams = urlString.queryParameterNames
            val keysSet = HashSet<String>()
            keysSet.addAll(queryParams)
            val uri: Uri = Uri.parse(playbackURL)
            // Only the query is cleared; the path and fragment stay. Key order comes from HashMap
            // iteration, not from the original URL.
            val uriBuilder = uri.buildUpon().clearQuery()

            // Collect the existing query parameter values
            val values = HashMap<String, String>()
            for (key in keysSet) {
                val value = uri.getQueryParameter(key)
                values[key] = value ?: ""
            }

            // Put ads=no if discardAd is set
            if (discardAd) {
                values["ads"] = "no"
            }

            // Append personalInfoMapEncoded and cdnMap
            val paramsMap = values + personalInfoMapEncoded + cdnMap

            val parameterMap = LinkedHashMap<String,String>()
            for ((key, value) in paramsMap) {
                uriBuilder.appendQueryParameter(key.toString(), value)
                parameterMap[key.toString()] = value
            }
            val finalUrl = uriBuilder.build().toString()

            return finalUrl
        }

        // This method checks the data stored sharedpreference for the same authorization token

        internal fun checkAuthToken(mAuthToken:String): Boolean {
            // With nothing stored, the "" default means only an empty token matches; without a
            // context the result is false.
            val sharedPreferences =
                applicationContext?.getSharedPreferences(MKPLAYER_SDK_SHARED_PREF_STS, Context.MODE_PRIVATE)
            return sharedPreferences?.getString("stsToken", "") == mAuthToken
        }


        // This method creates the beacon body
        internal fun createBeaconBody(playComplete:Boolean,
                                      inHome:String,
                                      inHomeChanged:Boolean,
                                      inHome3pp:Boolean,
                                      recType:String,
                                      isLive: Boolean): String {
            // Produces {"beacon":{complete, inhome_changed, inhome, live, type, inhome3pp}} as
            // JSON text; inHome and recType go in as strings and the rest as booleans.
            val jsonObject = JSONObject()
            val beaconObject = JSONObject()

            beaconObject.put("complete", playComplete)
            beaconObject.put("inhome_changed", inHomeChanged)
            beaconObject.put("inhome", inHome)
            beaconObject.put("live", isLive)
            beaconObject.put("type", recType)
            beaconObject.put("inhome3pp", inHome3pp)
            jsonObject.put("beacon", beaconObject)
            return jsonObject.toString()
        }

        // This method creates the MK body
        internal fun createMKBody(mode: String,
                                  inHome: String,
                                  locationDetail: String? = null,
                                  adobePrimeTimeConfiguration: MKPAdobePrimeTimeConfiguration? = null,
                                  catchupStartTime: String? = null
        ): String {
            // Produces {"roll":{...}} where inhome and rightsMode are always present,
            // locationDetail and startTime only when non-null and non-empty, and the configuration
            // only when non-null.
            val jsonObject = JSONObject()
            val rollObject = JSONObject()
            rollObject.put("inhome", inHome)
            rollObject.put("rightsMode", mode)
            locationDetail?.let { if (it.isNotEmpty()) rollObject.put("locationDetail", locationDetail) }
            adobePrimeTimeConfiguration?.let {
                // The round trip through Gson and JSONObject nests the configuration as a JSON
                // object rather than as a quoted string.
                val j = Gson().toJson(adobePrimeTimeConfiguration)
                val jsonObj = JSONObject(j)

                rollObject.put("adobePrimeTimeConfig", jsonObj)
            }
            catchupStartTime?.let {
                if (it.isNotEmpty()) rollObject.put("startTime", catchupStartTime)
            }
            jsonObject.put("roll", rollObject)
            return jsonObject.toString()
        }

        // This method creates an empty MK body
        internal fun createMKEmptyBody(): String {
            // Returns the text "{}".
            val jsonObject = JSONObject()
            return jsonObject.toString()
        }

        /**
         * Parses the input string and return the data in a map format
         * @return the data in a map format
         * */

        internal fun decodeBase64ToMap(data: String?): HashMap<String, String> {
            // Null, empty or invalid Base64 input becomes "{}", which Gson reads as an empty map;
            // decoded bytes are read in the platform default charset.
            val decodedString = try{
                if (data == null || data.isEmpty()) HashMap<String, String>().toString()
                else String(Base64.decode(data, Base64.DEFAULT), Charset.defaultCharset())
            } catch (e:IllegalArgumentException){
                HashMap<String, String>().toString()
            } catch (e:NullPointerException) {
                HashMap<String, String>().toString()
            }

            // Text Gson cannot read as a string map raises JsonSyntaxException and yields a fresh
            // empty map, which callers such as appendPersonalInfoToUrl then add keys to.
            return try {
                Gson().fromJson<HashMap<String, String>>(decodedString, object : TypeToken<HashMap<String, String>>() {}.type)
            } catch (e: JsonSyntaxException) {
                HashMap<String, String>()
            } as HashMap<String, String>
        }

        /**
         * Strings with both T and Z are returned untouched. A space-pattern string is read as UTC
         * and rewritten in ISO form, so a time of 10:20:30 stays 10:20:30 with a T and a Z.
         * Anything unparseable is logged and returned as given.
         */
        internal fun ensureISOFormat(dateString: String): String {
            return try {
                if (dateString.contains('T') && dateString.contains('Z')) {
                    return dateString
                }
                val sdfInput = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                sdfInput.timeZone = TimeZone.getTimeZone("UTC")
                val date = sdfInput.parse(dateString)

                val sdfOutput = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                sdfOutput.timeZone = TimeZone.getTimeZone("UTC")
                sdfOutput.format(date)
            } catch (e: Exception) {
                Log.e(UTIL_TAG, "Exception occurred while converting to ISO: " + e.message)
                dateString
            }
        }

        // This method return the device connection type
        // (-1: not connected, 1: Wi-Fi, 0: cellular, 3: ethernet)
        internal fun getConnectionType(context: Context): Int {
            // Transports are checked in the order Wi-Fi, cellular, Ethernet, so a network
            // reporting both Wi-Fi and cellular gives 1; no active network, no capabilities or any
            // other transport gives -1.
            var result = -1
            val cm =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val nw = cm.activeNetwork ?: return result

            val actNw = cm.getNetworkCapabilities(nw) ?: return result
            result = when {
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 0
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> 3
                else -> -1
            }
            return result
        }

        /**
         * Chooses a parse pattern by whether fractional seconds sit before the Z:
         * "…T10:20:30.123Z" gives the .SSS pattern and "…T10:20:30Z" the plain one. The regex only
         * has to match somewhere in the string.
         */
        internal fun getDateTimeFormat(date: String): String {
            val regex = "([\\d\\.]+T[\\d+\\:]+\\.[\\d]+Z)"
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(date)

            if(matcher.find())
                return "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
            else
                return "yyyy-MM-dd'T'HH:mm:ss'Z'"

        }
        /**
         * Provides date-time string of type "yyyy-MM-dd'T'HH:mm:ss'Z'" from input epoch time in milliseconds
         *
         * @param epochTimeMillis  the time in milliseconds
         * @return date-time string in format "yyyy-MM-dd'T'HH:mm:ss'Z'"
         */
        internal fun getDateTimeString(epochTimeMillis: Long): String {
            // Formats in UTC whatever the device zone; 90000 ms gives a time of 00:01:30 followed
            // by a literal Z.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val dateTime = Date(epochTimeMillis)
            return sdf.format(dateTime)
        }

        // This method returns the internal device profile value
        internal fun getDeviceProfile(): String {
            // Builds the profile on the first call only; later calls reuse the cached string.
            return internalDeviceProfile ?: createDeviceProfile()
        }

        /**
         * convert date string to long
         * @param startTime the date string
         * @return the epoch time in milliseconds, 0 if the string can't be parsed
         */
        internal fun getLongTime(startTime: String): Long? {
            // 'T' inputs must match the literal-Z pattern exactly and space inputs the space
            // pattern, and both are read as UTC. Any exception is logged and gives 0, while a null
            // parse result below API 26 gives null.
            return try {
                (if (startTime.contains('T')) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        LocalDateTime.parse(
                            startTime,
                            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
                        ).atZone(ZoneOffset.UTC).toInstant().toEpochMilli()
                    }
                    else {
                        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                        sdf.timeZone = TimeZone.getTimeZone("UTC")
                        sdf.parse(startTime)?.time ?: return null
                    }
                }
                else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        LocalDateTime.parse(
                            startTime,
                            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                        )
                            .atZone(ZoneOffset.UTC).toInstant().toEpochMilli()
                    }
                    else {
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        sdf.timeZone = TimeZone.getTimeZone("UTC")
                        sdf.parse(startTime)?.time ?: return null
                    }
                })
            } catch (e: java.lang.Exception) {
                Log.d("MKUtil", "Exception in StartTime $startTime")
                0L
            }
        }

        internal fun getPreferSoftwareDecoding(): Boolean {
            return preferSoftwareDecoding
        }

        // This method returns the internal MKPlayer SDK version
        internal fun getSdkVersion(): String {
            return getVersion()
        }

        // This method returns the internal session id value
        internal fun getSessionId(): String {
            // Creates the id on first use; the same id comes back until resetSessionId clears it.
            return internalSessionId ?: createSessionId()
        }

        // This method return the data from the sharedpreference with the passed key
        internal fun getSharedPreferenceValue(key:String): String? {
            val sharedPreferences =
                applicationContext?.getSharedPreferences(MKPLAYER_SDK_SHARED_PREF, Context.MODE_PRIVATE)
            // Null when nothing is stored under the key or no context has been set.
            return sharedPreferences?.getString(key, null)
        }

        /**
         * Rewrites the input into the space pattern through removeZoneId, then reads that
         * wall-clock text as UTC and drops the milliseconds, so 90500 ms becomes 90. A null input
         * or a null parse gives 0. timeFormat describes the input pattern.
         */
        internal fun getTimeInSec(dateTimeStr: String?, timeFormat: String = "yyyy-MM-dd'T'HH:mm:ss'Z'"): Long {
            val pdt = if (dateTimeStr != null) removeZoneId(dateTimeStr, false, timeFormat) else null
            return pdt?.let { getLongTime(pdt) }?.let {it / 1000L} ?: return 0L
        }

        /**
         * Provides a unique device Id if supported
         *
         * @return unique device id as string
         */
        fun getUniqueDeviceId(): String {
            // The id is the DRM unique-id bytes in URL_SAFE Base64, with padding and line breaks
            // removed.
            val wideVineUuid = UUID(MOST_SIG_BITS, LEAST_SIG_BITS)
            var wvDrm: MediaDrm? = null
            var uniqueId: String? = null
            uniqueId = try {
                wvDrm = MediaDrm(wideVineUuid)
                val widevineId = wvDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
                val wvId: String = Base64.encodeToString(widevineId, Base64.URL_SAFE)
                // Only an L1 report raises the level, and preferring software decoding forces L3
                // even on an L1 device; MediaDrm exceptions other than UnsupportedSchemeException
                // are not caught here.
                val securityLevel = wvDrm.getPropertyString("securityLevel")
                if (securityLevel == "L1") {
                    widevineLevel = "L1" // Set the device level to L1
                }
                if(getPreferSoftwareDecoding()) {
                    widevineLevel="L3" //Set the wvlevel to L3 else use the existing widevine level
                }
                wvId.replace("=","").replace("\n", "")

            } catch (e: UnsupportedSchemeException) {
                // For an unsupported scheme, the id becomes the UUID's own string form.
                Logger.logPlayerError("MediaDrm - UnsupportedSchemeException while getting a unique device id, falling back")
                wideVineUuid.toString()
            }
            // close exists from API 28 on and older releases use release; wvDrm stays null if the
            // constructor threw, so nothing is closed then.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                wvDrm?.close()
            }
            else {
                wvDrm?.release()
            }
            return uniqueId
        }
        // This method returns the user Agent
        internal fun getUserAgent(): String {
            // The system http.agent property wins; the built user agent is used only when that
            // property is unset.
            return System.getProperty("http.agent") ?: getDefaultUserAgent()
        }


        internal fun isAudioMuted():Boolean {
            // Before setAppContext both reads are null and count as not muted, which leaves only
            // the SDK flag.
            val streamVolumeAudio = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
            val isStreamMuteAudio = audioManager?.isStreamMute(AudioManager.STREAM_MUSIC)

            // Muted when the music volume is 0, the music stream is muted, or
            // setMKStreamMute(true) was called.
            val isMuted = ((streamVolumeAudio != null && streamVolumeAudio == 0) ||
                    isStreamMuteAudio == true) || isMKStreamMute()
            val str =  if (isMuted) "muted" else "not muted"
            Log.d(UTIL_TAG,"Device or Stream audio state is : $str, $streamVolumeAudio $isStreamMuteAudio ${isMKStreamMute()} ")
            return isMuted
        }

        internal fun isInHome(): Boolean {
            return isInHome
        }

        internal fun isMKStreamMute(): Boolean {
            return isMKStreamMute
        }

        // This method check for the device if its a mobile phone or not
        internal fun isPhone(): Boolean {
            // True only when the device is neither a tablet nor a TV.
            return !isTablet() && !isTV()
        }

        internal fun isRootedDevice(): Boolean {
            // Checks stop at the first true result: the build-tag check runs first, and the su
            // spawn runs before the file probes.
            return hasTestTags() || canExecuteSu() || hasSuperApp() || hasSuBinary()
        }

        // This method check for the device if its a tv or not
        internal fun isTV(): Boolean {
            val uiModeManager =
                applicationContext?.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            // Reads the UI mode from the context stored by setAppContext.
            return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        }

        // This method check for the device if its a tablet or not
        fun isTablet(): Boolean {
            val screenLayout = applicationContext?.resources?.configuration?.screenLayout ?: return false
            // Only the size bucket above LARGE, which is XLARGE, counts as a tablet, so a large
            // screen does not; without a context the answer is false.
            return (screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE
        }

        fun printPlayerVersion(context: Context) {
            // The reference app gets the player and media library versions logged; every other
            // caller gets only the SDK version.
            if (isCallerRefApp(context)) {
                Log.d(UTIL_TAG, "The Bitmovin player version is " + Player.sdkVersion)
                Log.d(
                    UTIL_TAG,
                    "The Exoplayer core VERSION_SLASHY is AndroidXMedia3/1.3.1")
                Log.d(
                    UTIL_TAG,
                    "The Exoplayer core version is 1.3.1")
                return
            }
            Log.d(UTIL_TAG,  "The MKPlayer version is " + getVersion())
        }

        /**
         * Parses with the given pattern, or the ISO literal-Z pattern, and always writes the space
         * pattern. Neither format sets a time zone, so both use the device zone and the wall-clock
         * digits carry over unchanged. With add5min true, "…T23:58:00Z" becomes the next day's "…
         * 00:03:00".
         */
        internal fun removeZoneId(dateStr: String, add5min:Boolean, format: String? = null): String {
            val sdfInput = SimpleDateFormat(format ?: "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            val sdfOutput = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            var finalDate: Date? = try {
                sdfInput.parse(dateStr)
            } catch (e:ParseException) {
                // On a parse failure, a fixed epoch string is parsed instead with the same input
                // format.
                Log.e(UTIL_TAG, "ParseException while formatting date string, defaulting")
                sdfInput.parse("1970-01-01T00:00:00Z")
            }
            if(add5min) {
                // Calendar.getInstance uses the device zone, which matches the two formats.
                val calendar = Calendar.getInstance()
                calendar.time = finalDate
                calendar.add(Calendar.MINUTE, 5)
                finalDate = calendar.time
            }
            return sdfOutput.format(finalDate)
        }

        // To generate a new session Id
        internal fun resetSessionId() {
            // The next getSessionId call creates a fresh id; the cached device profile is kept.
            internalSessionId = null
        }

        // This method is used to stores the auth token details to the shared preference
        internal fun saveAuthToken(mAuthToken:String) {
            val sharedPreferences: SharedPreferences? =
                applicationContext?.getSharedPreferences(MKPLAYER_SDK_SHARED_PREF_STS, Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor? = sharedPreferences?.edit()
            // The file is cleared first, so it holds only the most recent token.
            editor?.clear()
            editor?.putString("stsToken", mAuthToken)
            editor?.apply()
        }



        /**
         * Must run before the context-based helpers; the context and its AudioManager stay in
         * static fields from then on.
         */
        internal fun setAppContext(context: Context) {
            applicationContext = context
            audioManager = context.getSystemService(AudioManager::class.java)
        }

        // This method overrides the device info values used in the device profile

        fun setDeviceInfo(modelName:String? = null, vendorName:String? = null, osVersion:String? = null, os:String? = null) {
            // Null or empty arguments leave earlier overrides in place; changes reach the profile
            // only if getDeviceProfile has not cached one yet.
            if(!modelName.isNullOrEmpty())
                internalModel = modelName
            if (!vendorName.isNullOrEmpty())
                internalVendor = vendorName
            if (!osVersion.isNullOrEmpty())
                internalOSversion = osVersion
            if (!os.isNullOrEmpty())
                internalOS = os
        }
        // This method sets the internal inHome value with the passed boolean
        internal fun setInHome(inHome: Boolean) {
            isInHome = inHome
        }

        internal fun setMKStreamMute(isMute:Boolean) {
            isMKStreamMute = isMute
        }

        internal fun setPreferSoftwareDecoding(prefWoftwareDecoding:Boolean) {
            // Read by getUniqueDeviceId, where true forces wvLevel L3 in any profile built
            // afterward.
            this.preferSoftwareDecoding = prefWoftwareDecoding
        }

        // This method clears the sharedPreferences and, if isSave is set, stores the passed values in it
        internal fun updateSharedPreference(isSave: Boolean,
                                            live: Boolean? = null,
                                            mediaId: String? = null,
                                            applicationToken: String? = null,
                                            sessionId: String? = null,
                                            deviceProfile: String? = null,
                                            mAuthToken: String? = null,
                                            azukiImcHeaderValue: String? = null,
                                            inHome: String? = null
        ) {
            val sharedPreferences: SharedPreferences? =
                applicationContext?.getSharedPreferences(MKPLAYER_SDK_SHARED_PREF, Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor? = sharedPreferences?.edit()
            // Every call wipes the file, so isSave false only clears it; apply writes the change
            // asynchronously.
            editor?.clear()
            if (isSave) {
                // A null live is stored as the text "null"; a null string value removes its key,
                // as SharedPreferences.Editor.putString does with null.
                editor?.putString("live", live.toString())
                editor?.putString("mediaId", mediaId)
                editor?.putString("ApplicationToken", applicationToken)
                editor?.putString("sessionId", sessionId)
                editor?.putString("DEVICEPROFILE", deviceProfile)
                editor?.putString("AUTHTOKEN", mAuthToken)
                editor?.putString("AVIMC_HEADER_VALUE", azukiImcHeaderValue)
                editor?.putString("INHOME", inHome)
            }
            editor?.apply()
        }
    }
}
