// Stand-in for MPAndroidChart's chart description (see ComponentBase).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
