package com.adobe.primetime.va.plugins.heartbeat.engine.model.dao;

/**
 * StreamDao This is a container class that holds stream related details of a HB
 * event.
 * 
 * 
 */
public class StreamDao extends Dao {

    /**
     * Constructor: instantiates a new StreamDao object
     */
    public StreamDao() {

        // With no source stream, cdn and name both start as empty strings.
        this(null);
    }

    /**
     * Constructor: instantiates a new StreamDao object.
     * 
     * @param stream
     *        initial value for the StreamDao
     */
    public StreamDao(StreamDao stream) {

        super(REALM);

        // Values are copied from the given stream, so later setters on either object do not change
        // the other. Null gives empty strings.
        if (stream != null) {
            
            setCdn(stream.getCdn());
            setName(stream.getName());
        } else {
            
            setCdn("");
            setName("");
        }
    }

    /* getters/setters */

    public String getCdn() {
        return _cdn;
    }

    public void setCdn(String cdn) {
        _cdn = cdn;
        setField("cdn", cdn, null);
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
        setField("name", name, null);
    }

    /* fields */

    private String _cdn;
    private String _name;

    /* constants */

    private static final String REALM = "stream";
}
