/*
 * Linear channel favorite; adds nothing to the channel base.
 */
package com.att.android.uverse.model.favorite;

@SuppressWarnings("serial")
public abstract class FavoriteableLinearChannel extends FavoriteableChannel {

}
