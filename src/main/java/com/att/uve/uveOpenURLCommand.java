package com.att.uve;

import java.io.IOException;

/**
 * Opens a URL (an application or a stream) on the receiver.
 */
public class uveOpenURLCommand extends uveBaseCommand {

    private final String url;

    public uveOpenURLCommand(String url) {
        super("openURL");
        this.url = url;
    }

    @Override
    protected void addCommandTags() throws IOException {
        addTag("url", url);
    }
}
