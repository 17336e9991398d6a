package com.ixletor.vstb.service.database;

import com.ixletor.vstb.exposed.database.CustomDataStore;

/**
 * Wrapper for the Core's {@link CustomDataStore}. Defines properties that are stored internally
 * by VSTB.
 */
public class VstbPropertyDataStore
{
  public static final String DATASTORE_ID = "";

  // key mixed into every character when decoding strings
  private static long XOR_KEY = 8405886511046736381L;

  private final CustomDataStore dataStore = new CustomDataStore(decodeString("").intern());

  /**
   * Stores the library version string.
   */
  public void updateLibraryVersion(final String version)
  {
    this.dataStore.setStringProperty(decodeString("").intern(), version);
  }


  /**
   * Returns the stored library version string.
   */
  public String getLibraryVersion()
  {
    //noinspection ConstantConditions
    return this.dataStore.getStringProperty(decodeString("").intern());
  }



  /**
   * Updates the last time media items were verified.
   *
   * @param value
   * value, in milliseconds.
   */
  public void setMediaVerificationTimestampMS(final Long value)
  {
    this.dataStore.setLongProperty(decodeString("").intern(), value);

  }


  /**
   * Returns the timestamp of the last time media items were verified, in milliseconds. Returns
   * <code>0</code> if it has never been verified.
   */
  public Long getMediaVerificationTimestampMS()
  {
    final Long cacheTime = this.dataStore.getLongProperty(decodeString("").intern());

    return cacheTime == null ? 0 : cacheTime;
  }


  public void setCachedStoragePath(String cachedStoragePath)
  {
    this.dataStore.setStringProperty(decodeString("").intern(), cachedStoragePath);
  }


  public String getCachedStoragePath()
  {
    return this.dataStore.getStringProperty(decodeString("").intern());
  }


  /**
   * purges the datastore
   */
  public void clear()
  {
    this.dataStore.purge();
  }


  /**
   * Decodes an encoded string; the first character is the seed for the rest.
   */
  private static String decodeString(String encoded)
  {
    char[] input = encoded.toCharArray();
    char seed = input[0];
    char[] output = new char[input.length - 1];
    for (int index = 1; index < input.length; index++)
    {
      output[index - 1] = (char) (int) (input[index] ^ index * seed ^ XOR_KEY);
    }
    return new String(output);
  }
}
