package com.att.android.uverse;

/*
 * An interface for a visitor object for the Model call GetFavoriteChannelData, to pass to specific Favorite Channel interfaces 
 */
public interface FavoriteChannelDataBuilderVisitor {
}
