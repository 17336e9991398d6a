package com.att.uve;

import java.io.IOException;

/**
 * Tunes the receiver to a channel number.
 */
public class uveTuneToChannelNumberCommand extends uveBaseCommand {

    private final int channel;

    public uveTuneToChannelNumberCommand(int channel) {
        super("tuneToChannel");
        this.channel = channel;
    }

    @Override
    protected void addCommandTags() throws IOException {
        addTag("channel", String.valueOf(channel));
    }
}
