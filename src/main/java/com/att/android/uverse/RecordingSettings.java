/*
 * Serializable holder of four recording options, each set and read independently with no checks
 * and null until set.
 */
package com.att.android.uverse;

import java.io.Serializable;

public class RecordingSettings implements Serializable
{
    public static final String TAG = "RecordingSettings";

    private TimeDomain timeDomain;
    private KeepUntil keepUntil;
    private FirstRun firstRun;
    /**
     * Boxed, so an unset pad reads as null rather than 0.
     */
    private Integer endPadMinutes;

    public void setKeepUntil(KeepUntil keepUntil)
    {
        this.keepUntil = keepUntil;
    }

    public KeepUntil getKeepUntil()
    {
        return keepUntil;
    }

    public void setTimeDomain(TimeDomain timeDomain)
    {
        this.timeDomain = timeDomain;
    }

    public TimeDomain getTimeDomain()
    {
        return timeDomain;
    }

    public void setFirstRun(FirstRun firstRun)
    {
        this.firstRun = firstRun;
    }

    public FirstRun getFirstRun()
    {
        return firstRun;
    }

    public void setEndPadMinutes(Integer endPadMinutes)
    {
        this.endPadMinutes = endPadMinutes;
    }

    public Integer getEndPadMinutes()
    {
        return endPadMinutes;
    }
}
