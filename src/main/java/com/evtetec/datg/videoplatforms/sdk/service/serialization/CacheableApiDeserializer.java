/*
 * Containers are static maps shared by name, so every deserializer built with the same container
 * name reads and writes one cache, sized by whichever constructor created it first. executeAsync
 * looks up GET requests by their full URI string. A hit is reported to the handler on the caller's
 * thread and returned as an already finished Future. A miss goes through the parent with a
 * wrapping handler that stores 2xx responses with a body before passing each callback on.
 */
package com.evtetec.datg.videoplatforms.sdk.service.serialization;

import android.content.Context;

import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.service.HttpRequestHandler;
import com.evtetec.datg.videoplatforms.sdk.service.Request;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.client.ResponseErrorHandler;

/**
 * An ApiDeserializer that keeps successful GET responses in a named in-memory container (least
 * recently used entries dropped past the capacity), keyed by the request URI. A cached response is
 * handed to the handler without a new request.
 */
public abstract class CacheableApiDeserializer<K, T> extends ApiDeserializer<T> {
    /**
     * Guarded by its own monitor in the constructor, since a HashMap does not tolerate concurrent
     * creation of containers.
     */
    private static final Map<String, Map<String, ResponseEntity<?>>> CONTAINERS =
            new HashMap<String, Map<String, ResponseEntity<?>>>();

    private final Context context;
    private final Map<String, ResponseEntity<?>> cache;

    protected CacheableApiDeserializer(Context context, String cacheContainer, int cacheCapacity,
                                       Class<T> responseType) {
        this(context, cacheContainer, cacheCapacity, null, null, responseType);
    }

    protected CacheableApiDeserializer(Context context, String cacheContainer, int cacheCapacity,
                                       ResponseErrorHandler responseErrorHandler, Class<T> responseType) {
        this(context, cacheContainer, cacheCapacity, null, responseErrorHandler, responseType);
    }

    protected CacheableApiDeserializer(Context context, String cacheContainer, int cacheCapacity,
                                       HttpMessageConverter<T> messageConverter, Class<T> responseType) {
        this(context, cacheContainer, cacheCapacity, messageConverter, null, responseType);
    }

    protected CacheableApiDeserializer(Context context, String cacheContainer, final int cacheCapacity,
                                       HttpMessageConverter<T> messageConverter,
                                       ResponseErrorHandler responseErrorHandler, Class<T> responseType) {
        super(messageConverter, responseErrorHandler, responseType);
        this.context = context;
        synchronized (CONTAINERS) {
            Map<String, ResponseEntity<?>> container = CONTAINERS.get(cacheContainer);
            if (container == null) {
                // The true flag makes the map access-ordered, so each get moves an entry to the
                // end and the eldest is the least recently used. With capacity 2: put A, put B,
                // get A, put C drops B. A capacity of 0 or less keeps nothing, because each new
                // entry is removed right after it is inserted.
                container = new LinkedHashMap<String, ResponseEntity<?>>(16, 0.75f, true) {
                    @Override
                    protected boolean removeEldestEntry(Map.Entry<String, ResponseEntity<?>> eldest) {
                        return size() > cacheCapacity;
                    }
                };
                CONTAINERS.put(cacheContainer, container);
            }
            cache = container;
        }
    }

    protected Context getContext() {
        return context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Future<ResponseEntity<T>> executeAsync(final Request<T> request, int timeout,
                                                  final HttpRequestHandler<T> httpRequestHandler)
            throws AndroidSDKException {
        // Only GET requests with a URI get a key. The whole URI string, query included, is the
        // key, so the same path with other parameters is cached separately. A null key skips both
        // the lookup and the storing.
        final String key = request != null && request.getServiceUri() != null
                && request.getHttpMethod() == HttpMethod.GET ? request.getServiceUri().toString() : null;
        ResponseEntity<T> cached = null;
        if (key != null) {
            // Locked because an access-ordered get reorders the map, and responses are stored from
            // pool threads.
            synchronized (cache) {
                cached = (ResponseEntity<T>) cache.get(key);
            }
        }
        // On a hit, timeout is unused and both callbacks run synchronously before this method
        // returns.
        if (cached != null) {
            if (httpRequestHandler != null) {
                httpRequestHandler.onRequest(request);
                httpRequestHandler.onResponse(request, cached);
            }
            final ResponseEntity<T> result = cached;
            // A FutureTask with an empty runnable and a fixed result, run at once, gives a Future
            // that is already done and whose get returns the cached response without blocking.
            FutureTask<ResponseEntity<T>> done = new FutureTask<ResponseEntity<T>>(new Runnable() {
                @Override
                public void run() {
                }
            }, result);
            done.run();
            return done;
        }
        return super.executeAsync(request, timeout, new HttpRequestHandler<T>() {
            @Override
            public void onResponse(Request<T> request, ResponseEntity<T> response) {
                // Stores only 2xx responses with a body: value()/100 maps 200 to 2 and 304 to 3,
                // so a not-modified reply is never cached. Storing comes before forwarding, so the
                // caller's handler sees the entry already cached.
                if (key != null && response.hasBody() && response.getStatusCode().value() / 100 == 2) {
                    synchronized (cache) {
                        cache.put(key, response);
                    }
                }
                if (httpRequestHandler != null) {
                    httpRequestHandler.onResponse(request, response);
                }
            }

            @Override
            public void onRequest(Request<T> request) {
                if (httpRequestHandler != null) {
                    httpRequestHandler.onRequest(request);
                }
            }

            @Override
            public void onError(Request<T> request, Exception e) {
                if (httpRequestHandler != null) {
                    httpRequestHandler.onError(request, e);
                }
            }
        });
    }
}
