/*
 * Holds a team's numeric id and display name, built either directly or through the fluent builder.
 */
package com.att.android.uverse.tablet.usecase.notification;

public class TeamNotificationSettings {
    private int nameID;
    private String name;

    public TeamNotificationSettings(int nameID, String name) {
        this.nameID=nameID;
        this.name = name;
    }

    public int getNameID(){
        return this.nameID;
    }
    public String getName(){
        return this.name;
    }

    /**
     * Use this builder to construct a valid TeamNotificationSettings object
     */
    public static class TeamNotificationSettingsBuilder {
        private int nameID;
        /**
         * name starts empty rather than null, so build() without setName still gives a non-null
         * name; nameID defaults to 0. Each setter returns the builder so calls can be chained.
         */
        private String name = "";

        public TeamNotificationSettingsBuilder setNameID(int nameID) {
            this.nameID = nameID;
            return this;
        }

        public TeamNotificationSettingsBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public TeamNotificationSettings build() {
            return new TeamNotificationSettings(nameID, name);
        }
    }
}
