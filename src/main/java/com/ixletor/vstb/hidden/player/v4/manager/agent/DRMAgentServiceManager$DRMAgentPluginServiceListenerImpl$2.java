/*
 * Reports a plugin agent error to the manager by failing the tracker that the plugin listener is
 * opening. The untyped safeRun casts its argument to the plugin listener and delegates. The typed
 * one resolves the manager through managerRef and builds a VSTBErrorInfo from the captured
 * PluginAgentErrorInfo, with a description that depends on the error code.
 */
package com.ixletor.vstb.hidden.player.v4.manager.agent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.plugin.error.PluginAgentErrorCode;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;

class DRMAgentServiceManager$DRMAgentPluginServiceListenerImpl$2
  extends WeakRunnable
{
  private static int branchSeed = 1;
  private static int branchState;
  private static long xorKey = 9091322705002669862L;
  final DRMAgentServiceManager.DRMAgentPluginServiceListenerImpl outer;
  final PluginAgentErrorInfo info;
  
  DRMAgentServiceManager$DRMAgentPluginServiceListenerImpl$2(DRMAgentServiceManager.DRMAgentPluginServiceListenerImpl outerImpl, DRMAgentServiceManager.DRMAgentPluginServiceListenerImpl referent, PluginAgentErrorInfo info)
  {
    super(referent);
    this.outer = outerImpl;
    this.info = info;
  }
  
  @Override
  protected void safeRun(Object referent)
  {
    int i = branchSeed + 41;
    branchState = i % 128;
    int i1 = i % 2;
    safeRun((DRMAgentServiceManager.DRMAgentPluginServiceListenerImpl) referent);
    int i2 = branchState + 73;
    branchSeed = i2 % 128;
    int i3 = i2 % 2;
  }
  
  protected void safeRun(DRMAgentServiceManager.DRMAgentPluginServiceListenerImpl impl)
  {
    // Only the manager comes from the referent; the tracker that is failed is read from the outer
    // listener captured at construction.
    DRMAgentServiceManager manager = impl.managerRef.get();
    int i = 0;
    if (manager == null)
    {
      CoreManager.aLog().w(new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName()).append(decryptText("").intern()).toString());
      return;
    }
    // An output violation gets a fixed decoded description. Every other code wraps the root error
    // description between a decoded prefix and suffix.
    if (this.info.getPluginAgentErrorCode() == PluginAgentErrorCode.PLUGIN_AGENT_OUTPUT_VIOLATION_ERROR)
    {
      DRMAgentServiceManager.failOpeningTracker(manager, this.outer.tracker, new VSTBErrorInfo.Builder(this.info).setErrorDescription(decryptText("").intern()).build());
      int i1 = branchSeed + 7;
      branchState = i1 % 128;
      if ((i1 % 2 == 0 ? 1 : i) != 0) {
        return;
      }
      ((DRMAgentServiceManager$DRMAgentPluginServiceListenerImpl$2) null).superHashCode();
      return;
    }
    DRMAgentServiceManager.failOpeningTracker(manager, this.outer.tracker, new VSTBErrorInfo.Builder(this.info).setErrorDescription(new StringBuilder().append(decryptText("").intern()).append(this.info.getRootErrorDescription()).append(decryptText("").intern()).toString()).build());
    int i1 = branchState + 83;
    branchSeed = i1 % 128;
    if ((i1 % 2 == 0 ? 81 : 13) != 81) {
      return;
    }
    int i2 = 99 / 0;
  }
  
  // Decodes an obfuscated string literal; the first character is the per-string key.
  private static String decryptText(String input)
  {
    int i = branchSeed + 53;
    branchState = i % 128;
    int i1 = i % 2;
    char[] chars = (char[]) ((input != null ? 0 : 1) != 1 ? input.toCharArray() : input);
    char key = chars[0];
    char[] out = new char[chars.length - 1];
    for (int index = 1; (index < chars.length ? 56 : 28) != 28; index++) {
      // chars[0] is the key and is dropped from the output, so n input chars give n - 1. The char
      // at position i is XORed with i * key and with xorKey, of which the cast keeps the low 16
      // bits; for example, position 2 uses 2 * key.
      out[index - 1] = (char) (int) (chars[index] ^ index * key ^ xorKey);
    }
    String result = new String(out);
    int i2 = branchState + 79;
    branchSeed = i2 % 128;
    int i3 = i2 % 2;
    return result;
  }
  
  private int superHashCode()
  {
    return super.hashCode();
  }
}
