/*
 * Base for pinch-zoomable graph layouts: every touch event goes to a ScaleGestureDetector, whose
 * onScale multiplies step by the gesture's scale factor, clamps it to Usemon's minimum and maximum
 * step, and then hands the raw factor to the subclass through Scale.
 */
package com.rentevo.usemoncore.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.LinearLayout;

import com.rentevo.usemoncore.MainApp.Usemon;

public abstract class GraphsLinearLayout extends LinearLayout {


    /**
     * Zoom step read by subclasses; it starts at 3 and within this class only onScale changes it.
     */
    protected float step = 3;
    private ScaleGestureDetector mScaleDetector;

    public GraphsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {


                // Factors multiply, so from 3 a factor of 1.5 gives 4.5 and a factor of 0.5 gives
                // 1.5, before the clamps below apply.
                step = step * detector.getScaleFactor();
                if (step > Usemon.getMaxStep()) step = Usemon.getMaxStep();
                if (step < Usemon.getMinStep()) step = Usemon.getMinStep();
                // Scale receives the unclamped factor even when step has just been cut to a limit.
                Scale(detector.getScaleFactor());
                // Returning true makes the next factor relative to this event, not to the start
                // of the gesture.
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true lets the detector go on to deliver onScale events for this
                // gesture.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {


            }
        });
    }

    abstract protected void Scale(float scalefactor);

    public abstract void noVLines();

    public abstract void setStep(float step);

    public float getStep() {
        return this.step;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches are not passed to super.onTouchEvent, so this view reacts only to what the scale
        // detector handles.
        return mScaleDetector.onTouchEvent(ev);
    }

    public abstract void setToShow(int hlines, int vlines);

}
