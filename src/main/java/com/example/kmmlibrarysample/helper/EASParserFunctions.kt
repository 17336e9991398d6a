/*
 * Turns a raw EAS alert string into a VONotification, or returns null when the message does not
 * fit the template or fails filtering. commonParseData builds a regex from easTemplate, pairs each
 * capture group with an EasProperty by placeholder order, and passes the resulting map to
 * parseData. parseData resolves an audio URL, picks the default and locale-specific title and
 * body, wraps everything in an MKContentDuplexEASNotification, and finally filters by geographic
 * code against the subscriber geoCode. It reads Controller.locale, Controller.easChannel and
 * Controller.bootstrap.easProfile, so those must be set before parsing.
 */
package com.example.kmmlibrarysample.helper

import com.example.kmmlibrarysample.entity.domain.common.VOChannel
import com.example.kmmlibrarysample.entity.domain.common.VONotification
import com.example.kmmlibrarysample.entity.dto.MKContentDuplexEASNotification
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

object EASParserFunctions {

    /**
     * Each {N} placeholder stands for the EasProperty with ordinal N. Capture groups follow the
     * order in which placeholders appear, not N. For example, the fourth placeholder is {23}, so
     * group 4 holds EventId. {23} appears twice, once in the tid query and once in [ID:...]. All
     * text outside the placeholders must match the message literally.
     */
    val easTemplate = "[!fips:{0}],[[[EXP:{1}]," +
            "[MAX:1],[SHARE:EXP;BEG]," +
            "[BEG:{2}]," +
            "[WHEN:00:00:00]," +
            "[EVENT:page:eas2.xml?__MPFLayer=eas2&tid={23}]]," +
            "[[MAX:1]," +
            "[WHEN:{6}]," +
            "[EVENT:#urn:microsoft:mediaroom:action:eas:audio2end]]," +
            "[[ID:{23}]," +
            "[#title:{7}]," +
            "[#body:{9}]," +
            "[#title({11}):{10}]," +
            "[#body({11}):{12}]," +
            "[#title({14}):{13}]," +
            "[#body({14}):{15}]," +
            "[#title({17}):{16}]," +
            "[#body({17}):{18}]," +
            "[#title({20}):{19}]," +
            "[#body({20}):{21}]," +
            "[#easaudio:eas://{4}:{5}]," +
            "[#priority:{3}]," +
            "[#extdata0:{22}]," +
            "[#alerttype:{24}]," +
            "[#alertShortCode:{25}]]]"
    /**
     * Captures the text between the quotes after "title":, stopping at the next double quote; it
     * is applied to Title1 to pull a title out of JSON-like text.
     */
    val customTitleRegex = "\"title\":\"([^\"]*)\""
    /**
     * Same idea for "text":, applied to Message1.
     */
    val customMessageRegex = "\"text\":\"([^\"]*)\""

    /**
     * Rebuilds the regex and index map on every call. Returns null when the whole message does not
     * match the template or when parseData rejects it.
     */
    fun commonParseData(message: String): VONotification? {
        val template = easTemplate
        val templateRegex = getTemplateRegex(template)
        val propertyToIndexMap = getPropertyToIndexMap(template)
        val parser = Regex(templateRegex)
        // matchEntire requires the template to cover the entire message. groupValues[0] is the
        // whole text, so the placeholder groups start at 1.
        val matchArray = parser.matchEntire(message)?.groupValues
        return matchArray?.let {
            val values = parseMatch(it, propertyToIndexMap)
            values?.let { parseData(values) }
        }
    }

    /**
     * Returns null for an empty map, for undecodable audio JSON when the port is 0, and for a 6-
     * or 7-character FIPS code that does not match the subscriber geoCode. Missing properties
     * become empty strings.
     */
    fun parseData(values: Map<EasProperty, String>): VONotification? {
        if (values.isNotEmpty()) {
            val defaultMessage = getDefaultMessage(values)
            val eventId = values[EasProperty.EventId] ?: ""
            val fips = values[EasProperty.Fips] ?: ""
            val ntpEndTime = values[EasProperty.NtpEndTime] ?: ""
            val ntpStartTime = values[EasProperty.NtpStartTime] ?: ""
            val audioNtpDuration = values[EasProperty.AudioNtpDuration] ?: ""
            val priority = values[EasProperty.Priority] ?: ""
            val audioMulticastIp = values[EasProperty.AudioMulticastIp] ?: ""
            val audioPort = values[EasProperty.AudioPort] ?: ""
            val extData = values[EasProperty.ExtData] ?: ""
            val alertType = values[EasProperty.AlertType] ?: ""
            val alertShortCode = values[EasProperty.AlertShortCode] ?: ""
            var audioUri: String? = null

            // When the port parses to 0, AudioMulticastIp is decoded as JSON listing per-culture
            // audio entries. Any other port, or a non-numeric one, leaves audioUri null.
            if (audioPort.toIntOrNull() == 0) {
                val audioMulticastIpStructure = try {
                    // kotlinx.serialization errors extend IllegalArgumentException, so malformed
                    // JSON drops the whole notification.
                    Json.decodeFromString<MKAudioMulticastIp>(audioMulticastIp)
                } catch (e: IllegalArgumentException) {
                    return null
                }
                // Compares culture with Controller.locale case-sensitively; if several entries
                // match, the last one wins.
                audioMulticastIpStructure.audio?.let { audioList ->
                    for (audio in audioList) {
                        if (audio.culture == Controller.locale) {
                            audioUri = audio.value
                        }
                    }
                }

                // Fallback when no culture matches: one trailing slash is stripped from
                // audioBaseUri and the lowercased locale is appended. For example, a base ending
                // in "/eas/" with locale "en-US" gives ".../eas/en-us.mp3". A null base leaves
                // audioUri null.
                if (audioUri == null) {
                    val audioBaseUri = Controller.bootstrap.easProfile.audioBaseUri?.let {
                        if (it.endsWith("/")) {
                            Controller.bootstrap.easProfile.audioBaseUri?.removeSuffix("/")
                        } else {
                            Controller.bootstrap.easProfile.audioBaseUri
                        }
                    }

                    audioUri = audioBaseUri?.let { "$it/${Controller.locale.lowercase()}.mp3" }
                }
            }

            val localizedMessages = getLocalizedMessagesByLanguage(values)
            val localeCode = Controller.locale.lowercase()
            // Keys from getLocalizedMessagesByLanguage are lowercased, so the locale is lowercased
            // too. A missing key leaves both alternate fields null.
            val localizedMessage = localizedMessages[localeCode]

            val title = defaultMessage.title
            val message = defaultMessage.body
            val alternateTitle = localizedMessage?.title
            val alternateMessage = localizedMessage?.body

            var channel: VOChannel? = null
            // Only alerts whose short code is exactly "EAN" get the EAS channel attached.
            if (alertShortCode == "EAN") {
                channel = Controller.easChannel
            }

            val notification = MKContentDuplexEASNotification(
                fips = fips,
                ntpEndTime = ntpEndTime,
                ntpStartTime = ntpStartTime,
                priority = priority,
                audioMulticastIp = audioMulticastIp,
                audioPort = audioPort,
                audioNtpDuration = audioNtpDuration,
                title1 = title,
                message1 = message,
                id = eventId,
                extData = extData,
                alertType = alertType,
                alertShortCode = alertShortCode,
                audioDynamicURL = audioUri,
                localizedMessagesDescription = alternateMessage,
                localizedMessagesTitle = alternateTitle,
                channel = channel
            )

            // Geographic filter: a 6-character code is checked with matchesFIPS and a 7-character
            // one with matchesSGC, each against the subscriber geoCode. An unset geoCode becomes
            // an empty string, which never matches unless the alert code is all zeros.
            if (fips.length == 6) {
                var matched = false
                val entityGeoCodes = Controller.bootstrap.easProfile.geoCode ?: ""
                if (matchesFIPS(entityGeoCodes, fips)) {
                    matched = true
                }
                if (matched) {
                    return notification.toDomain()
                } else {
                    return null
                }
            }

            if (fips.length == 7) {
                var matched = false
                val entityGeoCodes = Controller.bootstrap.easProfile.geoCode ?: ""
                if (matchesSGC(entityGeoCodes, fips)) {
                    matched = true
                }
                if (matched) {
                    return notification.toDomain()
                } else {
                    return null
                }
            }

            // Codes of any other length, including empty ones, skip geographic filtering.
            return notification.toDomain()
        }
        return null
    }

    /**
     * Escapes regex metacharacters and whitespace with a backslash, then turns each {N} into a
     * capture group. Characters such as :, !, # and the braces are not escaped; the braces
     * disappear along with the placeholders.
     */
    fun getTemplateRegex(template: String): String {
        val specialCharacters = "[-\\[\\]()/*+?.\\\\^$|\\s]".toRegex()
        val regexTemplate = template.replace(specialCharacters) {
            "\\${it.value}"
        }
        val wildCardRegex = "\\{[0-9]+\\}".toRegex()
        // The replacement string is read by the regex engine, so its doubled backslashes yield
        // ([\s\S]*). This is a greedy group matching any characters, including newlines, so
        // earlier fields take as much text as the rest of the template allows.
        val templateWithWildcards = regexTemplate.replace(wildCardRegex, "([\\\\s\\\\S]*)")
        return templateWithWildcards
    }

    /**
     * Maps each zero-based placeholder position to the EasProperty named by the number inside the
     * braces. For example, position 8 ({11}) maps to Language2. A number beyond the enum's range
     * throws.
     */
    fun getPropertyToIndexMap(template: String): Map<Int, EasProperty> {
        val map = mutableMapOf<Int, EasProperty>()
        val wildCardRegex = "\\{[0-9]+\\}".toRegex()
        wildCardRegex.findAll(template).forEachIndexed { index, matchResult ->
            val key = matchResult.value.substring(1, matchResult.value.length - 1)
            map[index] = EasProperty.values()[key.toInt()]
        }
        return map
    }

    /**
     * Group i is stored under the property at map position i - 1, because group 0 is the whole
     * match. When a property occurs twice, as EventId does, the later group overwrites the earlier
     * one.
     */
    fun parseMatch(matchArray: List<String>, propertyToIndexMap: Map<Int, EasProperty>): Map<EasProperty, String> {
        val result: MutableMap<EasProperty, String> = mutableMapOf()

        for (i in 1 until matchArray.size) {
            // Collapses doubled commas to single ones in every captured value.
            val matchedText = matchArray[i].replace(",,", ",")
            result[propertyToIndexMap[i - 1]!!] = matchedText
        }
        return result
    }

    /**
     * Uses the captured "title" and "text" values when Title1 and Message1 contain them, and
     * otherwise the raw fields; a missing field stays null. For example, Title1 {"title":"Flood"}
     * yields Flood.
     */
    private fun getDefaultMessage(values: Map<EasProperty, String>): ILocalizedMessage {
        val titleRegexPattern = customTitleRegex.toRegex()
        val messageRegexPattern = customMessageRegex.toRegex()

        var title = values[EasProperty.Title1]
        var message = values[EasProperty.Message1]

        val customTitle = getMatchIfFound(titleRegexPattern, title)
        if (customTitle != null) {
            title = customTitle
        }

        val customMessage = getMatchIfFound(messageRegexPattern, message)
        if (customMessage != null) {
            message = customMessage
        }
        return getLocalizedMessage(title, message)
    }

    /**
     * Treats null input as empty and returns capture group 1 of the first match, or null when
     * nothing matches.
     */
    private fun getMatchIfFound(regex: Regex, input: String?): String? {
        return regex.find(input ?: "")?.groups?.get(1)?.value
    }

    private fun getLocalizedMessage(title: String?, body: String?): ILocalizedMessage {
        return ILocalizedMessage(title, body)
    }

    /**
     * Builds a map from lowercased language code to title and body. The en-US and fr-CA entries
     * are both filled from the same extraction of Title1 and Message1, and only when both
     * extractions are non-empty. Slots 2 to 5 are then added in order from their Language, Title
     * and Message fields.
     */
    private fun getLocalizedMessagesByLanguage(values: Map<EasProperty, String>): Map<String, ILocalizedMessage> {
        val result = mutableMapOf<String, ILocalizedMessage>()

        if (customMessageRegex.isNotEmpty() && customTitleRegex.isNotEmpty()) {
            val defaultTitle = values[EasProperty.Title1] ?: ""
            val defaultMessage = values[EasProperty.Message1] ?: ""
            val enUSTitleRegex = customTitleRegex.toRegex()
            val enUSBodyRegex = customMessageRegex.toRegex()
            val enUSTitle = getMatchIfFound(enUSTitleRegex, defaultTitle)
            val enUSBody = getMatchIfFound(enUSBodyRegex, defaultMessage)

            if (enUSTitle != null && enUSBody != null && enUSTitle.isNotEmpty() && enUSBody.isNotEmpty()) {
                addLanguageIfDefined(result, "en-US", enUSTitle, enUSBody)
            }

            val frCATitleRegex = customTitleRegex.toRegex()
            val frCABodyRegex = customMessageRegex.toRegex()
            val frCATitle = getMatchIfFound(frCATitleRegex, defaultTitle)
            val frCABody = getMatchIfFound(frCABodyRegex, defaultMessage)
            if (frCATitle != null && frCABody != null && frCATitle.isNotEmpty() && frCABody.isNotEmpty()) {
                addLanguageIfDefined(result, "fr-CA", frCATitle, frCABody)
            }
        }

        val language2 = values[EasProperty.Language2]
        val title2 = values[EasProperty.Title2] ?: ""
        val message2 = values[EasProperty.Message2] ?: ""
        // Slots added later replace earlier entries with the same lowercased language, including
        // the en-us and fr-ca entries.
        addLanguageIfDefined(result, language2, title2, message2)

        val language3 = values[EasProperty.Language3]
        val title3 = values[EasProperty.Title3] ?: ""
        val message3 = values[EasProperty.Message3] ?: ""
        addLanguageIfDefined(result, language3, title3, message3)

        val language4 = values[EasProperty.Language4]
        val title4 = values[EasProperty.Title4] ?: ""
        val message4 = values[EasProperty.Message4] ?: ""
        addLanguageIfDefined(result, language4, title4, message4)

        val language5 = values[EasProperty.Language5]
        val title5 = values[EasProperty.Title5] ?: ""
        val message5 = values[EasProperty.Message5] ?: ""
        addLanguageIfDefined(result, language5, title5, message5)
        return result
    }

    /**
     * Skips null or empty languages. The key is lowercased so that lookups with
     * Controller.locale.lowercase() match regardless of case.
     */
    private fun addLanguageIfDefined(result: MutableMap<String, ILocalizedMessage>, language: String?, title: String, message: String) {
        val localizedMessage = getLocalizedMessage(title, message)
        language?.lowercase()?.takeIf { it.isNotEmpty() }?.let { validLanguage ->
            result[validLanguage] = localizedMessage
        }
    }

    /**
     * Matches a 6-digit FIPS code of the subscriber (first) against the alert (second).
     * An alert code of all 0's matches every subscriber. An empty code never matches.
     * If either code starts with 0, digits 2 to 6 must match.
     * Otherwise, if digits 4 to 6 of either code are 000, digits 1 to 3 must match.
     * Else both codes must match in all digits.
     */
    private fun matchesFIPS(first: String, second: String): Boolean {

        if (second == "000000") {
            return true
        }

        if (first.isEmpty() || second.isEmpty())
            return false

        // Either code starting with 0: compare digits 2 to 6
        if (first[0] == '0' || second[0] == '0') {
            // Example: subscriber 012345 and alert 112345 both give 12345, so they match.
            val fString = first.substring(1)
            val sString = second.substring(1)

            return fString == sString
        }

        // Subscriber code without leading zero
        var fString = first.substring(3) // Digits 4 to 6 of the subscriber code
        // Example: subscriber 123000 and alert 123456 compare 123 with 123, so they match.
        if (fString == "000") {
            fString = first.substring(0, 3)
            val sString = second.substring(0, 3)
            return fString == sString
        }

        // Alert code without leading zero
        var sString = second.substring(3) // Digits 4 to 6 of the alert code
        // Example: subscriber 123456 and alert 123000 also match on 123.
        if (sString == "000") {
            fString = first.substring(0, 3)
            sString = second.substring(0, 3)
            return fString == sString
        }

        if (first == "000000" || second == "000000") {
            return true
        }

        return first == second
    }

    /**
     * Matches a 7-digit SGC code of the subscriber (first) against the alert (second).
     * An alert code of all 0's matches every subscriber. An empty code never matches.
     * If digits 1 to 2 of either code are 00, digits 3 to 7 must match.
     * Otherwise, if digits 5 to 7 of either code are 000, digits 1 to 4 must match.
     * Else both codes must match in all digits.
     */
    private fun matchesSGC(first: String, second: String): Boolean {
        if (second == "0000000") {
            return true
        }

        if (first.isEmpty() || second.isEmpty()) {
            return false
        }

        // Either code starting with 00: compare digits 3 to 7
        if (first.substring(0, 2) == "00" || second.substring(0, 2) == "00") {
            // Example: subscriber 0012345 and alert 9912345 both give 12345, so they match.
            val fString = first.substring(2)
            val sString = second.substring(2)
            return fString == sString
        }

        // Subscriber code without leading zeros
        var fString = first.substring(4) // Digits 5 to 7 of the subscriber code
        // Example: subscriber 1234000 and alert 1234567 compare 1234 with 1234, so they match.
        if (fString == "000") {
            fString = first.substring(0, 4)
            val sString = second.substring(0, 4)
            return fString == sString
        }

        // Alert code without leading zeros
        var sString = second.substring(4) // Digits 5 to 7 of the alert code
        // Example: subscriber 1234567 and alert 1234000 match on 1234 as well.
        if (sString == "000") {
            fString = first.substring(0, 4)
            sString = second.substring(0, 4)
            return fString == sString
        }

        if (first == "0000000" || second == "0000000") {
            return true
        }

        return first == second
    }
}
