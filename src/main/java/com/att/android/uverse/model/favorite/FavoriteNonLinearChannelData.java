/*
 * A concrete favorite channel whose accept hands itself to the visitor's visit overload for
 * FavoriteNonLinearChannelData, letting visitors tell it apart from the linear kind. It is built
 * by FavoriteNonChannelDataBuilder.
 */
package com.att.android.uverse.model.favorite;

public class FavoriteNonLinearChannelData extends FavoriteChannelData {

    FavoriteNonLinearChannelData(int id, String name, String callSign, int tunerPosition) {
        super(id, name, callSign, tunerPosition);
    }

    @Override
    public <T> T accept(FavoriteableChannelVisitor<T> visitor){
        return visitor.visit(this);
    }


    public static class FavoriteNonChannelDataBuilder extends  FavoriteChannelDataBuilder {


        @Override
        public FavoriteNonLinearChannelData build() {
            return new FavoriteNonLinearChannelData(id, name, callSign, tunerPosition);
        }
    }

}
