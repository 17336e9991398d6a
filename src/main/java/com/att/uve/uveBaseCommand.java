package com.att.uve;

import java.io.IOException;

/**
 * A command sent to a receiver: its name is the request's root element, its own tags follow the
 * session node. The receiver's status comes back in the answer.
 */
public abstract class uveBaseCommand extends UveRequest {

    String sessionId;
    private String statusCode;

    protected uveBaseCommand(String commandName) {
        super(commandName);
        metricName = UveMetrics.MetricName.command;
    }

    @Override
    protected final void formatRequestBody() {
        try {
            startRequest(name);
            addSessionNode(sessionId, uveManager.friendlyName, uveManager.webAdminPassword);
            addCommandTags();
            endRequest();
        } catch (IOException | uveException e) {
            UveLog.error("uveBaseCommand", "could not format " + name, e);
        }
    }

    /** Writes the command's own tags. */
    protected abstract void addCommandTags() throws IOException;

    /** Reads the receiver's answer. */
    void onResponse(DCMResponse response) {
        statusCode = response.errorCode;
    }

    /** The receiver's status code for the command, "0" when it was carried out. */
    public String getStatusCode() {
        return statusCode;
    }
}
