/*
 * Base class for two-graph disk layouts, one for read and one for write: a subclass inflates its
 * own layout and then calls setUp, which binds both graphs and gives them the inherited step
 * value. Every override forwards the same call to both graphs, so any of them called before setUp
 * finds the fields still null.
 */
package com.rentevo.usemoncore.Views.TypeLinearLayouts;

import android.content.Context;
import android.util.AttributeSet;

import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Views.GraphView;
import com.rentevo.usemoncore.Views.GraphsLinearLayout;

public abstract class DiskLinearLayout extends GraphsLinearLayout {

    private GraphView readview;
    private GraphView writeview;

    public DiskLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void setUp() {
        readview = (GraphView) findViewById(R.id.readgraph);
        writeview = (GraphView) findViewById(R.id.writegraph);

        readview.setStep(step);
        writeview.setStep(step);
    }

    @Override
    protected void Scale(float f) {
        readview.Scale(f);
        writeview.Scale(f);
    }

    @Override
    public void setStep(float step) {
        this.step = step;
        readview.setStep(step);
        writeview.setStep(step);
    }

    @Override
    public void noVLines() {
        readview.setNovlines(true);
        writeview.setNovlines(true);

        // Only the read graph loses its top vertical line; the write graph keeps its setting.
        readview.setTopvertical(false);
    }

    @Override
    public void setToShow(int hlines, int vlines) {
        readview.setToShow(hlines, vlines);
        writeview.setToShow(hlines, vlines);
    }
}
