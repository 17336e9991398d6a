/*
 * Arguments for an episode's percentage watched. They are immutable ids and titles that the use
 * case reads directly as package-private fields to build a VOD episode identifier, with value
 * equality keyed on the network, series and show ids only.
 */
package com.att.android.uverse.tablet.usecase.recents;

public class GetVODEpisodePercentageWatchedUseCaseArgs extends GetShowPercentageWatchedUseCaseArgs {

    final int vodNetworkId;
    final String vodSeriesId;
    final String vodShowId;
    final String showTitle;
    final String seriesTitle;
    final int seasonNumber;
    final int episodeNumber;

    /**
     * Parameter order is network id, series id, show id; swapping the two string ids still
     * compiles but builds a different identifier.
     */
    public GetVODEpisodePercentageWatchedUseCaseArgs(int vodNetworkId, String vodSeriesId, String vodShowId, String showTitle, String seriesTitle, int seasonNumber, int episodeNumber) {
        this.vodNetworkId = vodNetworkId;
        this.vodSeriesId = vodSeriesId;
        this.vodShowId = vodShowId;
        this.showTitle = showTitle;
        this.seriesTitle = seriesTitle;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
    }

    @Override
    public <T> T accept(GetShowPercentageWatchedUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so show-level args with the same network and show id never equal
        // episode args.
        if (o == null || getClass() != o.getClass()) return false;

        GetVODEpisodePercentageWatchedUseCaseArgs that = (GetVODEpisodePercentageWatchedUseCaseArgs) o;

        // Titles, season and episode numbers are not compared, so args differing only in those are
        // equal and hash alike.
        if (vodNetworkId != that.vodNetworkId) return false;
        if (!vodSeriesId.equals(that.vodSeriesId)) return false;
        return vodShowId.equals(that.vodShowId);

    }

    @Override
    public int hashCode() {
        // Example: network 5, series id "a" (hash 97), show id "b" (hash 98) gives 31*5+97 = 252,
        // then 31*252+98 = 7910.
        int result = vodNetworkId;
        result = 31 * result + vodSeriesId.hashCode();
        result = 31 * result + vodShowId.hashCode();
        return result;
    }

    public int getVodNetworkId() {
        return vodNetworkId;
    }

    public String getVodSeriesId() {
        return vodSeriesId;
    }

    public String getVodShowId() {
        return vodShowId;
    }

    public String getShowTitle() {
        return showTitle;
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
}
