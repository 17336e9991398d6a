package com.att.android.uverse.quickplay;

import mstblib.LibraryListener;
import mstblib.QPError;

/**
 * LibraryListener that ignores every library event, so subclasses override only the ones they care
 * about.
 */
public class BaseLibraryListener implements LibraryListener
{
    public BaseLibraryListener()
    {
    }
    
    @Override
    public void onLibraryError(QPError error)
    {
        //can do nothing
    }

    @Override
    public void onLibraryStarted()
    {
        //can do nothing
    }

    @Override
    public void onLibraryStopped()
    {
        //can do nothing
    }
    
    @Override
    public void onNewVersionAvailable(boolean mandatory, String message)
    {
        //can do nothing
    }
}
