/*
 * Binds an assets XML element, holding Asset children inline with no wrapper element; the list is
 * null until parsing finds an asset or addAsset is called.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "assets")
public class Assets implements Serializable {
    private static final long serialVersionUID = 1L;
    @ElementList(inline = true, required = false)
    private ArrayList<Asset> asset = null;

    public ArrayList<Asset> getAsset() {
        return asset;
    }

    public void setAsset(ArrayList<Asset> asset) {
        this.asset = asset;
    }

    /**
     * Lazily creates the list, so callers can add without checking for null first.
     */
    public void addAsset(Asset asset) {
        if (this.asset == null) {
            this.asset = new ArrayList<Asset>();
        }
        this.asset.add(asset);
    }

    public Assets() {
        //constructor
    }
}
