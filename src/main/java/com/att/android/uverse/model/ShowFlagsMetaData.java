/*
 * Keeps two int flag words fixed at construction and returns them through the overridden getters.
 * The class is abstract, so it can only be used through a concrete subclass.
 */
package com.att.android.uverse.model;

public abstract class ShowFlagsMetaData extends AbstractShowFlagsMetaData {

    private int showFlags;
    private int showFlags2;

    public ShowFlagsMetaData(int showFlags, int showFlags2) {
        this.showFlags = showFlags;
        this.showFlags2 = showFlags2;
    }

    @Override
    public int getShowFlags() {
        return this.showFlags;
    }

    @Override
    public int getShowFlags2() {
        return this.showFlags2;
    }
}
