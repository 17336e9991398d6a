/*
 * Callbacks for watched-list results: fetch, add and remove each have a success and a failure
 * method, and only the fetch failure carries a message.
 */
package com.att.android.uverse.tablet.usecase.ondemand.presentation;

import java.util.List;

public interface VODWatchedPresenter {

    void onGetVODWatchedSuccess(List<VODWatchedPresentationModel> watchedList);
    void onGetVODWatchedFailure(String errorMessage);
    void onAddVODWatchedItemSuccess();
    void onAddVODWatchedItemFailed();
    void onRemoveVODWatchedItemsSuccess();
    void onRemoveVODWatchedItemsFailed();
}
