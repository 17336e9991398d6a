package com.ixletor.vstb.plugin.license;

/**
 * The format of an error message of the license server.
 */
public enum QuickPlayLicenseServerErrorMessageType
{
  CLASSIC,
  MODULAR,
  UNDEFINED
}
