/*
 * Holds the descriptive data for one channel: identifiers, names, tuner positions, flags,
 * logo/image numbers and free text. Instances are normally made through the nested Builder, which
 * collects values one setter at a time and passes them all to the constructor in build(). The
 * Integer and Boolean setters ignore null, so any number never set stays 0 and the favorite flag
 * stays false. String and list setters store null as given. The getters return the stored values
 * directly, and the list getter returns the same list the builder was handed.
 */
package com.att.android.uverse.mra;

import java.util.ArrayList;

public class ChannelData
{
   private int                     providerFlags;
   private String                  networkID;
   private int                     channelID;
   private int                     extLiveChannelID;
   private String                  channelName;
   private String                  channelCallSign;
   private int                     tunerPosition;                // TODO: add get/set functions to mutate
   private boolean                 isFavoriteChannel;
   private int                     channelLogoID;
   private int                     channelImageVersion;
   private int                     liveChannelDeviceFlags;
   private int                     channelFlags;
   private ArrayList<Integer>      nonLinearTunerPositions;      // TODO: add get/set functions to mutate
   private String                  liveProgramText;              // TODO: add get/set functions to mutate
   private String                  channelDescription;           // TODO: add get/set functions to mutate

   /**
    * Parameter order differs from field order: liveProgramText comes before
    * nonLinearTunerPositions here, and build() must match this order. Many adjacent parameters are
    * plain ints, so a swapped argument compiles and silently mixes values.
    */
   public ChannelData (int providerFlags, String networkID, int channelID, int extLiveChannelID, String channelName, String channelCallSign, int tunerPosition, boolean isFavoriteChannel,
         int channelLogoID, int channelImageVersion, int liveChannelDeviceFlags, int channelFlags, String liveProgramText, ArrayList<Integer> nonLinearTunerPositions, String channelDescription)
   {
      this.providerFlags = providerFlags;
      this.networkID = networkID;
      this.channelID = channelID;
      this.extLiveChannelID = extLiveChannelID;
      this.channelName = channelName;
      this.channelCallSign = channelCallSign;
      this.tunerPosition = tunerPosition;
      this.isFavoriteChannel = isFavoriteChannel;
      this.channelLogoID = channelLogoID;
      this.channelImageVersion = channelImageVersion;
      this.liveChannelDeviceFlags = liveChannelDeviceFlags;
      this.channelFlags = channelFlags;
      this.liveProgramText = liveProgramText;
      // The list reference is kept as passed, so the caller and this object share one list.
      this.nonLinearTunerPositions = nonLinearTunerPositions;
      this.channelDescription = channelDescription;
   }
   
   public int getProviderFlags()
   {
      return providerFlags;
   }

   public String getNetworkID()
   {
      return networkID;
   }

   public int getChannelID()
   {
      return channelID;
   }

   public int getExtLiveChannelID()
   {
      return extLiveChannelID;
   }

   public String getChannelName()
   {
      return channelName;
   }

   public String getChannelCallSign()
   {
      return channelCallSign;
   }

   public int getTunerPosition()
   {
      return tunerPosition;
   }

   public boolean isFavoriteChannel()
   {
      return isFavoriteChannel;
   }

   public int getChannelLogoID()
   {
      return channelLogoID;
   }

   public int getChannelImageVersion()
   {
      return channelImageVersion;
   }

   public int getLiveChannelDeviceFlags()
   {
      return liveChannelDeviceFlags;
   }

   public int getChannelFlags()
   {
      return channelFlags;
   }

   /**
    * Returns the held list itself, so changes made through it are seen by this object and by
    * anyone else holding the same list.
    */
   public ArrayList<Integer> getNonLinearTunerPositions()
   {
      return nonLinearTunerPositions;
   }

   public String getLiveProgramText()
   {
      return liveProgramText;
   }

   public String getChannelDescription()
   {
      return channelDescription;
   }

   /**
    * Collects channel values before build(); each setter returns this so calls can be chained, and
    * unset primitive fields default to 0 or false.
    */
   public static class Builder
   {
      private int                providerFlags;
      private String             networkID;
      private int                channelID;
      private int                extLiveChannelID;
      private String             channelName;
      private String             channelCallSign;
      private int                tunerPosition;
      private boolean            favoriteChannelFlag;
      private int                channelLogoID;
      private int                channelImageVersion;
      private int                liveChannelDeviceFlags;
      private int                channelFlags;
      private String             liveProgramText;
      private ArrayList<Integer> nonLinearTunerPositions;
      private String             channelDescription;

      /**
       * A null argument leaves the previous value, which is 0 unless set before; the same rule
       * holds for every Integer and Boolean setter below.
       */
      public Builder setProviderFlags(Integer providerFlags)
      {
         if (providerFlags != null)
            this.providerFlags = providerFlags;
         return this;
      }

      /**
       * Each call makes a new ChannelData from the builder's current values, so one builder can
       * produce several objects; those objects would share the same list reference.
       */
      public ChannelData build()
      {
         return new ChannelData(providerFlags, networkID, channelID, extLiveChannelID, channelName, channelCallSign, tunerPosition, favoriteChannelFlag, channelLogoID, channelImageVersion, liveChannelDeviceFlags, channelFlags, liveProgramText, nonLinearTunerPositions, channelDescription);
      }

      /**
       * Unlike the numeric setters, null is stored here and replaces any earlier value.
       */
      public Builder setNetworkID(String networkID)
      {
         this.networkID = networkID;
         return this;
      }

      public Builder setChannelID(Integer channelID)
      {
         if (channelID != null)
            this.channelID = channelID;
         return this;
      }

      public Builder setExtLiveChannelID(Integer extLiveChannelID)
      {
         if (extLiveChannelID != null)
            this.extLiveChannelID = extLiveChannelID;
         return this;
      }

      public Builder setChannelName(String channelName)
      {
         this.channelName = channelName;
         return this;
      }

      public Builder setChannelCallSign(String channelCallSign)
      {
         this.channelCallSign = channelCallSign;
         return this;
      }

      public Builder setTunerPosition(Integer tunerPosition)
      {
         if (tunerPosition != null)
            this.tunerPosition = tunerPosition;
         return this;
      }

      public Builder setFavoriteChannelFlag(Boolean favoriteChannelFlag)
      {
         if (favoriteChannelFlag != null)
            this.favoriteChannelFlag = favoriteChannelFlag;
         return this;
      }

      public Builder setChannelLogoID(Integer channelLogoID)
      {
         if (channelLogoID != null)
            this.channelLogoID = channelLogoID;
         return this;
      }

      public Builder setChannelImageVersion(Integer channelImageVersion)
      {
         if (channelImageVersion != null)
            this.channelImageVersion = channelImageVersion;
         return this;
      }

      public Builder setLiveChannelDeviceFlags(Integer liveChannelDeviceFlags)
      {
         if (liveChannelDeviceFlags != null)
            this.liveChannelDeviceFlags = liveChannelDeviceFlags;
         return this;
      }

      public Builder setChannelFlags(Integer channelFlags)
      {
         if (channelFlags != null)
            this.channelFlags = channelFlags;
         return this;
      }

      public Builder setLiveProgramText(String liveProgramText)
      {
         this.liveProgramText = liveProgramText;
         return this;
      }

      /**
       * Sets the list that becomes nonLinearTunerPositions in the built object; the list is stored
       * as given, not copied.
       */
      public Builder setGuidePlacement(ArrayList<Integer> nonLinearTunerPositions)
      {
         this.nonLinearTunerPositions = nonLinearTunerPositions;
         return this;
      }

      public Builder setChannelDescription(String channelDescription)
      {
         this.channelDescription = channelDescription;
         return this;
      }
   }
}
