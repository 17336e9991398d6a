/*
 * Immutable record of the title, category and event reported to analytics when a home page tile is
 * clicked. The constructor is private, so instances come only from the static factories. Each
 * factory fixes the category by resolving a string resource through the application context when
 * it runs, and chooses the event. All factories use Event.HOME_TILE except the hero tile factory,
 * which uses Event.HERO_TILE. The favorites click listener provider builds these records and hands
 * them to the listeners it creates.
 */
package com.att.android.uverse.tablet.activities.home;

import com.att.android.uverse.R;
import com.att.android.uverse.analytics.AnalyticsEngine.Event;
import com.att.android.uverse.tablet.util.ContextUtils;

public class HomePageAnalyticsData {
    private final String title;
    private final String category;
    private final Event event;

    public String getTitle(){
        return title;
    }

    public String getCategory(){
        return category;
    }

    public Event getEvent(){
        return event;
    }

    /**
     * Fields are set once here and never change, so an instance can be shared between listeners.
     */
    private HomePageAnalyticsData(String title, String category, Event event){
        this.title = title;
        this.category = category;
        this.event = event;
    }

    /**
     * The title comes from the caller and may be any string. Only the category and the event are
     * fixed by the factory.
     */
    public static HomePageAnalyticsData newFeaturedOnNext(String title) {
        return new HomePageAnalyticsData(
            title,
            ContextUtils.getAppContext().getString(R.string.home_featured_button_text_on_next),
            Event.HOME_TILE
        );
    }

    public static HomePageAnalyticsData newFeaturedOnNow(String title) {
        return new HomePageAnalyticsData(
            title,
            ContextUtils.getAppContext().getString(R.string.home_featured_button_text_on_now),
            Event.HOME_TILE
        );
    }

    public static HomePageAnalyticsData newFavoritesCastAndCrew(String title) {
        return new HomePageAnalyticsData(
            title,
            ContextUtils.getAppContext().getString(R.string.home_favorites_text_cast_and_crew),
            Event.HOME_TILE
        );
    }

    public static HomePageAnalyticsData newFavoritesChannels(String title) {
        return new HomePageAnalyticsData(
            title,
            ContextUtils.getAppContext().getString(R.string.home_favorites_text_channels),
            Event.HOME_TILE
        );
    }

    public static HomePageAnalyticsData newFavoritesTeams(String title) {
        return new HomePageAnalyticsData(
            title,
            ContextUtils.getAppContext().getString(R.string.home_favorites_text_teams),
            Event.HOME_TILE
        );
    }

    public static HomePageAnalyticsData newFeaturedOnDemand(String title) {
        return new HomePageAnalyticsData(
            title,
            ContextUtils.getAppContext().getString(R.string.home_featured_button_text_on_demand),
            Event.HOME_TILE
        );
    }

    /**
     * Both title and category are null here, so anything that reads this record must accept null
     * for both.
     */
    public static HomePageAnalyticsData newFeaturedMoreFromUverseWithNoTitle() {
        return new HomePageAnalyticsData(
            null,
            null,
            Event.HOME_TILE
        );
    }

    /**
     * This is the one factory that reports Event.HERO_TILE, so hero tile clicks can be told apart
     * from ordinary home tiles.
     */
    public static HomePageAnalyticsData newFeaturedHeroTile(String title){
        return new HomePageAnalyticsData(
            title,
            ContextUtils.getAppContext().getString(R.string.hero_tile_name),
            Event.HERO_TILE
        );
    }

    public static HomePageAnalyticsData newFeaturedMoreFromUverse(String title) {
        return new HomePageAnalyticsData(
            title,
            ContextUtils.getAppContext().getString(R.string.home_page_more_from_uverse_title),
            Event.HOME_TILE
        );
    }
}
