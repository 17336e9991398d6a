package com.att.android.uverse.tablet.sports;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.att.android.uverse.tablet.remote.ISetTopBox;
import com.att.android.uverse.tablet.remote.UVERemoteConnector;
import com.att.android.uverse.util.FormatDateUtils;
import com.att.android.uverse.util.Log;
import com.att.uve.UverseProgram;
import com.google.inject.Inject;

import java.util.TimeZone;

/**
 * Sends information back to Sports. Calls javascript in the webview to send the info back.
 * This uses CALLBACK_VERSION_NAME_FORMAT, CALLBACK_CHANNEL_CHANGE_FORMAT, CALLBACK_TIMEZONE_OFFSET_FORMAT,
 * CALLBACK_STB_NAME_FORMAT to send the information to JS
 */
public class SportsCommandOpen extends SportsCommand {

    private static final String TAG = "SportsCommandOpen";

    private static final String CALLBACK_VERSION_NAME_FORMAT
            = "javascript:utvinternal_SetAppVersion('%1$s');";

    /**
     * Unquoted, so the channel int reaches JS as a number and not as a string.
     */
    private static final String CALLBACK_CHANNEL_CHANGE_FORMAT
            = "javascript:utvinternal_SetChannel(%1$s);";

    private static final String CALLBACK_TIMEZONE_OFFSET_FORMAT
            = "javascript:utvinternal_SetTimeZoneOffset('%1$s');";

    private static final String CALLBACK_STB_NAME_FORMAT
            = "javascript:utvinternal_SetCurrentSTBName('%1$s');";


    // Format for Strings to set the negated standard time and daylight savings offsets in minutes
    private static final String TIME_ZONE_OFFSET_FORMAT = "ST:%1$d;DT:%2$d";

    @Inject
    private UVERemoteConnector remoteConnector;

    SportsCommandOpen(FragmentActivity activity, String json) {
        super(activity, json);
    }

    @Override
    public void performAction(WebView webView) {
        // The four callbacks are independent. Channel and box name are skipped when the remote has
        // no current program or box, so JS may get only version and time zone.
        updateAppVersion(webView);
        updateChannel(webView);
        updateTimeZoneOffset(webView);
        updateSTBName(webView);
    }

    // Send the version name provided by the manifest file
    private void updateAppVersion(WebView webView) {
        String version = getAppVersion();

        Log.d(TAG, "Updating sports with version name: " + version);
        String cmd = String.format(CALLBACK_VERSION_NAME_FORMAT, version);
        webView.loadUrl(cmd);
    }

    // Gets the version name from the manifest file. Returns "" on error
    private String getAppVersion() {
        // "" is sent to JS when the lookup fails. A null versionName is formatted as the text
        // null.
        String version = "";
        try {
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            version = info.versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to get app version", e);
        }

        return version;
    }

    private void updateChannel(WebView webView) {
        UverseProgram program = remoteConnector.getCurrentProgram();
        if (program == null) {
            return;
        }

        int channel = program.getChannel();

        Log.d(TAG, "Updating sports with channel: " + channel);
        String cmd = String.format(CALLBACK_CHANNEL_CHANGE_FORMAT, channel);
        webView.loadUrl(cmd);
    }

    // Gets time zone information and sends that to JS
    private void updateTimeZoneOffset(WebView webView) {
        String timeZoneOffset = getTimeZoneOffsetString();


        Log.d(TAG, "Updating sports with timezone offset: " + timeZoneOffset);
        String cmd = String.format(CALLBACK_TIMEZONE_OFFSET_FORMAT, timeZoneOffset);
        webView.loadUrl(cmd);
    }


    // Returns a String that describes time zone offset in the TIME_ZONE_OFFSET_FORMAT
    private String getTimeZoneOffsetString() {
        TimeZone timeZone = FormatDateUtils.getTimeZone();
        // Whole minutes, negated. A zone at UTC-5 has rawOffset -18000000 ms, which is -300
        // minutes, sent as 300.
        int standardTimeOffset = (timeZone.getRawOffset() / 60000) * -1;
        // 0 for zones without daylight time. A one hour saving gives -60, so the string becomes
        // "ST:300;DT:-60".
        int daylightSavingsOffset = (timeZone.getDSTSavings() / 60000) * -1;

        String offsetString = String.format(
                TIME_ZONE_OFFSET_FORMAT,
                standardTimeOffset,
                daylightSavingsOffset);

        return offsetString;
    }

    private void updateSTBName(WebView webView) {
        ISetTopBox stb = remoteConnector.getCurrentSTB();
        if (stb == null) {
            return;
        }

        String stbName = stb.getFriendlyName();

        // A null or empty name sends no callback at all.
        if (TextUtils.isEmpty(stbName)) {
            return;
        }

        Log.d(TAG, "Updating sports with set top box name: " + stbName);

        // Escape the name so it stays inside the quoted JS string argument
        String escapedName = stbName.replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are doubled before quotes are escaped. The other order would double the
        // backslash added to each quote. For example, O'Brien becomes O\'Brien.
        String cmd = String.format(CALLBACK_STB_NAME_FORMAT, escapedName);
        webView.loadUrl(cmd);
    }
}
