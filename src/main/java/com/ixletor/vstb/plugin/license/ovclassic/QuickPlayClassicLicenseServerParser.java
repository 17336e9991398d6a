package com.ixletor.vstb.plugin.license.ovclassic;

import com.ixletor.core.config.exposed.util.SafeJSONObject;
import com.ixletor.vstb.plugin.license.QuickPlayAbstractLicenseServerParser;
import com.ixletor.vstb.plugin.license.QuickPlayLicenseServerErrorInfo;

/**
 * Parser of the classic license server's error messages. The layout of those messages is not in
 * the tree, so no message is recognised as classic and a parser reports the response as unexpected.
 */
public final class QuickPlayClassicLicenseServerParser extends QuickPlayAbstractLicenseServerParser
{
  private QuickPlayClassicLicenseServerParser(SafeJSONObject response, String originalRequestUrl)
  {
    super(response, originalRequestUrl);
  }

  public static QuickPlayClassicLicenseServerParser getNewInstance(SafeJSONObject response, String originalRequestUrl)
  {
    return new QuickPlayClassicLicenseServerParser(response, originalRequestUrl);
  }

  public static boolean isMessageClassic(SafeJSONObject response)
  {
    return false;
  }

  @Override
  public QuickPlayLicenseServerErrorInfo getProxyLicenseServerError()
  {
    return createUnexpectedResponseErrorInfo(getStatusCode(), getResponseString(), getRequestUrl());
  }

  @Override
  public int getStatusCode()
  {
    return 0;
  }
}
