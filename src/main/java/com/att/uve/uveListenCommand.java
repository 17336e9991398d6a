package com.att.uve;

import java.io.IOException;

/**
 * Asks the receiver to report a named event of the application it runs.
 */
public class uveListenCommand extends uveBaseCommand {

    private final String eventName;

    public uveListenCommand(String eventName) {
        super("listen");
        this.eventName = eventName;
    }

    @Override
    protected void addCommandTags() throws IOException {
        addTag("event", eventName);
    }
}
