/*
 * Title row in a scheduled-shows list, holding only its text and dispatching to the title overload
 * of the visitor.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.presentation.model;

public class ChannelExploreOccurrencesListTitlePM implements ChannelExploreOccurrencesListPM {
    private final String title;

    public ChannelExploreOccurrencesListTitlePM(String title){
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public <R> R accept(ChannelExploreOccurrencesListPMVisitor<R> visitor) {
        return visitor.visit(this);
    }

    public static class ChannelExploreOccurrencesListTitlePMBuilder {
        protected String title;

        public ChannelExploreOccurrencesListTitlePMBuilder(){}

        public ChannelExploreOccurrencesListTitlePMBuilder setTitle(String title){
            this.title = title;
            return this;
        }

        /**
         * Builds from whatever title was set, or null if setTitle wasn't called; the same builder
         * can produce further rows.
         */
        public ChannelExploreOccurrencesListTitlePM build(){
            return new ChannelExploreOccurrencesListTitlePM(title);
        }
    }
}
