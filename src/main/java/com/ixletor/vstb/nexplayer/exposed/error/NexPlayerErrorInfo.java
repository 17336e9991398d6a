/*
 * Carries a NexPlayer plugin error across Android process boundaries as an internal
 * NexPlayerErrorCode. For native failures it also holds either the engine's NexErrorCode or a
 * status-report msg/param pair. The Builder picks the internal code from the constructor used and
 * attaches the matching detail, which createInstance then copies onto a new instance.
 * writeToParcel and the Parcel constructor must handle fields in the same order, with a 0/1 flag
 * before each optional part, and getDisplayErrorCode appends these details to the base display
 * code.
 */
package com.ixletor.vstb.nexplayer.exposed.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanlaza.nexplayerengine.NexPlayer;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.logging.ShortToStringStyle;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class NexPlayerErrorInfo extends ErrorInfo
{

   /**
    * Required by Parcelable; rebuilds instances through the private Parcel constructor after the
    * base ErrorInfo fields.
    */
   public final static Parcelable.Creator<NexPlayerErrorInfo> CREATOR = new Parcelable.Creator<NexPlayerErrorInfo>()
   {
      @Override
      public final NexPlayerErrorInfo createFromParcel(final Parcel source)
      {
         return new NexPlayerErrorInfo(source);
      }

      @Override
      public final NexPlayerErrorInfo[] newArray(final int size)
      {
         return new NexPlayerErrorInfo[size];
      }
   };
   private NexPlayerErrorCode mInternalNexPlayerErrorCode;
   private NexPlayer.NexErrorCode mNexErrorCode;
   /**
    * Set only by the Builder or the Parcel constructor; null unless the error came from a status
    * report.
    */
   private StatusReportErrorData mStatusReportErrorData;

   private NexPlayerErrorInfo(final String domain, final NexPlayerErrorCode internalNexPlayerErrorCode)
   {
      super(domain, internalNexPlayerErrorCode.getErrorCode());
      mInternalNexPlayerErrorCode = internalNexPlayerErrorCode;
   }

   /**
    * Reads in the order writeToParcel writes: enum name, then a flag and an int code, then a flag
    * and two ints; changing either side alone shifts every later read.
    */
   private NexPlayerErrorInfo(final Parcel source)
   {
      super(source);
      mInternalNexPlayerErrorCode = NexPlayerErrorCode.valueOf(source.readString());
      mNexErrorCode = source.readInt() != 0 ? NexPlayer.NexErrorCode.fromIntegerValue(source.readInt()) : null;
      // The player reference is not parceled, so an unparceled status report has a null player;
      // msg is read before param, matching Java's left-to-right argument evaluation and the write
      // order.
      mStatusReportErrorData = source.readInt() != 0 ? new StatusReportErrorData(null, source.readInt(), source.readInt()) : null;
   }

   public NexPlayerErrorCode getNexPlayerErrorInfoCode()
   {
      return mInternalNexPlayerErrorCode;
   }

   public NexPlayer.NexErrorCode getNexErrorCode()
   {
      return mNexErrorCode;
   }

   public StatusReportErrorData getStatusReportErrorData()
   {
      return mStatusReportErrorData;
   }

   @Override
   public String getDisplayErrorCode()
   {
      String displayErrorCode = super.getDisplayErrorCode();

      NexPlayer.NexErrorCode nexErrorCode = getNexErrorCode();
      // Example: a NATIVE_STATUS_REPORT_ERROR with msg 5 and param 7 yields the base code followed
      // by "-NEXS:5/7"; a NexErrorCode instead adds "-NEXE:" plus its toString.
      if (nexErrorCode != null)
      {
         displayErrorCode += "-NEXE:" + nexErrorCode;
      }

      StatusReportErrorData statusReportErrorData = getStatusReportErrorData();
      if (statusReportErrorData != null)
      {
         displayErrorCode += "-NEXS:" + statusReportErrorData.getMsg() + "/" + statusReportErrorData.getParam();
      }

      return displayErrorCode;
   }

   @Override
   public String toString()
   {
      ToStringBuilder toStringBuilder = new ToStringBuilder(this, new ShortToStringStyle());
      toStringBuilder.appendSuper(super.toString());
      toStringBuilder.append("mInternalNexPlayerErrorCode", mInternalNexPlayerErrorCode);
      toStringBuilder.append("mNexErrorCode", mNexErrorCode);
      toStringBuilder.append("mStatusReportErrorData", mStatusReportErrorData);
      return toStringBuilder.toString();
   }

   @Override
   public void writeToParcel(final Parcel dest, final int flags)
   {
      super.writeToParcel(dest, flags);
      // Stored by name and read back with valueOf, so reordering the enum constants does not
      // change parceled data.
      dest.writeString(mInternalNexPlayerErrorCode.name());
      // The flag lets the reader tell an absent NexErrorCode from a present one before reading its
      // integer.
      dest.writeInt(mNexErrorCode != null ? 1 : 0);
      if (mNexErrorCode != null)
      {
         dest.writeInt(mNexErrorCode.getIntegerCode());
      }
      dest.writeInt(mStatusReportErrorData != null ? 1 : 0);
      if (mStatusReportErrorData != null)
      {
         dest.writeInt(mStatusReportErrorData.getMsg());
         dest.writeInt(mStatusReportErrorData.getParam());
      }
   }

   /**
    * Holds the msg and param of a NexPlayer status report together with the player that sent it;
    * the player is kept in memory only.
    */
   public static class StatusReportErrorData
   {
      private final NexPlayer mNexPlayer;
      private final int mMsg;
      private final int mParam;

      public StatusReportErrorData(final NexPlayer nexPlayer, final int msg, final int param)
      {
         mNexPlayer = nexPlayer;
         mMsg = msg;
         mParam = param;
      }

      public NexPlayer getNexPlayer()
      {
         return mNexPlayer;
      }

      public int getMsg()
      {
         return mMsg;
      }

      public int getParam()
      {
         return mParam;
      }
   }

   /**
    * Each constructor fixes the internal code: the NexErrorCode one uses NATIVE_ERROR, the
    * msg/param one NATIVE_STATUS_REPORT_ERROR, and the plain one takes any code with no native
    * detail.
    */
   public static class Builder extends ErrorInfo.GenericBuilder<NexPlayerErrorInfo, Builder>
   {
      private NexPlayer.NexErrorCode mNexErrorCode;
      private StatusReportErrorData mStatusReportErrorData;

      public Builder(final NexPlayerErrorCode errorCode)
      {
         super(errorCode);
      }

      public Builder(final NexPlayer nexPlayer, final int msg, final int param)
      {
         super(NexPlayerErrorCode.NATIVE_STATUS_REPORT_ERROR);
         mStatusReportErrorData = new StatusReportErrorData(nexPlayer, msg, param);
      }

      public Builder(final NexPlayer.NexErrorCode nexErrorCode)
      {
         super(NexPlayerErrorCode.NATIVE_ERROR);
         mNexErrorCode = nexErrorCode;
      }

      @Override
      protected NexPlayerErrorInfo createInstance()
      {
         // mDomain and mErrorCodeObject come from GenericBuilder; the cast holds because every
         // constructor here passes a NexPlayerErrorCode.
         NexPlayerErrorInfo errorInfo = new NexPlayerErrorInfo(mDomain, (NexPlayerErrorCode)mErrorCodeObject);

         // Each detail is handed to the base builder's check together with the code it belongs to,
         // before the details are copied onto the instance.
         checkInvalidDataAssignment(NexPlayerErrorCode.NATIVE_ERROR, mNexErrorCode);
         checkInvalidDataAssignment(NexPlayerErrorCode.NATIVE_STATUS_REPORT_ERROR, mStatusReportErrorData);

         errorInfo.mNexErrorCode = mNexErrorCode;
         errorInfo.mStatusReportErrorData = mStatusReportErrorData;
         return errorInfo;
      }
   }
}
