/*
 * Turns the native C++ error inside a CoreError into a parcelable ErrorInfo that carries a domain,
 * a library error code and a free-text description. The nested Builder does all the extraction in
 * createInstance, so the outer class is only built through it or rebuilt from a Parcel. The raw
 * native code is mapped through CppLibErrorCode before it reaches the base constructor. The
 * description is written after the base fields and read back in that same order.
 */
package com.ixletor.vstb.plugin.error.cpp;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.cpp.exposed.error.CoreError;
import com.ixletor.cpp.exposed.error.cpp.CPPNativeError;
import com.ixletor.vstb.exposed.error.CppLibErrorCode;

public class CppNativeErrorInfo
        extends
        ErrorInfo
{

  //
  // Builder
  //

  public static class Builder
          extends ErrorInfo.GenericBuilder<CppNativeErrorInfo, Builder>
  {

    /**
     * May be null; createInstance then falls back to placeholder values.
     */
    private CoreError coreError;

    public Builder(CoreError coreError)
    {
      // The instance does not end up with this -1000, because createInstance passes its own code
      // to the constructor.
      super(-1000);
      this.coreError = coreError;
    }

    @Override
    protected CppNativeErrorInfo createInstance()
    {
      // These placeholders stay when the core error or its native error is null; for example, a
      // null CoreError yields domain "Unknown Domain" and raw code -1000 before conversion.
      String domain = "Unknown Domain";
      String description = "Unknown Description";
      int errorCode = -1000;

      if (coreError != null)
      {
        // Get the native error
        CPPNativeError cppNativeError = coreError.getNativeError();

        if (cppNativeError != null)
        {
          domain = cppNativeError.getDomain();
          description = cppNativeError.getDescription();
          errorCode = cppNativeError.getErrorCode();
        }
      }

      // Build the final error
      CppNativeErrorInfo infoBuilder = new CppNativeErrorInfo(
              domain,
              CppLibErrorCode.convertFromNative(errorCode) .getErrorCode()
      );
      // Set directly because the private constructor only takes a domain and a code.
      infoBuilder.description = description;

      return infoBuilder;
    }

  }

  //
  // Class data members
  //

  private String description;


  //
  // Constructor
  //

  private CppNativeErrorInfo(String domain, int errorCode)
  {
    super(domain, errorCode);
  }


  //
  // Getters
  //

  public String getDescription()
  {
    return description;
  }

  @Override
  public String toString()
  {
    final StringBuilder sb = new StringBuilder("CppNativeErrorInfo{");
    sb.append("domain='").append(getDomain()).append('\'');
    sb.append(" errorCode='").append(getErrorCode()).append('\'');
    sb.append(" description='").append(getDescription()).append('\'');
    sb.append('}');
    return sb.toString();
  }

  /**
   * Writes what the base class writes followed by the description, which matches what the Parcel
   * constructor reads back.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    super.writeToParcel(dest, flags);
    // Must stay after the base write so that the Parcel constructor, which reads the base fields
    // first, finds the description at the right position.
    dest.writeString(description);
  }

  /* Parcelable interface */

  private CppNativeErrorInfo(Parcel in)
  {
    super(in);
    description = in.readString();
  }

  /**
   * Used by the Parcelable machinery to rebuild instances written by writeToParcel.
   */
  public static final Parcelable.Creator<CppNativeErrorInfo> CREATOR = new Parcelable.Creator<CppNativeErrorInfo>()
  {
    @Override
    public CppNativeErrorInfo createFromParcel(Parcel in)
    {
      return new CppNativeErrorInfo(in);
    }

    @Override
    public CppNativeErrorInfo[] newArray(int size)
    {
      return new CppNativeErrorInfo[size];
    }
  };

}
