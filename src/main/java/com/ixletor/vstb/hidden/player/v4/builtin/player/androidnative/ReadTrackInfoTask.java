/*
 * Refreshes a player's cached media facts from the media player it reaches through access$8700:
 * first duration and position, then the track lists, then the selected tracks. On API 16 and up,
 * each entry of getTrackInfo is sorted by track type into an audio, subtitle or closed-caption
 * track object, and its internal id is the entry's array index as a string. The lists are handed
 * to the player as unmodifiable views. On API 21 and up, the selected audio, timed-text and
 * subtitle entries are looked up by index and recorded as the current tracks. Last, access$12300
 * is called on the owner.
 */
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

class ReadTrackInfoTask
  extends AndroidNativePlayer.PlayerRunnable
{
  private static int flowIndex;
  private static int flowCounter = 1;
  /**
   * keyMultiplier and cipherData are read only by decodeString: each output char mixes one
   * cipherData entry with its position times keyMultiplier and a mask.
   */
  private static long keyMultiplier = 4284596733482784800L;
  private static char[] cipherData = {};
  final AndroidNativePlayer owner;
  
  ReadTrackInfoTask(AndroidNativePlayer player, AndroidNativePlayer player1)
  {
    super(player1, (byte) 0);
    this.owner = player;
  }
  
  @Override
  @SuppressLint({"InlinedApi"})
  public void execute(AndroidNativePlayer player)
    throws Exception
  {
    // Duration and position are stored before any track parsing, so they are refreshed even below
    // API 16, where the track lists stay empty.
    AndroidNativePlayer.access$9900(player, AndroidNativePlayer.access$8700(player).getDuration());
    AndroidNativePlayer.access$9200(player, AndroidNativePlayer.access$8700(player).getCurrentPosition());
    // These lists stay empty when the API check fails or getTrackInfo returns null, and the empty
    // lists are still handed to the player below.
    ArrayList audioTracks = new ArrayList();
    ArrayList subtitleTracks = new ArrayList();
    ArrayList closedCaptionTracks = new ArrayList();
    boolean bool1 = AndroidApiLevelUtils.isApi16();
    boolean bool2 = false;
    if (bool1) {
      bool2 = true;
    }
    if (bool2)
    {
      MediaPlayerWrapper.TrackInfo[] trackInfos = AndroidNativePlayer.access$8700(player).getTrackInfo();
      int k;
      // A null track array counts as zero tracks, so the loop below does not index into it.
      if (trackInfos != null)
      {
        int m = flowIndex + 49;
        flowCounter = m % 128;
        if (m % 2 == 0) {
          k = trackInfos.length;
          int i1 = 46 / 0;
        } else {
          k = trackInfos.length;
        }
      }
      else
      {
        k = 0;
      }
      // n numbers closed-caption tracks in the order they are found, apart from the array index.
      // With closed captions at entries 1 and 3, they get index 0 and 1 but internal ids "1" and
      // "3".
      int n = 0;
      for (int trackIndex = 0; trackIndex < k; trackIndex++)
      {
        MediaPlayerWrapper.TrackInfo trackInfo = trackInfos[trackIndex];
        // The array index, not a per-type counter, becomes the internal id. It is the same number
        // SelectSubtitleTrackTask parses back and passes to selectTrack.
        if (trackInfo.getTrackType() == MediaPlayerWrapper.TrackInfo.MEDIA_TRACK_TYPE_AUDIO)
        {
          audioTracks.add(new AudioTrack.Builder().setName(trackInfo.getLanguage()).setLanguageCode(trackInfo.getLanguage()).setInternalId(Integer.toString(trackIndex)).build());
          int i15 = flowCounter + 9;
          flowIndex = i15 % 128;
          int i16 = i15 % 2;
        }
        else if (trackInfo.getTrackType() == MediaPlayerWrapper.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT)
        {
          subtitleTracks.add(new SubtitleTrack.Builder().setType(decodeString(4, '\uae20', 0).intern()).setName(trackInfo.getLanguage()).setLanguageCode(trackInfo.getLanguage()).setInternalId(Integer.toString(trackIndex)).build());
        }
        else if (AndroidApiLevelUtils.isApi21())
        {
          // Other track types are classified only on API 21 and up, and only when they carry a
          // format and are not metadata. The format string under a decoded key decides between
          // closed caption and subtitle, and a track that matches neither is dropped.
          if ((trackInfo.getFormat() != null) && (trackInfo.getTrackType() != MediaPlayerWrapper.TrackInfo.MEDIA_TRACK_TYPE_METADATA)
              && TextUtils.equals(trackInfo.getFormat().getString(decodeString(4, '\u32f2', 4).intern()), decodeString(12, '\u4df0', 8).intern()))
          {
            closedCaptionTracks.add(new ClosedCaptionTrack.Builder().setType(decodeString(6, '\0', 20).intern()).setLanguageCode(trackInfo.getLanguage()).setIndex(n).setInternalId(Integer.toString(trackIndex)).build());
            n++;
          }
          else if ((trackInfo.getFormat() != null) && (trackInfo.getTrackType() != MediaPlayerWrapper.TrackInfo.MEDIA_TRACK_TYPE_METADATA))
          {
            int i18 = flowCounter + 101;
            flowIndex = i18 % 128;
            boolean bool3;
            if (i18 % 2 != 0) {
              bool3 = TextUtils.equals(trackInfo.getFormat().getString(decodeString(5, '\u32f2', 5).intern()), decodeString(38, '\0', 20).intern());
            } else {
              bool3 = TextUtils.equals(trackInfo.getFormat().getString(decodeString(4, '\u32f2', 4).intern()), decodeString(8, '\0', 26).intern());
            }
            // A format-based match joins the subtitle list with a different type string from the
            // one timed-text tracks get.
            if (bool3)
            {
              subtitleTracks.add(new SubtitleTrack.Builder().setType(decodeString(6, '\uda40', 34).intern()).setName(trackInfo.getLanguage()).setLanguageCode(trackInfo.getLanguage()).setInternalId(Integer.toString(trackIndex)).build());
            }
          }
        }
      }
    }
    // Each list is wrapped as unmodifiable before it is stored, so holders of the stored list
    // cannot change it through that view.
    Object trackList = Collections.unmodifiableList(audioTracks);
    AndroidNativePlayer.access$10400(player, (List)trackList);
    trackList = Collections.unmodifiableList(subtitleTracks);
    AndroidNativePlayer.access$9500(player, (List)trackList);
    trackList = Collections.unmodifiableList(closedCaptionTracks);
    AndroidNativePlayer.access$11500(player, (List)trackList);
    if (AndroidApiLevelUtils.isApi21())
    {
      // getSelectedTrack gives an index into the getTrackInfo array. Only a value above zero is
      // taken as a selection, and it is reused as the internal id so that it matches the list
      // entries built above.
      int j = AndroidNativePlayer.access$8700(player).getSelectedTrack(MediaPlayerWrapper.TrackInfo.MEDIA_TRACK_TYPE_AUDIO);
      if (j > 0)
      {
        // getTrackInfo is fetched again here because trackInfos exists only inside the API 16
        // block.
        MediaPlayerWrapper.TrackInfo audioTrackInfo = AndroidNativePlayer.access$8700(player).getTrackInfo()[j];
        AndroidNativePlayer.access$10100(player, new AudioTrack.Builder().setName(audioTrackInfo.getLanguage()).setLanguageCode(audioTrackInfo.getLanguage()).setInternalId(Integer.toString(j)).build());
      }
      int k = AndroidNativePlayer.access$8700(player).getSelectedTrack(MediaPlayerWrapper.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT);
      if (k > 0)
      {
        MediaPlayerWrapper.TrackInfo subtitleTrackInfo = AndroidNativePlayer.access$8700(player).getTrackInfo()[k];
        AndroidNativePlayer.access$11200(player, new SubtitleTrack.Builder().setType(decodeString(4, '\uae20', 0).intern()).setName(subtitleTrackInfo.getLanguage()).setLanguageCode(subtitleTrackInfo.getLanguage()).setInternalId(Integer.toString(k)).build());
        int i7 = flowCounter + 79;
        flowIndex = i7 % 128;
        int i8 = i7 % 2;
      }
      else
      {
        // When no timed-text track is selected, a selected subtitle-type track counts as the
        // current subtitle only if its format passes the same key and value as one of the loop's
        // format-based subtitle tests.
        int m = AndroidNativePlayer.access$8700(player).getSelectedTrack(MediaPlayerWrapper.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE);
        if (m > 0)
        {
          int i5 = flowIndex + 123;
          flowCounter = i5 % 128;
          int i6 = i5 % 2;
          MediaPlayerWrapper.TrackInfo subtitleTrackInfo = AndroidNativePlayer.access$8700(player).getTrackInfo()[m];
          if ((subtitleTrackInfo.getFormat() != null) && (TextUtils.equals(subtitleTrackInfo.getFormat().getString(decodeString(4, '\u32f2', 4).intern()), decodeString(8, '\0', 26).intern())))
          {
            AndroidNativePlayer.access$11200(player, new SubtitleTrack.Builder().setType(decodeString(6, '\uda40', 34).intern()).setName(subtitleTrackInfo.getLanguage()).setLanguageCode(subtitleTrackInfo.getLanguage()).setInternalId(Integer.toString(m)).build());
          }
        }
      }
      // The subtitle-type selection is read again on its own, so a closed caption is still checked
      // after a timed-text subtitle was recorded above.
      int i4 = AndroidNativePlayer.access$8700(player).getSelectedTrack(MediaPlayerWrapper.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE);
      if (i4 > 0)
      {
        MediaPlayerWrapper.TrackInfo closedCaptionTrackInfo = AndroidNativePlayer.access$8700(player).getTrackInfo()[i4];
        if ((closedCaptionTrackInfo.getFormat() != null) && (TextUtils.equals(closedCaptionTrackInfo.getFormat().getString(decodeString(4, '\u32f2', 4).intern()), decodeString(12, '\u4df0', 8).intern())))
        {
          // A selected closed caption is always given index 0, whatever its position in the
          // closed-caption list.
          AndroidNativePlayer.access$8600(player, new ClosedCaptionTrack.Builder().setType(decodeString(6, '\0', 20).intern()).setLanguageCode(closedCaptionTrackInfo.getLanguage()).setIndex(0).setInternalId(Integer.toString(i4)).build());
        }
      }
    }
    // Called on this.owner rather than on the player argument, after every list and selection has
    // been stored.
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
      // Each char is cipherData[paramInt2 + j] XOR (j times keyMultiplier) XOR paramChar, cut to
      // 16 bits. The result is paramInt1 chars read from paramInt2 onward.
      arrayOfChar[j] = ((char)(int)(cipherData[paramInt2 + j] ^ j * keyMultiplier ^ paramChar));
      j++;
    }
    return new String(arrayOfChar);
  }
}
