package com.att.uve;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.Date;

/**
 * A U-verse receiver on the home network, as the DCM listed it. Commands are sent to it over
 * HTTP once this device has authenticated to it (SASL, with the key the pairing gave).
 */
public class SetTopBox {

    /** What happened to the connection with the receiver. */
    public enum STBState {
        /** The receiver wants the code it shows before it pairs. */
        EngageNonce,
        /** Paired and authenticated: commands can be sent. */
        EngageComplete,
        /** The receiver is showing another program. */
        STBProgramUpdated,
        Disengaged
    }

    /** How the receiver was reached. */
    public enum UverseMode {
        UverseModeUnknown, UverseModeInHome
    }

    private static final String SASL_MECHANISM = "SCRAM-SHA-256";
    /** The status of an answer that carries the next step of the SASL exchange. */
    private static final String SASL_CONTINUE = "2.0.71";

    private String friendlyName;
    private final String ipAddress;
    private final String port;
    private final String id;
    private final String timeZone;
    private String daisEnabled;
    private int displayNumber;
    private boolean wasAssociated;
    private boolean launchChannelLocked;
    private Date lastModified;
    private String key;
    private String sessionId;
    private boolean authenticated;
    private SetTopBoxListener listener;
    private HostModeListener hostModeListener;
    private UverseProgram currentProgram;

    SetTopBox(String friendlyName, String ipAddress, String port, String id, String timeZone) {
        this.friendlyName = friendlyName;
        this.ipAddress = ipAddress;
        this.port = port;
        this.id = id;
        this.timeZone = timeZone;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getId() {
        return id;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public int getDisplayNumber() {
        return displayNumber;
    }

    void setDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
    }

    void setDaisEnabled(String daisEnabled) {
        this.daisEnabled = daisEnabled;
    }

    void setWasAssociated(boolean wasAssociated) {
        this.wasAssociated = wasAssociated;
    }

    public boolean wasAssociated() {
        return wasAssociated;
    }

    void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    void setLaunchChannelLocked(boolean launchChannelLocked) {
        this.launchChannelLocked = launchChannelLocked;
    }

    public boolean isLaunchChannelLocked() {
        return launchChannelLocked;
    }

    /** Reachable on the home network: the DCM gave its address. */
    public boolean isReachable() {
        return ipAddress != null && ipAddress.length() > 0 && port != null && port.length() > 0;
    }

    public UverseMode getMode() {
        return isReachable() ? UverseMode.UverseModeInHome : UverseMode.UverseModeUnknown;
    }

    public boolean isPaired() {
        return key != null;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    void setKey(String key) {
        this.key = key;
        authenticated = false;
    }

    public UverseProgram getCurrentProgram() {
        return currentProgram;
    }

    public void setListener(SetTopBoxListener listener) {
        this.listener = listener;
    }

    /** Hears the custom events that the receiver's TV application raises. */
    public void setHostModeListener(HostModeListener hostModeListener) {
        this.hostModeListener = hostModeListener;
    }

    String getUrl() {
        return "http://" + ipAddress + ":" + port + "/";
    }

    /**
     * Sends the command, authenticating first; the command reads the receiver's answer and the
     * listener hears of it.
     */
    public synchronized void sendCommand(uveBaseCommand command) throws uveException {
        if (!authenticated) {
            authenticate();
        }
        command.sessionId = sessionId;
        command.formatRequestBody();
        DCMResponse response = uveManager.instance.send(getUrl(), command);
        command.onResponse(response);
        readReports(command.responseBody);
        if (listener != null) {
            listener.onCommandResponse(command);
        }
    }

    /**
     * Reads what the receiver reports in an answer: the channel it shows (another than before, after
     * a tune or on its own, is a program update) and the events listened for that its TV application
     * raised, which go to the host-mode listener.
     */
    private void readReports(String answer) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(answer));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("number".equals(parser.getName())) {
                    String number = parser.nextText();
                    if (number.matches("\\d+") && (currentProgram == null || currentProgram.getChannel() != Integer.parseInt(number))) {
                        currentProgram = new UverseProgram(Integer.parseInt(number));
                        if (listener != null) {
                            listener.onSTBStateChanged(STBState.STBProgramUpdated);
                        }
                    }
                } else if ("event".equals(parser.getName()) && hostModeListener != null) {
                    hostModeListener.OnSetTopBoxCustomEventRequest(parser.nextText());
                }
            }
        } catch (XmlPullParserException | IOException e) {
            UveLog.error("SetTopBox", "unreadable report", e);
        }
    }

    /** Drops the authenticated session; the next command authenticates again. */
    public synchronized void disengage() {
        authenticated = false;
        sessionId = null;
        if (listener != null) {
            listener.onSTBStateChanged(STBState.Disengaged);
        }
    }

    /**
     * The SASL exchange with the receiver: user = this device's name, password = the pairing key.
     */
    public synchronized void authenticate() throws uveException {
        if (key == null) {
            throw new uveException(ErrorMessages.enterCode, uveException.uveErrorCodes.uveNonceRequired);
        }
        try {
            SaslClientMechanismFramework sasl = SaslClientMechanismFramework.getSaslMechanism(SASL_MECHANISM, uveManager.friendlyName, key);
            byte[] message = sasl.getInitialString(SaslClientMechanismFramework.WhoIsFirst.CLIENT_FIRST);
            while (message != null) {
                DCMResponse response = sendAuth(message);
                sessionId = response.sessionId != null ? response.sessionId : sessionId;
                if (response.payload == null) {
                    break;
                }
                message = sasl.getNextString(Base64.decode(response.payload));
                if ("0".equals(response.errorCode) && sasl.isDone()) {
                    break;
                }
            }
            if (!sasl.isDone()) {
                throw new uveException(ErrorMessages.nameAndPass, uveException.uveErrorCodes.uveFailedToAuthenticateToServer);
            }
            authenticated = true;
            if (listener != null) {
                listener.onSTBStateChanged(STBState.EngageComplete);
            }
        } catch (SaslMechanismFramework.SaslMechanismException | IOException e) {
            UveLog.error("SetTopBox", "authentication failed", e);
            throw new uveException(ErrorMessages.nameAndPass, uveException.uveErrorCodes.uveFailedToAuthenticateToServer);
        }
    }

    private DCMResponse sendAuth(final byte[] message) throws uveException {
        UveRequest request = new UveRequest("Authenticate") {
            @Override
            protected void formatRequestBody() {
                try {
                    startRequest("authenticate");
                    addSessionNode(sessionId, uveManager.friendlyName, uveManager.webAdminPassword);
                    serializer.startTag("", "auth");
                    addTag("mechanism", SASL_MECHANISM);
                    addTag("payload", Base64.encode(message));
                    serializer.endTag("", "auth");
                    endRequest();
                } catch (IOException | uveException e) {
                    UveLog.error("SetTopBox", "authenticate request", e);
                }
            }
        };
        request.formatRequestBody();
        DCMResponse response = uveManager.instance.exchange(getUrl(), request);
        if (!"0".equals(response.errorCode) && !SASL_CONTINUE.equals(response.errorCode)) {
            throw uveManager.failure(response);
        }
        return response;
    }

    @Override
    public String toString() {
        return "SetTopBox " + id + " (" + friendlyName + ")";
    }
}
