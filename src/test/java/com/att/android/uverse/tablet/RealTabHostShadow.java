package com.att.android.uverse.tablet;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code in the tablet tests, in place of Robolectric's ShadowTabHost (which
 * records tab specs without making their tab views, and returns no TabWidget unless the TabHost's
 * context is an Activity). Named in this package's robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    /** TabHost.TabSpec's own code too (Robolectric's ShadowTabSpec keeps the indicator aside). */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpecShadow {
    }
}
