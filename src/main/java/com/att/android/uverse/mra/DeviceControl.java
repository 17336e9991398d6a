package com.att.android.uverse.mra;

import java.io.Serializable;

public interface DeviceControl extends Serializable
{
   /**
    * Provide what streaming - if any - should be allowed by the client.
    * @see DeviceControl.StreamingControl
    * @return the streaming control
    */
   StreamingControl getStreamingControl();
 
   /**
    * Determine whether the operator wants to prevent watch feature.
    * @return true, if the watch feature should be prevented
     */
   boolean isWatchFeaturePrevented();

   /**
    * Order matters. DeviceControlImpl matches the two-bit field against ordinal(): 0 means
    * heuristics, 1 allow, 2 deny.
    */
   enum StreamingControl
   {
      USE_CLIENT_HEURISTICS,
      ALLOW_STREAMING,
      DENY_STREAMING
   }
}
