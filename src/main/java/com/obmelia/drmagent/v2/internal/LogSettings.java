package com.obmelia.drmagent.v2.internal;

import android.content.Context;
import android.util.Log;

import com.obmelia.drmagent.v2.DRMAgent;
import com.obmelia.drmagent.v2.DRMAgentException;
import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.DRMError;
import com.obmelia.drmagent.v2.DRMLogCallback;
import com.obmelia.drmagent.v2.DRMLogLevel;
import com.obmelia.drmagent.v2.HTTPConnectionHelper;
import com.obmelia.drmagent.v2.internal.http.client.HttpConnectionFactory;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The agent's process-wide settings (log level and callback, offline mode, proxy, URL rewriter,
 * connection factory, player type) and the small checks and conversions its internal classes share.
 */
public final class LogSettings {
    private static final String TAG = "DRMAgent";

    private static volatile DRMLogLevel sLogLevel = DRMLogLevel.NONE;
    private static volatile DRMLogCallback sLogCallback;
    private static volatile PlayerType sPlayerType = PlayerType.NEXPLAYER;

    /** When set, HTTP requests of the native core are answered from the cache only. */
    public static volatile boolean offlineMode;
    /** Proxy for the agent's outbound requests, or null. */
    public static volatile Proxy proxy;
    /** The application's hooks into the agent's DRM HTTP requests, or null. */
    public static volatile HTTPConnectionHelper urlRewriter;
    /** Opens the connections of the native core's HTTP requests. */
    public static volatile HttpConnectionFactory connectionFactory = new HttpConnectionFactory();

    private LogSettings() {
    }

    public static void setLogLevel(final DRMLogLevel level) {
        sLogLevel = level == null ? DRMLogLevel.NONE : level;
    }

    public static DRMLogLevel getLogLevel() {
        return sLogLevel;
    }

    public static void setLogCallback(final DRMLogCallback callback) {
        sLogCallback = callback;
    }

    public static boolean isLoggingEnabled() {
        return sLogLevel != DRMLogLevel.NONE;
    }

    public static boolean isInfoEnabled() {
        return sLogLevel.ordinal() >= DRMLogLevel.INFO.ordinal();
    }

    public static boolean isDebugEnabled() {
        return sLogLevel.ordinal() >= DRMLogLevel.DETAIL.ordinal();
    }

    /**
     * A log line of the native core, with an android.util.Log priority: passed to the log
     * callback when one is set, else to logcat, if the log level lets it through.
     */
    public static void logNativeEvent(final int priority, final String tag, final String message) {
        final DRMLogLevel level = priority >= Log.WARN ? DRMLogLevel.WARNING
                : priority >= Log.INFO ? DRMLogLevel.INFO : DRMLogLevel.DETAIL;
        if (!isLoggingEnabled() || level.ordinal() > sLogLevel.ordinal()) {
            return;
        }
        final DRMLogCallback callback = sLogCallback;
        if (callback != null) {
            callback.log(level, tag, message);
        } else {
            Log.println(priority, tag == null ? TAG : tag, String.valueOf(message));
        }
    }

    public static PlayerType getPlayerType() {
        return sPlayerType;
    }

    public static void setPlayerType(final PlayerType playerType) {
        sPlayerType = playerType;
    }

    /** Throws INVALID_PARAMETER when value is null. */
    public static void checkNotNull(final String name, final Object value) {
        if (value == null) {
            throw new DRMAgentException(name + " must not be null", DRMError.INVALID_PARAMETER);
        }
    }

    /** Throws INVALID_STATE when no DRM agent is initialized in this process. */
    public static void checkState() {
        if (!DRMAgent.DRMAgentFactory.isInitialized()) {
            throw new DRMAgentException("DRM agent is not initialized", DRMError.INVALID_STATE);
        }
    }

    public static boolean isHttpUri(final URI uri) {
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        final String scheme = uri.getScheme().toLowerCase(Locale.US);
        return scheme.equals("http") || scheme.equals("https");
    }

    /** Whether the content is fetched over the network rather than read from the device. */
    public static boolean isRemote(final URI uri) {
        return isHttpUri(uri);
    }

    /** Whether every quality level has no video (width and height 0). */
    public static boolean isAudioOnly(final List<DRMContent.VideoQualityLevel> videoQualityLevels) {
        if (videoQualityLevels == null || videoQualityLevels.isEmpty()) {
            return false;
        }
        for (final DRMContent.VideoQualityLevel level : videoQualityLevels) {
            if (level.mWidth > 0 || level.mHeight > 0) {
                return false;
            }
        }
        return true;
    }

    /** A byte count for logs, e.g. "1.5 MB". */
    public static String formatBytes(final long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        final int unit = (63 - Long.numberOfLeadingZeros(bytes)) / 10;
        return String.format(Locale.US, "%.1f %sB", (double) bytes / (1L << (unit * 10)), " KMGTPE".charAt(unit));
    }

    /** Bytes as hex for logs. */
    public static String formatBytes(final byte[] data) {
        if (data == null) {
            return "null";
        }
        final StringBuilder hex = new StringBuilder(data.length * 2);
        for (final byte b : data) {
            hex.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static String getDataDirectory(final Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getNativeLibraryDirectory(final Context context) {
        final String dir = context.getApplicationInfo().nativeLibraryDir;
        return dir != null ? dir : new File(context.getApplicationInfo().dataDir, "lib").getAbsolutePath();
    }

    /** The last count bytes of value, big-endian. */
    public static byte[] toBytes(final long value, final int count) {
        final byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            bytes[count - 1 - i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }

    /** The big-endian value of up to the last 8 bytes. */
    public static long toLong(final byte[] bytes) {
        long value = 0;
        for (int i = Math.max(0, bytes.length - 8); i < bytes.length; i++) {
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }

    public static void reverse(final byte[] bytes) {
        for (int i = 0, j = bytes.length - 1; i < j; i++, j--) {
            final byte b = bytes[i];
            bytes[i] = bytes[j];
            bytes[j] = b;
        }
    }

    /** Reads "Name: value" lines (CR LF or LF separated) into name/value pairs. */
    public static List<String[]> parseHeaders(final String headers) {
        final List<String[]> result = new ArrayList<String[]>();
        if (headers == null) {
            return result;
        }
        for (final String line : headers.split("\r?\n")) {
            final int colon = line.indexOf(':');
            if (colon > 0) {
                result.add(new String[] { line.substring(0, colon).trim(), line.substring(colon + 1).trim() });
            }
        }
        return result;
    }

    public static void releaseConnection(final HttpURLConnection connection, final Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (final IOException ignored) {
                // closing only
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
    }
}
