/*
 * Forwards a license request from a DRM agent service listener to the manager's own listener. The
 * untyped safeRun casts its argument to the service listener and delegates. The typed one resolves
 * the manager through managerRef and passes the outer tracker's request to
 * onDrmAgentLicenseRequested.
 */
package com.ixletor.vstb.hidden.player.v4.manager.agent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.core.PairMixer;

class DRMAgentServiceManager$DRMAgentServiceListenerImpl$1
  extends WeakRunnable
{
  /**
   * These four chars are passed to PairMixer.mix for every pair in the order pairKey0 to pairKey3,
   * so their declaration order here does not matter.
   */
  private static char pairKey3 = '\u8b68';
  private static char pairKey0 = '\ufc59';
  private static char pairKey1 = '\u93da';
  private static int branchState;
  private static char pairKey2 = '\ub70d';
  private static int branchSeed = 1;
  final DRMAgentServiceManager.DRMAgentServiceListenerImpl outer;
  
  DRMAgentServiceManager$DRMAgentServiceListenerImpl$1(DRMAgentServiceManager.DRMAgentServiceListenerImpl outerImpl, DRMAgentServiceManager.DRMAgentServiceListenerImpl referent)
  {
    super(referent);
    this.outer = outerImpl;
  }
  
  @Override
  protected void safeRun(Object referent)
  {
    int i = branchState + 41;
    branchSeed = i % 128;
    if ((i % 2 == 0 ? 0 : 1) != 1) {
      safeRun((DRMAgentServiceManager.DRMAgentServiceListenerImpl) referent);
      ((DRMAgentServiceManager$DRMAgentServiceListenerImpl$1) null).superHashCode();
    } else {
      safeRun((DRMAgentServiceManager.DRMAgentServiceListenerImpl) referent);
    }
    int i1 = branchSeed + 111;
    branchState = i1 % 128;
    int i2 = i1 % 2;
  }
  
  protected void safeRun(DRMAgentServiceManager.DRMAgentServiceListenerImpl impl)
  {
    int i = branchState + 9;
    branchSeed = i % 128;
    int i1 = i % 2;
    DRMAgentServiceManager manager = impl.managerRef.get();
    int i2 = 0;
    if (manager == null)
    {
      CoreManager.aLog().w(new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName()).append(decryptPairs("").intern()).toString());
      return;
    }
    // A missing manager logs a warning; a manager without a listener drops the request silently.
    DRMAgentServiceManagerListener listener = manager.getListener();
    if ((listener != null ? 1 : i2) != 0) {
      listener.onDrmAgentLicenseRequested(this.outer.tracker.getRequest());
    }
    int i3 = branchState + 17;
    branchSeed = i3 % 128;
    int i4 = i3 % 2;
  }
  
  // Decodes an obfuscated string literal two characters at a time; the first decoded character is the length.
  private static String decryptPairs(String input)
  {
    Object source = input;
    if ((input != null ? 1 : 0) == 1) {
      int i = branchState + 95;
      branchSeed = i % 128;
      int i1 = i % 2;
      source = input.toCharArray();
    }
    char[] chars = (char[]) source;
    char[] out = new char[chars.length];
    char[] pair = new char[2];
    // The loop reads index and index + 1 together, so the input needs an even length. For a
    // six-char input, pairs start at 0, 2 and 4. If the decoded out[0] is 3, the result is out[1]
    // to out[3]. A count larger than out can supply makes the String constructor throw.
    for (int index = 0; (index < chars.length ? 66 : 24) == 66; index += 2) {
      pair[0] = chars[index];
      int next = index + 1;
      pair[1] = chars[next];
      PairMixer.mix(pair, pairKey0, pairKey1, pairKey2, pairKey3);
      out[index] = pair[0];
      out[next] = pair[1];
    }
    char length = out[0];
    String result = new String(out, 1, length);
    int i = branchSeed + 51;
    branchState = i % 128;
    int i1 = i % 2;
    return result;
  }
  
  private int superHashCode()
  {
    return super.hashCode();
  }
}
