/*
 * Holds the visitor ids and writes them under the "user" realm as id, aid and mid. Each setter
 * updates both the field and the Dao entry.
 */
package com.adobe.primetime.va.plugins.heartbeat.engine.model.dao;

/**
 * The viewer: visitor ids.
 */
public class UserDao extends Dao {

    private static final String REALM = "user";

    private String _visitorId = "";
    private String _analyticsVisitorId = "";
    private String _marketingCloudVisitorId = "";

    public UserDao() {
        super(REALM);
        // Registering the three keys here fixes the order id, aid, mid in every query.
        setVisitorId(_visitorId);
        setAnalyticsVisitorId(_analyticsVisitorId);
        setMarketingCloudVisitorId(_marketingCloudVisitorId);
    }

    public String getVisitorId() {
        return _visitorId;
    }

    public void setVisitorId(String visitorId) {
        _visitorId = visitorId;
        // A null id is skipped at serialization, so setVisitorId(null) removes user.id from the
        // query instead of sending it empty.
        setField("id", visitorId, null);
    }

    public String getAnalyticsVisitorId() {
        return _analyticsVisitorId;
    }

    public void setAnalyticsVisitorId(String analyticsVisitorId) {
        _analyticsVisitorId = analyticsVisitorId;
        setField("aid", analyticsVisitorId, null);
    }

    public String getMarketingCloudVisitorId() {
        return _marketingCloudVisitorId;
    }

    public void setMarketingCloudVisitorId(String marketingCloudVisitorId) {
        _marketingCloudVisitorId = marketingCloudVisitorId;
        setField("mid", marketingCloudVisitorId, null);
    }
}
