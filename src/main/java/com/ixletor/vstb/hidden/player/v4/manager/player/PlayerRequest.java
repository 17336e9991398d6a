/*
 * Supplies what one player request needs: the playback item, an Android context and a view group
 * used while preparing.
 */
package com.ixletor.vstb.hidden.player.v4.manager.player;

import android.content.Context;
import android.view.ViewGroup;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

public interface PlayerRequest
{
    PlaybackItem getPlaybackItem();

    Context getContext();

    ViewGroup getPreparingViewGroup();
}
