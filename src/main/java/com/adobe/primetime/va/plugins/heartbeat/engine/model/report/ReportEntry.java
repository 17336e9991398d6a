/*
 * Groups the event with the asset, stream and QoS data that were current when it happened. Report
 * serializes these DAOs in that order, ahead of its shared ones.
 */
package com.adobe.primetime.va.plugins.heartbeat.engine.model.report;

import com.adobe.primetime.va.plugins.heartbeat.engine.model.dao.AssetDao;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.dao.EventDao;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.dao.QoSDao;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.dao.StreamDao;

/**
 * One reported event with the asset, stream and QoS data it happened with.
 */
public class ReportEntry {

    /**
     * The references are final, but the DAOs they point to stay mutable.
     */
    public final EventDao eventData;
    public final AssetDao assetData;
    public final StreamDao streamData;
    public final QoSDao qosData;

    /**
     * Any argument may be null; Report skips null DAOs when building the query.
     */
    public ReportEntry(EventDao eventData, AssetDao assetData, StreamDao streamData, QoSDao qosData) {
        this.eventData = eventData;
        this.assetData = assetData;
        this.streamData = streamData;
        this.qosData = qosData;
    }
}
