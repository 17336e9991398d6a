package com.att.android.uverse;

import java.util.ArrayList;

/**
 * Interface for time spans and collections of them.
 */
public interface ChannelCrumb extends TimeSpan {

    /**
     * The crumbs in a collection of crumbs
     * @return array of time slots
     */
    public ArrayList<TimeSlotCrumb> getAllCrumbs();
    
    /**
     * The crumbs that are contained in a time span
     * @param window the window to get crumbs for
     * @return list of crumbs that fall inside the window
     */
    public ArrayList<TimeSlotCrumb> getTimeSlots(TimeSpan window);
    
    /**
     * The number of crumbs contained in a collection of crumbs
     * @return
     */
    public int count();
    
    /**
     * Tuner position stored alongside the crumbs. ChannelCrumbList keeps it in a field named
     * channelPosition and returns it unchanged, without validation. It plays no part in ordering,
     * inserting or merging crumbs.
     */
    public int getTunerPosition();
    public void setTunerPosition(int r);

    /**
     * Insert a crumb into a collection
     * @param crumb
     */
    public void insert(TimeSlotCrumb crumb);
    
    /**
     * Remove a crumb from a collection
     * @param crumb
     */
    public void remove(TimeSlotCrumb crumb);
    
    /**
     * Is this collection empty
     * @return
     */
    public boolean isEmpty();
    
    /**
     * Add another crumb set to this one
     * @param crumb
     */
    public void merge(ChannelCrumb crumb);
}
