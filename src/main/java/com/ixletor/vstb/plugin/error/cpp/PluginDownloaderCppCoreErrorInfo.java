/*
 * Wraps a CoreError as a plugin-downloader error, choosing the downloader code from the native C++
 * error that the CoreError carries. The Builder constructor maps the native code through
 * CppLibErrorCode into a downloader category and composes a description from the core error's code
 * and text. It also attaches a CppNativeErrorInfo built from the same CoreError as the internal
 * error and copies the core exception. createInstance only supplies the chosen code, and parceling
 * adds nothing beyond the base class.
 */
package com.ixletor.vstb.plugin.error.cpp;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.cpp.exposed.error.CoreError;
import com.ixletor.cpp.exposed.error.cpp.CPPNativeError;
import com.ixletor.vstb.exposed.error.CppLibErrorCode;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorCode;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

public final class PluginDownloaderCppCoreErrorInfo
        extends PluginDownloaderErrorInfo
{
  public static class Builder extends ErrorInfo.GenericBuilder<PluginDownloaderCppCoreErrorInfo, PluginDownloaderCppCoreErrorInfo.Builder> {

    private PluginDownloaderErrorCode downloaderErrorCode = PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR;

    public Builder(CoreError coreError)
    {
      super(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR);

      downloaderErrorCode = PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR;
      if (coreError != null) {
        // The outer switch has only a default branch, so the category comes from the native error
        // below rather than from the core error code.
        switch (coreError.getErrorCode()) {
          default:
            downloaderErrorCode = PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR;

            // Get Native error code
            CPPNativeError cppNativeError = coreError.getNativeError();
            // Without a native error the code stays PLUGIN_DOWNLOADER_UNKNOWN_ERROR.
            if (cppNativeError != null) {
              int cppNativeErrorCode = cppNativeError.getErrorCode();
              CppLibErrorCode cppLibErrorCode = CppLibErrorCode.convertFromNative(cppNativeErrorCode);

              // A native code with no CppLibErrorCode counterpart leaves the code at unknown.
              if (cppLibErrorCode != null) {
                switch (cppLibErrorCode) {
                  // Any of these four network failures is reported as a chunk download failure.
                  case NETWORK_ERROR_HTTP_ERROR:
                  case NETWORK_ERROR_NO_STATUS_CODE:
                  case NETWORK_ERROR_UNAVAILABLE:
                  case NETWORK_ERROR_TIMEOUT:
                    downloaderErrorCode = PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_DOWNLOAD_CHUNK_ERROR;
                    break;

                  // Invalid media and unknown media errors are both treated as corrupt downloaded
                  // content.
                  case MEDIA_ERROR_MEDIA_INVALID:
                  case MEDIA_ERROR_UNKNOWN_ERROR:
                    downloaderErrorCode = PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_DOWNLOAD_CORRUPT_ERROR;
                    break;

                  // A full disk reported by the database layer becomes an insufficient-space
                  // error.
                  case DATABASE_ERROR_DISK_FULL:
                    downloaderErrorCode = PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_INSUFFICIENT_SPACE_ERROR;
                    break;

                  // Every other library code, such as a non-network, non-media, non-disk error,
                  // falls back to unknown.
                  default:
                    downloaderErrorCode = PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR;
                    break;
                }
              }
            }
            break;
        }
      }

      // Fill the Error Description
      String errorDescription = "Unspecified Error Description";
      StringBuilder sb = new StringBuilder(errorDescription);
      if (coreError != null) {
        sb.append(" with errCode:")
                .append(coreError.getErrorCode())
                .append(", errDesc:")
                .append(coreError.getErrorDescription());
      } else {
        sb.append(" with no Core Error provided");
      }
      // Uses the same format as the plugin-agent builder; for example, core code 12 with text
      // "disk" yields "Unspecified Error Description with errCode:12, errDesc:disk".
      setErrorDescription(sb.toString());

      // Create the inner Native error
      setInternalError(new CppNativeErrorInfo.Builder(coreError).createInstance());
      // Only copied when a CoreError exists; the internal error above is built either way, with
      // placeholder values when it is null.
      if (coreError != null) {
        setException(coreError.getException());
      }
    }

    @Override
    protected PluginDownloaderCppCoreErrorInfo createInstance() {

      // Uses the code chosen in the constructor; the description, internal error and exception
      // were already set on the builder there.
      return new PluginDownloaderCppCoreErrorInfo(downloaderErrorCode);
    }
  }

  private PluginDownloaderCppCoreErrorInfo(PluginDownloaderErrorCode downloaderErrorCode) {
    super(downloaderErrorCode);
  }

  /* Parcelable interface */

  private PluginDownloaderCppCoreErrorInfo(Parcel in)
  {
    super(in);
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Writes only the base fields, matching the Parcel constructor.
    super.writeToParcel(dest, flags);
  }

  public static final Parcelable.Creator<PluginDownloaderCppCoreErrorInfo> CREATOR = new Parcelable.Creator<PluginDownloaderCppCoreErrorInfo>()
  {
    @Override
    public PluginDownloaderCppCoreErrorInfo createFromParcel(Parcel in)
    {
      return new PluginDownloaderCppCoreErrorInfo(in);
    }

    @Override
    public PluginDownloaderCppCoreErrorInfo[] newArray(int size)
    {
      return new PluginDownloaderCppCoreErrorInfo[size];
    }
  };
}
