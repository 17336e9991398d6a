/*
 * Holds the state shared by the QP tile image providers: an id and a QPImageURLProvider. The
 * constructor sets both once, and subclasses read them through the two protected getters. Each
 * subclass chooses which provider lookup to call with them.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers;

import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;

public abstract class QPBaseTileImageUrlProvider implements TileImageUrlProvider {

    private QPImageURLProvider qpImageURLProvider;

    private int id;

    public QPBaseTileImageUrlProvider(int id, QPImageURLProvider qpImageURLProvider) {
        this.qpImageURLProvider = qpImageURLProvider;
        this.id=id;
    }

    protected QPImageURLProvider getQpImageDownloader() {
        return qpImageURLProvider;
    }

    protected int getId(){
        return this.id;
    }
}
