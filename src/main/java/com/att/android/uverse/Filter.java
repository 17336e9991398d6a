package com.att.android.uverse;

/**
 * A marker interface to say that an object can filter.  Does nothing unless you know the class type
 */
public interface Filter {
    // this is only used to specify that an object is a filter, it doesn't ever have anything in it.
}
