package com.att.android.uverse.mra;

/**
 * Helper class that handles bit math.
 */
public class DeviceControlImpl implements DeviceControl
{
   private static final long serialVersionUID = 1L;
   public static final int MASK_PREVENT_WATCH_FEATURE = 1;  // 0x0001
   /**
    * Bits 4 and 5. For example, 0x21 & 0x30 = 0x20, and shifting right by 4 gives 2.
    */
   public static final int MASK_QP_STREAMING_CONTROL = 48;  // 0x0030 -- offset is 4

   private int fieldValue;

   public DeviceControlImpl(int field_value)
   {
      fieldValue = field_value;
   }

   public int getFieldValue()
   {
      return fieldValue;
   }
 
   /**
    * Determine whether the operator wants to prevent watch feature.
    * @return true, if the watch feature should be prevented
     */
    public boolean isWatchFeaturePrevented()
   {
      return  ((fieldValue & MASK_PREVENT_WATCH_FEATURE) == MASK_PREVENT_WATCH_FEATURE);
   }


   /**
    * Return the Streaming Control encoded in the streaming control bits.
    * If none matches, USE_CLIENT_HEURISTICS is returned.
    * @return the StreamingControl value
    */
   @Override
   public StreamingControl getStreamingControl()
   {
      // Default return to use heuristics, just in case
      StreamingControl streamingControl = StreamingControl.USE_CLIENT_HEURISTICS;

      // retrieve streaming control info from the bit fields
      for (StreamingControl sc : StreamingControl.values())
      {
         // For example, fieldValue 0x21 decodes to 2, which is DENY_STREAMING, and the watch
         // feature is prevented. A field value of 3 matches no ordinal, so the default is kept.
         if (((fieldValue & MASK_QP_STREAMING_CONTROL) >> 4) == sc.ordinal())
         {
            streamingControl = sc;
            break;
         }
      }
      return streamingControl;
   }
}
