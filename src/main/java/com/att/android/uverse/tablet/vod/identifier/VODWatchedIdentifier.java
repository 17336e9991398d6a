/*
 * Builds a two-part key from a VOD identifier: the network id and one id string, which are the
 * only values used for equality and hashing.
 */
package com.att.android.uverse.tablet.vod.identifier;

public class VODWatchedIdentifier {
    private int _networkId;
    private String _vodId;

    private VODWatchedIdentifier(VODIdentifier identifier) {
        this._networkId = identifier.getNetworkId();

        // Show identifiers contribute their show id and episode identifiers their series id, so
        // all episodes of one series on one network yield equal keys; any other subtype leaves the
        // id null.
        if (VODShowIdentifier.class.isAssignableFrom(identifier.getClass())) {
            this._vodId = identifier.getVodShowId();
        } else if (VODEpisodeIdentifier.class.isAssignableFrom(identifier.getClass())) {
            this._vodId = ((VODEpisodeIdentifier) identifier).getVodSeriesId();
        }
    }

    public static VODWatchedIdentifier buildIdentifier(VODIdentifier identifier) {
        return new VODWatchedIdentifier(identifier);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VODWatchedIdentifier)) return false;

        VODWatchedIdentifier that = (VODWatchedIdentifier) o;

        if (_networkId != that._networkId) return false;
        if (_vodId != null ? !_vodId.equals(that._vodId) : that._vodId != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = _vodId != null ? _vodId.hashCode() : 0;
        result = 31 * result + _networkId;
        return result;
    }
}
