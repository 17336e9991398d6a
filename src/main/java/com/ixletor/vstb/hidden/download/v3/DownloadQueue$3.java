package com.ixletor.vstb.hidden.download.v3;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.exposed.download.v3.core.DownloadQueueState;

class DownloadQueue$3
  extends WeakRunnable
{
  private static long KEY_LONG = -1597749110495194056L;
  // Counters that only drive opaque branch decisions
  private static int flowCounter = 1;
  private static int flowState = 0;
  private static char[] encodedChars = new char[0];
  final DownloadQueue owner;
  
  DownloadQueue$3(DownloadQueue outer, DownloadQueue referent)
  {
    super(referent);
    owner = outer;
  }
  
  @Override
  protected void safeRun(Object referent)
  {
    int i = flowState + 61;
    flowCounter = i % 128;
    int j = i % 2;
    safeRun((DownloadQueue)referent);
    i = flowCounter + 89;
    flowState = i % 128;
    j = i % 2;
  }
  
  protected void safeRun(DownloadQueue queue)
  {
    DownloadQueue.setRestartPending(queue, false);
    boolean notStarted = DownloadQueue.getQueueState(queue) != DownloadQueueState.Started;
    if (notStarted)
    {
      int i = flowCounter + 115;
      flowState = i % 128;
      int j = i % 2;
      CoreManager.aLog().d(decodeSegment(28, 0, '\000').intern(), new Object[] { DownloadQueue.getQueueState(queue) });
      if (DownloadQueue.getQueueState(queue) == DownloadQueueState.Stopped)
      {
        queue.startDownloadQueue();
        i = flowState + 29;
        flowCounter = i % 128;
      }
      return;
    }
    CoreManager.aLog().d(decodeSegment(49, 28, '\u1ddd').intern(), new Object[0]);
    DownloadQueue.setQueueState(queue, DownloadQueueState.Stopping);
    DownloadQueue.getPolicyValidator(queue).stopMonitoringAppState();
    queue.onReevaluationRequired(ValidationReason.QueueUpdateVerification);
    int i = flowCounter + 73;
    flowState = i % 128;
    if (i % 2 != 0) {
      i = 19;
    } else {
      i = 3;
    }
    if (i != 19) {
      return;
    }
    ((DownloadQueue$3)null).superHashCode();
  }
  
  // Decodes a segment of the encoded character table
  private static String decodeSegment(int paramInt1, int paramInt2, char paramChar)
  {
    int i = flowState + 5;
    flowCounter = i % 128;
    int j = i % 2;
    char[] arrayOfChar = new char[paramInt1];
    int index = 0;
    while (index < paramInt1)
    {
      i = flowCounter + 47;
      flowState = i % 128;
      if (i % 2 == 0)
      {
        arrayOfChar[index] = (char)(encodedChars[paramInt2 + index] ^ index * KEY_LONG ^ paramChar);
        index++;
        continue;
      }
      arrayOfChar[index] = (char)(encodedChars[paramInt2 | index] / (index & KEY_LONG) ^ paramChar);
      index += 69;
    }
    return new String(arrayOfChar);
  }
  
  private int superHashCode()
  {
    return super.hashCode();
  }
}
