package com.ixletor.vstb.hidden.download.v3;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.exposed.download.v3.core.DownloadQueueState;

class DownloadQueue$2
  extends WeakRunnable
{
  private static char KEY_CHAR;
  private static long KEY_LONG;
  // Counters that only drive opaque branch decisions
  private static int flowCounter = 1;
  private static int flowState = 0;
  private static int KEY_INT = -1939517552;
  final DownloadQueue owner;
  
  DownloadQueue$2(DownloadQueue outer, DownloadQueue referent)
  {
    super(referent);
    owner = outer;
  }
  
  @Override
  protected void safeRun(Object referent)
  {
    int i = flowCounter + 87;
    flowState = i % 128;
    int j = i % 2;
    safeRun((DownloadQueue)referent);
    i = flowCounter + 15;
    flowState = i % 128;
    j = i % 2;
  }
  
  protected void safeRun(DownloadQueue queue)
  {
    int i = 59;
    if (DownloadQueue.getQueueState(queue) == DownloadQueueState.Started) {
      i = 51;
    }
    if (i != 51)
    {
      if (DownloadQueue.getQueueState(queue) == DownloadQueueState.Stopping)
      {
        CoreManager.aLog().d(decodeString("", "\000\000\000\000", "", 641664171, '\000').intern(), new Object[0]);
        DownloadQueue.setRestartPending(queue, true);
        i = flowCounter + 87;
        flowState = i % 128;
        int j = i % 2;
        return;
      }
    }
    else
    {
      i = flowState + 85;
      flowCounter = i % 128;
      if (i % 2 == 0) {
        i = 95;
      } else {
        i = 9;
      }
      if (i != 95) {
        CoreManager.aLog().d(decodeString("", "\000\000\000\000", "", 762946242, '\000').intern(), new Object[0]);
      } else {
        CoreManager.aLog().d(decodeString("", "\000\000\000\000", "", 762946242, '\000').intern(), new Object[1]);
      }
      i = flowState + 87;
      flowCounter = i % 128;
      int j = i % 2;
      return;
    }
    CoreManager.aLog().d(decodeString("", "\000\000\000\000", "", -2093197360, '\000').intern(), new Object[0]);
    DownloadQueue.setQueueState(queue, DownloadQueueState.Started);
    queue.onReevaluationRequired(ValidationReason.QueueUpdateVerification);
    DownloadQueue.getPolicyValidator(queue).startMonitoringAppState();
    DownloadQueue.getListenerModel(queue).onDownloadQueueStarted();
  }
  
  // Decodes an obfuscated string literal
  private static String decodeString(String paramString1, String paramString2, String paramString3, int paramInt, char paramChar)
  {
    int i = flowState + 43;
    flowCounter = i % 128;
    int j = i % 2;
    char[] source = paramString3 != null ? paramString3.toCharArray() : null;
    char[] mixSource = null;
    if (paramString2 != null)
    {
      i = flowState + 87;
      flowCounter = i % 128;
      if (i % 2 == 0)
      {
        mixSource = paramString2.toCharArray();
        ((DownloadQueue$2)null).superHashCode();
      }
      else
      {
        mixSource = paramString2.toCharArray();
      }
    }
    char[] key = (paramString1 != null ? paramString1.toCharArray() : null).clone();
    char[] mix = mixSource.clone();
    key[0] = (char)(paramChar ^ key[0]);
    mix[2] += (char)paramInt;
    int length = source.length;
    char[] result = new char[length];
    for (int index = 0; index < length; index++)
    {
      i = flowCounter + 57;
      flowState = i % 128;
      j = i % 2;
      CharArrayMixer.mix(key, mix, index);
      result[index] = (char)(source[index] ^ key[(index + 3) % 4] ^ KEY_LONG ^ KEY_INT ^ KEY_CHAR);
    }
    return new String(result);
  }
  
  private int superHashCode()
  {
    return super.hashCode();
  }
}
