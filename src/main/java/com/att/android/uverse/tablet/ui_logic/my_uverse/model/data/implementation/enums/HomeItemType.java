/*
 * Lists home item kinds whose toString gives a display title instead of the constant name, so
 * Default prints as empty text.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums;

public enum HomeItemType {
    OnNow("On Now"),
    OnNext("On Next"),
    OnDemand("On Demand"),
    OnThisWeek("On This Week"),
    Default("");

    private String title;

    HomeItemType(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
