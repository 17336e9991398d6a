/*
 * Handles a click on a non-linear channel tile by asking the channel details presenter for that
 * channel's details. It uses two values from the args object held since construction.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.NonLinearChannelTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.ChannelDetailsPresenter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileActionHandler;

public class NonLinearChannelTileActionHandler implements TileActionHandler {
    private final ChannelDetailsPresenter channelDetailsPresenter;
    private final NonLinearChannelTileEnhancedDetailsArgs nonLinearChannelTileEnhancedDetailsArgs; // wont' change throughout the life time of the object

    public NonLinearChannelTileActionHandler(NonLinearChannelTileEnhancedDetailsArgs nonLinearChannelTileEnhancedDetailsArgs, ChannelDetailsPresenter channelDetailsPresenter) {
        this.channelDetailsPresenter = channelDetailsPresenter;
        this.nonLinearChannelTileEnhancedDetailsArgs = nonLinearChannelTileEnhancedDetailsArgs;
    }

    @Override
    public void handleClick() {
        // The external live channel id and the guide placement are read from the args at click
        // time and passed as the presenter's two arguments. A null args object fails here with a
        // NullPointerException, not in the constructor.
        channelDetailsPresenter.presentNonLinearChannelDetails(nonLinearChannelTileEnhancedDetailsArgs.extLiveChannelId, nonLinearChannelTileEnhancedDetailsArgs.guidePlacement);
    }
}
