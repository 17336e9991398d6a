/*
 * Maps a source object of type T to a show-info view model.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation;

public interface ShowToBaseShowInfoVMConverter<T> {
    BaseShowInfoVM convert(T dataObject);
}
