package com.att.android.uverse;

/**
 * Static class to set the logger for handling exceptions and send the errors back.
 */
public class ExceptionLogger 
{
  public interface LogInterface 
  {
    /**
     * The error to log
     * @param e
     */
    public void logException(Exception e);
  } 

  /**
   * Only one logger is held; setting another replaces it, and null turns logging off.
   */
  private static LogInterface logger = null;

  /**
   * Sets up listener to receive errors
   * @param logger
   */
  public static void setLogger(LogInterface logger) 
  {
    ExceptionLogger.logger = logger;
  }

  /**
   * Write out the error to the listener if it exists
   * @param e
   */
  public static void logException(Exception e)
  {
    // With no logger set, the exception is dropped.
    if (logger != null) 
    {
      logger.logException(e);
    }
  }
}
