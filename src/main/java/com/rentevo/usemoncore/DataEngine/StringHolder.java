/*
 * Display strings for one sample, filled by PermanentDataElement.readCurrent into the TempData it
 * returns. Fields it does not set stay null, such as a core's frequency text when that core is at
 * or below the minimum.
 */
package com.rentevo.usemoncore.DataEngine;

public class StringHolder {

    public String[] cpus;
    public String[] cpufreq;

    public String cpusum;
    public String ram;
    public String netdown;
    public String netup;
    public String internalread;
    public String internalwrite;
    public String sdread;
    public String sdwrite;

    public String battery;
    public String batterytemp;
    public String cputemp;

    public String gpuusage;
    public String gpufreq;

     public StringHolder() {
        cpus = new String[8];
        cpufreq = new String[8];
    }
}
