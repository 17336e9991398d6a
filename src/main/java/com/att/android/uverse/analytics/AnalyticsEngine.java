package com.att.android.uverse.analytics;

import android.app.Activity;

public interface AnalyticsEngine {

    /**
     * Null object that does nothing. Callers never need a null check, and reportAndInteract always
     * returns false while it is active.
     */
    AnalyticsEngine NULL = new AnalyticsEngine() {
        
        @Override
        public void attachToAnalyticsEngine(Activity activity) {}

        @Override
        public void detachFromAnalyticsEngine(Activity activity) {}

        @Override
        public boolean reportAndInteract(Activity activity, Event event) { return false; }

        @Override
        public String toString() {
            // Shown in the proxy's log lines when it switches engines or forwards a report.
            return "NULL Analytics engine";
        }
    };

    /**
     * Registers {@code activity} with the analytics engine
     *
     * @param activity the activity to register
     */
    void attachToAnalyticsEngine(Activity activity);

    /**
     * Unregisters {@code activity} from the analytics engine
     *
     * @param activity the activity to unregister
     */
    void detachFromAnalyticsEngine(Activity activity);

    /**
     * Reports {@code event} to the analytics engine and interacts with the user according to the event.
     *
     * @param activity the activity that interaction with user will be anchored to
     * @param event the event to report
     * @return true if the engine is able to report the event, false otherwise
     */
    boolean reportAndInteract(Activity activity, Event event);

    /**
     * Each constant carries the string that is reported. toString returns that string, so
     * concatenation and logging show "home_tapped", not "HOME".
     */
    enum Event {
        /**
         * Renaming a constant keeps the reported name. Changing the string changes what the engine
         * receives.
         */
        HOME("home_tapped"),
        HERO_TILE("home_hero_tile_tapped"),
        HOME_FEATURED_TAB("home_featured_tapped"),
        HOME_FAVORITES_TAB("home_favorites_tapped"),
        HOME_TILE("home_item_tapped"),
        GUIDE("guide_tapped"),
        GUIDE_HD_FILTER("guide_hd_filter_tapped"),
        GUIDE_FAVORITE_FILTER("guide_favorites_filter_tapped"),
        RECORDINGS("recordings_tapped"),
        RECORDINGS_SETTINGS("recordings_record_settings_tapped"),
        RECORD("record"),
        VOD("on_demand_tapped"),
        VOD_TV_SHOW("on_demand_tv_shows_tapped"),
        VOD_MOVIES("on_demand_movies_tapped"),
        VOD_NETWORKS("on_demand_networks_tapped"),
        VOD_WATCHED("on_demand_watched_tapped"),
        VOD_SORT_OR_FILTER("on_demand_sort_filter_tapped"),
        LIVE("live_tapped"),
        LANGUAGE_FILTER("language_filter_tapped"),
        LIVE_HD_FILTER("live_hd_filter_tapped"),
        LIVE_FAVORITE_FILTER("live_favorites_filter_tapped"),
        REMOTE("remote_tapped"),
        SEARCH("search_tapped"),
        SETTINGS("settings_tapped"),
        SET_FAVORITE("set_favorite"),
        /**
         * Reported under the home_favorites prefix, unlike SET_FAVORITE.
         */
        ADD_FAVORITE("home_favorites_add_favorites_tapped")
        ;

        private final String eventString;

        Event(String eventString) {
            this.eventString = eventString;
        }

        @Override
        public String toString() {
            return eventString;
        }
    }
}
