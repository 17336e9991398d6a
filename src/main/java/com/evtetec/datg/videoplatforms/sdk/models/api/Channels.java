/*
 * Gathers the channel elements directly inside a channels element into a list of Channel, in
 * document order; if there are none the list is null, not empty.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import java.util.ArrayList;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "channels")
public class Channels implements Serializable {
    private static final long serialVersionUID = 1L;

    @ElementList(inline = true, required = false) private ArrayList<Channel> channel;

    public ArrayList<Channel> getChannel() {
        return channel;
    }

    public void setChannel(ArrayList<Channel> channel) {
        this.channel = channel;
    }
}
