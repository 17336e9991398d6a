package com.ixletor.vstb.hidden.player.v4.manager.agent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.GridCipher;

class DRMAgentServiceManager$1$1
  implements Runnable
{
  private static int branchState;
  private static int branchSeed = 1;
  private static char[] alphabet = {};
  private static char gridKey = '\u0005';
  final DRMAgentServiceManager$1 handler;
  
  DRMAgentServiceManager$1$1(DRMAgentServiceManager$1 handler)
  {
    this.handler = handler;
  }
  
  @Override
  public void run()
  {
    CoreManager.aLog().d(new StringBuilder().append(decryptGrid((byte) 103, 38, "").intern()).append(this.handler.tracker).toString());
    this.handler.tracker.getService().close();
    int i = branchState + 121;
    branchSeed = i % 128;
    int i1 = i % 2;
  }
  
  // Decodes an obfuscated string literal by substituting character pairs through a grid.
  private static String decryptGrid(byte offset, int length, String input)
  {
    Object source = input;
    int i1 = branchSeed + 39;
    branchState = i1 % 128;
    int i2 = i1 % 2;
    if ((input != null ? 1 : 0) == 1) {
      int i3 = branchSeed + 23;
      branchState = i3 % 128;
      int i4 = i3 % 2;
      source = input.toCharArray();
      int i5 = branchSeed + 27;
      branchState = i5 % 128;
      int i6 = i5 % 2;
    }
    char[] chars = (char[]) source;
    char[] table = alphabet;
    char key = gridKey;
    char[] out = new char[length];
    if (length % 2 != 0) {
      int i3 = branchSeed + 119;
      branchState = i3 % 128;
      if (i3 % 2 != 0) {
        length += 41;
        out[length] = (char) (chars[length] * offset);
      } else {
        length--;
        out[length] = (char) (chars[length] - offset);
      }
    }
    if (length > 1) {
      int i3 = branchSeed + 97;
      branchState = i3 % 128;
      int index;
      if ((i3 % 2 != 0 ? 0 : 1) != 0) {
        index = 0;
      } else {
        index = 1;
      }
      for (; index < length; index += 2) {
        char first = chars[index];
        int next = index + 1;
        char second = chars[next];
        if (first == second) {
          out[index] = (char) (first - offset);
          out[next] = (char) (second - offset);
        } else {
          int firstRow = GridCipher.rowOf(first, key);
          int firstColumn = GridCipher.columnOf(first, key);
          int secondRow = GridCipher.rowOf(second, key);
          int secondColumn = GridCipher.columnOf(second, key);
          if ((firstColumn == secondColumn ? 0 : 1) != 1) {
            int i10 = branchState + 115;
            branchSeed = i10 % 128;
            int i11 = i10 % 2;
            int shiftedFirstRow = GridCipher.wrap(firstRow, key);
            int shiftedSecondRow = GridCipher.wrap(secondRow, key);
            int firstCell = GridCipher.cellAt(shiftedFirstRow, firstColumn, key);
            int secondCell = GridCipher.cellAt(shiftedSecondRow, secondColumn, key);
            out[index] = table[firstCell];
            out[next] = table[secondCell];
          } else if (firstRow == secondRow) {
            int shiftedFirstColumn = GridCipher.wrap(firstColumn, key);
            int shiftedSecondColumn = GridCipher.wrap(secondColumn, key);
            int firstCell = GridCipher.cellAt(firstRow, shiftedFirstColumn, key);
            int secondCell = GridCipher.cellAt(secondRow, shiftedSecondColumn, key);
            out[index] = table[firstCell];
            out[next] = table[secondCell];
          } else {
            int firstCell = GridCipher.cellAt(firstRow, secondColumn, key);
            int secondCell = GridCipher.cellAt(secondRow, firstColumn, key);
            out[index] = table[firstCell];
            out[next] = table[secondCell];
          }
        }
      }
    }
    return new String(out);
  }
}
