/*
 * Identifies one episode of a series and adds series id, series title, season and episode number
 * to the base identifier fields. Instances come from the static factory. Validity, equality and
 * hashing use only the network, show and series ids.
 */
package com.att.android.uverse.tablet.vod.identifier;

public class VODEpisodeIdentifier extends VODIdentifier {
    private String vodSeriesId;
    private String seriesTitle;
    private int seasonNumber;
    private int episodeNumber;

    private VODEpisodeIdentifier(int networkId, String vodShowId, String vodSeriesId, String showTitle, String seriesTitle, int seasonNumber, int episodeNumber) {
        super(networkId, vodShowId, showTitle);
        this.vodSeriesId = vodSeriesId;
        this.seriesTitle = seriesTitle;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
    }

    public static VODEpisodeIdentifier buildIdentifier(int networkId, String vodShowId, String vodSeriesId, String showTitle, String seriesTitle, int seasonNumber, int episodeNumber) {
        return new VODEpisodeIdentifier(networkId, vodShowId, vodSeriesId, showTitle, seriesTitle, seasonNumber, episodeNumber);
    }

    public String getVodSeriesId() {
        return vodSeriesId;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    @Override
    public boolean isValid() {
        // Titles and the season and episode numbers are not checked; for example, network 0 makes
        // the identifier invalid whatever the ids are.
        return networkId != 0
                && vodShowId != null && !vodShowId.isEmpty()
                && vodSeriesId != null && !vodSeriesId.isEmpty();
    }

    @Override
    public <T> T accept(VODIdentifierVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Never equal to a show identifier, even one with the same network and show id.
        if (!(o instanceof VODEpisodeIdentifier)) return false;

        VODEpisodeIdentifier that = (VODEpisodeIdentifier) o;

        if (networkId != that.networkId) return false;
        // A null id is equal only to another null id.
        if (vodShowId != null ? !vodShowId.equals(that.vodShowId) : that.vodShowId != null)
            return false;
        if (vodSeriesId != null ? !vodSeriesId.equals(that.vodSeriesId) : that.vodSeriesId != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal identifiers get the same hash.
        int result = vodShowId != null ? vodShowId.hashCode() : 0;
        result = 31 * result + (vodSeriesId != null ? vodSeriesId.hashCode() : 0);
        result = 31 * result + networkId;
        return result;
    }

    @Override
    public String toString() {
        // Shows the series id and, through the base class, the network and show id, but no titles
        // or numbers.
        return "VODEpisodeIdentifier{" +
                "vodSeriesId='" + vodSeriesId + "'" +
                " ," + super.toString()+
                "}";
    }
}
