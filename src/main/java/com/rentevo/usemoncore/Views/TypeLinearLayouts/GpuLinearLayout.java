/*
 * Shows a GPU usage graph and a clock graph from linear_gpu, binding both in the constructor and
 * forwarding scale, step, vertical-line and line-count calls to both.
 */
package com.rentevo.usemoncore.Views.TypeLinearLayouts;

import android.content.Context;
import android.util.AttributeSet;

import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Views.GraphView;
import com.rentevo.usemoncore.Views.GraphsLinearLayout;

public class GpuLinearLayout extends GraphsLinearLayout {

    private GraphView usageview;
    private GraphView clockview;

    @Override
    protected void Scale(float f) {
        usageview.Scale(f);
        clockview.Scale(f);
    }

    public GpuLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.linear_gpu, this);

        usageview = (GraphView) findViewById(R.id.gpuusagegraph);
        clockview = (GraphView) findViewById(R.id.gpuclockgraph);

        // Both graphs start from the inherited step value.
        usageview.setStep(step);
        clockview.setStep(step);
    }

    @Override
    public void setStep(float step) {
        this.step = step;
        usageview.setStep(step);
        clockview.setStep(step);
    }

    @Override
    public void noVLines() {
        usageview.setNovlines(true);
        clockview.setNovlines(true);
    }

    @Override
    public void setToShow(int hlines, int vlines) {
        usageview.setToShow(hlines, vlines);
        clockview.setToShow(hlines, vlines);
    }

    /**
     * Only hides the clock graph; it stays bound in clockview, so later Scale, setStep and other
     * calls still reach it.
     */
    public void removeClock() {
        clockview.setVisibility(GONE);
    }
}
