/*
 * Shows up and down graphs from linear_net, binding both in the constructor with the inherited
 * step value and forwarding scale, step, vertical-line and line-count calls to both.
 */
package com.rentevo.usemoncore.Views.TypeLinearLayouts;

import android.content.Context;
import android.util.AttributeSet;

import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Views.GraphView;
import com.rentevo.usemoncore.Views.GraphsLinearLayout;

public class NetLinearLayout extends GraphsLinearLayout {

    private GraphView upview;
    private GraphView downview;


    public NetLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.linear_net, this);

        upview = (GraphView) findViewById(R.id.upgraph);
        downview = (GraphView) findViewById(R.id.downgraph);

        upview.setStep(step);
        downview.setStep(step);
    }

    @Override
    protected void Scale(float f) {
        upview.Scale(f);
        downview.Scale(f);
    }

    @Override
    public void setStep(float step) {
        // Stores the new step before forwarding it to both graphs.
        this.step = step;
        upview.setStep(step);
        downview.setStep(step);
    }

    @Override
    public void noVLines() {
        upview.setNovlines(true);
        downview.setNovlines(true);

        // Only the up graph drops its top vertical line; the down graph keeps its setting.
        upview.setTopvertical(false);
    }

    @Override
    public void setToShow(int hlines, int vlines) {
        upview.setToShow(hlines, vlines);
        downview.setToShow(hlines, vlines);
    }
}
