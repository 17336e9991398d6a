package com.att.uve;

import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The library's entry point: the session this device holds with the DCM (the service that knows
 * the household's U-verse receivers), the receivers it listed, and the pairing of a receiver with
 * the code it shows on screen.
 */
public class uveManager {

    /** The channel a receiver tunes to show its pairing code. */
    static final int PasscodeAppChannel = 9301;
    private static final int TIMEOUT_MS = 15000;

    static uveManager instance;
    /** This device's name, sent with every request. */
    static String friendlyName;
    /** The application's web administration password, sent with every request. */
    static String webAdminPassword;

    /** The session id the server gave this device. */
    static class Session {
        private String sessionId;

        String getSessionId() {
            return sessionId;
        }
    }

    /** The receivers the DCM listed, by id. */
    static class SetTopBoxRegistry {
        private final Map<String, SetTopBox> boxes = new LinkedHashMap<>();

        SetTopBox getSetTopBox(String id) {
            return boxes.get(id);
        }
    }

    final Session session = new Session();
    final SetTopBoxRegistry setTopBoxRegistry = new SetTopBoxRegistry();
    boolean registrationFlowAllowed;
    String termsAndConditions;
    private final String dcmUrl;

    private uveManager(String dcmUrl) {
        this.dcmUrl = dcmUrl;
    }

    /**
     * Starts the library against the DCM at dcmUrl, for the device named deviceName.
     */
    public static synchronized uveManager initialize(String dcmUrl, String deviceName) {
        friendlyName = deviceName;
        instance = new uveManager(dcmUrl);
        return instance;
    }

    /**
     * Asks the DCM for the household's receivers; they replace the ones known before.
     */
    public synchronized List<SetTopBox> discover() throws uveException {
        DCMResponse response = send(dcmUrl, new DcmProveInHhRequest());
        setTopBoxRegistry.boxes.clear();
        for (SetTopBox box : response.setTopBoxes) {
            setTopBoxRegistry.boxes.put(box.getId(), box);
        }
        return new ArrayList<>(setTopBoxRegistry.boxes.values());
    }

    /**
     * Pairs this device with the receiver, using the code the receiver shows; the DCM answers
     * with the key the receiver then accepts from this device.
     */
    public synchronized void pair(SetTopBox box, String passcode) throws uveException {
        DCMResponse response = send(dcmUrl, new DcmProveInHhRequest(passcode, box.getId()));
        box.setKey(response.key);
    }

    /** Forgets the session and the receivers. */
    public synchronized void reset() {
        session.sessionId = null;
        setTopBoxRegistry.boxes.clear();
    }

    /**
     * Sends the request to url and reads the answer; a failed status becomes the matching
     * uveException.
     */
    DCMResponse send(String url, UveRequest request) throws uveException {
        DCMResponse response = exchange(url, request);
        if (response.errorCode != null && !"0".equals(response.errorCode)) {
            throw failure(response);
        }
        return response;
    }

    /** Sends the request to url and reads the answer, whatever its status. */
    DCMResponse exchange(String url, UveRequest request) throws uveException {
        final String body = post(url, request.getRequestBody());
        request.responseBody = body;
        try {
            DCMResponse response = new DCMResponse(body, request.getResponseTagName());
            response.parseResponse();
            if (response.sessionId != null && url.equals(dcmUrl)) {
                session.sessionId = response.sessionId;
            }
            return response;
        } catch (XmlPullParserException | IOException e) {
            UveLog.error("uveManager", "unreadable answer to " + request.name, e);
            throw new uveException(ErrorMessages.appIssue, uveException.uveErrorCodes.uveInternalError);
        }
    }

    static uveException failure(DCMResponse response) {
        return response.mapException(new uveException(ErrorMessages.appIssue, uveException.uveErrorCodes.uveInternalError));
    }

    static String post(String url, String body) throws uveException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                connection.disconnect();
                throw e;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            UveLog.error("uveManager", "no answer from " + url, e);
            throw new uveException(ErrorMessages.checkConnection, uveException.uveErrorCodes.uveNetworkError);
        }
    }
}
