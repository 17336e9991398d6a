/*
 * Adds name, call sign and tuner position to FavoriteableChannel.
 */
package com.att.android.uverse.model.favorite;

public abstract class FavoriteChannel extends FavoriteableChannel  {

    public abstract String getName();

    public abstract String getCallSign();

    public abstract int getTunerPosition();

}
