// Stand-in for MPAndroidChart's PieDataSet (com.github.mikephil.charting): the slices, the gap
// between them and how far a picked slice moves out.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    private float sliceSpace;
    private float selectionShift = Utils.convertDpToPixel(18f);

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /** Gap in dp. */
    public void setSliceSpace(float space) {
        sliceSpace = Utils.convertDpToPixel(Math.min(20f, Math.max(0f, space)));
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    /** Shift in dp. */
    public void setSelectionShift(float shift) {
        selectionShift = Utils.convertDpToPixel(shift);
    }
}
