/*
 * Asks a set-top box to start its companion application, running on a thread of its own. The
 * constructor fixes the box's base URL and the launch data. run then builds a launchDkm request
 * and sends it through the shared uveManager instance. Failures are only logged, so a caller
 * starting this thread never hears whether the launch worked.
 */
package com.att.uve;

import java.io.IOException;

/**
 * Starts the receiver's companion application (the DKM) for this device, on its own thread: a
 * launch request to the receiver with the pairing set and client versions the DCM gave.
 */
class DkmLauncher extends Thread {

    private final String friendlyName;
    private final String stbId;
    private final String url;
    private final String pairingSet;
    private final String clientVersion;
    private final String altClientVersion;

    DkmLauncher(String friendlyName, String stbId, String ipAddress, String port, String pairingSet,
                String clientVersion, String altClientVersion, String servicePathUrl) {
        super("DkmLauncher-" + stbId);
        this.friendlyName = friendlyName;
        this.stbId = stbId;
        this.url = "http://" + ipAddress + ":" + port + "/";
        this.pairingSet = pairingSet;
        this.clientVersion = clientVersion;
        this.altClientVersion = altClientVersion;
    }

    @Override
    public void run() {
        UveRequest launch = new UveRequest("LaunchDkm") {
            @Override
            protected void formatRequestBody() {
                try {
                    startRequest("launchDkm");
                    // The session id is null because the launch is sent without first
                    // authenticating to the box.
                    addSessionNode(null, uveManager.friendlyName, uveManager.webAdminPassword);
                    addTag("stbId", stbId);
                    addTag("stbFriendlyName", friendlyName);
                    addTag("pairingSet", pairingSet);
                    addTag("clientVersion", clientVersion);
                    addTag("altClientVersion", altClientVersion);
                    endRequest();
                } catch (IOException | uveException e) {
                    UveLog.error("DkmLauncher", "launch request", e);
                }
            }
        };
        // The body is built here, before the send, which is the same order SetTopBox.sendCommand
        // uses.
        launch.formatRequestBody();
        try {
            uveManager.instance.send(url, launch);
        } catch (uveException e) {
            UveLog.error("DkmLauncher", "could not launch the companion application on " + stbId, e);
        }
    }
}
