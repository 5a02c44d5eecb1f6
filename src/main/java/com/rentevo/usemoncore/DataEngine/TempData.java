/*
 * Carries state between two samples: the cumulative CPU, network and disk counters and the time of
 * the previous reading, which readCurrent subtracts from fresh values, plus the display strings
 * for that reading.
 */
package com.rentevo.usemoncore.DataEngine;

import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.Types.Cpu;

public class TempData {

    public long time;
    public int lastInterval;
    public int interval;

    public long cpuSumLastUse;
    public long cpuSumLastTotal;

    public long[] cpuLastUse;
    public long[] cpuLastTotal;

    public long netLastrx;
    public long netLasttx;

    public long[] diskLastr;
    public long[] diskLastw;
    public long[] diskLasttime;

    public StringHolder stringHolder;


    public TempData() {
        // Per-core arrays are sized to the core count at construction, which readCurrent's loops
        // rely on.
        int noc = Cpu.getNumCores();
        cpuLastUse = new long[noc];
        cpuLastTotal = new long[noc];
        diskLastr=new long[2];
        diskLastw=new long[2];
        // Disk slot 0 is internal storage and slot 1 the SD card. All counters and time start at
        // 0, so the first readCurrent compares against zero baselines.
        diskLasttime=new long[2];
        stringHolder = new StringHolder();
        // The "interval" preference is stored as a string with default "3000"; a non-numeric value
        // throws NumberFormatException here.
        interval = Integer.parseInt(Usemon.getPrefs().getString("interval", "3000"));
    }
}
