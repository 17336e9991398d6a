package com.evtetec.datg.videoplatforms.sdk.media;

import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.error.ErrorCode;
import com.evtetec.datg.videoplatforms.sdk.models.api.Config;
import com.evtetec.datg.videoplatforms.sdk.models.api.WebService;
import com.evtetec.datg.videoplatforms.sdk.service.Accessor;
import com.evtetec.datg.videoplatforms.sdk.service.ConfigAccessor;
import com.evtetec.datg.videoplatforms.sdk.service.HttpRequestHandler;
import com.evtetec.datg.videoplatforms.sdk.service.Request;

import org.springframework.http.ResponseEntity;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Where the platform's services are: the config document (at the config URL, {partner} replaced)
 * names each web service and its URL, with {partner}, {network}, {show} and {video} placeholders.
 */
public final class VPServices {
    public static final String DEFAULT_CONFIG_URL = "https://api.video-platform.example/{partner}/config";
    static final int TIMEOUT_MS = 15000;
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private static volatile String sConfigUrl = DEFAULT_CONFIG_URL;

    private VPServices() {
    }

    public static void setConfigUrl(final String configUrl) {
        sConfigUrl = configUrl;
    }

    /** Records the answer of one accessor call. */
    static final class Result<T> implements HttpRequestHandler<T> {
        T body;
        Exception error;

        @Override
        public void onResponse(final Request<T> request, final ResponseEntity<T> response) {
            body = response.getBody();
        }

        @Override
        public void onRequest(final Request<T> request) {
        }

        @Override
        public void onError(final Request<T> request, final Exception e) {
            error = e;
        }
    }

    /** Runs the accessor and returns what it read, or throws what it reported. */
    static <T> T await(final Accessor<T> accessor, final Result<T> result) throws Exception {
        try {
            accessor.getServiceAsync().get(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (final ExecutionException e) {
            // the handler holds the error
        }
        if (result.error != null) {
            throw result.error;
        }
        return result.body;
    }

    /** The URL of a web service of the partner's config, with the placeholders filled in. */
    static String endpoint(final String partner, final String service, final Map<String, String> values) throws Exception {
        final Result<Config> result = new Result<Config>();
        final Config config = await(new ConfigAccessor(sConfigUrl.replace("{partner}", partner), TIMEOUT_MS, result), result);
        for (final WebService webService : config.getWebservices().getWebServices()) {
            if (service.equals(webService.getName()) && webService.getUrl() != null) {
                String url = webService.getUrl().replace("{partner}", partner);
                for (final Map.Entry<String, String> value : values.entrySet()) {
                    url = url.replace("{" + value.getKey() + "}", value.getValue());
                }
                return url;
            }
        }
        throw new AndroidSDKException(ErrorCode.ANDROID_SDK_CONFIG_SERVICE_ERROR, "No " + service + " service in the config");
    }
}
