/*
 * Names the kinds of content rail as plain constants, from Unknown and CustomRail to specific
 * rails such as ContinueWatching, Recordings or Trending.
 */
package com.example.kmmlibrarysample.entity

enum class RailType {
    Unknown,
    CustomRail,
    TVChannels,
    ContinueWatching,
    VODFavorites,
    ChannelFavorites,
    Purchases,
    Packages,
    YouMightLike,
    BecauseYouWatched,
    Reminders,
    Recordings,
    RecentlyAired,
    Downloads,
    Movies,
    TVShows,
    MoviesAndTVShows,
    SVODPackages,
    PPV,
    Trending,
    CatchupCustomizedContent,
    Events,
    UpcomingChannelEvent,
}
