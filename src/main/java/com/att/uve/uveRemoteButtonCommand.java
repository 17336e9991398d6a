package com.att.uve;

import java.io.IOException;

/**
 * A key press on the receiver's remote: a key of the remote, or a character typed on the
 * keyboard.
 */
public class uveRemoteButtonCommand extends uveBaseCommand {

    private final RemoteKey key;
    private final Character character;

    public uveRemoteButtonCommand(RemoteKey key) {
        super("remoteButton");
        this.key = key;
        this.character = null;
    }

    public uveRemoteButtonCommand(char character) {
        super("remoteButton");
        this.key = null;
        this.character = character;
    }

    public RemoteKey getKey() {
        return key;
    }

    @Override
    protected void addCommandTags() throws IOException {
        addTag("key", key != null ? key.toString() : String.valueOf(character));
    }
}
