/*
 * Lists the favorite states an item can be in, including the in-progress and invalid states.
 */
package com.att.android.uverse.tablet.usecase.favorites;

public enum FavoriteStatus {
    FAVORITE, NOT_FAVORITE, IN_PROGRESS_ADDING, IN_PROGRESS_REMOVING, INVALID_FAVORITES, INVALID_CONNECTION;

    /**
     * Maps each state to its opposite. FAVORITE and NOT_FAVORITE swap, IN_PROGRESS_ADDING and
     * IN_PROGRESS_REMOVING swap, and both invalid states map to themselves. A null input throws
     * NullPointerException at the switch, and no current constant reaches the null-returning
     * default branch.
     */
    public static FavoriteStatus inverseStatus(FavoriteStatus favoriteStatus) {
        switch (favoriteStatus) {
            case FAVORITE:
                return NOT_FAVORITE;
            case NOT_FAVORITE:
                return FAVORITE;
            case IN_PROGRESS_ADDING:
                return IN_PROGRESS_REMOVING;
            case IN_PROGRESS_REMOVING:
                return IN_PROGRESS_ADDING;
            case INVALID_FAVORITES:
                return INVALID_FAVORITES;
            case INVALID_CONNECTION:
                return INVALID_CONNECTION;
            default:
                return null;
        }
    }
}
