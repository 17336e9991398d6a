/*
 * Sends HTTP GET and POST calls that ask for XML through the Rocket client, and returns each reply
 * as an Observable of an object parsed from that XML. Both request paths set the same Accept
 * header and, when the system provides one, a User-Agent header. They drop null-valued caller
 * headers through checkHeaders and then parse the response body into the requested class with one
 * shared Persister. The map-based POST overloads first flatten their parameters with
 * configurePostParameters and then hand the result to the string overload.
 */
package com.evtetec.datg.videoplatforms.sdk.service.rocket;

import com.evtetec.datg.rocket.RequestBody;
import com.evtetec.datg.rocket.Response;
import com.evtetec.datg.rocket.Rocket;
import com.evtetec.datg.videoplatforms.sdk.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import rx.Observable;
import rx.functions.Func1;

public class RocketRequest<T> {

    /**
     * Static, so one Persister is shared by every instance and every T.
     */
    private static final Serializer serializer = new Persister();
    private static String TAG = RocketRequest.class.getSimpleName();

    public Observable<T> GET(String url, final Class clazz) {
        return GET(url, clazz, null);
    }

    public Observable<T> GET(String url, final Class clazz, Map<String, String> headers) {
        Rocket rocket = Rocket.get(url);
        rocket.header("Accept", "application/xml, text/xml, application/*+xml");
        if (System.getProperty("http.agent") != null) {
            rocket.header("User-Agent", System.getProperty("http.agent"));
        }
        if (headers != null) {
            rocket.headers(checkHeaders(headers));
        }
        // GET still attaches a body, an empty form-encoded one.
        rocket.body("", RequestBody.Type.URL_ENCODED);

        return rocket.create().flatMap(new Func1<Response, Observable<T>>() {
            @Override
            public Observable<T> call(Response response) {
                // Any exception while reading the body, including a body that does not fit clazz,
                // is turned into a single null emission rather than onError, so subscribers must
                // check for null.
                try {
                    Object responseObj = serializer.read(clazz, response.getBody());
                    // The cast to T is unchecked, so a clazz that does not match T only fails
                    // where the value is used.
                    return Observable.just((T) responseObj);
                } catch (Exception e) {
                    return Observable.just(null);
                }
            }
        });
    }

    /**
     * Flattens the map and posts it with no extra headers.
     */
    public Observable<T> POST(String url, final Class clazz, Map<String, String> parameters) {
        return POST(url, clazz, configurePostParameters(parameters), null);
    }

    public Observable<T> POST(String url, final Class clazz, Map<String, String> parameters, Map<String, String> headers) {
        return POST(url, clazz, configurePostParameters(parameters), headers);
    }

    public Observable<T> POST(String url, final Class clazz, String parameters, Map<String, String> headers) {
        Rocket rocket = Rocket.post(url);
        rocket.header("Accept", "application/xml, text/xml, application/*+xml");
        if (System.getProperty("http.agent") != null) {
            rocket.header("User-Agent", System.getProperty("http.agent"));
        }
        if (headers != null) {
            rocket.headers(checkHeaders(headers));
        }
        // The string is sent as it is, so it must already be form-encoded.
        rocket.body(parameters, RequestBody.Type.URL_ENCODED);

        return rocket.create().flatMap(new Func1<Response, Observable<T>>() {
            @Override
            public Observable<T> call(Response response) {
                try {
                    Object responseObj = serializer.read(clazz, response.getBody());
                    return Observable.just((T) responseObj);
                } catch (Exception e) {
                    return Observable.just(null);
                }
            }
        });
    }

    /**
     * Joins the entries in the map's iteration order as key=value pairs, with both parts UTF-8
     * URL-encoded. For example {"a":"1","b":"x y"} gives "a=1&b=x+y", an empty map gives "" and a
     * null map throws at entrySet.
     */
    private String configurePostParameters(Map<String, String> parameters) {
        String postParameters = "";
        int index = 0;
        try {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                postParameters += URLEncoder.encode(entry.getKey(), "UTF-8") + "=" + URLEncoder.encode(entry.getValue(), "UTF-8");
                index++;
                // index counts the pairs written so far, so an & goes only between pairs and never
                // after the last one.
                if (index < parameters.entrySet().size()) {
                    postParameters += "&";
                }
            }
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure the whole body is dropped: the message is logged and "" is
            // returned rather than a partial string.
            LogUtils.LOGE(TAG, e.getMessage());
            return "";
        }
        return postParameters;
    }

    /**
     * Removes null-valued entries from the caller's own map through its iterator and returns that
     * same map. The passed map is therefore changed in place and must support removal.
     */
    private Map<String, String> checkHeaders(Map<String, String> headers) {
        Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> header = iterator.next();
            if (header.getValue() == null) {
                iterator.remove();
            }
        }
        return headers;
    }
}
