/*
 * Carries the error of a license acquisition as an ErrorInfo that can also be written to and read
 * from an Android Parcel. New errors are made through the Builder, which fixes the domain.
 * Parcelled errors are rebuilt through CREATOR.
 */
package com.ixletor.vstb.plugin.license.acquirer;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Error of a license acquisition, in the {@link LicenseAcquirerErrorCode#DOMAIN} domain.
 */
public class LicenseAcquirerErrorInfo extends ErrorInfo
{
  /**
   * The constructor takes only an error code, so every built error lands in the license acquirer's
   * domain.
   */
  public static class Builder extends ErrorInfo.GenericBuilder<LicenseAcquirerErrorInfo, Builder>
  {
    public Builder(int errorCode)
    {
      super(LicenseAcquirerErrorCode.DOMAIN, errorCode);
    }

    @Override
    protected LicenseAcquirerErrorInfo createInstance()
    {
      // Reads the domain and code held by GenericBuilder, so the built object matches what the
      // Builder was given.
      return new LicenseAcquirerErrorInfo(mDomain, mErrorCode);
    }
  }

  protected LicenseAcquirerErrorInfo(String domain, int errorCode)
  {
    super(domain, errorCode);
  }

  /**
   * Leaves all reading of the parcel to ErrorInfo; this class adds no fields of its own.
   */
  protected LicenseAcquirerErrorInfo(Parcel in)
  {
    super(in);
  }

  /**
   * Android needs a static CREATOR field to unparcel this type; createFromParcel routes to the
   * Parcel constructor.
   */
  public static final Parcelable.Creator<LicenseAcquirerErrorInfo> CREATOR = new Parcelable.Creator<LicenseAcquirerErrorInfo>()
  {
    @Override
    public LicenseAcquirerErrorInfo createFromParcel(Parcel source)
    {
      return new LicenseAcquirerErrorInfo(source);
    }

    @Override
    public LicenseAcquirerErrorInfo[] newArray(int size)
    {
      return new LicenseAcquirerErrorInfo[size];
    }
  };
}
