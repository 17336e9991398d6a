/*
 * Holds the chapter of an asset, with every key prefixed "chapter_". Nested in an AssetDao, these
 * appear as asset.chapter.chapter_id and so on. Each setter updates both the field and the Dao
 * entry, and the constructor registers all six keys in a fixed order.
 */
package com.adobe.primetime.va.plugins.heartbeat.engine.model.dao;

/**
 * The chapter of an asset: id, name, length and offset in seconds, position, session id.
 */
public class ChapterDao extends Dao {

    private static final String REALM = "asset";

    private String _id = "";
    private String _name = "";
    private Double _length = 0.0;
    /**
     * A primitive long, so it starts at 0 and cannot be null. Unlike the String and Double fields,
     * it is therefore always serialized.
     */
    private long _position;
    private Double _offset = 0.0;
    private String _sid = "";

    public ChapterDao() {
        super(REALM);
        setId(_id);
        setName(_name);
        setLength(_length);
        setPosition(_position);
        setOffset(_offset);
        setSid(_sid);
    }

    /**
     * A copy of the other DAO's values; a null DAO gives the defaults.
     */
    public ChapterDao(ChapterDao other) {
        this();
        // A null source keeps the defaults set by this().
        if (other == null) return;
        setId(other._id);
        setName(other._name);
        setLength(other._length);
        setPosition(other._position);
        setOffset(other._offset);
        setSid(other._sid);
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        _id = id;
        setField("chapter_id", id, null);
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
        setField("chapter_name", name, null);
    }

    public Double getLength() {
        return _length;
    }

    public void setLength(Double length) {
        _length = length;
        // For example, a length of 600.0 serializes as 600, while 42.5 stays 42.5.
        setField("chapter_length", length, null);
    }

    public long getPosition() {
        return _position;
    }

    public void setPosition(long position) {
        _position = position;
        // Written as a plain integer; position 3 gives chapter_position=3.
        setField("chapter_position", position, null);
    }

    public Double getOffset() {
        return _offset;
    }

    public void setOffset(Double offset) {
        _offset = offset;
        setField("chapter_offset", offset, null);
    }

    public String getSid() {
        return _sid;
    }

    public void setSid(String sid) {
        _sid = sid;
        setField("chapter_sid", sid, null);
    }
}
