/*
 * Serializable record of what a notification refers to, in one of two forms: a numeric series id
 * alone, or a network id plus a string on-demand series id. Whichever form is unused stays 0 or
 * null.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import java.io.Serializable;

public class NotificationableItem implements Serializable {
    private final int seriesId;
    private final int networkId;
    private final String vodSeriesId;

    public NotificationableItem(int seriesId) {
        this.seriesId = seriesId;
        this.networkId = 0;
        this.vodSeriesId = null;
    }

    public NotificationableItem(int networkId, String vodSeriesId) {
        this.networkId = networkId;
        this.vodSeriesId = vodSeriesId;
        this.seriesId = 0;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getVodSeriesId() {
        return vodSeriesId;
    }

}
