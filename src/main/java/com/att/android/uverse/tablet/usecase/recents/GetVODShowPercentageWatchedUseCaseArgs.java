/*
 * Arguments for a whole show's percentage watched, read directly by the use case to build a VOD
 * show identifier; equality uses network and show id.
 */
package com.att.android.uverse.tablet.usecase.recents;

public class GetVODShowPercentageWatchedUseCaseArgs extends GetShowPercentageWatchedUseCaseArgs {
    final int vodNetworkId;
    final String vodShowId;
    final String showTitle;

    public GetVODShowPercentageWatchedUseCaseArgs(int vodNetworkId, String vodShowId, String showTitle) {
        this.vodNetworkId = vodNetworkId;
        this.vodShowId = vodShowId;
        this.showTitle = showTitle;
    }

    @Override
    public <T> T accept(GetShowPercentageWatchedUseCaseArgsVisitor<T>visitor) {
        return visitor.visit(this);
    }

    @Override
    public int hashCode() {
        // Example: network 2 and show id "b" (hash 98) give 31*2+98 = 160; the title plays no
        // part, matching equals.
        int result = vodNetworkId;
        result = 31 * result + vodShowId.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class check keeps show args distinct from episode args with matching ids.
        if (o == null || getClass() != o.getClass()) return false;

        GetVODShowPercentageWatchedUseCaseArgs that = (GetVODShowPercentageWatchedUseCaseArgs) o;

        if (vodNetworkId != that.vodNetworkId) return false;
        return vodShowId.equals(that.vodShowId);

    }

    public int getVodNetworkId() {
        return vodNetworkId;
    }

    public String getVodShowId() {
        return vodShowId;
    }

    public String getShowTitle() {
        return showTitle;
    }
}
