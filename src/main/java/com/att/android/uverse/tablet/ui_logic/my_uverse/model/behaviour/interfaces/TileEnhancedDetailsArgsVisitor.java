/*
 * Visitor over the ten tile enhanced-details argument types, each overload returning a T.
 * Implementers must handle all ten, including the null-object variant, so adding an argument type
 * here forces every implementation to cover it.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.AdditionalTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.CustomTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.CustomTileWithButtonsEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.FavoriteCastMemberTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.FavoriteTeamTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.LinearChannelTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.NonLinearChannelTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.TeamTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.UnavailableTileDetailsArgs;

public interface TileEnhancedDetailsArgsVisitor<T> {

    /**
     * Receives the null-object args, letting visitors return a default result instead of checking
     * for null.
     */
    T visit(TileEnhancedDetailsArgs.NullTileEnhancedDetailsArgs nullTileEnhancedDetailsArgs);

    /**
     * Java picks the overload from the argument's compile-time type, so the caller must hold the
     * concrete type to reach a specific method.
     */
    T visit(CustomTileWithButtonsEnhancedDetailsArgs customTileWithButtonsEnhancedDetailsArgs);

    T visit(CustomTileEnhancedDetailsArgs customTileEnhancedDetailsArgs);

    T visit(AdditionalTileEnhancedDetailsArgs additionalTileEnhancedDetailsArgs);

    T visit(UnavailableTileDetailsArgs unavailableTileDetailsArgs);

    T visit(LinearChannelTileEnhancedDetailsArgs linearChannelTileEnhancedDetailsArgs);

    T visit(NonLinearChannelTileEnhancedDetailsArgs nonLinearChannelTileEnhancedDetailsArgs);

    /**
     * Favorite team args and plain team args have separate overloads, so implementations may treat
     * them differently.
     */
    T visit(FavoriteTeamTileEnhancedDetailsArgs favoriteTeamTileEnhancedDetailsArgs);

    T visit(FavoriteCastMemberTileEnhancedDetailsArgs favoriteCastMemberTileEnhancedDetailsArgs);

    T visit(TeamTileEnhancedDetailsArgs teamTileEnhancedDetailsArgs);
}
