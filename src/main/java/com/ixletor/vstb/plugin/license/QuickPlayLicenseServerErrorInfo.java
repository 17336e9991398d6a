package com.ixletor.vstb.plugin.license;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.ServerErrorInfo;

/**
 * The QuickPlayLicenseServerErrorInfo is a class that contains all the necessary information to represent Common Errors
 * that can happen when processing any kind of License Server type.
 *
 */
public class QuickPlayLicenseServerErrorInfo
        extends ServerErrorInfo
{

  /**
   * Builder for the License Server Error Info Class. It keeps the server response and the request URL
   * of the failed license request.
   *
   */
  public static class Builder
          extends ErrorInfo.GenericBuilder<QuickPlayLicenseServerErrorInfo, Builder>
  {

    /**
     * Every instance shares the proxylicense domain. The status code becomes the error code.
     */
    public Builder(int statusCode)
    {
      super("com.ixletor.error.server.proxylicense", statusCode);
    }

    public Builder setResponse(String serverResponse)
    {
      response = serverResponse;
      return this;
    }

    public Builder setRequestUrl(String serverRequestUrl) {
      requestUrl = serverRequestUrl;
      return this;
    }

    @Override
    protected QuickPlayLicenseServerErrorInfo createInstance()
    {
      // The domain and code come from the base builder. The two extra fields are copied after
      // construction.
      QuickPlayLicenseServerErrorInfo info = new QuickPlayLicenseServerErrorInfo(mDomain, mErrorCode);

      // Save fields
      info.serverResponse = response;
      info.requestUrl = requestUrl;

      return info;
    }

    private String response;
    private String requestUrl;
  }

  private QuickPlayLicenseServerErrorInfo(String domain, int errorCode)
  {
    super(domain, errorCode);
  }

  public String getRequestUrl() {
    return requestUrl;
  }

  public String getServerResponse()
  {
    return this.serverResponse;
  }


  /* Parcelable field and methods */

  protected QuickPlayLicenseServerErrorInfo(Parcel in)
  {
    // The read order must match writeToParcel: the base fields, then the response, then the URL.
    super(in);

    // Server specific written fields
    serverResponse = in.readString();
    requestUrl = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    super.writeToParcel(dest, flags);

    // Server specific fields
    dest.writeString(serverResponse != null ? serverResponse : "");
    dest.writeString(requestUrl != null ? requestUrl : "");
  }

  public static final Parcelable.Creator<ServerErrorInfo> CREATOR = new Parcelable.Creator<ServerErrorInfo>()
  {
    @Override
    public QuickPlayLicenseServerErrorInfo createFromParcel(Parcel source)
    {
      return new QuickPlayLicenseServerErrorInfo(source);
    }

    @Override
    public QuickPlayLicenseServerErrorInfo[] newArray(int size)
    {
      return new QuickPlayLicenseServerErrorInfo[size];
    }
  };

  private String serverResponse;
  private String requestUrl;

}
