// Stand-in for MPAndroidChart's chart legend (see ComponentBase).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
