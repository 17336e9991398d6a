/*
 * Base for tile explore metadata. Each subtype stores a StreamingMethod through this constructor
 * and routes itself to the matching TileMetaDataVisitor overload in accept, so callers branch on
 * type without instanceof checks. Subclasses must supply their own equals and hashCode.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data;

import java.io.Serializable;

public abstract class ExploreShowMetaData implements Serializable {

    private final StreamingMethod streamingMethod;

    protected ExploreShowMetaData(StreamingMethod streamingMethod) {
        this.streamingMethod = streamingMethod;
    }

    public final StreamingMethod getStreamingMethod() {
        return streamingMethod;
    }

    abstract public <T> T accept(TileMetaDataVisitor<T> visitor);

    abstract public boolean equals(Object object);

    abstract public int hashCode();

    /**
     * Shared placeholder instance carrying StreamingMethod.NULL; its own visit overload lets
     * visitors handle the absent case.
     */
    final public static ExploreShowMetaData NULL = new NullExploreShowMetaData();

    public static class NullExploreShowMetaData extends ExploreShowMetaData {

        private NullExploreShowMetaData() {
            super(StreamingMethod.NULL);
        }

        @Override
        public <T> T accept(TileMetaDataVisitor<T> visitor) {
            return visitor.visit(this);
        }

        @Override
        public boolean equals(Object object) {
            if (object == null) {
                return false;
            }

            // Any NullExploreShowMetaData equals any other of the same class, which matches the
            // constant hashCode of 0.
            return object.getClass().equals(getClass());
        }

        @Override
        public int hashCode() {
            return 0;
        }
    }
}
