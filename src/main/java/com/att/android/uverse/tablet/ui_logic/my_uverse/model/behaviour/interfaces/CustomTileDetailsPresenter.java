/*
 * Callback that shows details for a custom tile from its HomeEntity.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces;

import com.att.android.uverse.mra.json.home.HomeEntity;

public interface CustomTileDetailsPresenter {

    void presentShowDetails(HomeEntity showDetails);
}
