/*
 * Extends the entity built from a custom tile with a jumbotron image and a list of tout buttons,
 * so code that reads an entity's buttons can work from a custom tile's data. The constructor lets
 * the base class copy the titles, text and image links. It then copies the jumbotron link and
 * wraps each custom button as a tout button before filtering them.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.back_support;

import com.att.android.uverse.mra.json.home.ToutButton;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.custom_tile_handler.CustomTileActionHandlerButtonsExtraDetails;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.custom_tile_handler.CustomTileActionHandlerTitles;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.custom_tile_handler.CustomTileButton;

import java.util.ArrayList;
import java.util.List;

public class AppEntityOverMoreFromUverseButtonTile extends AppEntityOverMoreFromUverseTile {
    private List<ToutButton> toutButtons;
    private String jumbotronImageURL;

    public AppEntityOverMoreFromUverseButtonTile(CustomTileActionHandlerTitles titles, CustomTileActionHandlerButtonsExtraDetails buttonsExtraDetails) {
        super(titles, buttonsExtraDetails);

        this.jumbotronImageURL = buttonsExtraDetails.jumbotronImageURL;
        createToutButtons(buttonsExtraDetails.buttons);
    }

    private void createToutButtons(CustomTileButton[] buttons) {
        // A null button array leaves toutButtons null, so getToutButtons then returns null rather
        // than an empty list.
        if (buttons == null) {
            return;
        }

        toutButtons = new ArrayList<>(buttons.length);
        for (CustomTileButton button : buttons) {
            toutButtons.add(new ToutButtonOverTileButton(button));
        }

        // keep only the buttons that pass the entity's filter
        toutButtons = filteredButtons(toutButtons);
    }

    @Override
    public synchronized List<ToutButton> getToutButtons() {
        return toutButtons;
    }

    @Override
    public String getJumbotronURL() {
        return jumbotronImageURL;
    }
}
