/*
 * Maps one video element: id and type attributes, title and description child texts, and assets,
 * cc and airdates child elements read into Assets, ClosedCaption and Airdates. Every part is
 * optional and stays null when missing, and unknown content is skipped. It is the item type of the
 * schedule and video list models.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "video")
public class Video implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * id and type are attributes of the video element; the other fields come from its children.
     */
    @Attribute(required = false) private String id;
    @Attribute(required = false) private String type;
    @Element(required = false) private String title;
    @Element(required = false) private String description;
    @Element(required = false) private Assets assets;
    @Element(required = false) private ClosedCaption cc;
    @Element(required = false) private Airdates airdates;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Assets getAssets() {
        return assets;
    }

    public void setAssets(Assets assets) {
        this.assets = assets;
    }

    public ClosedCaption getCc() {
        return cc;
    }

    public void setCc(ClosedCaption cc) {
        this.cc = cc;
    }

    public Airdates getAirdates() {
        return airdates;
    }

    public void setAirdates(Airdates airdates) {
        this.airdates = airdates;
    }
}
