/*
 * Lists the video elements directly inside a videos root element as Video objects, in document
 * order; unlike Videos it has no count field, and with no video children the list is null.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import java.util.ArrayList;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "videos")
public class PartnerVideos implements Serializable {
    private static final long serialVersionUID = 1L;

    @ElementList(inline = true, required = false) private ArrayList<Video> video;

    public ArrayList<Video> getVideo() {
        return video;
    }

    public void setVideo(ArrayList<Video> video) {
        this.video = video;
    }
}
