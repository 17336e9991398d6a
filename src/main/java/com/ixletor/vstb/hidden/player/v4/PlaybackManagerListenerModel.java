package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.util.Iterator;

/**
 * Hands each {@link PlaybackManagerListener} call to the registered listeners on its Postable.
 */
public class PlaybackManagerListenerModel
  extends ListenerModel<PlaybackManagerListener>
  implements PlaybackManagerListener
{
  public PlaybackManagerListenerModel(Postable paramPostable, PlaybackManagerListener... paramVarArgs)
  {
    super(paramPostable, paramVarArgs);
  }

  @Override
  public void onDrmAgentPluginRegistered(final DRMAgentPluginInterface paramDRMAgentPluginInterface)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator localIterator = PlaybackManagerListenerModel.this.getListeners().iterator();
        while (localIterator.hasNext()) {
          ((PlaybackManagerListener)localIterator.next()).onDrmAgentPluginRegistered(paramDRMAgentPluginInterface);
        }
      }
    });
  }

  @Override
  public void onDrmAgentPluginUnregistered(final DRMAgentPluginInterface paramDRMAgentPluginInterface)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator localIterator = PlaybackManagerListenerModel.this.getListeners().iterator();
        while (localIterator.hasNext()) {
          ((PlaybackManagerListener)localIterator.next()).onDrmAgentPluginUnregistered(paramDRMAgentPluginInterface);
        }
      }
    });
  }

  @Override
  public void onPlayerPluginRegistered(final PlayerPluginInterface paramPlayerPluginInterface)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator localIterator = PlaybackManagerListenerModel.this.getListeners().iterator();
        while (localIterator.hasNext()) {
          ((PlaybackManagerListener)localIterator.next()).onPlayerPluginRegistered(paramPlayerPluginInterface);
        }
      }
    });
  }

  @Override
  public void onPlayerPluginUnregistered(final PlayerPluginInterface paramPlayerPluginInterface)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator localIterator = PlaybackManagerListenerModel.this.getListeners().iterator();
        while (localIterator.hasNext()) {
          ((PlaybackManagerListener)localIterator.next()).onPlayerPluginUnregistered(paramPlayerPluginInterface);
        }
      }
    });
  }

  @Override
  public void onPlayerShutdownCompleted(final PlaybackItem paramPlaybackItem)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator localIterator = PlaybackManagerListenerModel.this.getListeners().iterator();
        while (localIterator.hasNext()) {
          ((PlaybackManagerListener)localIterator.next()).onPlayerShutdownCompleted(paramPlaybackItem);
        }
      }
    });
  }
}
