/*
 * Handles a click on a linear channel tile by asking the channel details presenter to show that
 * channel. The channel is identified only by the tuner position read from the args object held
 * since construction.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.LinearChannelTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.ChannelDetailsPresenter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileActionHandler;

public class LinearChannelTileActionHandler implements TileActionHandler {
    private final ChannelDetailsPresenter channelDetailsPresenter;
    private final LinearChannelTileEnhancedDetailsArgs linearChannelTileEnhancedDetailsArgs; // wont' change throughout the life time of the object

    public LinearChannelTileActionHandler(LinearChannelTileEnhancedDetailsArgs linearChannelTileEnhancedDetailsArgs, ChannelDetailsPresenter channelDetailsPresenter) {
        this.channelDetailsPresenter = channelDetailsPresenter;
        this.linearChannelTileEnhancedDetailsArgs = linearChannelTileEnhancedDetailsArgs;
    }

    @Override
    public void handleClick() {
        // Only tunerPosition is used from the args. It is read at click time, so it reflects the
        // args field as it is then, and a null args object fails here rather than in the
        // constructor.
        channelDetailsPresenter.presentLinearChannelDetails(linearChannelTileEnhancedDetailsArgs.tunerPosition);
    }

}
