/*
 * Callback for showing an explored show as loaded, loading or failed.
 */
package com.att.android.uverse.usecase.explore.show.presentation;

public interface ExploredShowPresenter {

    void presentError();
    void presentExploredShow(ExploredShowVM exploredShowVM);
    void presentLoading();

}
