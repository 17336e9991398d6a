package com.att.android.uverse.event.events;

/**
 * This event will be sent out immediately after the User has favorited (or un-favorited)
 * a channel on one of the Favorites Bar TV fragments.
 */
public class FavoriteStateToggledEvent {
}
