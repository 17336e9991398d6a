/*
 * Holds the service provider details and writes them as "sp." parameters. Each setter updates both
 * the field and the Dao entry. The constructor registers all six keys in the order ovp, sdk,
 * channel, hb_version, hb_api_lvl, player_name.
 */
package com.adobe.primetime.va.plugins.heartbeat.engine.model.dao;

/**
 * The service provider: video platform, SDK, channel, library version, API level, player name.
 */
public class ServiceProviderDao extends Dao {

    private static final String REALM = "sp";

    private String _ovp = "";
    private String _sdk = "";
    private String _channel = "";
    private String _libVersion = "";
    /**
     * Primitive int, so it defaults to 0 and is always serialized.
     */
    private int _apiLevel;
    private String _playerName = "";

    public ServiceProviderDao() {
        super(REALM);
        setOvp(_ovp);
        setSdk(_sdk);
        setChannel(_channel);
        setLibVersion(_libVersion);
        setApiLevel(_apiLevel);
        setPlayerName(_playerName);
    }

    public String getOvp() {
        return _ovp;
    }

    public void setOvp(String ovp) {
        _ovp = ovp;
        setField("ovp", ovp, null);
    }

    public String getSdk() {
        return _sdk;
    }

    public void setSdk(String sdk) {
        _sdk = sdk;
        setField("sdk", sdk, null);
    }

    public String getChannel() {
        return _channel;
    }

    public void setChannel(String channel) {
        _channel = channel;
        setField("channel", channel, null);
    }

    public String getLibVersion() {
        return _libVersion;
    }

    public void setLibVersion(String libVersion) {
        _libVersion = libVersion;
        // The library version is reported under hb_version rather than its field name.
        setField("hb_version", libVersion, null);
    }

    public int getApiLevel() {
        return _apiLevel;
    }

    public void setApiLevel(int apiLevel) {
        _apiLevel = apiLevel;
        // Stored as an Integer with no hint, so String.valueOf writes it unchanged; level 3 gives
        // sp.hb_api_lvl=3.
        setField("hb_api_lvl", apiLevel, null);
    }

    public String getPlayerName() {
        return _playerName;
    }

    public void setPlayerName(String playerName) {
        _playerName = playerName;
        // A null player name drops sp.player_name from every report that includes this DAO.
        setField("player_name", playerName, null);
    }
}
