/*
 * Subclasses fix the response type and may add a converter and an error handler. executeAsync
 * checks the request on the caller's thread, then hands execute to a shared cached thread pool.
 * Each execute builds a fresh RestTemplate, so timeouts and converters are set per call and no
 * client state is shared between requests. The handler's callbacks run on the pool thread, and a
 * failure both reaches onError and is rethrown into the returned Future.
 */
package com.evtetec.datg.videoplatforms.sdk.service.serialization;

import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.error.ErrorCode;
import com.evtetec.datg.videoplatforms.sdk.service.HttpRequestHandler;
import com.evtetec.datg.videoplatforms.sdk.service.Request;
import com.evtetec.datg.videoplatforms.sdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.xml.SimpleXmlHttpMessageConverter;
import org.springframework.web.client.ResponseErrorHandler;
import org.springframework.web.client.RestTemplate;

/**
 * Runs a Request on a background thread with RestTemplate, reads the body as T (Simple XML unless
 * another converter is given) and reports onRequest, then onResponse or onError, to the handler.
 */
public abstract class ApiDeserializer<T> {
    private static final String TAG = ApiDeserializer.class.getSimpleName();
    /**
     * Static, so every subclass and instance shares one pool. A cached pool starts a new thread
     * when none is idle, so concurrent requests are not queued behind one another.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Class<T> responseType;
    private final HttpMessageConverter<T> messageConverter;
    private final ResponseErrorHandler responseErrorHandler;

    protected ApiDeserializer(Class<T> responseType) {
        this(null, null, responseType);
    }

    protected ApiDeserializer(ResponseErrorHandler responseErrorHandler, Class<T> responseType) {
        this(null, responseErrorHandler, responseType);
    }

    protected ApiDeserializer(HttpMessageConverter<T> messageConverter, Class<T> responseType) {
        this(messageConverter, null, responseType);
    }

    /**
     * All shorter constructors end here. A null converter or error handler makes execute fall back
     * to Simple XML or to RestTemplate's default handler.
     */
    protected ApiDeserializer(HttpMessageConverter<T> messageConverter,
                              ResponseErrorHandler responseErrorHandler, Class<T> responseType) {
        this.messageConverter = messageConverter;
        this.responseErrorHandler = responseErrorHandler;
        this.responseType = responseType;
    }

    protected Class<T> getResponseType() {
        return responseType;
    }

    public Future<ResponseEntity<T>> executeAsync(final Request<T> request, final int timeout,
                                                  final HttpRequestHandler<T> httpRequestHandler)
            throws AndroidSDKException {
        // Checked before submitting, so a missing request or URI throws to the caller directly
        // rather than later through the Future.
        if (request == null || request.getServiceUri() == null) {
            throw new AndroidSDKException(ErrorCode.ANDROID_SDK_SERVICE_INVALID_HOST);
        }
        return EXECUTOR.submit(new Callable<ResponseEntity<T>>() {
            @Override
            public ResponseEntity<T> call() throws Exception {
                if (httpRequestHandler != null) {
                    // onRequest runs outside the try, so if it throws, onError is not called and
                    // the exception goes straight into the Future.
                    httpRequestHandler.onRequest(request);
                }
                try {
                    ResponseEntity<T> response = execute(request, timeout);
                    if (httpRequestHandler != null) {
                        httpRequestHandler.onResponse(request, response);
                    }
                    return response;
                } catch (Exception e) {
                    LogUtils.LOGE(TAG, "request to " + request.getServiceUri() + " failed: " + e.getMessage());
                    if (httpRequestHandler != null) {
                        httpRequestHandler.onError(request, e);
                    }
                    // Rethrown after reporting, so Future.get also fails, with this exception
                    // wrapped in an ExecutionException.
                    throw e;
                }
            }
        });
    }

    /**
     * Sends the request and reads the body; throws the RestTemplate's exceptions on failure.
     */
    protected ResponseEntity<T> execute(Request<T> request, int timeout) {
        SimpleClientHttpRequestFactory factory = new SimpleClientHttpRequestFactory();
        // Zero, negative values and Integer.MAX_VALUE all leave the factory's own defaults. Any
        // other value, e.g. 5000, sets both the connect and read timeouts in milliseconds.
        if (timeout > 0 && timeout != Integer.MAX_VALUE) {
            factory.setConnectTimeout(timeout);
            factory.setReadTimeout(timeout);
        }
        RestTemplate restTemplate = new RestTemplate(factory);
        List<HttpMessageConverter<?>> converters = new ArrayList<HttpMessageConverter<?>>();
        converters.add(new FormHttpMessageConverter());
        converters.add(messageConverter != null ? messageConverter : new SimpleXmlHttpMessageConverter());
        // Replaces RestTemplate's default converters, so only form data and the one body converter
        // are available.
        restTemplate.setMessageConverters(converters);
        if (responseErrorHandler != null) {
            restTemplate.setErrorHandler(responseErrorHandler);
        }
        // Only a POST with post params sends a body. Any other method, or a POST without params,
        // sends the headers alone.
        HttpEntity<?> entity = request.getHttpMethod() == HttpMethod.POST && request.getPostParams() != null
                ? new HttpEntity<Object>(request.getPostParams(), request.getHeaders())
                : new HttpEntity<Object>(request.getHeaders());
        // A response type set on the request wins over the one given to the constructor.
        return restTemplate.exchange(request.getServiceUri(), request.getHttpMethod(), entity,
                request.getResponseType() != null ? request.getResponseType() : responseType);
    }
}
