/*
 * Extends the plain tile details with a header image URL, a show title and the tile's buttons. The
 * constructor is package-private, so code outside this package builds instances through the nested
 * builder. Its setters can be chained, and build() passes the collected values to the constructor;
 * any field that was never set stays null.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.custom_tile_handler;

/**
 * Used for BT more from UVerse
 */
public class CustomTileActionHandlerButtonsExtraDetails extends CustomTileActionHandlerExtraDetails {
    public String jumbotronImageURL;
    public String showTitle;
    public CustomTileButton[] buttons;

    /**
     * showTitle goes both to the superclass constructor and to this class's own showTitle field,
     * which hides the inherited one, so after construction both hold the same value.
     */
    CustomTileActionHandlerButtonsExtraDetails(String description, String launchURL, String medImageUrl,
                                               String largeImageUrl,String jumbotronImageURL, CustomTileButton[] buttons,String showTitle) {
        super(description,launchURL,medImageUrl,largeImageUrl,showTitle);
        this.jumbotronImageURL = jumbotronImageURL;
        this.showTitle = showTitle;
        this.buttons = buttons;
    }

    public static class CustomTileActionHandlerButtonsExtraDetailsBuilder {
        private String showTitle;

        private String description;

        private String medImageUrl;

        private String largeImageUrl;

        private String jumbotronImageURL;

        private CustomTileButton [] buttons;

        public CustomTileActionHandlerButtonsExtraDetailsBuilder setShowTitle(String showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public CustomTileActionHandlerButtonsExtraDetailsBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public CustomTileActionHandlerButtonsExtraDetailsBuilder setMedImageUrl(String medImageUrl) {
            this.medImageUrl = medImageUrl;
            return this;
        }

        public CustomTileActionHandlerButtonsExtraDetailsBuilder setLargeImageUrl(String largeImageUrl) {
            this.largeImageUrl = largeImageUrl;
            return this;
        }
        public CustomTileActionHandlerButtonsExtraDetailsBuilder setJumbotronImageURL(String jumbotronImageURL) {
            this.jumbotronImageURL = jumbotronImageURL;
            return this;
        }
        public CustomTileActionHandlerButtonsExtraDetailsBuilder setButtons(CustomTileButton[] buttons) {
            this.buttons = buttons;
            return this;
        }

        public CustomTileActionHandlerButtonsExtraDetails build() {
            // The builder has no launch URL setter, so launchURL is always null in details made
            // here; for example, setShowTitle("X").build() gives a null description, null image
            // URLs, null buttons and a null launchURL.
            return new CustomTileActionHandlerButtonsExtraDetails(description, null, medImageUrl, largeImageUrl,jumbotronImageURL, buttons,showTitle);
        }
    }
}
