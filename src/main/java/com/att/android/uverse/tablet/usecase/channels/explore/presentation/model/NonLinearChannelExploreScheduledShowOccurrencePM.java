/*
 * Presentation model for one scheduled show occurrence on a non-linear channel. It adds a final
 * show card URL to the title, description and airing time kept by its base class, and the nested
 * builder collects all four through chained setters before build() creates the model.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.presentation.model;

public class NonLinearChannelExploreScheduledShowOccurrencePM extends ChannelExploreShowOccurrencePM
{
    private final String showCardUrl;

    public NonLinearChannelExploreScheduledShowOccurrencePM(final String showTitle, final String showDescription,
            final String airingTime, final String showCardUrl)
    {
        super(showTitle, showDescription, airingTime);

        this.showCardUrl = showCardUrl;
    }

    public String getShowCardUrl()
    {
        return showCardUrl;
    }

    @Override
    public <R> R accept(final ChannelExploreOccurrencesListPMVisitor<R> visitor)
    {
        // Dispatches to the visitor overload for this concrete type, so code walking a mixed
        // occurrence list needs no instanceof checks.
        return visitor.visit(this);
    }

    public static class NonLinearChannelExploreScheduledShowOccurrencePMBuilder
            extends ChannelExploreShowOccurrencePM.ChannelExploreShowOccurrencePMBuilder<NonLinearChannelExploreScheduledShowOccurrencePMBuilder>
    {
        private String showCardUrl;

        public NonLinearChannelExploreScheduledShowOccurrencePMBuilder setShowCardUrl(final String showCardUrl)
        {
            this.showCardUrl = showCardUrl;
            return this;
        }

        public NonLinearChannelExploreScheduledShowOccurrencePM build()
        {
            // The title, description and airing time come from fields inherited from the base
            // builder; the self-typed generic lets those setters return this subclass builder.
            return new NonLinearChannelExploreScheduledShowOccurrencePM(showTitle, showDescription, airingTime,
                    showCardUrl);
        }
    }
}
