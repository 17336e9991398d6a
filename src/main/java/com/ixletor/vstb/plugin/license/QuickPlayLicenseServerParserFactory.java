/*
 * Picks the concrete license-server parser for a message type. A null type or null JSON is
 * rejected with an IllegalArgumentException. CLASSIC and MODULAR each get their own parser, built
 * from the JSON and the request URL.
 */
package com.ixletor.vstb.plugin.license;

import com.ixletor.core.config.exposed.util.SafeJSONObject;
import com.ixletor.vstb.plugin.license.modular.QuickPlayModularLicenseServerParser;
import com.ixletor.vstb.plugin.license.ovclassic.QuickPlayClassicLicenseServerParser;

/**
 * Factory for License Server Message parsers
 *
 */
public final class QuickPlayLicenseServerParserFactory
{

  //
  // Static methods
  //

  public static QuickPlayAbstractLicenseServerParser createParser(QuickPlayLicenseServerErrorMessageType messageType,
          SafeJSONObject messageJson, String serverRequestUrl)
          throws IllegalArgumentException
  {
    if (messageType == null)
    {
      throw new IllegalArgumentException("Can not create instance with NULL message type");
    }

    if (messageJson == null)
    {
      throw new IllegalArgumentException("Can not create instance with NULL Json response");
    }

    QuickPlayAbstractLicenseServerParser parser = null;
    switch (messageType)
    {
      case CLASSIC:
        parser = QuickPlayClassicLicenseServerParser.getNewInstance(messageJson, serverRequestUrl);
        break;

      case MODULAR:
        parser = QuickPlayModularLicenseServerParser.getNewInstance(messageJson, serverRequestUrl);
        break;

      // Any other type, such as UNDEFINED, returns null, which the response processor treats as an
      // unknown response.
      default:
        break;
    }

    return parser;
  }

}
