/*
 * Immutable value holding a duration, a column and row layout, and a width and height resolution,
 * with equality and hashing over all five fields.
 */
package com.ads.bitmovinbridge;

public final class TileSpec {
    public final double duration;
    public final int layoutColumn;
    public final int layoutRow;
    public final int resolutionWidth;
    public final int resolutionHeight;

    @Override
    public final int hashCode() {
        // Chains the fields with multiplier 31: ((((D*31+col)*31+row)*31+width)*31)+height. E.g.
        // duration 0.0 (hash 0) with 2, 3, 4, 5 gives 62, 65, 2015, 2019, 62589, then 62594.
        // Overflow wraps silently.
        return Integer.hashCode(this.resolutionHeight) + IntHashMixer.combine(this.resolutionWidth, IntHashMixer.combine(this.layoutRow, IntHashMixer.combine(this.layoutColumn, Double.hashCode(this.duration) * 31, 31), 31), 31);
    }

    public TileSpec(double duration, int layoutColumn, int layoutRow, int resolutionWidth, int resolutionHeight) {
        super();
        this.duration = duration;
        this.layoutColumn = layoutColumn;
        this.layoutRow = layoutRow;
        this.resolutionWidth = resolutionWidth;
        this.resolutionHeight = resolutionHeight;
    }

    public final double getDuration() {
        return this.duration;
    }

    public final int getLayoutColumn() {
        return this.layoutColumn;
    }

    public final int getLayoutRow() {
        return this.layoutRow;
    }

    public final int getResolutionHeight() {
        return this.resolutionHeight;
    }

    public final int getResolutionWidth() {
        return this.resolutionWidth;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof TileSpec)) {
            return false;
        }
        TileSpec tileSpec = (TileSpec) object;
        // Double.compare is used rather than ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // matches the Double.hashCode used in hashCode.
        if (Double.compare(this.duration, tileSpec.duration) != 0) {
            return false;
        }
        if (this.layoutColumn != tileSpec.layoutColumn) {
            return false;
        }
        if (this.layoutRow != tileSpec.layoutRow) {
            return false;
        }
        if (this.resolutionWidth != tileSpec.resolutionWidth) {
            return false;
        }
        return this.resolutionHeight == tileSpec.resolutionHeight;
    }

    @Override
    public final String toString() {
        // The printed name is MKTiles, not TileSpec.
        return "MKTiles(duration=" + this.duration + ", layoutColumn=" + this.layoutColumn + ", layoutRow=" + this.layoutRow + ", resolutionWidth=" + this.resolutionWidth + ", resolutionHeight=" + this.resolutionHeight + ')';
    }
}
