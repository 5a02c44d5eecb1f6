/*
 * Holds one sample of device metrics and fills it from current system counters. readCurrent takes
 * the previous TempData, which carries the cumulative counters and timestamps of the prior call,
 * and computes usage and rates as differences from it. It returns a fresh TempData to pass into
 * the next call, with display text in its StringHolder. The numeric fields here carry the sample
 * itself; the strings travel only with the returned TempData.
 */
package com.rentevo.usemoncore.DataEngine;

import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.Others;
import com.rentevo.usemoncore.Types.Battery;
import com.rentevo.usemoncore.Types.Cpu;
import com.rentevo.usemoncore.Types.Disk;
import com.rentevo.usemoncore.Types.Gpu;
import com.rentevo.usemoncore.Types.Net;
import com.rentevo.usemoncore.Types.Ram;

public class PermanentDataElement {
    /**
     * Block-device names handed to Disk; slot 0 of TempData's disk arrays belongs to internaldisk,
     * slot 1 to sd.
     */
    public static final String sd = "mmcblk1";
    public static final String internaldisk = "mmcblk0";


    public String tag;
    public long time;
    public float cpusumusage;
    public float[] cpufreq;
    public float[] cpuusage;

    public float ramused;
    public float ramtotal;

    public long netdown;
    public long netup;

    public float internalwrite;
    public float internalread;
    public float sdwrite;
    public float sdread;

    public float batterylevel;
    public float batterytemp;

    public float cputemp;

    public float gpuusage;
    public float gpuclock;

    /**
     * Arrays have 8 slots to match the eight per-core columns; slots beyond the reported core
     * count stay 0.
     */
    public PermanentDataElement() {
        cpufreq = new float[8];
        cpuusage = new float[8];
        time = System.currentTimeMillis();
    }

    /**
     * td must be non-null, and its per-core arrays need at least Cpu.getNumCores() entries; a
     * TempData built by its own constructor meets that.
     */
    public TempData readCurrent(TempData td) {
        TempData newTemp = new TempData();
        int noc = Cpu.getNumCores();
        time = System.currentTimeMillis();
        // Index 0 yields the summed usage, and each core is passed as i + 1. The per-core Cpu
        // indices are therefore 1-based while cpuusage stays 0-based.
        Cpu c = new Cpu(td.cpuSumLastUse, td.cpuSumLastTotal, 0, newTemp);
        cpusumusage = c.getUsage();
        newTemp.cpuSumLastUse = c.getLastuse();
        newTemp.cpuSumLastTotal = c.getLasttotal();
        // The cast truncates: usage 0.427 becomes 42.7, then 42, giving "42%".
        newTemp.stringHolder.cpusum = (int) (c.getUsage() * 100) + "%";
        // cpuusage and cpufreq hold 8 entries, so these loops require getNumCores() to be at most
        // 8.
        for (int i = 0; i < noc; i++) {
            Cpu c1 = new Cpu(td.cpuLastUse[i], td.cpuLastTotal[i], i + 1, newTemp);
            cpuusage[i] = c1.getUsage();
            newTemp.cpuLastUse[i] = c1.getLastuse();
            newTemp.cpuLastTotal[i] = c1.getLasttotal();
        }
        int cur;
        for (int i = 0; i < noc; i++) {
            cur = Cpu.getCurScalingFreq(i, newTemp);

            // Frequencies at or below Usemon.currentFreqMin are stored as 0 and leave that core's
            // text null. Otherwise the frequency is scaled by the maximum: cur 1500 with max 2000
            // gives 0.75 and "1500MHz".
            if (cur > Usemon.currentFreqMin) {

                cpufreq[i] = (float) cur / (float) Usemon.getMaxScalingFreq();
                newTemp.stringHolder.cpufreq[i] = cur + "MHz";
            } else {
                cpufreq[i] = 0;
            }

        }

        Ram r = new Ram();
        ramused = r.getUsed();
        ramtotal = Ram.getTotalFloat();
        newTemp.stringHolder.ram = r.getUsedText();

        newTemp.time = System.currentTimeMillis();
        // Elapsed milliseconds since the previous sample, which Net uses to turn byte counts into
        // rates. The int cast overflows for gaps beyond about 24.8 days (2^31 ms).
        newTemp.lastInterval = (int) (newTemp.time - td.time);

        Net n = new Net(td.netLastrx, td.netLasttx, newTemp.lastInterval);
        netdown = n.getDown();
        netup = n.getUp();
        newTemp.netLastrx = n.getLastRx();
        newTemp.netLasttx = n.getLastTx();
        newTemp.stringHolder.netup = n.getStrup();
        newTemp.stringHolder.netdown = n.getStrdown();

        // Disk keeps its own per-device timestamp in diskLasttime rather than using lastInterval.
        Disk d = new Disk(td.diskLastr[0], td.diskLastw[0], td.diskLasttime[0], internaldisk);
        internalread = d.getRead();
        internalwrite = d.getWrite();
        newTemp.diskLastr[0] = d.getLastr();
        newTemp.diskLastw[0] = d.getLastw();
        newTemp.diskLasttime[0] = d.getLasttime();
        newTemp.stringHolder.internalread = d.getStrread();
        newTemp.stringHolder.internalwrite = d.getStrwrite();

        Disk d2 = new Disk(td.diskLastr[1], td.diskLastw[1], td.diskLasttime[1], sd);
        sdread = d2.getRead();
        sdwrite = d2.getWrite();
        newTemp.diskLastr[1] = d2.getLastr();
        newTemp.diskLastw[1] = d2.getLastw();
        newTemp.diskLasttime[1] = d2.getLasttime();
        newTemp.stringHolder.sdread = d2.getStrread();
        newTemp.stringHolder.sdwrite = d2.getStrwrite();

        batterylevel = Battery.getBatteryLevel();
        // Scaled by 100 and truncated: a level of 0.8 gives "80%".
        newTemp.stringHolder.battery = (int) (batterylevel * 100) + "%";

        batterytemp = Battery.getBatteryTemperature();
        newTemp.stringHolder.batterytemp = batterytemp + "℃";


        cputemp = Cpu.getCpuTemperature();
        // cputemp stays in Celsius. The "tempcel" preference, which defaults to true, changes only
        // the unit of the text.
        if (Usemon.getPrefs().getBoolean("tempcel", true)) {
            newTemp.stringHolder.cputemp = (int) cputemp + "℃";
        } else {
            newTemp.stringHolder.cputemp = (int) Others.ConvertCelsiusToFahrenheit(cputemp) + "ºF";
        }


        gpuusage = Gpu.getAdrenoGpuUsage();
        // Usage below 0.01 is shown as the text "2d" instead of a percent.
        if (gpuusage >= 0.01F) {
            newTemp.stringHolder.gpuusage = (int) (gpuusage * 100) + "%";
        } else {
            newTemp.stringHolder.gpuusage = "2d";
        }
        cur = Gpu.getAdrenoGpuClock();
        // When the first entry of Usemon.gpufreqs is 0, gpuclock is fixed at 1 while the raw clock
        // is still shown. Otherwise the clock is scaled by Gpu.getAdrenoMaxFreq() as the CPU is,
        // and values at or below currentFreqMin give 0 with no text.
        if (Usemon.gpufreqs[0] == 0) {
            gpuclock = 1;
            newTemp.stringHolder.gpufreq = cur + "MHz";
        } else if (cur > Usemon.currentFreqMin) {
            gpuclock = (float) cur / (float) Gpu.getAdrenoMaxFreq();
            newTemp.stringHolder.gpufreq = cur + "MHz";
        } else {
            gpuclock = 0;
        }
        // The caller must keep this result and pass it in next time; passing the old td again
        // would measure against stale counters.
        return newTemp;
    }

}
