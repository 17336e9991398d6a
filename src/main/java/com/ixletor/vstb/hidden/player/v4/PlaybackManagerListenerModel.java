/*
 * Fans each PlaybackManagerListener event out to every registered listener. Each method wraps the
 * call in a Runnable and posts it through the Postable given to the constructor; the Runnable then
 * walks getListeners() and calls the same method with the same argument. Listeners are therefore
 * called when the Postable runs the task, not during the original call, which is why every
 * argument is captured as a final variable for that later run.
 */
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
  /**
   * The postable decides where and when the posted tasks run; the listeners given here form the
   * initial set held by ListenerModel.
   */
  public PlaybackManagerListenerModel(Postable postable, PlaybackManagerListener... listeners)
  {
    super(postable, listeners);
  }

  @Override
  public void onDrmAgentPluginRegistered(final DRMAgentPluginInterface drmAgentPluginInterface)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        // getListeners() is called inside run(), so the listeners reached are those registered
        // when the task runs, not when the event was raised.
        Iterator iterator = PlaybackManagerListenerModel.this.getListeners().iterator();
        while (iterator.hasNext()) {
          ((PlaybackManagerListener)iterator.next()).onDrmAgentPluginRegistered(drmAgentPluginInterface);
        }
      }
    });
  }

  @Override
  public void onDrmAgentPluginUnregistered(final DRMAgentPluginInterface drmAgentPluginInterface)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator iterator = PlaybackManagerListenerModel.this.getListeners().iterator();
        while (iterator.hasNext()) {
          ((PlaybackManagerListener)iterator.next()).onDrmAgentPluginUnregistered(drmAgentPluginInterface);
        }
      }
    });
  }

  @Override
  public void onPlayerPluginRegistered(final PlayerPluginInterface playerPluginInterface)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator iterator = PlaybackManagerListenerModel.this.getListeners().iterator();
        while (iterator.hasNext()) {
          ((PlaybackManagerListener)iterator.next()).onPlayerPluginRegistered(playerPluginInterface);
        }
      }
    });
  }

  @Override
  public void onPlayerPluginUnregistered(final PlayerPluginInterface playerPluginInterface)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator iterator = PlaybackManagerListenerModel.this.getListeners().iterator();
        while (iterator.hasNext()) {
          ((PlaybackManagerListener)iterator.next()).onPlayerPluginUnregistered(playerPluginInterface);
        }
      }
    });
  }

  @Override
  public void onPlayerShutdownCompleted(final PlaybackItem playbackItem)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator iterator = PlaybackManagerListenerModel.this.getListeners().iterator();
        // Same pattern as the other events: the playbackItem reaches each listener in the list's
        // iteration order.
        while (iterator.hasNext()) {
          ((PlaybackManagerListener)iterator.next()).onPlayerShutdownCompleted(playbackItem);
        }
      }
    });
  }
}
