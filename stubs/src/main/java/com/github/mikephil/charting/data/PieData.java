// Stand-in for MPAndroidChart (com.github.mikephil.charting), a JitPack-only charting library that
// no package registry here serves: the data a pie chart draws, one data set.
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setDrawValues(boolean drawValues) {
        dataSet.setDrawValues(drawValues);
    }

    public void setHighlightEnabled(boolean enabled) {
        dataSet.setHighlightEnabled(enabled);
    }

    /** Colour of slice index of the data set. */
    public int getColor(int index) {
        return dataSet.getColor(index);
    }

    /** Sum of the slice values. */
    public float getTotal() {
        float total = 0f;
        for (PieEntry entry : dataSet.getEntries()) {
            total += entry.getValue();
        }
        return total;
    }
}
