/*
 * Keeps the cache state of one media item (file state, license state, license start and end dates,
 * and content expiry date) as entries in one JSONObject that all getters read and both update
 * methods write. The object comes from a caller's JSON, from a fresh empty object, or from copying
 * another MediaCacheItemState. After that, the two updateCacheItemState overloads overwrite
 * entries from plugin status or authorization data. Each entry key is built at run time by
 * decodeString, and writers and getters pass identical int arrays and lengths, so they resolve to
 * the same key. Enum states are stored by name, and dates are stored as Date objects.
 */
package com.ixletor.vstb.hidden.download.v3.core.media;

import android.text.TextUtils;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.BlockCipher;
import com.ixletor.vstb.exposed.download.v3.core.CacheFileState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A read/write view over a JSON map; no state lives outside itemJson.
 */
@SuppressWarnings("javadoc")
public class MediaCacheItemStateImpl implements MediaCacheItemState {

   /**
    * This is the sole backing store. It is handed out as-is by toJSONObject, so outside changes to
    * that object show up in the getters.
    */
   private final JSONObject itemJson;



   /**
    * The given object is kept by reference, not copied, so later updates here change the caller's
    * JSONObject too. A null argument gets a new empty object instead.
    */
   public MediaCacheItemStateImpl(final JSONObject inJsonObject) {
      if (inJsonObject != null) {
         itemJson = inJsonObject;
      } else {
         itemJson = new JSONObject();
      }
   }


   /**
    * Copies the five state values from another item into a fresh empty JSONObject created through
    * the no-argument constructor.
    */
   public MediaCacheItemStateImpl(final MediaCacheItemState inItem) {
      this();

      try {
         if (inItem != null) {
            /* File Status */
            final CacheFileState fileState = inItem.getCachedFileState();
            // A null file state writes nothing, so getCachedFileState will fall back to NO_DATA.
            if (fileState != null) {
               itemJson.putOpt(decodeString(new int[]{2122380380, -1601940360, 1580575343, -2092368075, -311372820,
                     -314888631, 1432783014, 337820669}, 15).intern(), fileState.name());
            }

            /* License State */
            itemJson.putOpt(decodeString(new int[]{-49597322, -1780610457, -1197527342, -541433738, -629464360,
                  59005824}, 12).intern(), inItem.getLicenseState().name());

            /* License Start Date */
            final String startDateKey = decodeString(new int[]{-49597322, -1780610457, -1197527342, -541433738,
                  1786651229, -1046138121, -939324835, -100576879}, 16).intern();
            final Date licenseStartDate = inItem.getLicenseStartDate();
            // A date is written only when its key is non-empty and the date is non-null; otherwise
            // the entry stays absent and the getter returns null.
            if (!TextUtils.isEmpty(startDateKey) && licenseStartDate != null) {
               itemJson.putOpt(startDateKey, licenseStartDate);
            }

            /* License End Date */
            final String endDateKey = decodeString(new int[]{-49597322, -1780610457, 1968193236, -735611603,
                  427720551, -1857751174, -508165796, -1375061177}, 14).intern();
            final Date licenseEndDate = inItem.getLicenseEndDate();
            if (!TextUtils.isEmpty(endDateKey) && licenseEndDate != null) {
               itemJson.putOpt(endDateKey, licenseEndDate);
            }

            /* Content Expiry Date */
            final String expiryDateKey = decodeString(new int[]{-253322173, 2057046766, 363496520, -221164065,
                  756901060, -1291586652, 1143529015, 1204241953, 396108614, 283826394}, 17).intern();
            final Date contentExpiryDate = inItem.getContentExpiryDate();
            if (!TextUtils.isEmpty(expiryDateKey) && contentExpiryDate != null) {
               itemJson.putOpt(expiryDateKey, contentExpiryDate);
            }
         }

      } catch (final Exception e) {
         // Any exception, including one thrown by a getter on inItem, is logged with its stack
         // trace instead of propagating. Entries written before the failure remain, so the object
         // may be partly filled.
         CoreManager.aLog().e(decodeString(new int[]{493099773, 1798038941, 344243855, 2059999869, 274359283,
               285524305, -988748765, 1926653221, -257279688, 525900702, -1460676363, 2014283346, 1580862807,
               -334001564, 706675989, 906257518, -207062460, 802758747, -63345862, -253556495, -1450682704,
               -616103768, -1621783930, 193970081, 69254513, -1530887404, 1918506057, 1011028181, -1664265401,
               -93243130}, 58).intern() + Log.getStackTraceString(e));
      }
   }
   
   
   /**
    * Starts with an empty map, so every getter returns its default until something is written.
    */
   public MediaCacheItemStateImpl() {
      this(new JSONObject());
   }

   
   /**
    * Overwrites the file and license state from plugin status. The license dates are written only
    * when non-null, so a null date leaves any earlier value in place rather than clearing it.
    */
   public void updateCacheItemState(final MediaCacheItemPluginStatusInterface inPluginStatus) {

      try {
         /* File Status */
         itemJson.putOpt(decodeString(new int[]{2122380380, -1601940360, 1580575343, -2092368075, -311372820,
               -314888631, 1432783014, 337820669}, 15).intern(),   inPluginStatus.getFileState().name());

         /* License State */
         itemJson.putOpt(decodeString(new int[]{-49597322, -1780610457, -1197527342, -541433738, -629464360,
               59005824}, 12).intern(),      inPluginStatus.getLicenseState().name());

         /* License Start Date */
         final String startDateKey = decodeString(new int[]{-49597322, -1780610457, -1197527342, -541433738,
               1786651229, -1046138121, -939324835, -100576879}, 16).intern();
         final Date licenseStartDate = inPluginStatus.getLicenseStartDate();
         if (!TextUtils.isEmpty(startDateKey) && licenseStartDate != null) {
            itemJson.putOpt(startDateKey, licenseStartDate);
         }

         /* License End Date */
         final String endDateKey = decodeString(new int[]{-49597322, -1780610457, 1968193236, -735611603,
               427720551, -1857751174, -508165796, -1375061177}, 14).intern();
         final Date licenseEndDate = inPluginStatus.getLicenseEndDate();
         if (!TextUtils.isEmpty(endDateKey) && licenseEndDate != null) {
            itemJson.putOpt(endDateKey, licenseEndDate);
         }

      } catch (final JSONException e) {
         // The checked JSONException is rethrown as an unchecked RuntimeException with the cause
         // attached, so callers need no throws clause.
         throw new RuntimeException(decodeString(new int[]{493099773, 1798038941, -913484938, -944313853,
               -1932007139, -22630342, -572478712, 1480251348, -540631785, 510613073, -166611952, 1843909108,
               -1397254959, 1964220718, -940427284, -1883240419, 1419389767, -39384975, 1561022730, -2054591807,
               -910036774, -2133637200, 1319473850, -1069066925, 1012920675, 962679320, -443108074, 142762188,
               173819339, -1877829382, 1663711041, 449665008, 1267202320, -1787657981, 81671617, 1106549647,
               -207062460, 802758747, 1275218170, 1613448214, -1979580188, -1528983847, -265118342, 1644342404},
               87).intern(), e);
      }
   }


   /**
    * Only the content expiry entry is touched. A null expiry date removes the stored entry, unlike
    * the license dates, which keep their old value.
    */
   public void updateCacheItemState(final MediaAuthorizationObject inAuthzObj) {

      try {
         /* Content Expiry Date */
         final Date expiryDate = inAuthzObj.getContentExpiryDate();
         if (expiryDate == null) {
            itemJson.remove(decodeString(new int[]{-253322173, 2057046766, 363496520, -221164065, 756901060,
                  -1291586652, 1143529015, 1204241953, 396108614, 283826394}, 17).intern());
            // Returning here skips the write below, leaving the key absent so getContentExpiryDate
            // yields null.
            return;
         }

         final String expiryDateKey = decodeString(new int[]{-253322173, 2057046766, 363496520, -221164065,
               756901060, -1291586652, 1143529015, 1204241953, 396108614, 283826394}, 17).intern();
         if (!TextUtils.isEmpty(expiryDateKey)) {
            itemJson.putOpt(expiryDateKey, (expiryDate));
         }

      } catch (final JSONException e) {
         // Same wrapping as the plugin-status overload, with its own message.
         throw new RuntimeException(decodeString(new int[]{493099773, 1798038941, -913484938, -944313853,
               -1932007139, -22630342, -572478712, 1480251348, -540631785, 510613073, -166611952, 1843909108,
               -1397254959, 1964220718, -940427284, -1883240419, 1419389767, -39384975, 1561022730, -2054591807,
               -910036774, -2133637200, 1319473850, -1069066925, 1012920675, 962679320, -443108074, 142762188,
               1656528925, -229253907, -536869646, -256047600, 518940812, -996341416, 1727102506, -591662262,
               -33209738, -2007420967}, 76).intern(), e);
      }
   }

   
   /*
    * (non-Javadoc)
    * @see com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState#getCachedFileState()
    */
   @Override
   public CacheFileState getCachedFileState() {
      final String fileKey = decodeString(new int[]{2122380380, -1601940360, 1580575343, -2092368075, -311372820,
            -314888631, 1432783014, 337820669}, 15).intern();
      // optString turns any stored value into a string, and an absent key gives the NO_DATA name.
      final String valueString = itemJson.optString(fileKey, CacheFileState.NO_DATA.name());

      // valueOf throws IllegalArgumentException if the stored string is not exactly one of the
      // enum constant names.
      return CacheFileState.valueOf(valueString);
   }

   
   /*
    * (non-Javadoc)
    * @see com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState#getLicenseState()
    */
   @Override
   public MediaCacheItemState.LicenseState getLicenseState() {
      final String licenseStateKey = decodeString(new int[]{-49597322, -1780610457, -1197527342, -541433738,
            -629464360, 59005824}, 12).intern();
      // With no entry, the license state defaults to NotRequired. As with the file state, an
      // unknown name makes valueOf throw.
      final String valueString = itemJson.optString(licenseStateKey, MediaCacheItemState.LicenseState.NotRequired.name());

      return MediaCacheItemState.LicenseState.valueOf(valueString);
   }

   
   /*
    * (non-Javadoc)
    * @see com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState#getLicenseStartDate()
    */
   @Override
   public Date getLicenseStartDate() {
      final String licenseStartKey = decodeString(new int[]{-49597322, -1780610457, -1197527342, -541433738,
            1786651229, -1046138121, -939324835, -100576879}, 16).intern();
      return parseDate(licenseStartKey);
   }


   /*
    * (non-Javadoc)
    * @see com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState#getLicenseEndDate()
    */
   @Override
   public Date getLicenseEndDate() {
      final String licenseEndKey = decodeString(new int[]{-49597322, -1780610457, 1968193236, -735611603,
            427720551, -1857751174, -508165796, -1375061177}, 14).intern();
      return parseDate(licenseEndKey);
   }


   /*
    * (non-Javadoc)
    * @see com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState#getContentExpiryDate()
    */
   @Override
   public Date getContentExpiryDate() {
      final String contentExpiryKey = decodeString(new int[]{-253322173, 2057046766, 363496520, -221164065,
            756901060, -1291586652, 1143529015, 1204241953, 396108614, 283826394}, 17).intern();
      return parseDate(contentExpiryKey);
   }


   /**
    * Returns the live backing object, not a copy. Dates inside it are Date instances, not
    * formatted strings.
    */
   public JSONObject toJSONObject() {
      return itemJson;
   }


   /**
    * Shared by the three date getters. An empty key or a missing entry gives null.
    */
   private Date parseDate(final String inDateKey) {
      /* Only a value stored as a Date instance is returned; anything else yields null. */
      if (TextUtils.isEmpty(inDateKey)) {
         return null;
      }

      final Object dateObject = itemJson.opt(inDateKey);
      // A value that is not a Date, for example a String produced by reading the JSON back from
      // text, is not parsed and yields null.
      if (dateObject instanceof Date) {
         return (Date)dateObject;

      }

      return null;
   }
   
   
   /* Decodes two chars per int, four chars per block, and keeps the first length chars. */
   private static String decodeString(int[] array, int length) {
      // Each int holds two 16-bit chars, so the buffer is twice the array length. For example, 8
      // ints give room for 16 chars.
      char[] toReturn = new char[array.length << 1];
      char[] decodedFragment = new char[4];
      // Each call works on its own clone, so the static key array itself is never passed to
      // decodeBlock.
      int[] decodeKeyClone = decodeKeys.clone();
      // Steps two ints at a time, so the array length must be even; an odd length would read past
      // its end at current + 1.
      for (int current = 0; current < array.length; current += 2) {
         // The shift keeps the high 16 bits and the cast keeps the low 16 bits. For example,
         // 0x00410042 splits into 0x0041 and 0x0042 before decoding.
         decodedFragment[0] = (char) (array[current] >> 16);
         decodedFragment[1] = (char) (array[current]);
         decodedFragment[2] = (char) (array[current + 1] >> 16);

         decodedFragment[3] = (char) (array[current + 1]);
         BlockCipher.decodeBlock(decodedFragment, decodeKeyClone, false);
         // Block k, starting at int index 2k, fills chars 4k to 4k+3. For example, current = 2
         // writes chars 4 to 7.
         int currentReturnIndex = current << 1;
         toReturn[currentReturnIndex] = decodedFragment[0];
         toReturn[currentReturnIndex + 1] = decodedFragment[1];
         toReturn[currentReturnIndex + 2] = decodedFragment[2];
         toReturn[currentReturnIndex + 3] = decodedFragment[3];
      }

      // Keeps only the first length chars, dropping padding in the last block. For example, 8 ints
      // give 16 chars and length 15 keeps 15; length must not exceed twice the array length.
      return new String(toReturn, 0, length);
   }


   /**
    * A fixed key table used by decodeString through BlockCipher for every key and message in this
    * class.
    */
   private static int[] decodeKeys =
            new int[] { 2003976623, 1998614325, 807517528, -124315759, 867333359, 1396497438, 1612899596, 1730369590, 148391484, -1368915894, -2029371348, 574237107, 1997189109, 1579136996, -1804854975, 647289561, 1752460332, -677119219, };

}
