/*
 * Bundles the Android context, DRM agent, DRM content and media player into one immutable holder
 * so they can be handed around together. Each reference is stored as given in the constructor and
 * returned unchanged by its getter.
 */
package com.ixletor.vstb.service.drm.obmelia.plugin.player.v4;

import android.content.Context;

import com.obmelia.drmagent.v2.DRMAgent;
import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.mediaplayer.MediaPlayer;

public class ObmeLiaMediaPlayerContext {
  private final Context context;
  private final DRMAgent drmAgent;
  private final DRMContent drmContent;
  private final MediaPlayer mediaPlayer;

  /**
   * No argument is checked, so a null passed here is returned later by the matching getter.
   */
  public ObmeLiaMediaPlayerContext(Context context, DRMAgent drmAgent,
                                        DRMContent drmContent, MediaPlayer mediaPlayer) {
    this.context = context;
    this.drmAgent = drmAgent;
    this.drmContent = drmContent;
    this.mediaPlayer = mediaPlayer;
  }

  public Context getContext() {
    return context;
  }

  public DRMAgent getDRMAgent() {
    return drmAgent;
  }

  public DRMContent getDRMContent() {
    return drmContent;
  }

  public MediaPlayer getMediaPlayer() {
    return mediaPlayer;
  }
}
