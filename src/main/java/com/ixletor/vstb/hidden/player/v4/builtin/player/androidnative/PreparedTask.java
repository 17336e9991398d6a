/*
 * Moves an AndroidNativePlayer to the PREPARED state with an ACTIVE buffer, unless the player is
 * already closing, in which case it logs and calls access$6200 instead. The log texts come from
 * decodeString, a pairwise table cipher whose row, column and index steps go through
 * PairCipherUtil. The flowIndex and flowCounter statics are advanced along the way and also decide
 * whether the pair loop starts at index 0 or 1.
 */
package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.PairCipherUtil;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

class PreparedTask
  extends AndroidNativePlayer.PlayerRunnable
{
  private static int flowIndex;
  private static int flowCounter = 1;
  private static char[] cipherTable = {};
  private static char cipherKey = '\006';
  final AndroidNativePlayer owner;
  
  PreparedTask(AndroidNativePlayer player, AndroidNativePlayer player1)
  {
    super(player1, (byte) 0);
    this.owner = player;
  }
  
  @Override
  public void execute(AndroidNativePlayer player)
  {
    CoreManager.aLog().i(decodeString((byte) 80, 17, "").intern() + this + decodeString((byte) 117, 36, "").intern());
    // Checked first so that a player that began closing is not marked PREPARED; access$6200 takes
    // over instead.
    if (player.getState() == PlayerInterface.State.CLOSING)
    {
      CoreManager.aLog().i(decodeString((byte) 80, 17, "").intern() + this + decodeString((byte) 111, 62, "").intern());
      AndroidNativePlayer.access$6200(player);
      return;
    }
    AndroidNativePlayer.access$10500(player, PlayerInterface.BufferState.ACTIVE);
    AndroidNativePlayer.access$9100(player, PlayerInterface.State.PREPARED);
    int i = flowCounter + 87;
    flowIndex = i % 128;
    int j = i % 2;
  }
  
  // Decodes an obfuscated string constant with a pairwise table cipher.
  private static String decodeString(byte paramByte, int paramInt, String paramString)
  {
    Object localObject = paramString;
    if (paramString != null)
    {
      localObject = paramString.toCharArray();
      int j = flowIndex + 55;
      flowCounter = j % 128;
      int k = j % 2;
    }
    char[] arrayOfChar = (char[])localObject;
    char[] arrayOfChar1 = cipherTable;
    char c = cipherKey;
    char[] arrayOfChar2 = new char[paramInt];
    // An odd length peels off its last character, which is only lowered by paramByte. For example,
    // length 17 decodes index 16 this way and leaves 16 characters for the pairs.
    if (paramInt % 2 != 0)
    {
      int i = flowIndex + 29;
      flowCounter = i % 128;
      int k = i % 2;
      paramInt--;
      arrayOfChar2[paramInt] = ((char)(arrayOfChar[paramInt] - paramByte));
      int j = flowCounter + 59;
      flowIndex = j % 128;
      int m = j % 2;
    }
    if (paramInt > 1)
    {
      int n = flowCounter + 111;
      flowIndex = n % 128;
      int i2;
      // The start index follows the parity of the flow counter: odd starts at 1, even at 0, and
      // the loop then steps by two.
      if (n % 2 != 0) {
        i2 = 1;
      } else {
        i2 = 0;
      }
      while (i2 < paramInt)
      {
        char c1 = arrayOfChar[i2];
        int i5 = i2 + 1;
        char c2 = arrayOfChar[i5];
        // Equal pairs bypass the table and are simply lowered by paramByte, like the odd tail
        // character.
        if (c1 == c2)
        {
          arrayOfChar2[i2] = ((char)(c1 - paramByte));
          arrayOfChar2[i5] = ((char)(c2 - paramByte));
        }
        else
        {
          int i17 = PairCipherUtil.rowOf(c1, c);
          int i18 = PairCipherUtil.columnOf(c1, c);
          int i19 = PairCipherUtil.rowOf(c2, c);
          int i20 = PairCipherUtil.columnOf(c2, c);
          // Same column: both rows are remixed with the key and then combined with their columns
          // before the table lookup.
          if (i18 == i20)
          {
            int i21 = flowIndex + 105;
            flowCounter = i21 % 128;
            int i22 = i21 % 2;
            i17 = PairCipherUtil.mixIndex(i17, c);
            i19 = PairCipherUtil.mixIndex(i19, c);
            i17 = PairCipherUtil.mixIndex(i17, i18, c);
            i19 = PairCipherUtil.mixIndex(i19, i20, c);
            arrayOfChar2[i2] = arrayOfChar1[i17];
            arrayOfChar2[i5] = arrayOfChar1[i19];
          }
          else if (i17 == i19)
          {
            // Same row: each column is remixed with the key and then combined with the character's
            // own row.
            int i21 = flowCounter + 65;
            flowIndex = i21 % 128;
            int i22 = i21 % 2;
            int i23 = PairCipherUtil.mixIndex(i18, c);
            int i24 = PairCipherUtil.mixIndex(i20, c);
            i17 = PairCipherUtil.mixIndex(i17, i23, c);
            i19 = PairCipherUtil.mixIndex(i19, i24, c);
            arrayOfChar2[i2] = arrayOfChar1[i17];
            arrayOfChar2[i5] = arrayOfChar1[i19];
          }
          else
          {
            // Different row and column: each character takes its own row with the other
            // character's column.
            int i23 = PairCipherUtil.mixIndex(i17, i20, c);
            int i24 = PairCipherUtil.mixIndex(i19, i18, c);
            arrayOfChar2[i2] = arrayOfChar1[i23];
            arrayOfChar2[i5] = arrayOfChar1[i24];
          }
        }
        i2 += 2;
        int i = flowIndex + 109;
        flowCounter = i % 128;
        int i3 = i % 2;
      }
    }
    return new String(arrayOfChar2);
  }
}
