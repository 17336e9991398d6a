/*
 * Holds the asset being played. Its ad and chapter DAOs are nested fields, so their values
 * serialize under asset.ad.* and asset.chapter.*. Each setter updates both the private field and
 * the Dao entry.
 */
package com.adobe.primetime.va.plugins.heartbeat.engine.model.dao;

/**
 * The asset being played: video id, ad and chapter, type, duration in seconds, publisher.
 */
public class AssetDao extends Dao {

    private static final String REALM = "asset";

    private String _videoId = "";
    /**
     * Null until set. A null field is skipped during serialization, so an asset without an ad
     * sends no asset.ad parameters.
     */
    private AdDao _adData;
    private ChapterDao _chapterData;
    private String _type = "";
    private Double _duration = 0.0;
    private String _publisher = "";

    public AssetDao() {
        super(REALM);
        setVideoId(_videoId);
        // Registers the "ad" and "chapter" keys now, even while null, so they keep their place
        // between video_id and type once they are filled.
        setAdData(_adData);
        setChapterData(_chapterData);
        setType(_type);
        setDuration(_duration);
        setPublisher(_publisher);
    }

    /**
     * A copy of the other DAO's values; a null DAO gives the defaults.
     */
    public AssetDao(AssetDao other) {
        this();
        // A null source leaves the defaults in place, with no ad and no chapter.
        if (other == null) return;
        setVideoId(other._videoId);
        // The same AdDao and ChapterDao objects are referenced, not copied, so a change made
        // through one asset shows in the copy too.
        setAdData(other._adData);
        setChapterData(other._chapterData);
        setType(other._type);
        setDuration(other._duration);
        setPublisher(other._publisher);
    }

    public String getVideoId() {
        return _videoId;
    }

    public void setVideoId(String videoId) {
        _videoId = videoId;
        setField("video_id", videoId, null);
    }

    public AdDao getAdData() {
        return _adData;
    }

    public void setAdData(AdDao adData) {
        _adData = adData;
        // Passing a Dao makes serializeInto recurse with the prefix asset.ad. For example, the
        // ad's ad_id becomes asset.ad.ad_id.
        setField("ad", adData, null);
    }

    public ChapterDao getChapterData() {
        return _chapterData;
    }

    public void setChapterData(ChapterDao chapterData) {
        _chapterData = chapterData;
        setField("chapter", chapterData, null);
    }

    public String getType() {
        return _type;
    }

    public void setType(String type) {
        _type = type;
        setField("type", type, null);
    }

    public Double getDuration() {
        return _duration;
    }

    public void setDuration(Double duration) {
        _duration = duration;
        // The default 0.0 serializes as asset.duration=0 because whole doubles lose their
        // decimals.
        setField("duration", duration, null);
    }

    public String getPublisher() {
        return _publisher;
    }

    public void setPublisher(String publisher) {
        _publisher = publisher;
        setField("publisher", publisher, null);
    }
}
