/*
 * Holds a VOD series id, title and network id for one notification setting, built either through
 * the constructor or the nested builder. A static comparator orders these objects by title.
 */
package com.att.android.uverse.tablet.usecase.notification;

import java.util.Comparator;

public class VODNotificationSettings {

    /**
     * Both arguments are cast, so any element that is not a VODNotificationSettings throws
     * ClassCastException, and a null title throws NullPointerException. String.compareTo compares
     * character codes, so uppercase sorts before lowercase: "Zoo" comes before "apple".
     */
    public static Comparator<Object> orderByTitleCaseSensitiveAscending = new Comparator<Object>(){
        @Override
        public int compare(final Object object1, final Object object2) {
            final VODNotificationSettings notification1 = (VODNotificationSettings)object1;
            final VODNotificationSettings notification2 = (VODNotificationSettings)object2;
            return notification1.getTitle().compareTo(notification2.getTitle());
        }
    };

    private final String vodSeriesId;
    private final String title;
    private int networkId;

    public String getVodSeriesId() {
        return vodSeriesId;
    }

    public String getTitle() {
        return title;
    }

    public int getNetworkId() {
        return networkId;
    }

    /**
     * Any field left unset builds as null, or as 0 for networkId. Each build() call creates a new
     * object from the current values, so one builder can be reused.
     */
    public static class VODNotificationSettingsBuilder {

        private String vodSeriesId;
        private String title;
        private int networkId;

        public VODNotificationSettingsBuilder setVodSeriesId(String vodSeriesId) {
            this.vodSeriesId = vodSeriesId;
            return this;
        }

        public VODNotificationSettingsBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public VODNotificationSettingsBuilder setNetworkId(int networkId) {
            this.networkId = networkId;
            return this;
        }

        public VODNotificationSettings build() {
            return new VODNotificationSettings(vodSeriesId, title, networkId);
        }
    }

    public VODNotificationSettings(String vodSeriesId, String title, int networkId) {
        this.vodSeriesId = vodSeriesId;
        this.title = title;
        this.networkId = networkId;
    }

}
