/*
 * Plots a scrolling history of one monitored metric on an Android view, with the metric picked by
 * an integer type code. The constructor reads layout attributes, sets up pinch zoom and registers
 * with DataAlarm, which calls onDataUpdated; that method pulls a series sized by getSize() from
 * UsemonDataSource, sets the max and divider for the type, and setData triggers a redraw. onDraw
 * paints the background, the labelled horizontal value lines, the dashed vertical time lines and
 * then the data path. The horizontal-line painters set linepos, the left margin that paintVLines
 * and renderPath read, so they must run first in each frame.
 */
package com.rentevo.usemoncore.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.rentevo.usemoncore.DataEngine.DataAlarm;
import com.rentevo.usemoncore.DataEngine.OnDataUpdated;
import com.rentevo.usemoncore.DataEngine.UsemonDataSource;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.Others;
import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Types.Cpu;
import com.rentevo.usemoncore.Types.Gpu;
import com.rentevo.usemoncore.Types.Ram;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class GraphView extends UsemonMotherView implements OnDataUpdated {

    /**
     * Gap in pixels added after the widest value label to get linepos; linepos also starts at this
     * value, and it stays there if horizontal lines are never drawn.
     */
    public static final float linepluspos = 10.0f;
    /**
     * Samples oldest first; renderPath walks them from the last index back, so the newest sample
     * sits at the right edge. A negative sample marks a gap.
     */
    private ArrayList<Float> data;
    protected String unit;
    /**
     * Label unit used instead of unit when the max is over 1000 and the values are shown divided
     * by 1000.
     */
    protected String unit1000;
    /**
     * Count of horizontal value lines, set from the hlines_to_show attribute, while ytoshow counts
     * the vertical time lines.
     */
    protected int xtoshow = 10;
    protected int ytoshow = 3;
    private boolean nohlines = false;
    private boolean novlines = false;
    /**
     * Pixels between two consecutive samples; pinch zoom scales it within the Usemon min and max
     * step, and time labels and getSize depend on it.
     */
    protected float step = Usemon.getDefStep();
    protected float linepos = linepluspos; //left side
    /**
     * Sample value that maps to the full plot height in renderPath; types that never set it keep
     * 1, so a sample of 1 reaches the top.
     */
    private float divider = 1;
    private float textHeight = Usemon.getTextHeight();
    /**
     * Cleared by setFixedStep; while it is true, every touch event goes to the scale detector.
     */
    private boolean zoom = true;
    /**
     * Number of samples skipped per plotted one: it is passed to getBattery and scales the time
     * labels by drop + 1.
     */
    private int drop = 0;
    /**
     * Reused for each dashed vertical line and for the gap markers in renderPath, so it is reset
     * before each new shape.
     */
    private Path linePath = new Path();
    private Path dataPath = new Path();
    private Paint dataPaint = new Paint();
    private Paint noDataPaint = new Paint();
    private boolean xreversed;
    private boolean yreversed;
    private boolean topvertical;
    private boolean nozoom;
    private ScaleGestureDetector mScaleDetector;

    /**
     * Attributes are applied in the order the TypedArray returns them; integer attributes are read
     * as strings and parsed, so a non-numeric value throws NumberFormatException here.
     */
    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.GraphView);

        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.GraphView_hlines_to_show) {
                xtoshow = Integer.parseInt(a.getString(attr));
            }
            else if (attr == R.styleable.GraphView_vlines_to_show) {
                ytoshow = Integer.parseInt(a.getString(attr));
            }
            else if (attr == R.styleable.GraphView_no_hlines) {
                nohlines = a.getBoolean(attr, false);
            }
            else if (attr == R.styleable.GraphView_no_vlines) {
                novlines = a.getBoolean(attr, false);
            }
            else if (attr == R.styleable.GraphView_datatype) {
                setType(a.getInt(attr, Usemon.getR().getInteger(R.integer.cpusum)));
            }
            else if (attr == R.styleable.GraphView_x_reversed) {
                xreversed = a.getBoolean(attr, false);
            }
            else if (attr == R.styleable.GraphView_y_reversed) {
                yreversed = a.getBoolean(attr, false);
            }
            else if (attr == R.styleable.GraphView_vertical_top) {
                topvertical = a.getBoolean(attr, false);
            }
            else if (attr == R.styleable.GraphView_no_zoom) {
                nozoom = a.getBoolean(attr, false);
            }
            else if (attr == R.styleable.GraphView_drop) {
                drop = Integer.parseInt(a.getString(attr));
            }
            else if (attr == R.styleable.GraphView_fixed_step) {
                // A fixed step also turns off pinch zoom through setFixedStep.
                setFixedStep(Integer.parseInt(a.getString(attr)));
            }
        }
        // The TypedArray must be recycled only after all attributes are read.
        a.recycle();

        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Returning true makes the next factor relative to this event, not to the start
                // of the gesture.
                Scale(detector.getScaleFactor());
                return true;
            }
        });

        // Registration is what makes DataAlarm deliver each new data set to onDataUpdated.
        DataAlarm.addListener(this);

    }


    public void setTopvertical(boolean topvertical) {
        this.topvertical = topvertical;
    }

    /**
     * Picks the y maximum and units for the type. Network and storage types only get units here,
     * because onDataUpdated recomputes their max on every update; CPU temperature gets its min and
     * max there too.
     */
    public void setType(int type) {
        this.type = type;
        if (type == Usemon.getR().getInteger(R.integer.freq0) || type == Usemon.getR().getInteger(R.integer.freq1) || type == Usemon.getR().getInteger(R.integer.freq2) || type == Usemon.getR().getInteger(R.integer.freq3) || type == Usemon.getR().getInteger(R.integer.freq4) || type == Usemon.getR().getInteger(R.integer.freq5) || type == Usemon.getR().getInteger(R.integer.freq6) || type == Usemon.getR().getInteger(R.integer.freq7)) {
            setMax(Cpu.getMaxScalingFreq());
            unit = "Mhz";
            unit1000 = "GHz";
        }
        else if (type == Usemon.getR().getInteger(R.integer.ram)) {
            // The cast binds before the division, so the total is truncated and then integer
            // divided, e.g. 2048000 becomes 2000.
            setMax((int) Ram.getTotalFloat() / 1024);
            unit = "MB";
            unit1000 = "GB";
        }
        else if (type == Usemon.getR().getInteger(R.integer.netup) || type == Usemon.getR().getInteger(R.integer.netdown)) {
            // The netmeasure preference chooses bit units (Kbps) when true, byte units otherwise,
            // matching the factor of 8 used in onDataUpdated.
            if (Usemon.getPrefs().getBoolean("netmeasure", true)) {
                unit = "Kbps";
                unit1000 = "Mbps";
            }
            else {
                unit = "KBps";
                unit1000 = "MBps";
            }
        }
        else if (type == Usemon.getR().getInteger(R.integer.internalread) || type == Usemon.getR().getInteger(R.integer.internalwrite) || type == Usemon.getR().getInteger(R.integer.sdread) || type == Usemon.getR().getInteger(R.integer.sdwrite)) {
            unit = "KBps";
            unit1000 = "MBps";
        }
        else if (type == Usemon.getR().getInteger(R.integer.cputemp)) {
            if (Usemon.getPrefs().getBoolean("tempcel", true))
                unit = "\u2103";
            else unit = "\u00baF";
        }
        else if (type == Usemon.getR().getInteger(R.integer.gpuclock)) {
            setMax(Gpu.getAdrenoMaxFreq());
            unit = "Mhz";
            unit1000 = "GHz";
        }
        else {
            setMax(100);
            unit = "%";
        }

    }

    /**
     * Multiplies the step by the gesture factor and clamps it, e.g. step 4 and factor 1.5 give 6
     * unless that exceeds the max step; the redraw rescales the time axis.
     */
    public void Scale(float newScale) {
        step = step * newScale;
        if (step > Usemon.getMaxStep())
            step = Usemon.getMaxStep();
        if (step < Usemon.getMinStep())
            step = Usemon.getMinStep();
        invalidate();
    }

    private int getNoDataColor() {
        // RAM graphs and the solidcolors preference both switch gap markers from red to orange.
        if (type != Usemon.getR().getInteger(R.integer.ram) && !PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).getBoolean("solidcolors", false))
            return Usemon.getR().getColor(R.color.graph_red);
        else return Usemon.getR().getColor(R.color.holo_orange);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Horizontal lines come before vertical lines and the path because they compute linepos
        // for the current label width.
        fillBackGround(canvas);
        if (!nohlines) {
            if (type == Usemon.getR().getInteger(R.integer.freq0) || type == Usemon.getR().getInteger(R.integer.freq1) || type == Usemon.getR().getInteger(R.integer.freq2) || type == Usemon.getR().getInteger(R.integer.freq3) || type == Usemon.getR().getInteger(R.integer.freq4) || type == Usemon.getR().getInteger(R.integer.freq5) || type == Usemon.getR().getInteger(R.integer.freq6) || type == Usemon.getR().getInteger(R.integer.freq7)) {
                // A zero max would make the frequency-table positions divide by zero, so the CPU
                // max scaling frequency is reloaded.
                if (getMax() == 0)
                    setMax(Cpu.getMaxScalingFreq());
                paintHLinesfromArray(canvas, Usemon.freqs);
            }
            else if (type == Usemon.getR().getInteger(R.integer.gpuclock)) {
                if (getMax() == 0)
                    setMax(Gpu.getAdrenoMaxFreq());
                paintHLinesfromArray(canvas, Usemon.gpufreqs);
            }
            else
                paintHLines(canvas);
        }
        if (!novlines)
            paintVLines(canvas);
        renderPath(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Refetching on every measure makes the series match the width getSize now reports.
        onDataUpdated(Usemon.source);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoom)
            return mScaleDetector.onTouchEvent(ev);
        else return super.onTouchEvent(ev);
    }

    public void setToShow(int hlines, int vlines) {
        // Non-positive counts are ignored, so either count can be left unchanged by passing 0.
        if (hlines > 0)
            xtoshow = hlines;

        if (vlines > 0)
            ytoshow = vlines;
    }

    protected void paintHLines(Canvas canvas) {
        NumberFormat formatter;
        String text;

        float w = getWidth();
        float h = getHeight();

        float hr;

        // Reserves a band of 1.5 text heights at the bottom for the time labels drawn by
        // paintVLines.
        if (!novlines && !topvertical)
            h -= textHeight * 1.5f;

        // hr is the height the value lines span; half a text height is kept at the top so the top
        // label fits.
        hr = h - textHeight / 2;
        if (topvertical)
            hr = h - textHeight * 1.5f;

        paint.reset();

        if (Usemon.getPrefs().getBoolean("aa", true))
            paint.setAntiAlias(true);

        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1);
        paint.setTextSize(textHeight);
        // Above 1000 the labels use the larger unit and the divided max. Both are kept in locals,
        // so a later draw with a smaller max goes back to the view's own unit.
        float max = getMax();
        String unit = this.unit;
        if (max > 1000) {
            unit = unit1000;
            max = max / 1000;
        }

        // Decimals depend on the shown max, e.g. a max of 2400 becomes 2.4 with unit1000 and is
        // printed "2.40".
        if (max < 10)
            formatter = new DecimalFormat("#0.00");
        else if (max < 100)
            formatter = new DecimalFormat("#0.0");
        else formatter = new DecimalFormat("#0");
        // The max label is taken as the widest, so lines start just right of it.
        linepos = paint.measureText(formatter.format(max) + unit) + linepluspos;

        for (int i = 1; i <= xtoshow; i++) {

            // Evenly spaced values, e.g. min 0, max 100 and four lines give labels 25, 50, 75 and
            // 100.
            text = formatter.format(getMin() + (max - getMin()) * i / xtoshow) + unit;

            if (!xreversed) {
                // pos is the text baseline: the line sits at h - hr*i/xtoshow and the text half a
                // text height lower, so it is centred on the line; for i = xtoshow the line lands
                // at y = textHeight/2.
                float pos = h - hr / (xtoshow) * i + textHeight / 2;
                canvas.drawLine(linepos, pos - textHeight / 2, w, pos - textHeight / 2, paint);
                canvas.drawText(text, 0, pos, paint);
            }
            else if (!novlines) {
                // Reversed axes count downward from the top, so the largest value is the lowest
                // line.
                float pos = h / (xtoshow) * i;
                canvas.drawLine(linepos, pos, w, pos, paint);
                canvas.drawText(text, 0, textHeight / 2 + pos, paint);
            }
            else {
                float pos = (h - textHeight / 2) / (xtoshow) * i;
                canvas.drawLine(linepos, pos, w, pos, paint);
                canvas.drawText(text, 0, textHeight / 2 + pos, paint);
            }
        }

        // The minimum gets its own line at the plot baseline, or at the top when values are
        // reversed.
        if (!novlines && !topvertical) {
            if (!xreversed) {
                float pos = h + textHeight / 2;
                canvas.drawLine(linepos, pos - textHeight / 2, w, pos - textHeight / 2, paint);
                canvas.drawText(getMin() + unit, 0, pos, paint);
            }
            else canvas.drawLine(linepos, 0, w, 0, paint);
        }

    }

    public void setNovlines(boolean novlines) {
        this.novlines = novlines;
    }

    /**
     * Draws value lines at the entries of a frequency table instead of even steps. The table is
     * walked from its last entry, and a line is drawn only when it lies more than a text height
     * below the last one drawn, so with an ascending table labels go top-down and crowded ones are
     * dropped.
     */
    protected void paintHLinesfromArray(Canvas canvas, int[] lines) {
        NumberFormat formatter = null;
        String text;

        float w = getWidth();
        float h = getHeight();

        float hr;

        if (!novlines)
            h -= textHeight * 1.5f;


        hr = h - textHeight / 2;

        paint.reset();

        if (Usemon.getPrefs().getBoolean("aa", true))
            paint.setAntiAlias(true);

        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1);
        paint.setTextSize(textHeight);
        float lastpos = -1;
        // A missing table is treated as one line at value 1.
        if (lines == null)
            lines = new int[]{1};
        boolean reduce = false;

        if (getMax() < 10) {
            formatter = new DecimalFormat("#0.00");
        }
        else if (getMax() < 100) {
            formatter = new DecimalFormat("#0.0");
        }
        else {
            formatter = new DecimalFormat("#0");
        }
        // Above 1000 the margin is measured with the max divided by 1000 and unit1000, mirroring
        // paintHLines.
        if (getMax() > 1000) {
            reduce = true;
            if (getMax() / 1000 < 10) {
                formatter = new DecimalFormat("#0.00");
            }
            else if (getMax() / 1000 < 100) {
                formatter = new DecimalFormat("#0.0");
            }
            else {
                formatter = new DecimalFormat("#0");
            }
        }
        if (!reduce)
            linepos = paint.measureText(formatter.format(getMax()) + unit) + linepluspos;
        else {
            linepos = paint.measureText(formatter.format(getMax() / 1000) + unit1000) + linepluspos;
        }

        for (int i = lines.length - 1; i >= 0; i--) {

            // Position scales the entry against the max, e.g. entry 1000 with max 2000 lands
            // halfway up hr from the baseline h.
            float pos = (h - lines[i] * hr / getMax());
            // skip labels that would overlap the previously drawn one
            if (!(pos - lastpos > textHeight || lastpos == -1))
                continue;
            // Lines within a text height of the baseline are left out, keeping the bottom band
            // clear.
            if (pos < h - textHeight) {
                if (lines[i] < 10) {
                    formatter = new DecimalFormat("#0.00");
                }
                else if (lines[i] < 100) {
                    formatter = new DecimalFormat("#0.0");
                }
                else {
                    formatter = new DecimalFormat("#0");
                }

                // The precision choice uses integer division, but the label uses float division,
                // e.g. 1500 picks "#0.00" and prints "1.50".
                if (lines[i] > 1000) {
                    reduce = true;
                    if (lines[i] / 1000 < 10) {
                        formatter = new DecimalFormat("#0.00");
                    }
                    else if (lines[i] / 1000 < 100) {
                        formatter = new DecimalFormat("#0.0");
                    }
                    else {
                        formatter = new DecimalFormat("#0");
                    }
                }
                else reduce = false;

                if (!reduce)
                    text = formatter.format(lines[i]) + unit;
                else text = formatter.format((float) lines[i] / 1000) + unit1000;


                canvas.drawText(text, 0, textHeight / 2 + pos, paint);

                canvas.drawLine(linepos, pos, w, pos, paint);
                lastpos = pos;
            }
        }

    }


    /**
     * Formats a duration with at most two parts: 75 gives "1m 15s", 3725 gives "1h 2m" (seconds
     * dropped), 0 gives an empty string.
     */
    private String SecsToString(int secs) {
        String timestr;
        if (secs == 0)
            timestr = "";
        else if (secs < 60)
            timestr = secs + "s";
        else if (60 <= secs && secs < 3600) {
            timestr = secs / 60 + "m";
            if (secs % 60 != 0)
                timestr += " " + secs % 60 + "s";
        }
        else {
            timestr = secs / 3600 + "h";
            if (secs / 60 % 60 != 0)
                timestr += " " + secs / 60 % 60 + "m";
        }
        return timestr;
    }

    protected void paintVLines(Canvas canvas) {

        float w = getWidth();
        float h = getHeight();

        float wr;

        // Only the width right of linepos holds data, so time lines are spread over that part.
        wr = w - linepos;


        paint.reset();

        if (Usemon.getPrefs().getBoolean("aa", true))
            paint.setAntiAlias(true);

        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1);
        paint.setTextSize(textHeight);
        paint.setPathEffect(new DashPathEffect(new float[]{1, 2}, 0));

        for (int i = 1; i <= ytoshow; i++) {
            // Dividing by ytoshow + 1 keeps every line off both edges; flooring puts the dashed
            // line on a whole pixel.
            float pos = (float) Math.floor(w - wr / (ytoshow + 1) * i);
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(new DashPathEffect(new float[]{1, 2}, 0));
            linePath.reset();
            if (!topvertical) {
                if (!xreversed)
                    linePath.moveTo(pos, textHeight / 2);
                else
                    linePath.moveTo(pos, 0);
                linePath.lineTo(pos, h - textHeight);
            }
            else {
                linePath.moveTo(pos, textHeight * 1.25f);
                linePath.lineTo(pos, h);
            }


            canvas.drawPath(linePath, paint);

            // The pixel distance from the right edge divided by step is a sample count, scaled by
            // the interval and drop + 1 and divided by 1000, e.g. 200 px, step 4, interval 1000,
            // drop 0 gives 50, shown as "50s".
            String timestr = SecsToString((int) ((w - pos) / step * Usemon.getInterval() * (drop + 1) / 1000));

            // Text must be filled and undashed, so the dash effect set for the line is removed
            // before drawing the label.
            paint.setStyle(Paint.Style.FILL);
            paint.setPathEffect(null);

            if (!topvertical)
                canvas.drawText(timestr, pos - paint.measureText(timestr) / 2, h, paint);
            else canvas.drawText(timestr, pos - paint.measureText(timestr) / 2, textHeight, paint);
        }

        // Leaves linePath empty for the gap markers renderPath draws after it.
        linePath.reset();

    }

    public void setDrop(int drop) {
        this.drop = drop;
    }


    @Override
    public void onDataUpdated(UsemonDataSource source) {
        if (type == Usemon.getR().getInteger(R.integer.cpusum))
            setData(source.getSumCpuUsage(getSize()));
        else if (type == Usemon.getR().getInteger(R.integer.cpu0))
            setData(source.getCpuUsage(0, getSize()));
        else if (type == Usemon.getR().getInteger(R.integer.cpu1))
            setData(source.getCpuUsage(1, getSize()));
        else if (type == Usemon.getR().getInteger(R.integer.cpu2))
            setData(source.getCpuUsage(2, getSize()));
        else if (type == Usemon.getR().getInteger(R.integer.cpu3))
            setData(source.getCpuUsage(3, getSize()));
        else if (type == Usemon.getR().getInteger(R.integer.cpu4))
            setData(source.getCpuUsage(4, getSize()));
        else if (type == Usemon.getR().getInteger(R.integer.cpu5))
            setData(source.getCpuUsage(5, getSize()));
        else if (type == Usemon.getR().getInteger(R.integer.cpu6))
            setData(source.getCpuUsage(6, getSize()));
        else if (type == Usemon.getR().getInteger(R.integer.cpu7))
            setData(source.getCpuUsage(7, getSize()));
        else if (type == Usemon.getR().getInteger(R.integer.freq0))
            setData(source.getCpuFreq(0, getSize()));
        else if (type == Usemon.getR().getInteger(R.integer.freq1))
            setData(source.getCpuFreq(1, getSize()));
        else if (type == Usemon.getR().getInteger(R.integer.freq2))
            setData(source.getCpuFreq(2, getSize()));
        else if (type == Usemon.getR().getInteger(R.integer.freq3))
            setData(source.getCpuFreq(3, getSize()));
        else if (type == Usemon.getR().getInteger(R.integer.freq4))
            setData(source.getCpuFreq(4, getSize()));
        else if (type == Usemon.getR().getInteger(R.integer.freq5))
            setData(source.getCpuFreq(5, getSize()));
        else if (type == Usemon.getR().getInteger(R.integer.freq6))
            setData(source.getCpuFreq(6, getSize()));
        else if (type == Usemon.getR().getInteger(R.integer.freq7))
            setData(source.getCpuFreq(7, getSize()));
        else if (type == Usemon.getR().getInteger(R.integer.ram))
            setData(source.getRamUsed(getSize()));
        else if (type == Usemon.getR().getInteger(R.integer.netup)) {
            setData(source.getNetUp(getSize()));
            // The divider keeps the raw network maximum for plotting, while the max label is
            // converted per interval and, for bit units, multiplied by 8.
            divider = source.getNetMax();
            if (Usemon.getPrefs().getBoolean("netmeasure", true))
                setMax(divider * 8 / Usemon.source.getInterval());
            else
                setMax(divider / Usemon.source.getInterval());

        }
        else if (type == Usemon.getR().getInteger(R.integer.netdown)) {
            setData(source.getNetDown(getSize()));
            divider = source.getNetMax();
            if (Usemon.getPrefs().getBoolean("netmeasure", true))
                setMax(divider * 8 / Usemon.source.getInterval());
            else
                setMax(divider / Usemon.source.getInterval());

        }
        else if (type == Usemon.getR().getInteger(R.integer.internalread)) {
            setData(source.getInternalRead(getSize()));
            divider = source.getInternalMax();
            // The max for labels is the raw storage maximum divided by 1024, e.g. 2048 gives 2,
            // while samples are still scaled by the raw divider.
            setMax(divider / 1024);

        }
        else if (type == Usemon.getR().getInteger(R.integer.internalwrite)) {
            setData(source.getInternalWrite(getSize()));
            divider = source.getInternalMax();
            setMax(divider / 1024);
        }
        else if (type == Usemon.getR().getInteger(R.integer.sdread)) {
            setData(source.getSDRead(getSize()));
            divider = source.getSdMax();
            setMax(divider / 1024);
        }
        else if (type == Usemon.getR().getInteger(R.integer.sdwrite)) {
            setData(source.getSDWrite(getSize()));
            divider = source.getSdMax();
            setMax(divider / 1024);
        }
        else if (type == Usemon.getR().getInteger(R.integer.battery))
            setData(source.getBattery(getSize(), drop));
        else if (type == Usemon.getR().getInteger(R.integer.batterytemp)) {
            setData(source.getBatteryTemp(getSize()));
            // Battery temperature is scaled against whatever max the view already has.
            divider = getMax();
        }
        else if (type == Usemon.getR().getInteger(R.integer.cputemp)) {
            // Temperatures are converted if Fahrenheit is chosen, then shifted down by their
            // minimum so the lowest value sits on the baseline, e.g. 40 to 60 gives a divider of
            // 20 and a sample of 50 plots at half height.
            ArrayList<Float> temps = source.getCpuTemp(getSize());
            if (!Usemon.getPrefs().getBoolean("tempcel", true))
                Others.ConvertCelsiusToFahrenheit(temps);
            setMax(Others.Max(temps));
            setMin(Others.Min(temps));
            divider = getMax() - getMin();
            setData(Others.Substract(temps, getMin()));
        }
        else if (type == Usemon.getR().getInteger(R.integer.gpuusage))
            setData(source.getGpuUsage(getSize()));
        else if (type == Usemon.getR().getInteger(R.integer.gpuclock))
            setData(source.getGpuClock(getSize()));

    }


    /**
     * Draws the series from the right edge leftward, one step per sample, until linepos or the
     * oldest sample is reached. Each pair of points is joined by a line, and the same points build
     * dataPath, which is closed along the baseline and filled semi-transparent afterwards.
     */
    protected void renderPath(Canvas canvas) {

        float w = getWidth();
        float h;
        float rh;
        boolean realtime = PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).getBoolean("realtime", false);

        h = getHeight();

        // The same band and top margin as paintHLines, so samples line up with the value lines.
        if (!novlines && !topvertical)
            h -= textHeight * 1.5f;

        rh = h - textHeight / 2;
        if (topvertical)
            rh = h - 1.5f * textHeight;

        float pos = w;
        float lastpos = -1;
        float thisy = 0;
        float lastdrawn = -1;
        ArrayList<Float> nodataposes = new ArrayList<Float>();


        dataPath.reset();

        dataPaint.setAlpha(255);
        dataPaint.setColor(getDataColor());
        dataPaint.setStrokeWidth(2);
        dataPaint.setAntiAlias(Usemon.getPrefs().getBoolean("aa", true));

        noDataPaint.setColor(getNoDataColor());
        noDataPaint.setStyle(Paint.Style.STROKE);
        noDataPaint.setStrokeWidth(2);
        noDataPaint.setPathEffect(new DashPathEffect(new float[]{6, 2}, 0));
        if (Usemon.getPrefs().getBoolean("aa", true))
            noDataPaint.setAntiAlias(true);


        dataPath.reset();
        if (data != null && data.size() > 0) {
            // Starting at the bottom-right corner lets the fill close down to the baseline.
            dataPath.moveTo(w, h);

            // negative samples mark gaps; in realtime mode their magnitude is the length of the gap
            if (!xreversed) {
                for (int i = data.size() - 1; pos >= linepos && i >= 0; i--) {
                    if (data.get(i) >= 0) {
                        // A sample equal to divider reaches y = h - rh, the top value line.
                        thisy = h - data.get(i) / divider * rh;
                        dataPath.lineTo(pos, thisy);
                        if (lastpos != -1 && lastdrawn != -1)
                            canvas.drawLine(lastpos, lastdrawn, pos, thisy, dataPaint);
                        lastdrawn = thisy;
                        lastpos = pos;
                        pos -= step;
                    }
                    else if (realtime) {

                        canvas.drawLine(lastpos, lastdrawn, lastpos, h, dataPaint);
                        pos -= -data.get(i) / Usemon.getInterval() * step;
                        // A gap reaching past linepos is clamped to the margin and ends the walk.
                        if (pos < linepos) {
                            pos = linepos;
                            linePath.reset();
                            dataPath.lineTo(lastpos, h);
                            dataPath.lineTo(pos, h);


                            // The dashed marker sits one pixel above the baseline so the stroke
                            // stays visible.
                            linePath.moveTo(lastpos, h - 1);
                            linePath.lineTo(pos, h - 1);
                            canvas.drawPath(linePath, noDataPaint);
                            break;
                        }
                        else {


                            dataPath.lineTo(lastpos, h);
                            dataPath.lineTo(pos, h);


                            linePath.moveTo(lastpos, h - 1);
                            linePath.lineTo(pos, h - 1);
                            canvas.drawPath(linePath, noDataPaint);
                        }

                        lastpos = pos;
                        lastdrawn = h;


                    }
                    else {
                        // Without realtime mode each gap sample only takes a stroke width of
                        // space, and its x is kept for the dashed vertical markers drawn after the
                        // fill.
                        nodataposes.add(pos);
                        pos -= noDataPaint.getStrokeWidth();
                    }


                }
            }
            else {
                for (int i = data.size() - 1; pos >= linepos && i >= 0; i--) {
                    if (data.get(i) >= 0) {
                        // Reversed values grow downward from y = 0, so a sample equal to divider
                        // reaches h.
                        thisy = data.get(i) * h / divider;
                        dataPath.lineTo(pos, thisy);
                        if (lastpos != -1 && lastdrawn != -1)
                            canvas.drawLine(lastpos, lastdrawn, pos, thisy, dataPaint);
                        lastdrawn = thisy;
                        lastpos = pos;
                        pos -= step;
                    }
                    else if (realtime) {
                        canvas.drawLine(lastpos, lastdrawn, lastpos, 0, dataPaint);
                        pos -= -data.get(i) / Usemon.getInterval() * step;
                        if (pos < linepos) {
                            pos = linepos;
                            linePath.reset();
                            dataPath.lineTo(lastpos, 0);
                            dataPath.lineTo(pos, 0);


                            linePath.moveTo(lastpos, 1);
                            linePath.lineTo(pos, 1);
                            canvas.drawPath(linePath, noDataPaint);
                            break;
                        }
                        else {


                            dataPath.lineTo(lastpos, 0);
                            dataPath.lineTo(pos, 0);


                            linePath.moveTo(lastpos, 1);
                            linePath.lineTo(pos, 1);
                            canvas.drawPath(linePath, noDataPaint);
                        }
                        lastpos = pos;
                        lastdrawn = 0;

                    }
                    else {
                        nodataposes.add(pos);
                        pos -= noDataPaint.getStrokeWidth();
                    }

                }
            }

            if (!xreversed) {
                // After a plotted sample pos is already one step further left, so step + pos goes
                // back to the last point before closing along the baseline.
                dataPath.lineTo(step + pos, h);
                dataPath.lineTo(w, h);
            }
            else {
                dataPath.lineTo(step + pos, 0);
                dataPath.lineTo(w, 0);
            }


            dataPaint.setColor(getDataColor());
            // Fill is drawn at alpha 200 over the opaque lines, and dataPaint is reset to 255 at
            // the start of the next call.
            dataPaint.setAlpha(200);
            canvas.drawPath(dataPath, dataPaint);
            if (!realtime) {
                for (float tpos : nodataposes) {

                    // Gap markers span the plot area; with labels at the top they start below the
                    // label band.
                    if (xreversed || topvertical) {
                        if (topvertical)
                            canvas.drawLine(tpos, textHeight * 1.5f, tpos, h, noDataPaint);
                        else canvas.drawLine(tpos, 0, tpos, h, noDataPaint);
                    }
                    else {
                        canvas.drawLine(tpos, textHeight / 2, tpos, h, noDataPaint);
                    }

                }
            }

        }
    }

    public void setData(ArrayList<Float> data) {
        // The list is stored by reference and the view is invalidated for a redraw.
        this.data = data;
        invalidate();
    }

    public void setNozoom(boolean nozoom) {
        this.nozoom = nozoom;
    }

    /**
     * Number of samples to request. Before layout the width is 0, so the larger screen dimension
     * times density is used; with nozoom exactly the visible samples are asked for, e.g. width 400
     * and step 4 give 101.
     */
    protected int getSize() {
        if (getWidth() <= 0)
            return (int) (Usemon.getLargerScreenDimension() * Usemon.getDensity());
        if (nozoom)
            return (int) ((getWidth() / step) + 1);
        return (int) (getWidth() * Usemon.getDensity());
    }


    public void setFixedStep(int fixedstep) {
        // A fixed step turns off zoom, so touch events fall through to the superclass.
        this.step = fixedstep;
        zoom = false;
    }

    public float getStep() {
        return step;
    }

    /**
     * Unlike Scale, this neither clamps the value nor redraws.
     */
    public void setStep(float step) {
        this.step = step;
    }

}
