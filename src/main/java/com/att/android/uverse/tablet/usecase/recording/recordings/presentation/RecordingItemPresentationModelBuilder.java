/*
 * Shared base for item builders. It holds every common field with a default and exposes chainable
 * setters that return the self-referencing type T, so subclass-specific setters stay reachable
 * after inherited ones. K is the model type that build returns, and subclasses read the protected
 * fields directly in build.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings.presentation;

import com.att.android.uverse.Frequency;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ExploreShowMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recording.series.GetShowRecordingsUseCaseArgs;

public abstract class RecordingItemPresentationModelBuilder<
        T extends RecordingItemPresentationModelBuilder<T, K>,
        K extends RecordingItemPresentationModel>
{
    /**
     * Strings default to empty and several reference fields to NULL objects, so a model built
     * without those setters does not hold null in them.
     */
    protected String title = "";
    protected String subtitle = "";
    protected Frequency frequency = Frequency.Nil;
    protected String channelCallSign = "";
    protected String time = "";
    /**
     * The primitive fields default to false and 0.
     */
    protected boolean isConflicted;
    protected int tunerPosition;
    protected TileImageUrlProvider tileImageUrlProvider = TileImageUrlProvider.NULL;
    protected DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs = DecentralizeExploreUseCaseArgs.NULL;
    /**
     * No default: this stays null unless setGetShowRecordingsUseCaseArgs is called.
     */
    protected GetShowRecordingsUseCaseArgs getShowRecordingsUseCaseArgs;
    protected ExploreShowMetaData exploreShowMetaData = ExploreShowMetaData.NULL;


    /**
     * The unchecked cast holds only if each subclass passes itself as T, as both builders in this
     * package do. If a subclass named another builder type, the caller would get a
     * ClassCastException on assignment.
     */
    @SuppressWarnings("unchecked")
    public T setGetShowRecordingsUseCaseArgs(GetShowRecordingsUseCaseArgs getShowRecordingsUseCaseArgs) {
        this.getShowRecordingsUseCaseArgs = getShowRecordingsUseCaseArgs;
        return (T) this;
    }

    /**
     * Setters store arguments as given, so passing null replaces a default with null.
     */
    @SuppressWarnings("unchecked")
    public T setTitle(String title) {
        this.title = title;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setFrequency(Frequency frequency) {
        this.frequency = frequency;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setChannelCallSign(String channelCallSign) {
        this.channelCallSign = channelCallSign;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setTime(String time) {
        this.time = time;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIsConflicted(boolean isConflicted) {
        this.isConflicted = isConflicted;
        return (T) this;
    }

    /**
     * Sets tunerPosition, which models expose through getTunerPosition.
     */
    @SuppressWarnings("unchecked")
    public T setChannelTunerPosition(int tunerPosition) {
        this.tunerPosition = tunerPosition;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setTileImageUrlProvider(TileImageUrlProvider tileImageUrlProvider) {
        this.tileImageUrlProvider = tileImageUrlProvider;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setDecentralizeExploreUseCaseArgs(DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs) {
        this.decentralizeExploreUseCaseArgs = decentralizeExploreUseCaseArgs;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setExploreShowMetaData(ExploreShowMetaData exploreShowMetaData) {
        this.exploreShowMetaData = exploreShowMetaData;
        return (T) this;
    }

    /**
     * Each subclass maps the current field values to its model's constructor. Calling build again
     * yields another model from the same state.
     */
    public abstract K build();
}
