/*
 * Player task that connects an AndroidNativePlayer to a drawing surface. When the player's
 * accessor returns a SurfaceHolder, it adds the object from access$7800 as a callback on that
 * holder and passes the holder to access$12100. Otherwise it builds a SurfaceViewWrapper and sets
 * the same object as its surface holder listener. Either way it then turns on
 * screen-on-while-playing and calls access$12200. The static flowCounter and flowIndex only choose
 * between the two branches of the holder check.
 */
package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

import android.view.SurfaceHolder;

import com.ixletor.core.config.exposed.CoreManager;

class AttachSurfaceTask
  extends AndroidNativePlayer.PlayerRunnable
{
  private static int flowCounter = 1;
  private static int charOffset = 62;
  private static int flowIndex;
  final AndroidNativePlayer owner;
  
  /**
   * The second player goes to PlayerRunnable together with a byte 0; execute works on its own
   * player argument, not on owner.
   */
  AttachSurfaceTask(AndroidNativePlayer player, AndroidNativePlayer player1)
  {
    super(player1, (byte) 0);
    this.owner = player;
  }
  
  @Override
  public void execute(AndroidNativePlayer player)
    throws Exception
  {
    int j = flowCounter + 101;
    flowIndex = j % 128;
    int i;
    if (j % 2 != 0)
    {
      SurfaceHolder surfaceHolder = AndroidNativePlayer.access$11000(player);
      int k = ((Object[])null).length;
      i = surfaceHolder != null ? 1 : 0;
    }
    else
    {
      i = AndroidNativePlayer.access$11000(player) != null ? 1 : 0;
    }
    if (i != 0)
    {
      CoreManager.aLog().d(decodeString(159, 9, false, 34, "").intern());
      AndroidNativePlayer.access$11000(player).addCallback(AndroidNativePlayer.access$7800(player));
      AndroidNativePlayer.access$12100(player, AndroidNativePlayer.access$11000(player));
    }
    else
    {
      CoreManager.aLog().d(decodeString(158, 28, true, 35, "").intern());
      AndroidNativePlayer.access$8200(player, new SurfaceViewWrapper(AndroidNativePlayer.access$10800(player), AndroidNativePlayer.access$8500(player)));
      AndroidNativePlayer.access$10200(player).setSurfaceHolderListener(AndroidNativePlayer.access$7800(player));
    }
    // Runs after either branch, once the surface is wired.
    AndroidNativePlayer.access$8700(player).setScreenOnWhilePlaying(true);
    AndroidNativePlayer.access$12200(player);
    int m = flowIndex + 17;
    flowCounter = m % 128;
    int n = m % 2;
  }
  
  // Decodes an obfuscated string constant: shift, rotate, optionally reverse.
  private static String decodeString(int paramInt1, int paramInt2, boolean paramBoolean, int paramInt3, String paramString)
  {
    int i = flowCounter + 11;
    flowIndex = i % 128;
    int j = i % 2;
    char[] localObject = paramString != null ? paramString.toCharArray() : null;
    char[] arrayOfChar = new char[paramInt3];
    // Each of the first paramInt3 characters is raised by paramInt1 and then lowered by
    // charOffset.
    for (int m = 0; m < paramInt3; m++)
    {
      int n = localObject[m] + paramInt1;
      arrayOfChar[m] = ((char)n);
      arrayOfChar[m] = ((char)(arrayOfChar[m] - charOffset));
    }
    // Rotates left by paramInt2 positions, so with length 5 and paramInt2 2, abcde becomes cdeab;
    // the result is then reversed only when paramBoolean is set.
    if (paramInt2 > 0)
    {
      char[] arrayOfChar1 = new char[paramInt3];
      System.arraycopy(arrayOfChar, 0, arrayOfChar1, 0, paramInt3);
      System.arraycopy(arrayOfChar1, 0, arrayOfChar, paramInt3 - paramInt2, paramInt2);
      System.arraycopy(arrayOfChar1, paramInt2, arrayOfChar, 0, paramInt3 - paramInt2);
    }
    if (!paramBoolean) {
      return new String(arrayOfChar);
    }
    int i3 = flowIndex + 61;
    flowCounter = i3 % 128;
    int i4 = i3 % 2;
    char[] arrayOfChar2 = new char[paramInt3];
    int i1 = flowIndex + 45;
    flowCounter = i1 % 128;
    int i2 = i1 % 2;
    for (int i5 = 0; i5 < paramInt3; i5++) {
      arrayOfChar2[i5] = arrayOfChar[(paramInt3 - i5 - 1)];
    }
    return new String(arrayOfChar2);
  }
}
