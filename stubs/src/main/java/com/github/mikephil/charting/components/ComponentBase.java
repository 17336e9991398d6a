// Stand-in for MPAndroidChart (com.github.mikephil.charting), a JitPack-only charting library that
// no package registry here serves: the on/off switch shared by a chart's description and legend.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
