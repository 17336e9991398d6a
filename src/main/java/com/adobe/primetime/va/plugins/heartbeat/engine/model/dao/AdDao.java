/*
 * Holds the data of one ad and mirrors each value into the Dao field map under the "asset" realm.
 * Every setter updates both the private field and the Dao entry, so the getters and serialization
 * always agree. The constructor runs each setter with its default value, which registers all eight
 * keys in a fixed order.
 */
package com.adobe.primetime.va.plugins.heartbeat.engine.model.dao;

/**
 * The ad of an asset: id, length in seconds, resolver, CPM, pod id, pod offset and position, session id.
 */
public class AdDao extends Dao {

    /**
     * This realm is shared with AssetDao and ChapterDao. When this DAO is nested as an asset's
     * "ad" field, the nesting key forms the prefix instead.
     */
    private static final String REALM = "asset";

    private String _adId = "";
    private Double _length = 0.0;
    private String _resolver = "";
    private String _cpm = "";
    private String _podId = "";
    private Double _podSecond = 0.0;
    private String _podPosition = "";
    private String _sid = "";

    public AdDao() {
        super(REALM);
        // Because Dao keeps keys in first-set order, the order of these calls fixes the order of
        // the parameters. A later setter call changes a value but keeps its position.
        setAdId(_adId);
        setLength(_length);
        setResolver(_resolver);
        setCpm(_cpm);
        setPodId(_podId);
        setPodSecond(_podSecond);
        setPodPosition(_podPosition);
        setSid(_sid);
    }

    /**
     * A copy of the other DAO's values; a null DAO gives the defaults.
     */
    public AdDao(AdDao other) {
        this();
        // For a null source, the defaults already set by this() remain.
        if (other == null) return;
        setAdId(other._adId);
        setLength(other._length);
        setResolver(other._resolver);
        setCpm(other._cpm);
        setPodId(other._podId);
        setPodSecond(other._podSecond);
        setPodPosition(other._podPosition);
        setSid(other._sid);
    }

    public String getAdId() {
        return _adId;
    }

    public void setAdId(String adId) {
        _adId = adId;
        // A null id is skipped when serializing, so setAdId(null) removes the parameter rather
        // than sending an empty one.
        setField("ad_id", adId, null);
    }

    public Double getLength() {
        return _length;
    }

    public void setLength(Double length) {
        _length = length;
        // A whole number is written without decimals. Nested in an asset, setLength(30.0) gives
        // asset.ad.length=30, while 12.5 stays 12.5.
        setField("length", length, null);
    }

    public String getResolver() {
        return _resolver;
    }

    public void setResolver(String resolver) {
        _resolver = resolver;
        setField("resolver", resolver, null);
    }

    public String getCpm() {
        return _cpm;
    }

    public void setCpm(String cpm) {
        _cpm = cpm;
        setField("cpm", cpm, null);
    }

    public String getPodId() {
        return _podId;
    }

    public void setPodId(String podId) {
        _podId = podId;
        setField("pod_id", podId, null);
    }

    public Double getPodSecond() {
        return _podSecond;
    }

    public void setPodSecond(Double podSecond) {
        _podSecond = podSecond;
        // The pod second is reported under the key pod_offset, not under its own name.
        setField("pod_offset", podSecond, null);
    }

    public String getPodPosition() {
        return _podPosition;
    }

    public void setPodPosition(String podPosition) {
        _podPosition = podPosition;
        setField("pod_position", podPosition, null);
    }

    public String getSid() {
        return _sid;
    }

    public void setSid(String sid) {
        _sid = sid;
        // The session id goes out as ad_sid, which keeps it apart from the chapter's chapter_sid.
        setField("ad_sid", sid, null);
    }
}
