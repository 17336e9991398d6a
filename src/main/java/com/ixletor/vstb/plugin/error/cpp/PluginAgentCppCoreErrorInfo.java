/*
 * Wraps a CoreError as a plugin-agent error. The Builder constructor does the work up front: it
 * picks the agent error code, composes a description from the core error's code and text, attaches
 * a CppNativeErrorInfo built from the same CoreError as the internal error, and copies the core
 * exception. createInstance then only supplies the chosen code, and parceling adds nothing beyond
 * the base class.
 */
package com.ixletor.vstb.plugin.error.cpp;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.cpp.exposed.error.CoreError;
import com.ixletor.vstb.plugin.error.PluginAgentErrorCode;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;

public final class PluginAgentCppCoreErrorInfo
    extends PluginAgentErrorInfo
{
  public static class Builder extends ErrorInfo.GenericBuilder<PluginAgentCppCoreErrorInfo, PluginAgentCppCoreErrorInfo.Builder> {

    /**
     * Read by createInstance; the constructor assigns it before that can run.
     */
    private PluginAgentErrorCode agentErrorCode = PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR;

    public Builder(CoreError coreError)
    {
      super(PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR);

      agentErrorCode = PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR;
      if (coreError != null) {

        // The switch holds only a default branch, so every core error code maps to
        // PLUGIN_AGENT_UNKNOWN_ERROR.
        switch (coreError.getErrorCode()) {
          default:
            agentErrorCode = PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR;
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
      // For core code 5 with text "timeout" the description reads "Unspecified Error Description
      // with errCode:5, errDesc:timeout"; a null CoreError gives "Unspecified Error Description
      // with no Core Error provided".
      setErrorDescription(sb.toString());

      // Create the inner Native error
      setInternalError(new CppNativeErrorInfo.Builder(coreError).createInstance());
      // The internal error above is built even for a null CoreError, with placeholder values, but
      // an exception is only copied when a CoreError exists.
      if (coreError != null) {
        setException(coreError.getException());
      }
    }

    @Override
    protected PluginAgentCppCoreErrorInfo createInstance() {

      return new PluginAgentCppCoreErrorInfo(agentErrorCode);
    }
  }

  private PluginAgentCppCoreErrorInfo(PluginAgentErrorCode pluginAgentErrorCode) {
    super(pluginAgentErrorCode);
  }

  /* Parcelable interface */

  private PluginAgentCppCoreErrorInfo(Parcel in)
  {
    super(in);
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Writes only the base fields, matching the Parcel constructor, which reads nothing extra.
    super.writeToParcel(dest, flags);
  }

  public static final Parcelable.Creator<PluginAgentCppCoreErrorInfo> CREATOR = new Parcelable.Creator<PluginAgentCppCoreErrorInfo>()
  {
    @Override
    public PluginAgentCppCoreErrorInfo createFromParcel(Parcel in)
    {
      return new PluginAgentCppCoreErrorInfo(in);
    }

    @Override
    public PluginAgentCppCoreErrorInfo[] newArray(int size)
    {
      return new PluginAgentCppCoreErrorInfo[size];
    }
  };
}
