/*
 * Holds the display data for one channel, plus the request objects later used to look up its
 * favorite state, scheduled shows and current show. The class is immutable and abstract; the
 * linear and non-linear subclasses each add one int and send visitors to their own overload
 * through accept. A self-typed nested builder collects the shared fields, and each subclass
 * builder adds its own fields and the build method that calls the matching constructor.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.presentation;

import com.att.android.uverse.tablet.FavoritesCacheProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelCurrentShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelScheduledShowsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.GetChannelFavoriteStateUseCaseRequestModel;

public abstract class ChannelPresentationModel {
    private final String channelName;
    private final String channelLogoURL;
    private final String channelCallSign;
    private final boolean isLive;
    /**
     * Request objects are kept so that later lookups for this channel can start from the model
     * alone; the constructor stores them as passed, null included.
     */
    private final GetChannelFavoriteStateUseCaseRequestModel getChannelFavoriteStateUseCaseRequestModel;
    private final GetChannelScheduledShowsUseCaseArgs getChannelScheduledShowsUseCaseArgs;
    /**
     * Declared with the base args type; each subclass constructor passes its own linear or
     * non-linear args here, so the concrete type depends on which subclass was built.
     */
    private final GetChannelCurrentShowUseCaseArgs getChannelCurrentShowUseCaseArgs;

    public ChannelPresentationModel(String channelName, String channelLogoURL, String channelCallSign, boolean isLive, GetChannelFavoriteStateUseCaseRequestModel getChannelFavoriteStateUseCaseRequestModel, GetChannelScheduledShowsUseCaseArgs getChannelScheduledShowsUseCaseArgs, GetChannelCurrentShowUseCaseArgs getChannelCurrentShowUseCaseArgs) {
        this.channelName = channelName;
        this.channelLogoURL = channelLogoURL;
        this.channelCallSign = channelCallSign;
        this.isLive = isLive;
        this.getChannelFavoriteStateUseCaseRequestModel = getChannelFavoriteStateUseCaseRequestModel;
        this.getChannelScheduledShowsUseCaseArgs = getChannelScheduledShowsUseCaseArgs;
        this.getChannelCurrentShowUseCaseArgs = getChannelCurrentShowUseCaseArgs;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelLogoURL() {
        return channelLogoURL;
    }

    public String getChannelCallSign() {
        return channelCallSign;
    }

    public boolean isLive() {
        return isLive;
    }

    public GetChannelFavoriteStateUseCaseRequestModel getGetChannelFavoriteStateUseCaseRequestModel() {
        return getChannelFavoriteStateUseCaseRequestModel;
    }

    public GetChannelScheduledShowsUseCaseArgs getGetChannelScheduledShowsUseCaseArgs() {
        return getChannelScheduledShowsUseCaseArgs;
    }

    public GetChannelCurrentShowUseCaseArgs getGetChannelCurrentShowUseCaseArgs() {
        return getChannelCurrentShowUseCaseArgs;
    }

    /**
     * Subclasses implement this by calling visit(this), so the overload that runs matches the
     * concrete model and the caller gets back whatever that visitor method returns.
     */
    public abstract <T> T accept(ChannelPresentationModelVisitor<T> channelPresentationModelVisitor);

    /**
     * T is the concrete builder, so each setter can return (T) this, and a chain such as
     * setChannelName(...).setTunerPosition(...) keeps the subclass type and reaches its extra
     * setters and build. Fields left unset reach the model as null, false or 0. There is no
     * current-show setter here because each subclass builder holds its own typed copy.
     */
    public abstract static class ChannelPresentationModelBuilder<T extends ChannelPresentationModelBuilder> {

      protected FavoritesCacheProvider favoritesCacheProvider;
      protected String channelName;
      protected String channelLogoURL;
      protected String channelCallSign;
      protected boolean isLive;
      protected GetChannelFavoriteStateUseCaseRequestModel getChannelFavoriteStateUseCaseRequestModel;
      protected GetChannelScheduledShowsUseCaseArgs getChannelScheduledShowsUseCaseArgs;

      public T setChannelName(String channelName){
          this.channelName = channelName;
          // This is an unchecked cast, which holds as long as each subclass passes its own type as
          // T.
          return (T) this;
      }

      public T setChannelLogoURL(String channelLogoURL){
          this.channelLogoURL = channelLogoURL;
          return (T) this;
      }

      public T setChannelCallSign(String channelCallSign){
          this.channelCallSign = channelCallSign;
          return (T) this;
      }

      public T setIsLive(boolean isLive){
          this.isLive = isLive;
          return (T) this;
      }

      public T setGetChannelFavoriteStateUseCaseRequestModel(GetChannelFavoriteStateUseCaseRequestModel getChannelFavoriteStateUseCaseRequestModel){
          this.getChannelFavoriteStateUseCaseRequestModel = getChannelFavoriteStateUseCaseRequestModel;
          return (T) this;
      }

      public T setGetChannelScheduledShowsUseCaseArgs(GetChannelScheduledShowsUseCaseArgs getChannelScheduledShowsUseCaseArgs){
          this.getChannelScheduledShowsUseCaseArgs = getChannelScheduledShowsUseCaseArgs;
          return (T) this;
      }

    }
}
