/*
 * Serializable photo entry: the image URL to display, plus Arguments holding the show's
 * photo-swipe URL and the image's numeric ID.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation;

import java.io.Serializable;

public class PhotoVM implements Serializable {
    private final String url;
    private final Arguments arguments;

    public PhotoVM(String url, Arguments arguments) {
        this.url = url;
        this.arguments = arguments;
    }

    public String getUrl() {
        return url;
    }

    public Arguments getArguments() {
        return arguments;
    }

    /**
     * The converters give every photo of one show the same photoSwipeUrl, so only id differs
     * between entries.
     */
    public static class Arguments implements Serializable {
        private final String photoSwipeUrl;
        private final int id;

        public Arguments(String photoSwipeUrl, int id) {
            this.photoSwipeUrl = photoSwipeUrl;
            this.id = id;
        }

        public String getPhotoSwipeUrl() {
            return photoSwipeUrl;
        }

        public int getId() {
            return id;
        }
    }


}
