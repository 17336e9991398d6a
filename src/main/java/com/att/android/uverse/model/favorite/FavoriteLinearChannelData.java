/*
 * A concrete favorite channel whose accept hands itself to the visitor's visit overload for
 * FavoriteLinearChannelData. Its builder creates it from the base builder's fields.
 */
package com.att.android.uverse.model.favorite;

public class FavoriteLinearChannelData extends FavoriteChannelData {

    FavoriteLinearChannelData(int id, String name, String callSign, int tunerPosition) {
        super(id, name, callSign, tunerPosition);
    }

    @Override
    public <T> T accept(FavoriteableChannelVisitor<T> visitor){
        return visitor.visit(this);
    }


    public static class FavoriteLinearChannelDataBuilder extends FavoriteChannelDataBuilder {

        @Override
        public FavoriteLinearChannelData build() {
            return new FavoriteLinearChannelData(id, name, callSign, tunerPosition);
        }
    }
}
