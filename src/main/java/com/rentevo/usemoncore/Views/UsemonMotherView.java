/*
 * Base view for the metric display views: it holds the metric type, a selected flag, min and max
 * bounds and a paint for the background. fillBackGround covers the whole view in one of two colors
 * depending on the selection. getDataColor maps type to a fill color and reads the solidcolors
 * preference on every call, so a changed setting shows at the next draw.
 */
package com.rentevo.usemoncore.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.R;

public class UsemonMotherView extends View {

    /**
     * Range bounds, 1 and 0 by default; this class only stores them for subclasses and callers.
     */
    private float max = 1;
    private float min = 0;
    /**
     * Set by subclasses and compared with integer resources in getDataColor.
     */
    protected int type;
    protected boolean selected;
    /**
     * Used only by fillBackGround here; a subclass field with the same name hides it, so each
     * class keeps its own paint.
     */
    protected Paint paint = new Paint();

    public float getMin() {
        return this.min;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public float getMax() {
        return this.max;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public UsemonMotherView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        // invalidate makes the background color switch show at the next draw.
        this.invalidate();
    }

    /**
     * Must run before any other drawing in onDraw, because it fills the whole view and would cover
     * anything drawn earlier.
     */
    protected void fillBackGround(Canvas canvas) {
        if (!this.selected) {
            this.paint.setColor(Usemon.getContext().getResources().getColor(R.color.background_gray));
        } else {
            this.paint.setColor(Usemon.getContext().getResources().getColor(R.color.dark_blue));
        }
        // The style is set on every call so the rectangle is filled whatever state the paint was
        // left in.
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, getWidth(), getHeight(), this.paint);
    }

    protected int getDataColor() {
        int returnColor;
        // Defaults to false, so without the preference the per-metric colors below are used.
        boolean solidColors = PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).getBoolean("solidcolors", false);
        if (solidColors) {
            /**
             * if define solid colors
             */
            if (this.type != Usemon.getR().getInteger(R.integer.netdown) && this.type != Usemon.getR().getInteger(R.integer.internalwrite) && this.type != Usemon.getR().getInteger(R.integer.sdwrite)) {
                // In solid mode only netdown, internalwrite and sdwrite get light yellow; every
                // other type, including all CPU, RAM and battery types, gets holo blue.
                returnColor = Usemon.getR().getColor(R.color.holo_blue);
            } else {
                returnColor = Usemon.getR().getColor(R.color.light_yellow);
            }
        } else {
            // Only cores 0 to 3 are listed here; cpu4 to cpu7, freq4 to freq7 and batterytemp
            // reach the final else, which yields the same holo orange.
            if (this.type == Usemon.getR().getInteger(R.integer.cpusum) ||
                    this.type == Usemon.getR().getInteger(R.integer.cpu0) ||
                    this.type == Usemon.getR().getInteger(R.integer.cpu1) ||
                    this.type == Usemon.getR().getInteger(R.integer.cpu2) ||
                    this.type == Usemon.getR().getInteger(R.integer.cpu3) ||
                    this.type == Usemon.getR().getInteger(R.integer.freq0) ||
                    this.type == Usemon.getR().getInteger(R.integer.freq1) ||
                    this.type == Usemon.getR().getInteger(R.integer.freq2) ||
                    this.type == Usemon.getR().getInteger(R.integer.freq3)) {
                /**
                 * if cpu graphs
                 */
                returnColor = Usemon.getR().getColor(R.color.holo_orange);
            } else if (this.type == Usemon.getR().getInteger(R.integer.ram)) {
                /**
                 * if ram graphs
                 */
                returnColor = Usemon.getR().getColor(R.color.graph_red);
            } else if (this.type == Usemon.getR().getInteger(R.integer.netup)) {
                /**
                 * if network up graphs
                 */
                returnColor = Usemon.getR().getColor(R.color.holo_blue);
            } else if (this.type == Usemon.getR().getInteger(R.integer.netdown)) {
                /**
                 * if network down graphs
                 */
                returnColor = Usemon.getR().getColor(R.color.light_yellow);
            } else if (this.type == Usemon.getR().getInteger(R.integer.internalread) ||
                    this.type == Usemon.getR().getInteger(R.integer.sdread)) {
                /**
                 * if internal or sd storage read
                 */
                returnColor = Usemon.getR().getColor(R.color.disk_read);
            } else if (this.type == Usemon.getR().getInteger(R.integer.internalwrite) ||
                    this.type == Usemon.getR().getInteger(R.integer.sdwrite)) {
                /**
                 * if internal or sd storage write
                 */
                returnColor = Usemon.getR().getColor(R.color.disk_write);
            } else if (this.type == Usemon.getR().getInteger(R.integer.battery)) {
                returnColor = Usemon.getR().getColor(R.color.battery_yellow);
            } else if (this.type == Usemon.getR().getInteger(R.integer.cputemp)) {
                returnColor = Usemon.getR().getColor(R.color.cpu_temp_graph);
            } else if(this.type==Usemon.getR().getInteger(R.integer.gpuusage)){
                returnColor = Usemon.getR().getColor(R.color.gpu_usage_graph);
            } else if(this.type==Usemon.getR().getInteger(R.integer.gpuclock)){
                returnColor = Usemon.getR().getColor(R.color.gpu_clock_graph);
            } else {
                /**
                 * fallback color for any other type
                 */
                returnColor = Usemon.getR().getColor(R.color.holo_orange);
            }
        }
        return returnColor;

    }
}
