/*
 * Picks a playback item for a JSON media description by asking factories in registration order,
 * starting with the built-in VSTBMediaItemFactory, and returning the first non-null answer.
 * Factories can be added or removed at any time; the list is synchronized and each lookup works on
 * a snapshot of it.
 */
package com.ixletor.vstb.nonservice;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackUnsupportedItem;
import com.ixletor.vstb.plugin.media.MediaItemFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class MediaItemGenerator implements MediaItemFactory
{
   private final List<MediaItemFactory> factories = Collections.synchronizedList(new ArrayList<MediaItemFactory>());

   public MediaItemGenerator()
   {
      factories.add(new VSTBMediaItemFactory());
   }

   public void registerFactory(MediaItemFactory factory)
   {
      factories.add(factory);
   }

   public void unregisterFactory(MediaItemFactory factory)
   {
      factories.remove(factory);
   }

   /**
    * Returns a read-only snapshot copy, so callers can neither change the registry nor see later
    * changes.
    */
   public List<MediaItemFactory> getFactories()
   {
      return Collections.unmodifiableList(new ArrayList<MediaItemFactory>(factories));
   }

   @Override
   public PlaybackItem getPlaybackItem(JSONObject mediaInformation)
   {
      // A null description yields an unsupported item without consulting any factory.
      if (mediaInformation == null)
      {
         return new PlaybackUnsupportedItem();
      }
      else
      {
         // if the "factories" objects list changes while iterating, a concurrent error may occur; copying the references
         // to a new list
         final List<MediaItemFactory> copyList = new ArrayList<MediaItemFactory>(factories);
         final int size = copyList.size();
         // This stays the result when every factory returns null, so the method does not return
         // null.
         PlaybackItem playbackMedia = new PlaybackUnsupportedItem();

         for (int i = 0; i < size; i++)
         {
            MediaItemFactory factory = copyList.get(i);
            final PlaybackItem tmp = factory.getPlaybackItem(mediaInformation);
            if (tmp != null)
            {
               playbackMedia = tmp;
               // The first non-null answer wins, so the built-in factory added in the constructor
               // is asked before later ones unless it has been unregistered.
               break;
            }
         }

         return playbackMedia;
      }
   }

}
