/*
 * Shows one live metric as a horizontal bar with a text readout on top of it. The constructor
 * reads from XML attributes which metric to show and whether to put a label in front of the value.
 * It then registers with DataAlarm and pulls a first value at once. Each onDataUpdated call reads
 * the newest reading for the chosen metric, turns it into a width fraction in lastdata, builds
 * lastString from the source's preformatted text, and invalidates. onDraw only reads those two
 * fields: it paints the inherited background, a translucent bar lastdata of the width wide, and
 * then the white text.
 */
package com.rentevo.usemoncore.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.rentevo.usemoncore.DataEngine.DataAlarm;
import com.rentevo.usemoncore.DataEngine.OnDataUpdated;
import com.rentevo.usemoncore.DataEngine.UsemonDataSource;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.R;

public class CurrentDisplayer extends UsemonMotherView implements OnDataUpdated {

    /**
     * Fraction of the view width the bar covers, written by onDataUpdated and read by onDraw; for
     * example 0.25 on a 400 pixel wide view gives a 100 pixel bar, and nothing here clamps it to
     * 1.
     */
    private float lastdata;
    /**
     * An optional label followed by the string the source's string holder already formatted for
     * this metric; it stays null, and no text is drawn, if type matches none of the branches in
     * onDataUpdated.
     */
    private String lastString;
    // own paint, separate from the one used for the background
    private Paint paint = new Paint();
    /**
     * Set from the type_text attribute; when true each readout gets a label such as the cpu string
     * or "cpu2 " in front of the value.
     */
    private boolean typeText;

    public CurrentDisplayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CurrentDisplayer);

        // Only attributes actually present in the XML are visited, so when datatype is absent type
        // keeps the int default 0 of the inherited field rather than the cpusum fallback passed to
        // getInt.
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.CurrentDisplayer_datatype) {
                this.type = a.getInt(attr, Usemon.getR().getInteger(R.integer.cpusum));
            } else if (attr == R.styleable.CurrentDisplayer_type_text) {
                this.typeText = a.getBoolean(attr, false);
            }
        }
        // The TypedArray must not be used after recycle, so both attributes are copied into fields
        // first.
        a.recycle();
        // Registering lets DataAlarm call onDataUpdated with each new set of readings.
        DataAlarm.addListener(this);
        this.paint.setStrokeWidth(1);
        // Pulls the current values from the shared source straight away, so the first draw already
        // has a bar and text instead of waiting for the next alarm.
        onDataUpdated(Usemon.source);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        // Text size and baseline both use the height minus 4, so the glyphs fill the view from the
        // top and 4 pixels stay free below the baseline; on a 40 pixel view the text is 36 pixels
        // tall with its baseline at y = 36.
        float h = getHeight() - 4;
        this.fillBackGround(canvas);
        // Clears the text size and white color this paint kept from the previous frame, so the bar
        // starts from default settings.
        this.paint.reset();
        this.paint.setColor(this.getDataColor());

        // setColor replaces the alpha as well, so the alpha has to be set after it; 200 of 255
        // lets some of the background show through the bar.
        this.paint.setAlpha(200);
        // A zero or negative fraction draws no bar at all; the bar spans the full view height, not
        // the reduced h used for the text.
        if (this.lastdata > 0)
            canvas.drawRect(0, 0, w * this.lastdata, this.getHeight(), this.paint);
        this.paint.reset();
        this.paint.setTextSize(h);
        this.paint.setColor(Color.WHITE);
        if (this.lastString != null) {
            canvas.drawText(this.lastString, 0, h, paint);
        }
    }

    @Override
    public void onDataUpdated(UsemonDataSource source) {
        // type is compared against integer resources one after another and the first match decides
        // the metric; if none matches, lastdata and lastString keep their previous values but the
        // view is still invalidated.
        if (this.type == Usemon.getR().getInteger(R.integer.cpusum)) {
            // Each branch passes 1 to the source getter and reads element 0 of the returned
            // series; usage values like this one become the bar fraction unscaled, so a reading of
            // 0.5 fills half the width.
            this.lastdata = source.getSumCpuUsage(1).get(0);
            // The string is reassigned in both cases, so the += below always appends to a fresh
            // label or an empty string, never to the previous update's text.
            if (this.typeText) {
                this.lastString=Usemon.getR().getString(R.string.cpu)+" ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().cpusum;
        } else if (this.type == Usemon.getR().getInteger(R.integer.cpu0)) {
            // Per-core branches differ only in the core index passed to getCpuUsage and the slot
            // read from the cpus array; their label is a fixed literal, not a string resource.
            this.lastdata = source.getCpuUsage(0,1).get(0);
            if (this.typeText) {
                this.lastString="cpu0 ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().cpus[0];
        } else if (this.type == Usemon.getR().getInteger(R.integer.cpu1)) {
            this.lastdata = source.getCpuUsage(1,1).get(0);
            if (this.typeText) {
                this.lastString="cpu1 ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().cpus[1];
        } else if (this.type == Usemon.getR().getInteger(R.integer.cpu2)) {
            this.lastdata = source.getCpuUsage(2,1).get(0);
            if (this.typeText) {
                this.lastString="cpu2 ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().cpus[2];
        } else if (this.type == Usemon.getR().getInteger(R.integer.cpu3)) {
            this.lastdata = source.getCpuUsage(3,1).get(0);
            if (this.typeText) {
                this.lastString="cpu3 ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().cpus[3];
        } else if (this.type == Usemon.getR().getInteger(R.integer.cpu4)) {
            this.lastdata = source.getCpuUsage(4,1).get(0);
            if (this.typeText) {
                this.lastString="cpu4 ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().cpus[4];
        } else if (this.type == Usemon.getR().getInteger(R.integer.cpu5)) {
            this.lastdata = source.getCpuUsage(5,1).get(0);
            if (this.typeText) {
                this.lastString="cpu5 ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().cpus[5];
        } else if (this.type == Usemon.getR().getInteger(R.integer.cpu6)) {
            this.lastdata = source.getCpuUsage(6,1).get(0);
            if (this.typeText) {
                this.lastString="cpu6 ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().cpus[6];
        } else if (this.type == Usemon.getR().getInteger(R.integer.cpu7)) {
            this.lastdata = source.getCpuUsage(7,1).get(0);
            if (this.typeText) {
                this.lastString="cpu7 ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().cpus[7];
        }  else if (this.type == Usemon.getR().getInteger(R.integer.freq0)) {
            // Frequency branches reuse the same cpuN labels as the usage branches, so with
            // typeText both read alike and only the value text taken from cpufreq tells them
            // apart.
            this.lastdata = source.getCpuFreq(0,1).get(0);
            if (this.typeText) {
                this.lastString="cpu0 ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().cpufreq[0];
        } else if (this.type == Usemon.getR().getInteger(R.integer.freq1)) {
            this.lastdata = source.getCpuFreq(1,1).get(0);
            if (this.typeText) {
                this.lastString="cpu1 ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().cpufreq[1];
        } else if (this.type == Usemon.getR().getInteger(R.integer.freq2)) {
            this.lastdata = source.getCpuFreq(2,1).get(0);
            if (this.typeText) {
                this.lastString="cpu2 ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().cpufreq[2];
        } else if (this.type == Usemon.getR().getInteger(R.integer.freq3)) {
            this.lastdata = source.getCpuFreq(3,1).get(0);
            if (this.typeText) {
                this.lastString="cpu3 ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().cpufreq[3];
        }  else if (this.type == Usemon.getR().getInteger(R.integer.freq4)) {
            this.lastdata = source.getCpuFreq(4,1).get(0);
            if (this.typeText) {
                this.lastString="cpu4 ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().cpufreq[4];
        } else if (this.type == Usemon.getR().getInteger(R.integer.freq5)) {
            this.lastdata = source.getCpuFreq(5,1).get(0);
            if (this.typeText) {
                this.lastString="cpu5 ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().cpufreq[5];
        } else if (this.type == Usemon.getR().getInteger(R.integer.freq6)) {
            this.lastdata = source.getCpuFreq(6,1).get(0);
            if (this.typeText) {
                this.lastString="cpu6 ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().cpufreq[6];
        } else if (this.type == Usemon.getR().getInteger(R.integer.freq7)) {
            this.lastdata = source.getCpuFreq(7,1).get(0);
            if (this.typeText) {
                this.lastString="cpu7 ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().cpufreq[7];
        } else if (this.type == Usemon.getR().getInteger(R.integer.ram)) {
            this.lastdata = source.getRamUsed(1).get(0);
            if (this.typeText) {
                this.lastString=Usemon.getR().getString(R.string.ram)+" ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().ram;
        } else if (this.type == Usemon.getR().getInteger(R.integer.netup)) {
            // Network rates are divided by getNetMax to become a fraction; for example 250 over a
            // max of 1000 gives 0.25, a quarter-width bar. Network and storage labels end in ": "
            // instead of a plain space.
            this.lastdata = source.getNetUp(1).get(0)/source.getNetMax();
            if (this.typeText) {
                this.lastString=Usemon.getR().getString(R.string.up)+": ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().netup;
        } else if (this.type == Usemon.getR().getInteger(R.integer.netdown)) {
            this.lastdata = source.getNetDown(1).get(0)/source.getNetMax();
            if (this.typeText) {
                this.lastString=Usemon.getR().getString(R.string.down)+": ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().netdown;
        } else if (this.type == Usemon.getR().getInteger(R.integer.internalread)) {
            // Internal storage read and write both divide by getInternalMax, so their bars share
            // one scale.
            this.lastdata = source.getInternalRead(1).get(0)/source.getInternalMax();
            if (this.typeText) {
                this.lastString=Usemon.getR().getString(R.string.read)+": ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().internalread;
        } else if (this.type == Usemon.getR().getInteger(R.integer.internalwrite)) {
            this.lastdata = source.getInternalWrite(1).get(0)/source.getInternalMax();
            if (this.typeText) {
                this.lastString=Usemon.getR().getString(R.string.write)+": ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().internalwrite;
        } else if (this.type == Usemon.getR().getInteger(R.integer.sdread)) {
            // SD card read and write likewise share getSdMax as their divisor.
            this.lastdata = source.getSDRead(1).get(0)/source.getSdMax();
            if (this.typeText) {
                this.lastString=Usemon.getR().getString(R.string.read)+": ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().sdread;
        } else if (this.type == Usemon.getR().getInteger(R.integer.sdwrite)) {
            this.lastdata = source.getSDWrite(1).get(0)/source.getSdMax();
            if (this.typeText) {
                this.lastString=Usemon.getR().getString(R.string.write)+": ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().sdwrite;
        } else if (this.type == Usemon.getR().getInteger(R.integer.battery)) {
            this.lastdata = source.getBattery(1).get(0);
            if (this.typeText) {
                this.lastString=Usemon.getR().getString(R.string.battery)+" ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().battery;
        } else if (this.type == Usemon.getR().getInteger(R.integer.batterytemp)) {
            this.lastdata = source.getBatteryTemp(1).get(0);
            if (this.typeText) {
                this.lastString=Usemon.getR().getString(R.string.batterytemp)+" ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().batterytemp;
        } else if(this.type==Usemon.getR().getInteger(R.integer.cputemp)){
            // CPU temperature is divided by 50, so a reading of 50 fills the whole width and 40
            // gives 0.8; higher readings give a fraction above 1.
            this.lastdata = source.getCpuTemp(1).get(0)/50f;
            if(this.typeText){
                this.lastString=Usemon.getR().getString(R.string.cputemp)+" ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().cputemp;
        } else if(this.type==Usemon.getR().getInteger(R.integer.gpuusage)){
            this.lastdata = source.getGpuUsage(1).get(0);
            if(this.typeText){
                this.lastString=Usemon.getR().getString(R.string.gpu)+" ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().gpuusage;
        } else if(this.type==Usemon.getR().getInteger(R.integer.gpuclock)){
            this.lastdata = source.getGpuClock(1).get(0);
            if(this.typeText){
                this.lastString=Usemon.getR().getString(R.string.gpuclock)+" ";
            } else {
                this.lastString="";
            }
            this.lastString+=source.getStringHolder().gpufreq;
        }
        // invalidate only schedules a redraw; onDraw later reads the two fields set above.
        this.invalidate();
    }
}
