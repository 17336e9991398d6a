/*
 * Holds the state for one PlayerRequest: the PlayerInterface bound to it, an association flag and
 * the error recorded when it is disassociated. The request is fixed at construction, while the
 * interface, flag and error are set later and read back through their accessors. Every accessor
 * also advances the static step counters flowCounter and flowState, which all instances share and
 * which are updated without synchronization. The four static key characters are read only by
 * decode, which toString uses to build its labels.
 */
package com.ixletor.vstb.hidden.player.v4.manager.player;

import com.ixletor.vstb.core.PairMixer;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

public class PlayerStateTracker {
  // Keys handed to PairMixer when decoding strings.
  private static char thirdKey = '\u3c80';
  // Counters that steer the guard branches of the obfuscated control flow.
  private static int flowCounter;
  private static char secondKey = '\u8fbe';
  private static char fourthKey = '\u8c8c';
  private static char firstKey = '\u83e6';
  private static int flowState = 1;
  private final PlayerRequest request;
  private PlayerInterface playerInterface;
  /**
   * Set true only by markAssociated; nothing in this class sets it back to false after
   * construction.
   */
  private boolean associated;
  /**
   * Stays null until setDisassociationError is called.
   */
  private VSTBErrorInfo disassociationError;

  public PlayerStateTracker(PlayerRequest request) {
    this.request = request;
    associated = false;
  }

  public PlayerRequest getRequest() {
    // The step values only feed the shared counters and the branch choice; both paths return the
    // same field.
    int step = flowCounter + 25;
    flowState = step % 128;
    PlayerRequest playerRequest;
    if ((step % 2 == 0 ? 0 : 1) != 1) {
      playerRequest = request;
      int length = ((Object[]) null).length;
    } else {
      playerRequest = request;
    }
    return playerRequest;
  }

  public PlayerInterface getPlayerInterface() {
    int step = flowCounter + 121;
    flowState = step % 128;
    int parity = step % 2;
    PlayerInterface current = playerInterface;
    int nextStep = flowCounter + 109;
    flowState = nextStep % 128;
    int nextParity = nextStep % 2;
    return current;
  }

  public void setPlayerInterface(PlayerInterface playerInterface)
  {
    int step = flowCounter + 123;
    flowState = step % 128;
    int parity = step % 2;
    this.playerInterface = playerInterface;
    int nextStep = flowCounter + 47;
    flowState = nextStep % 128;
    int nextParity = nextStep % 2;
  }

  /**
   * Returns true when an interface is attached or markAssociated has run. With playerInterface
   * null and associated false it returns false, while any non-null interface gives true even if
   * the flag was never set.
   */
  public boolean isAssociated() {
    int step = flowState + 115;
    flowCounter = step % 128;
    int parity = step % 2;
    if ((playerInterface == null ? 1 : 0) != 0) {
      int nextStep = flowState + 73;
      flowCounter = nextStep % 128;
      int nextParity = nextStep % 2;
      if ((associated ? 1 : 0) != 1) {
        return false;
      }
    }
    return true;
  }

  public void markAssociated()
  {
    int step = flowState + 111;
    flowCounter = step % 128;
    int parity = step % 2;
    associated = true;
    int nextStep = flowState + 17;
    flowCounter = nextStep % 128;
    if ((nextStep % 2 != 0 ? 1 : 0) != 1) {
      return;
    }
    int length = ((Object[]) null).length;
  }

  public VSTBErrorInfo getDisassociationError()
  {
    int step = flowState + 5;
    flowCounter = step % 128;
    VSTBErrorInfo vstbErrorInfo;
    if ((step % 2 != 0 ? 66 : 80) != 80) {
      vstbErrorInfo = disassociationError;
      ((PlayerStateTracker) null).superHashCode();
    } else {
      vstbErrorInfo = disassociationError;
    }
    int nextStep = flowCounter + 61;
    flowState = nextStep % 128;
    if ((nextStep % 2 == 0 ? 77 : 41) != 41) {
      int quotient = 38 / 0;
    }
    return vstbErrorInfo;
  }

  public void setDisassociationError(VSTBErrorInfo disassociationError)
  {
    int step = flowState + 121;
    flowCounter = step % 128;
    int parity = step % 2;
    this.disassociationError = disassociationError;
    int nextStep = flowCounter + 81;
    flowState = nextStep % 128;
    if ((nextStep % 2 == 0 ? 62 : 94) != 94) {
      int length = ((Object[]) null).length;
    }
  }

  @Override
  public String toString() {
    // Labels come from decode and are interned, so repeated calls reuse the same String instances.
    // The fields are appended in the order request, playerInterface, associated, and the string
    // ends with a closing brace.
    String string = new StringBuilder().append(decode(""
    ).intern()).append(request).append(decode("").intern()).append(playerInterface
    ).append(decode("").intern()).append(associated).append('}').toString();

    int step = flowState + 31;
    flowCounter = step % 128;
    int parity = step % 2;
    return string;
  }

  // Decodes an obfuscated string two characters at a time; the first decoded character holds the length.
  private static String decode(String encoded) {
    Object source = encoded;
    int step = flowCounter + 77;
    flowState = step % 128;
    int parity = step % 2;
    // A null argument leaves source null, so the cast below yields null and reading input.length
    // throws NullPointerException.
    if (encoded != null) {
      int nextStep = flowState + 49;
      flowCounter = nextStep % 128;
      if ((nextStep % 2 != 0 ? 71 : 91) != 71) {
        source = encoded.toCharArray();
      } else {
        source = encoded.toCharArray();
        ((PlayerStateTracker) null).superHashCode();
      }
    }
    char[] input = (char[]) source;
    char[] output = new char[input.length];
    char[] pair = new char[2];
    // Each pass reads two characters, so the input length must be even, or input[nextIndex] runs
    // past the end on the last pass. PairMixer.mix rewrites the pair in place using the four
    // static keys.
    for (int index = 0; (index < input.length ? 72 : 86) != 86; index += 2) {
      pair[0] = input[index];
      int nextIndex = index + 1;
      pair[1] = input[nextIndex];
      PairMixer.mix(pair, firstKey, secondKey, thirdKey, fourthKey);
      output[index] = pair[0];
      output[nextIndex] = pair[1];
    }
    // The first mixed character is the string's length, counted from index 1. It must not exceed
    // output.length - 1, or the String constructor throws.
    char length = output[0];
    String result = new String(output, 1, length);
    int lastStep = flowState + 115;
    flowCounter = lastStep % 128;
    if (lastStep % 2 != 0) {
      int quotient = 50 / 0;
    }
    return result;
  }

  private int superHashCode() {
    // Calls Object.hashCode directly, which gives the identity hash because this class declares no
    // hashCode override.
    return super.hashCode();
  }
}
