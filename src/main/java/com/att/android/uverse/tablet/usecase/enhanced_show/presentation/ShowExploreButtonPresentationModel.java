/*
 * Explore button model for a show that carries the show's metadata and the arguments for the
 * decentralized explore use case, both fixed at construction. Implementing TileMetaDataProperty
 * lets tile code read the metadata through getExploreShowMetaData. accept routes this object to
 * the visitor's show overload.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.presentation;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.TileMetaDataProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ExploreShowMetaData;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;

public class ShowExploreButtonPresentationModel extends ExploreButtonPresentationModel implements TileMetaDataProperty {

    private final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs;
    private final ExploreShowMetaData exploreShowMetaData;

    /**
     * The metadata comes before the use-case args in the parameter list, which is the reverse of
     * the assignment order below. Both are distinct types, so a swap would not compile.
     */
    public ShowExploreButtonPresentationModel(String title, ExploreShowMetaData exploreShowMetaData, DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs) {
        super(title);
        this.decentralizeExploreUseCaseArgs = decentralizeExploreUseCaseArgs;
        this.exploreShowMetaData = exploreShowMetaData;

    }

    @Override
    public ExploreShowMetaData getExploreShowMetaData() {
        return exploreShowMetaData;
    }

    public DecentralizeExploreUseCaseArgs getDecentralizeExploreUseCaseArgs() {
        return decentralizeExploreUseCaseArgs;
    }

    @Override
    public <T> T accept(ExploreButtonPresentationModelVisitor<T> visitor) {
        // Resolves to the show overload of the visitor, so handlers get both the metadata and the
        // explore args without casting.
        return visitor.visit(this);
    }
}
