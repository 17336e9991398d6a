/*
 * Immutable, serializable holder for one cast or crew entry: display name, character name and
 * image URL, plus an Arguments object carrying the numeric cast ID.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation;

import java.io.Serializable;

public class CastAndCrewMemberVM implements Serializable {
    private final String name;
    private final String characterName;
    private final String imageUrl;
    private final Arguments arguments;

    public CastAndCrewMemberVM(String name, String characterName, String imageUrl, Arguments arguments) {
        this.name = name;
        this.characterName = characterName;
        this.imageUrl = imageUrl;
        this.arguments = arguments;
    }

    public String getName() {
        return name;
    }

    public String getCharacterName() {
        return characterName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Arguments getArguments() {
        return arguments;
    }

    /**
     * Holds only the cast ID, kept apart from the display fields; the converters fill it from the
     * source record's cast ID.
     */
    public static class Arguments implements Serializable {
        private final int castId;

        public Arguments(int castId) {
            this.castId = castId;
        }

        public int getCastId() {
            return castId;
        }
    }
}
