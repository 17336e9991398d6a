/*
 * Collects the thumbnail elements directly inside a thumbnails element into a list of Thumbnail,
 * in document order; with none present the list is null, so callers check it before iterating.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import java.util.ArrayList;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "thumbnails")
public class Thumbnails implements Serializable {
    private static final long serialVersionUID = 1L;

    @ElementList(inline = true, required = false) private ArrayList<Thumbnail> thumbnail;

    public ArrayList<Thumbnail> getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(ArrayList<Thumbnail> thumbnail) {
        this.thumbnail = thumbnail;
    }
}
