/*
 * Presents a custom tile's titles and extra details as an app entity, so they can be shown
 * wherever an AppEntity is expected. The constructor copies the strings once, and the getters
 * return those copies. The jumbotron link, sort order and tout buttons get fixed values, which
 * subclasses can override.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.back_support;

import com.att.android.uverse.mra.json.home.AppEntity;
import com.att.android.uverse.mra.json.home.ToutButton;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.custom_tile_handler.CustomTileActionHandlerExtraDetails;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.custom_tile_handler.CustomTileActionHandlerTitles;

import java.util.List;

public class AppEntityOverMoreFromUverseTile extends AppEntity {
    private String title;
    private String subTitle;
    private String launchURL;
    private String description;

    private final String medImageURL;
    private final String largeImageURL;

    public AppEntityOverMoreFromUverseTile(CustomTileActionHandlerTitles titles, CustomTileActionHandlerExtraDetails extraDetails) {
        this.title = titles.title;
        this.subTitle = titles.subtitle;
        this.launchURL = extraDetails.launchURL;
        this.description = extraDetails.description;

        this.medImageURL = extraDetails.medImageUrl;
        this.largeImageURL = extraDetails.largeImageUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getLaunchURL() {
        return launchURL;
    }

    @Override
    public String getShowCardURL() {
        // The card image prefers the medium image, then the large one, and returns an empty string
        // when both are null, so this getter never returns null. For example, with med null and
        // large set, it gives the large link.
        if (medImageURL != null) {
            return medImageURL;
        } else if (largeImageURL != null) {
            return largeImageURL;
        } else {
            return "";
        }
    }

    @Override
    public String getSubtitle() {
        return subTitle;
    }

    @Override
    public String getBigImage() {
        // Unlike getShowCardURL, this has no fallback and returns null when no large image was
        // given.
        return largeImageURL;
    }

    @Override
    public String getJumbotronURL() {
        return "";
    }

    @Override
    public int getSortOrder() {
        return 0;
    }

    @Override
    public List<ToutButton> getToutButtons() {
        return null;
    }

}
