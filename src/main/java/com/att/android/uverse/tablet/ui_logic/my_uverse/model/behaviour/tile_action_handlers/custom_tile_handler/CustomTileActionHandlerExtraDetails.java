/*
 * Carries the serializable details for a tile without buttons: a description, a launch URL, two
 * image URLs and a show title, all held in public mutable fields. The constructor is
 * package-private, so code outside this package creates instances through the nested builder. Each
 * setter returns the builder for chaining, and build() copies the builder's current values into a
 * new object.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.custom_tile_handler;

import java.io.Serializable;

/**
 * Used for More from UVerse tile
 */
public class CustomTileActionHandlerExtraDetails implements Serializable {

    public String description;

    public String launchURL;

    public String medImageUrl;

    public String largeImageUrl;

    public String showTitle;


    CustomTileActionHandlerExtraDetails(String description, String launchURL, String medImageUrl, String largeImageUrl,String showTitle) {
        this.description = description;
        this.launchURL = launchURL;
        this.medImageUrl = medImageUrl;
        this.largeImageUrl = largeImageUrl;
        this.showTitle = showTitle;
    }

    /**
     * Setters may be called in any order or more than once, and the last value wins. The same
     * builder can call build() repeatedly, and any value never set is passed as null.
     */
    public static class CustomTileActionHandlerExtraDetailsBuilder {
        private String showTitle;
        private String description;

        private String launchURL;

        private String medImageUrl;

        private String largeImageUrl;


        public CustomTileActionHandlerExtraDetailsBuilder setShowTitle(String showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public CustomTileActionHandlerExtraDetailsBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public CustomTileActionHandlerExtraDetailsBuilder setLaunchURL(String launchURL) {
            this.launchURL = launchURL;
            return this;
        }

        public CustomTileActionHandlerExtraDetailsBuilder setMedImageUrl(String medImageUrl) {
            this.medImageUrl = medImageUrl;
            return this;
        }

        public CustomTileActionHandlerExtraDetailsBuilder setLargeImageUrl(String largeImageUrl) {
            this.largeImageUrl = largeImageUrl;
            return this;
        }


        public CustomTileActionHandlerExtraDetails build() {
            return new CustomTileActionHandlerExtraDetails(description, launchURL, medImageUrl, largeImageUrl,showTitle);
        }
    }
}
