package com.ixletor.vstb.hidden.download.v3;

/**
 * Constant values the download queue uses at run time.
 */
public final class RuntimeConstants
{
  public static final String EMPTY_STRING = "";

  private RuntimeConstants() {}
}
