package com.ixletor.vstb.exposed.player.v4.info.playback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixletor.core.config.exposed.CoreManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides access to all information related to a minor error that occurred
 * during playback.
 */
public final class PlaybackMinorError {

    /**
     * Every field lives in this JSONObject, keyed by the names used in Builder.
     */
    private final JSONObject json;


    PlaybackMinorError(JSONObject json)
    {
        this.json = json;
    }

    /**
     * Gets the reason or ID of the error that occurred
     *
     * @return the error identifier
     */
    @NonNull
    public final PlaybackMinorErrorCode getCode()
    {
        // Builder always stores an enum name under "code". If the key is missing, this falls back
        // to UNKNOWN.
        return PlaybackMinorErrorCode.valueOf(this.json.optString("code", PlaybackMinorErrorCode.UNKNOWN.name()));
    }

    /**
     * Gets the domain that produced this minor error
     *
     * @return The domain producing this minor error
     */
    public final String getDomain()
    {
        // optString returns "" for a missing key; a null given to the Builder also ends up as "".
        return this.json.optString("domain");
    }

    /**
     * Gets the sub-domain that produced this minor error
     *
     * @return The sub-domain producing this minor error
     */
    public final String getSubDomain()
    {
        return this.json.optString("subdomain");
    }

    /**
     * Gets the timestamp of when this error occurred
     *
     * @return The timestamp of when this error occurred as epoch time
     */
    public final long getTimestamp()
    {
        // Returns 0 when the key is missing, which formats as the epoch.
        return this.json.optLong("timestamp");
    }

    /**
     * Gets the timestamp of when this error occurred
     *
     * @return The timestamp of when this error occurred as a formatted string.
     */
    public final String getTimestampString()
    {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe. It shows only
        // the time of day, in the default time zone.
        final SimpleDateFormat sdf =
                new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
        return sdf.format(new Date(this.getTimestamp()));
    }

    /**
     * Gets the bitrate of the variant that was being played when the error occured.
     *
     * @return The bitrate of the variant that was being played when the error occured.
     */
    public final String getVariantBitrate()
    {
        // Stored as an int but returned as text, e.g. 800000 becomes "800000".
        return this.json.optString("variant");
    }

    /**
     * Gets a description that provides some context in regards to this error.
     *
     * @return A description that provides some context in regards to this error.
     */
    public final String getErrorDescription()
    {
        return this.json.optString("description");
    }

    /**
     * Gets the exception that provided with this error, if any.
     *
     * @return The exception that provided with this error, if any.
     */
    @Nullable
    public final Throwable getException()
    {
        try {
            // The Builder stores the Throwable object itself, not a string form, so the cast
            // succeeds. get throws JSONException for a missing key, which becomes null here.
            return (Throwable) this.json.get("exception");
        } catch(JSONException e) {
            return null;
        }
    }

    /**
     * Gets the connection type, if any. (ethernet/wifi)
     *
     * @return The connection type, if any.
     */
    public final String getConnectionType()
    {
        return this.json.optString("connectionType");
    }

    /**
     * Gets the HTTP status code, if any.
     *
     * @return The HTTP status code, if any.
     */
    public final int getHttpStatusCode()
    {
        // 0 when no status code was set.
        return this.json.optInt("httpStatusCode");
    }

    /**
     * Gets the URL that failed.
     *
     * @return The URL that failed.
     */
    public final String getFailedUrl()
    {
        return this.json.optString("failedUrl");
    }

    /**
     * Get all additional attributes provided with this error.
     *
     * @return all additional attributes provided with this error in JSON form.
     */
    public final JSONObject getAttributes() {
        // null when no attributes were set.
        return this.json.optJSONObject("extAttributes");
    }

    /**
     * Describes this error over several lines.
     *
     * @return well formatted string describing error
     */
    @Override
    public final String toString()
    {
        return new StringBuilder()
                .append(String.format(Locale.US, "     Time: %s\n", this.getTimestampString()))
                .append(String.format(Locale.US, "   Domain: %s\n", this.getDomain()))
                .append(String.format(Locale.US, "SubDomain: %s\n", this.getSubDomain()))
                .append(String.format(Locale.US, "  Variant: %s\n", this.getVariantBitrate()))
                .append(String.format(Locale.US, "  Network: %s\n", this.getConnectionType()))
                .append(String.format(Locale.US, "     HTTP: %d\n", this.getHttpStatusCode()))
                .append(String.format(Locale.US, "      Url: %s\n", this.getFailedUrl()))
                .append(String.format(Locale.US, "     Desc: %s\n", this.getErrorDescription()))
                .append(String.format(Locale.US, "Exception: %s", this.getException()))
                .toString();
    }

    /**
     * The builder class which can be used to create a {@link PlaybackMinorError} that
     * can be used internally with current player implementations.
     */
    public static final class Builder
    {
        private final JSONObject json;

        public Builder() {
            this(PlaybackMinorErrorCode.UNKNOWN);
        }

        public Builder(@NonNull PlaybackMinorErrorCode code)
        {
            this.json = new JSONObject();
            // Each error starts with a code and the creation time; setTimestamp can overwrite the
            // time.
            this.putValue("code", code.name());
            this.setTimestamp(System.currentTimeMillis());
        }

        public final Builder setDomain(String domain)
        {
            this.putValue("domain", domain);
            return this;
        }

        public final Builder setSubDomain(String subDomain)
        {
            this.putValue("subdomain", subDomain);
            return this;
        }

        public final Builder setTimestamp(long timestamp)
        {
            this.putValue("timestamp", timestamp);
            return this;
        }

        public final Builder setVariantBitrate(int bitrate)
        {
            this.putValue("variant", bitrate);
            return this;
        }

        public final Builder setErrorDescription(String description)
        {
            this.putValue("description", description);
            return this;
        }

        public final Builder setException(@NonNull Throwable exception)
        {
            // Kept as a live object inside the JSON, so this error keeps a reference to the
            // exception.
            this.putValue("exception", exception);
            return this;
        }

        public final Builder setConnectionType(String type)
        {
            this.putValue("connectionType", type);
            return this;
        }

        public final Builder setHttpStatusCode(int code)
        {
            this.putValue("httpStatusCode", code);
            return this;
        }

        public final Builder setFailedUrl(String failedUrl)
        {
            this.putValue("failedUrl", failedUrl);
            return this;
        }

        public final Builder setAttributes(JSONObject attributes) {
            this.putValue("extAttributes", attributes);
            return this;
        }

        public final PlaybackMinorError build()
        {
            return new PlaybackMinorError(this.json);
        }

        /**
         * Passing null as the value removes the key, so setting a field to null clears it. A
         * JSONException is logged, the key is left unset, and building continues.
         */
        private void putValue(final String key, final Object value)
        {
            try {
                this.json.put(key, value);
            } catch(JSONException jex) {
                CoreManager.aLog().w("Unable to store value " + value + " for key " + key);
            }

        }
    }
}
