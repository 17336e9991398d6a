/*
 * Holds a season and episode number pair that can only be built through the factory, compares
 * equal field by field, and orders by season first and episode second, so series occurrences can
 * be sorted and matched.
 */
package com.att.android.uverse._usecase.explore.vm.item.show;

import android.support.annotation.NonNull;

/**
 * Season/Episode number data type for series
 */

public class SeriesSeasonEpisodeNumber implements Comparable<SeriesSeasonEpisodeNumber> {

    public static SeriesSeasonEpisodeNumber createSeasonEpisodeNumber(Integer seasonNumber, Integer episodeNumber) {

        // Null, zero or negative inputs become 0, e.g. (null, 5) gives season 0 episode 5, so
        // stored numbers are never below zero.
        int actualSeasonNumber = (seasonNumber != null && seasonNumber > 0) ? seasonNumber : 0;

        int actualEpisodeNumber = (episodeNumber != null && episodeNumber > 0) ? episodeNumber : 0;

        return new SeriesSeasonEpisodeNumber(actualSeasonNumber, actualEpisodeNumber);
    }

    private final int seasonNumber;

    private final int episodeNumber;

    private SeriesSeasonEpisodeNumber(int seasonNumber, int episodeNumber) {

        this.seasonNumber = seasonNumber;

        this.episodeNumber = episodeNumber;
    }

    public int getSeasonNumber() {

        return seasonNumber;
    }

    public int getEpisodeNumber() {

        return episodeNumber;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == null) {

            return false;
        }

        if (!(obj instanceof SeriesSeasonEpisodeNumber)) {

            return false;
        }

        final SeriesSeasonEpisodeNumber other = (SeriesSeasonEpisodeNumber) obj;

        return this.seasonNumber == other.seasonNumber && this.episodeNumber == other.episodeNumber;
    }

    @Override
    public int hashCode() {

        // The sum keeps equal pairs on equal hashes; distinct pairs such as 1/2 and 2/1 share a
        // hash, and equals still tells them apart.
        return seasonNumber + episodeNumber;
    }

    @Override
    public int compareTo(@NonNull SeriesSeasonEpisodeNumber compareTo) {

        // Season decides first and episode only breaks ties, e.g. S2E1 sorts after S1E9 because 2
        // > 1 returns 1.
        if (this.seasonNumber > compareTo.seasonNumber) {

            return 1;

        } else if (this.seasonNumber < compareTo.seasonNumber) {

            return -1;

        } else if (this.episodeNumber > compareTo.episodeNumber) {

            return 1;

        } else if (this.episodeNumber < compareTo.episodeNumber) {

            return -1;

        } else {

            return 0;
        }
    }
}
