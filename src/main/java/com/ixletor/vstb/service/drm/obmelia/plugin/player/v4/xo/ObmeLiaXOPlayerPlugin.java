/*
 * Registers a native player plugin under the XOPLAYER plugin id that builds ObmeLiaXOPlayer
 * instances on request. It declares HLS, PIFF, MP4 and Smooth Streaming support, allows up to four
 * simultaneous players, and reports the DRM agent singleton's version as its own.
 */
package com.ixletor.vstb.service.drm.obmelia.plugin.player.v4.xo;

import android.content.Context;
import android.view.ViewGroup;

import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;
import com.ixletor.vstb.service.drm.obmelia.ObmeLiaAgent;
import com.ixletor.vstb.service.drm.obmelia.PlayerType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ObmeLiaXOPlayerPlugin implements PlayerPluginInterface {

  /**
   * Resolved once, when the class loads, from the PlayerType enum, so getId returns the same value
   * on every call.
   */
  public final static String PLAYER_PLUGIN_ID = PlayerType.XOPLAYER.getPluginPlayerId();

  @Override
  public String getId() {
    return PLAYER_PLUGIN_ID;
  }

  @Override
  public String getVersion() {
    return ObmeLiaAgent.getInstance().getVersion();
  }

  @Override
  public void requestPlayer(Context context, PlaybackItem playbackItem, ViewGroup videoViewParent,  PlayerPluginInterfaceListener listener) {
    ObmeLiaXOPlayer player = new ObmeLiaXOPlayer(context, playbackItem, videoViewParent);
    listener.onPlayerCreated(player);
  }

  @Override
  public List<MediaFormat> getSupportedFormats() {
    // A fresh list is built on each call and wrapped read-only, so callers cannot change the
    // advertised formats.
    List<MediaFormat> list = new ArrayList<MediaFormat>();
    list.add(MediaFormat.HLS);
    list.add(MediaFormat.PIFF);
    list.add(MediaFormat.MP4);
    list.add(MediaFormat.SMOOTHSTREAM);
    return Collections.unmodifiableList(list);
  }

  @Override
  public int getNumberOfSimultaneousPlayerInstancesAllowed() {
    return 4;
  }

  /**
   * @return whether this plugin is a native player
   */
  @Override
  public boolean isNativePlayer() {
    return true;
  }
}
