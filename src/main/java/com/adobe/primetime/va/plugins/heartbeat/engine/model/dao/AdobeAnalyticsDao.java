/*
 * Holds the analytics account settings and writes them as "sc." parameters through Dao. Each
 * setter updates both the field and the Dao entry.
 */
package com.adobe.primetime.va.plugins.heartbeat.engine.model.dao;

/**
 * The analytics account: report suite, tracking server, SSL flag.
 */
public class AdobeAnalyticsDao extends Dao {

    private static final String REALM = "sc";

    private String _reportSuiteId = "";
    private String _trackingServer = "";
    /**
     * Defaults to 0. With no hint, it serializes as a plain number, for example sc.ssl=0.
     */
    private long _ssl;

    public AdobeAnalyticsDao() {
        super(REALM);
        setReportSuiteId(_reportSuiteId);
        setTrackingServer(_trackingServer);
        // Registering all three keys in the constructor fixes their order as rsid,
        // tracking_server, ssl.
        setSsl(_ssl);
    }

    public String getReportSuiteId() {
        return _reportSuiteId;
    }

    public void setReportSuiteId(String reportSuiteId) {
        _reportSuiteId = reportSuiteId;
        setField("rsid", reportSuiteId, null);
    }

    public String getTrackingServer() {
        return _trackingServer;
    }

    public void setTrackingServer(String trackingServer) {
        _trackingServer = trackingServer;
        setField("tracking_server", trackingServer, null);
    }

    public long getSsl() {
        return _ssl;
    }

    public void setSsl(long ssl) {
        _ssl = ssl;
        setField("ssl", ssl, null);
    }
}
