/*
 * Chooses a playback item type for a JSON media description by reading string fields whose names
 * and expected values come from decode at run time. When one field matches a decoded value, a
 * second field's value selects a URL item or an authenticated URL item; otherwise that second
 * value may select a cache item. A null result means the description is not handled here, leaving
 * it to other factories. Static counters, shared by all instances and both methods, are rewritten
 * modulo 128 during calls.
 */
package com.ixletor.vstb.nonservice;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackAuthenticatedUrlItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackCacheItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackUrlItem;
import com.ixletor.vstb.plugin.media.MediaItemFactory;

import org.json.JSONObject;

public class VSTBMediaItemFactory implements MediaItemFactory
{
   /**
    * These three masks are XOR-ed into every character decode produces.
    */
   private static char sMaskChar = '\ue29f';
   private static int sMaskInt;
   /**
    * Both counters are read and rewritten by both methods and stay in 0..127 through the modulo.
    */
   private static int sBranchCounter;
   private static long sMaskLong;
   private static int sBranchState = 1;

   @Override
   public PlaybackItem getPlaybackItem(JSONObject mediaInformation)
   {
      int step = sBranchCounter + 121;
      sBranchState = step % 128;
      PlaybackItem item = null;
      try
      {
         // optString with an empty default makes a missing field compare as an empty string rather
         // than null.
         String fieldValue = mediaInformation.optString(decode('\udf2e', "", "\0\0\0\0", 0, "").intern(), "");
         if (mediaInformation.optString(decode('\0', "", "\0\0\0\0", 0, "").intern(), "")
               .equals(decode('\u2f02', "", "\0\0\0\0", 0, "").intern()))
         {
            step = sBranchCounter + 123;
            sBranchState = step % 128;
            // Which decoded constant the value is compared with depends on the parity of the step
            // counter, so the test can differ between calls.
            boolean matchesUrlItem = step % 2 == 0
                  ? fieldValue.equals(decode('\0', "", "\0\0\0\0", 1, "").intern())
                  : fieldValue.equals(decode('\0', "", "\0\0\0\0", 0, "").intern());
            if (matchesUrlItem)
            {
               item = new PlaybackUrlItem(mediaInformation);
            }
            else if (fieldValue.equals(decode('\u2751', "", "\0\0\0\0", 233451434, "").intern()))
            {
               item = new PlaybackAuthenticatedUrlItem(mediaInformation);
               sBranchCounter = (sBranchState + 43) % 128;
            }
         }
         // A URL or authenticated URL item is returned at once; only otherwise is the cache check
         // tried.
         if (item != null)
         {
            return item;
         }

         step = sBranchCounter + 23;
         sBranchState = step % 128;
         // Any other value returns null here, leaving the description to other factories.
         if (!fieldValue.equals(decode('\uceca', "", "\0\0\0\0", 0, "").intern()))
         {
            return item;
         }
         item = new PlaybackCacheItem(mediaInformation);
         sBranchCounter = (sBranchState + 13) % 128;
         return item;
      }
      catch (Exception e)
      {
         // Any exception is logged with the description, and the method then returns whatever item
         // was already set, which may be null.
         CoreManager.aLog().e(decode('\0', "", "\0\0\0\0", 0, "").intern() + mediaInformation
               + decode('\0', "", "\0\0\0\0", 0, "").intern() + e);
      }

      return item;
   }

   // Decodes an obfuscated string literal by XOR-ing it with a rolling key.
   private static String decode(char seed, String key, String state, int offset, String data)
   {
      // Null data or state leave these arrays null.
      char[] dataChars = data != null ? data.toCharArray() : null;
      char[] stateChars = state != null ? state.toCharArray() : null;
      char[] keyChars = null;
      if (key != null)
      {
         int step = sBranchState + 39;
         sBranchCounter = step % 128;
         keyChars = key.toCharArray();
         if (step % 2 != 0)
         {
            // always throws a NullPointerException
            int length = ((Object[]) null).length;
         }
      }
      char[] keyCopy = keyChars.clone();
      char[] stateCopy = stateChars.clone();
      // The seed is folded into the first key char and the offset added to the third state char
      // before any mixing.
      keyCopy[0] = (char) (seed ^ keyCopy[0]);
      stateCopy[2] += (char) offset;
      int length = dataChars.length;
      char[] result = new char[length];
      for (int i = 0; i < length; i++)
      {
         // For each position, CharArrayMixer.mix updates key and state, then the char is XOR-ed
         // with key[(i + 3) % 4] and the three masks; for example i = 2 uses key index 1.
         CharArrayMixer.mix(keyCopy, stateCopy, i);
         result[i] = (char) (int) (dataChars[i] ^ keyCopy[(i + 3) % 4] ^ sMaskLong ^ sMaskInt ^ sMaskChar);
      }
      String decoded = new String(result);
      int step = sBranchState + 25;
      sBranchCounter = step % 128;
      return decoded;
   }
}
