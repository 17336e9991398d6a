/*
 * Maps a videos element: its count attribute and the video elements directly inside it, in
 * document order.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import java.util.ArrayList;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "videos")
public class Videos implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * count is the attribute's text as sent; it is not derived from or checked against the size of
     * the video list.
     */
    @Attribute(required = false) private String count;
    @ElementList(inline = true, required = false) private ArrayList<Video> video;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<Video> getVideo() {
        return video;
    }

    public void setVideo(ArrayList<Video> video) {
        this.video = video;
    }
}
