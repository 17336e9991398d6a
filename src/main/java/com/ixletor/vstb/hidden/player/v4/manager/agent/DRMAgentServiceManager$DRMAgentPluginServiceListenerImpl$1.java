/*
 * Binds a DRMAgentService to a plugin listener's tracker and, while the manager can still be
 * reached, wires the service into it. The untyped safeRun casts its argument to the plugin
 * listener and hands it to the typed safeRun, which does the work. The static counters are shared
 * by all methods of the class and change on each call.
 */
package com.ixletor.vstb.hidden.player.v4.manager.agent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;

class DRMAgentServiceManager$DRMAgentPluginServiceListenerImpl$1
  extends WeakRunnable
{
  /**
   * Each update stores a sum modulo 128, so both counters stay between 0 and 127; the sum's parity
   * picks the branch taken.
   */
  private static int branchState;
  private static int xorInt;
  /**
   * Folded into every decoded character; the cast to char keeps only its low 16 bits.
   */
  private static long xorKey = -6937747604901680817L;
  private static char xorChar;
  private static int branchSeed = 1;
  final DRMAgentServiceManager.DRMAgentPluginServiceListenerImpl outer;
  final DRMAgentService service;
  
  DRMAgentServiceManager$DRMAgentPluginServiceListenerImpl$1(DRMAgentServiceManager.DRMAgentPluginServiceListenerImpl outerImpl, DRMAgentServiceManager.DRMAgentPluginServiceListenerImpl referent, DRMAgentService service)
  {
    super(referent);
    this.outer = outerImpl;
    this.service = service;
  }
  
  @Override
  protected void safeRun(Object referent)
  {
    int i = branchSeed + 117;
    branchState = i % 128;
    if ((i % 2 != 0 ? 18 : 47) != 47) {
      safeRun((DRMAgentServiceManager.DRMAgentPluginServiceListenerImpl) referent);
      int length = ((Object[]) null).length;
    } else {
      safeRun((DRMAgentServiceManager.DRMAgentPluginServiceListenerImpl) referent);
    }
    int i1 = branchSeed + 97;
    branchState = i1 % 128;
    if ((i1 % 2 != 0 ? 34 : 76) != 34) {
      return;
    }
    int i2 = 72 / 0;
  }
  
  /**
   * The service is stored on the tracker before the manager lookup, so the tracker keeps it even
   * when the manager is gone and the method returns after the warning.
   */
  protected void safeRun(DRMAgentServiceManager.DRMAgentPluginServiceListenerImpl impl)
  {
    int i = branchState + 7;
    branchSeed = i % 128;
    DRMAgentServiceManager manager;
    found: {
      if ((i % 2 == 0 ? 31 : 40) != 40) {
        impl.tracker.setService(this.service);
        manager = impl.managerRef.get();
        ((DRMAgentServiceManager$DRMAgentPluginServiceListenerImpl$1) null).superHashCode();
        if (manager != null) {
          break found;
        }
      } else {
        impl.tracker.setService(this.service);
        manager = impl.managerRef.get();
        if (manager != null) {
          break found;
        }
      }
      // With no manager, only a warning naming the manager class is logged; no listener is added
      // and the tracker is not activated.
      CoreManager.aLog().w(new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName()).append(decryptChars('\000', "", "", 132270297, "").intern()).toString());
      return;
    }
    // Attaches a service listener bound to the same tracker and manager, then activates that
    // tracker through the manager's static helper.
    this.service.addListener(new DRMAgentServiceManager.DRMAgentServiceListenerImpl(impl.tracker, manager, (byte) 0));
    DRMAgentServiceManager.activateTracker(manager, impl.tracker);
    int i1 = branchState + 121;
    branchSeed = i1 % 128;
    if ((i1 % 2 == 0 ? 58 : 56) != 56) {
      ((DRMAgentServiceManager$DRMAgentPluginServiceListenerImpl$1) null).superHashCode();
    }
  }
  
  // Decodes an obfuscated string literal using a rolling four-character state.
  private static String decryptChars(char seedChar, String stateText, String keyText, int shift, String input)
  {
    Object source = input;
    Object keySource = keyText;
    Object stateSource = stateText;
    if (input != null) {
      int i1 = branchState + 35;
      branchSeed = i1 % 128;
      int i2 = i1 % 2;
      source = input.toCharArray();
    }
    char[] chars = (char[]) source;
    if (keyText != null) {
      int i1 = branchSeed + 123;
      branchState = i1 % 128;
      int i2 = i1 % 2;
      keySource = keyText.toCharArray();
    }
    char[] keyChars = (char[]) keySource;
    if ((stateText != null ? 81 : 73) != 73) {
      int i1 = branchState + 65;
      branchSeed = i1 % 128;
      int i2 = i1 % 2;
      stateSource = stateText.toCharArray();
    }
    // These are working copies: seedChar is XORed into the first state slot and shift is added to
    // the third key slot before the loop.
    char[] state = (char[]) ((char[]) stateSource).clone();
    char[] key = (char[]) keyChars.clone();
    state[0] = (char) (seedChar ^ state[0]);
    key[2] += (char) shift;
    int length = chars.length;
    char[] out = new char[length];
    // Each step advances the state with CharArrayMixer, then XORs the input char with state slot
    // (index + 3) % 4, so index 0 uses slot 3 and index 1 slot 0; the state needs at least four
    // chars.
    for (int index = 0; (index < length ? 26 : 63) == 26; index++) {
      CharArrayMixer.advance(state, key, index);
      out[index] = (char) (int) (chars[index] ^ state[(index + 3) % 4] ^ xorKey ^ xorInt ^ xorChar);
    }
    String result = new String(out);
    int i1 = branchState + 105;
    branchSeed = i1 % 128;
    if (i1 % 2 == 0) {
      int i2 = 83 / 0;
    }
    return result;
  }
  
  private int superHashCode()
  {
    return super.hashCode();
  }
}
