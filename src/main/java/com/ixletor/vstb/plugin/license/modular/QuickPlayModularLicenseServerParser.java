package com.ixletor.vstb.plugin.license.modular;

import com.ixletor.core.config.exposed.util.SafeJSONObject;
import com.ixletor.vstb.plugin.license.QuickPlayAbstractLicenseServerParser;
import com.ixletor.vstb.plugin.license.QuickPlayLicenseServerErrorInfo;

/**
 * Parser of the modular license proxy's error messages. The layout of those messages is not in the
 * tree, so no message is recognised as modular and a parser reports the response as unexpected.
 */
public final class QuickPlayModularLicenseServerParser extends QuickPlayAbstractLicenseServerParser
{
  private QuickPlayModularLicenseServerParser(SafeJSONObject response, String originalRequestUrl)
  {
    super(response, originalRequestUrl);
  }

  public static QuickPlayModularLicenseServerParser getNewInstance(SafeJSONObject response, String originalRequestUrl)
  {
    return new QuickPlayModularLicenseServerParser(response, originalRequestUrl);
  }

  public static boolean isMessageModular(SafeJSONObject response)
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
