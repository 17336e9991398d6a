package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AndroidNativePlayer$11
  extends AndroidNativePlayer.PlayerRunnable
{
  private static int flowIndex;
  private static int flowCounter = 1;
  private static long keyMultiplier = 4284596733482784800L;
  private static char[] cipherData = {};
  final AndroidNativePlayer owner;
  
  AndroidNativePlayer$11(AndroidNativePlayer paramAndroidNativePlayer1, AndroidNativePlayer paramAndroidNativePlayer2)
  {
    super(paramAndroidNativePlayer2, (byte) 0);
    this.owner = paramAndroidNativePlayer1;
  }
  
  @Override
  @SuppressLint({"InlinedApi"})
  public void execute(AndroidNativePlayer paramAndroidNativePlayer)
    throws Exception
  {
    AndroidNativePlayer.access$9900(paramAndroidNativePlayer, AndroidNativePlayer.access$8700(paramAndroidNativePlayer).getDuration());
    AndroidNativePlayer.access$9200(paramAndroidNativePlayer, AndroidNativePlayer.access$8700(paramAndroidNativePlayer).getCurrentPosition());
    ArrayList localArrayList1 = new ArrayList();
    ArrayList localArrayList2 = new ArrayList();
    ArrayList localArrayList3 = new ArrayList();
    boolean bool1 = AndroidApiLevelUtils.isApi16();
    boolean bool2 = false;
    if (bool1) {
      bool2 = true;
    }
    if (bool2)
    {
      MediaPlayerWrapper.TrackInfo[] arrayOfTrackInfo = AndroidNativePlayer.access$8700(paramAndroidNativePlayer).getTrackInfo();
      int k;
      if (arrayOfTrackInfo != null)
      {
        int m = flowIndex + 49;
        flowCounter = m % 128;
        if (m % 2 == 0) {
          k = arrayOfTrackInfo.length;
          int i1 = 46 / 0;
        } else {
          k = arrayOfTrackInfo.length;
        }
      }
      else
      {
        k = 0;
      }
      int n = 0;
      for (int i3 = 0; i3 < k; i3++)
      {
        MediaPlayerWrapper.TrackInfo localTrackInfo4 = arrayOfTrackInfo[i3];
        if (localTrackInfo4.getTrackType() == 2)
        {
          localArrayList1.add(new AudioTrack.Builder().setName(localTrackInfo4.getLanguage()).setLanguageCode(localTrackInfo4.getLanguage()).setInternalId(Integer.toString(i3)).build());
          int i15 = flowCounter + 9;
          flowIndex = i15 % 128;
          int i16 = i15 % 2;
        }
        else if (localTrackInfo4.getTrackType() == 3)
        {
          localArrayList2.add(new SubtitleTrack.Builder().setType(decodeString(4, '\uae20', 0).intern()).setName(localTrackInfo4.getLanguage()).setLanguageCode(localTrackInfo4.getLanguage()).setInternalId(Integer.toString(i3)).build());
        }
        else if (AndroidApiLevelUtils.isApi21())
        {
          if ((localTrackInfo4.getFormat() != null) && (localTrackInfo4.getTrackType() != 5)
              && TextUtils.equals(localTrackInfo4.getFormat().getString(decodeString(4, '\u32f2', 4).intern()), decodeString(12, '\u4df0', 8).intern()))
          {
            localArrayList3.add(new ClosedCaptionTrack.Builder().setType(decodeString(6, '\0', 20).intern()).setLanguageCode(localTrackInfo4.getLanguage()).setIndex(n).setInternalId(Integer.toString(i3)).build());
            n++;
          }
          else if ((localTrackInfo4.getFormat() != null) && (localTrackInfo4.getTrackType() != 5))
          {
            int i18 = flowCounter + 101;
            flowIndex = i18 % 128;
            boolean bool3;
            if (i18 % 2 != 0) {
              bool3 = TextUtils.equals(localTrackInfo4.getFormat().getString(decodeString(5, '\u32f2', 5).intern()), decodeString(38, '\0', 20).intern());
            } else {
              bool3 = TextUtils.equals(localTrackInfo4.getFormat().getString(decodeString(4, '\u32f2', 4).intern()), decodeString(8, '\0', 26).intern());
            }
            if (bool3)
            {
              localArrayList2.add(new SubtitleTrack.Builder().setType(decodeString(6, '\uda40', 34).intern()).setName(localTrackInfo4.getLanguage()).setLanguageCode(localTrackInfo4.getLanguage()).setInternalId(Integer.toString(i3)).build());
            }
          }
        }
      }
    }
    Object localObject = Collections.unmodifiableList(localArrayList1);
    AndroidNativePlayer.access$10400(paramAndroidNativePlayer, (List)localObject);
    localObject = Collections.unmodifiableList(localArrayList2);
    AndroidNativePlayer.access$9500(paramAndroidNativePlayer, (List)localObject);
    localObject = Collections.unmodifiableList(localArrayList3);
    AndroidNativePlayer.access$11500(paramAndroidNativePlayer, (List)localObject);
    if (AndroidApiLevelUtils.isApi21())
    {
      int j = AndroidNativePlayer.access$8700(paramAndroidNativePlayer).getSelectedTrack(2);
      if (j > 0)
      {
        MediaPlayerWrapper.TrackInfo localTrackInfo3 = AndroidNativePlayer.access$8700(paramAndroidNativePlayer).getTrackInfo()[j];
        AndroidNativePlayer.access$10100(paramAndroidNativePlayer, new AudioTrack.Builder().setName(localTrackInfo3.getLanguage()).setLanguageCode(localTrackInfo3.getLanguage()).setInternalId(Integer.toString(j)).build());
      }
      int k = AndroidNativePlayer.access$8700(paramAndroidNativePlayer).getSelectedTrack(3);
      if (k > 0)
      {
        MediaPlayerWrapper.TrackInfo localTrackInfo1 = AndroidNativePlayer.access$8700(paramAndroidNativePlayer).getTrackInfo()[k];
        AndroidNativePlayer.access$11200(paramAndroidNativePlayer, new SubtitleTrack.Builder().setType(decodeString(4, '\uae20', 0).intern()).setName(localTrackInfo1.getLanguage()).setLanguageCode(localTrackInfo1.getLanguage()).setInternalId(Integer.toString(k)).build());
        int i7 = flowCounter + 79;
        flowIndex = i7 % 128;
        int i8 = i7 % 2;
      }
      else
      {
        int m = AndroidNativePlayer.access$8700(paramAndroidNativePlayer).getSelectedTrack(4);
        if (m > 0)
        {
          int i5 = flowIndex + 123;
          flowCounter = i5 % 128;
          int i6 = i5 % 2;
          MediaPlayerWrapper.TrackInfo localTrackInfo2 = AndroidNativePlayer.access$8700(paramAndroidNativePlayer).getTrackInfo()[m];
          if ((localTrackInfo2.getFormat() != null) && (TextUtils.equals(localTrackInfo2.getFormat().getString(decodeString(4, '\u32f2', 4).intern()), decodeString(8, '\0', 26).intern())))
          {
            AndroidNativePlayer.access$11200(paramAndroidNativePlayer, new SubtitleTrack.Builder().setType(decodeString(6, '\uda40', 34).intern()).setName(localTrackInfo2.getLanguage()).setLanguageCode(localTrackInfo2.getLanguage()).setInternalId(Integer.toString(m)).build());
          }
        }
      }
      int i4 = AndroidNativePlayer.access$8700(paramAndroidNativePlayer).getSelectedTrack(4);
      if (i4 > 0)
      {
        MediaPlayerWrapper.TrackInfo localTrackInfo5 = AndroidNativePlayer.access$8700(paramAndroidNativePlayer).getTrackInfo()[i4];
        if ((localTrackInfo5.getFormat() != null) && (TextUtils.equals(localTrackInfo5.getFormat().getString(decodeString(4, '\u32f2', 4).intern()), decodeString(12, '\u4df0', 8).intern())))
        {
          AndroidNativePlayer.access$8600(paramAndroidNativePlayer, new ClosedCaptionTrack.Builder().setType(decodeString(6, '\0', 20).intern()).setLanguageCode(localTrackInfo5.getLanguage()).setIndex(0).setInternalId(Integer.toString(i4)).build());
        }
      }
    }
    AndroidNativePlayer.access$12300(this.owner);
  }
  
  // Decodes an obfuscated string constant from the shared data table.
  private static String decodeString(int paramInt1, char paramChar, int paramInt2)
  {
    int i = flowCounter + 111;
    flowIndex = i % 128;
    char[] arrayOfChar;
    int j;
    if (i % 2 != 0)
    {
      arrayOfChar = new char[paramInt1];
      j = 1;
    }
    else
    {
      arrayOfChar = new char[paramInt1];
      j = 0;
    }
    while (j < paramInt1)
    {
      int k = flowCounter + 9;
      flowIndex = k % 128;
      if (k % 2 != 0)
      {
        arrayOfChar[j] = ((char)(int)(cipherData[paramInt2 << j] * (j | keyMultiplier) ^ paramChar));
        j += 65;
        continue;
      }
      arrayOfChar[j] = ((char)(int)(cipherData[paramInt2 + j] ^ j * keyMultiplier ^ paramChar));
      j++;
    }
    return new String(arrayOfChar);
  }
}
