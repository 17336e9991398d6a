package com.ads.bitmovinbridge

import com.mirovio.mkplayer.net.remote.provider.MKEndPointHeaderProvider.CommonHeaders
import com.mirovio.mkplayer.util.MKUtil

/**
 * Each call builds a new CommonHeaders; nothing is shared between results.
 */
internal object RequestHeaders {

        /**
         *
         * @param appName Application name.
         * @return Returns common application header.
         */
        @JvmStatic
        fun createAppHeaders(appName: String): CommonHeaders {
            val headers = CommonHeaders()
            headers.put("ApplicationToken", appName)
            return headers
        }

        /**
         *
         * @param authToken Auth token.
         * @param appName Application name.
         * @param deviceProfile6Char Location details.
         * @param customHeaders Custom headers map.
         * @return Returns the headers.
         */
        @JvmStatic
        fun createAppAndAuthHeaders(
            authToken: String,
            appName: String,
            deviceProfile6Char: String?,
            customHeaders: HashMap<String, String>?
        ): CommonHeaders {
            val headers =
                createAuthHeaders(authToken, deviceProfile6Char, customHeaders)
            val header = CommonHeaders()
            header.put("ApplicationToken", appName)
            // Added after ApplicationToken, so a custom ApplicationToken key would replace
            // appName.
            header.putAll(headers)
            return header
        }

        /**
         *
         * @param authToken Auth token.
         * @param deviceProfile6Char Location details.
         * @param customHeaders Custom headers map.
         * @return Returns the headers.
         */
        @JvmStatic
        fun createAuthHeaders(
            authToken: String,
            deviceProfile6Char: String?,
            customHeaders: HashMap<String, String>?
        ): CommonHeaders {
            val headers = CommonHeaders()
            headers.put("AuthorizationToken", authToken)
            headers.put("DeviceProfile", MKUtil.getDeviceProfile())
            // Fixed value here; createAuthHeadersWithProfile takes it as a parameter instead.
            headers.put("AzukiIMC", "IMC7.4.0_XX_Dx.x.x_Sx")
            headers.put("User-Agent", MKUtil.getUserAgent())
            // Sent only when deviceProfile6Char is non-null.
            deviceProfile6Char?.let { headers.put("X-LocationDetails", it) }
            // Merged last, so custom headers can replace any header above, including
            // AuthorizationToken and User-Agent.
            customHeaders?.let { headers.putAll(it) }
            return headers
        }

        /**
         *
         * @param authToken Auth token.
         * @param deviceProfile Device profile.
         * @param avIMCVersion AVIMC version.
         * @param userAgent Custom headers map.
         * @return Returns the headers.
         */
        @JvmStatic
        fun createAuthHeadersWithProfile(
            authToken: String,
            deviceProfile: String,
            avIMCVersion: String,
            userAgent: HashMap<String, String>?
        ): CommonHeaders {
            val headers = CommonHeaders()
            headers.put("AuthorizationToken", authToken)
            headers.put("DeviceProfile", deviceProfile)
            headers.put("AzukiIMC", avIMCVersion)
            headers.put("User-Agent", MKUtil.getUserAgent())
            // Merged last, so a User-Agent key in this map replaces the default one.
            userAgent?.let { headers.putAll(it) }
            return headers
        }
}
