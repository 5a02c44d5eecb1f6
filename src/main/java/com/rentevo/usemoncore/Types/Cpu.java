/*
 * Samples CPU state from procfs and sysfs. The constructor turns /proc/stat tick counters into a
 * usage fraction for the whole CPU or for one core. Static helpers read the core count, cpufreq
 * frequencies, online state and a temperature. Usage needs two samples: the caller passes back
 * getLastuse and getLasttotal from the previous object, so a first call with zeros gives the
 * average since boot. Results are also written as text into the TempData string holder passed in,
 * indexed by core.
 */
package com.rentevo.usemoncore.Types;

import com.rentevo.usemoncore.DataEngine.TempData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class Cpu {

    /**
     * Candidate temperature sources, tried in this order by getCpuTemperature; the first in-range
     * reading wins, so moving a path changes which sensor is reported.
     */
    private static final String[] temperatureFiles = {"/sys/class/thermal/thermal_zone7/temp",
            "/sys/devices/platform/omap/omap_temp_sensor.0/temperature",
            "/sys/kernel/debug/tegra_thermal/temp_tj",
            "/sys/devices/system/cpu/cpu0/cpufreq/cpu_temp",
            "/sys/class/thermal/thermal_zone0/temp",
            "/sys/class/thermal/thermal_zone1/temp",
            "/sys/devices/platform/s5p-tmu/curr_temp",
            "/sys/devices/virtual/thermal/thermal_zone0/temp",
            "/sys/devices/virtual/thermal/thermal_zone1/temp",
            "/sys/devices/system/cpu/cpufreq/cput_attributes/cur_temp",
            "/sys/devices/platform/s5p-tmu/temperature",
            "/sys/module/tsadc/parameters/temp0"};
    private float usage;
    private long lasttotal;
    private long lastuse;

    /**
     * id 0 selects the aggregate "cpu" line and id n selects "cpu(n-1)", so id 1 reads cpu0;
     * lastuse and lasttotal are the counters from the previous sample.
     */
    public Cpu(long lastuse, long lasttotal, int id, TempData newTemp) {
        File file = new File("/proc/stat");
        String cpustring;
        if (id != 0)
            cpustring = "cpu" + (id - 1);
        else
            cpustring = "cpu";
        ArrayList<String> text = new ArrayList<String>();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.add(line);
            }
            br.close();
        } catch (IOException e) {
        }
        // Reset first so that a missing or short line leaves usage and both counters at zero,
        // which the next sample treats as a fresh start.
        usage = 0;
        this.lasttotal = 0;
        this.lastuse = 0;
        boolean found = false;
        for (int j = 0; j < text.size(); j++) {
            if (text.get(j).contains(cpustring)) {
                found = true;
                // Fields 1 to 3 are user, nice and system time, and fields 1 to 7 add idle,
                // iowait, irq and softirq, so busy time over all time is the usage. For example,
                // use going from 300 to 350 and total from 1000 to 1200 gives 50/200 = 0.25, shown
                // as "25%".
                String[] cpuline = text.get(j).split("\\s+");
                long use = 0;
                long total = 0;
                try {
                    for (int i = 1; i <= 3; i++)
                        use += Long.parseLong(cpuline[i]);
                    for (int i = 1; i <= 7; i++)
                        total += Long.parseLong(cpuline[i]);
                    // A zero total delta would divide by zero, so either delta being zero gives 0.
                    if ((use - lastuse) == 0 || (total - lasttotal) == 0)
                        usage = 0;
                    else
                        usage = (float) (use - lastuse) / (float) (total - lasttotal);
                    if (usage < 0)
                        usage = 0;
                    this.lasttotal = total;
                    this.lastuse = use;
                    // With id 0 the index is -1, so this write throws the
                    // ArrayIndexOutOfBoundsException caught below, after usage and both counters
                    // are already stored.
                    newTemp.stringHolder.cpus[id - 1] = (int) (getUsage() * 100) + "%";
                } catch (ArrayIndexOutOfBoundsException e) {
                }
                break;
            }
        }
        // A core with no line in /proc/stat is shown as " disabled" with zero usage.
        if (!found) {
            if (id != 0)
                newTemp.stringHolder.cpus[id - 1] = " disabled";
            usage = 0;
        }
    }

    /**
     * Counts the entries cpu0 to cpu9 in the sysfs cpu directory. Counts above 4 other than 8 are
     * reported as 4 (6 gives 4, 8 gives 8), and any failure, such as listFiles returning null,
     * gives 1.
     */
    public static int getNumCores() {
        int ret;
        try {
            File dir = new File("/sys/devices/system/cpu/");
            class CpuFilter implements FileFilter {

                public boolean accept(File pathname) {
                    return Pattern.matches("cpu[0-9]", pathname.getName());
                }
            }
            File[] files = dir.listFiles(new CpuFilter());
            if (files.length > 4 && files.length != 8)
                ret = 4;
            else
                ret = files.length;
        } catch (Exception e) {
            ret = 1;
        }
        return ret;
    }

    /**
     * Reads the available frequencies in kHz and returns MHz, so 1512000 becomes 1512; if the file
     * cannot be read, the default "1" yields {0}.
     */
    public static int[] getScalingFreqs(int cpuid) {
        File file = new File("/sys/devices/system/cpu/cpu" + cpuid + "/cpufreq/scaling_available_frequencies");
        String text = "1";
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            text = br.readLine();
            br.close();
        } catch (IOException e) {
        }
        String[] numbers = text.split("\\s+");
        int[] freqs = new int[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            freqs[i] = (Integer.parseInt(numbers[i]) / 1000);
        }
        return freqs;
    }

    /**
     * Same list as getScalingFreqs but kept in kHz as read; an unreadable file yields {1}.
     */
    public static int[] getScalingFreqsReal(int cpuid) {
        File file = new File("/sys/devices/system/cpu/cpu" + cpuid + "/cpufreq/scaling_available_frequencies");
        String text = "1";
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            text = br.readLine();
            br.close();
        } catch (IOException e) {
        }
        String[] numbers = text.split("\\s+");
        int[] freqs = new int[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            freqs[i] = (Integer.parseInt(numbers[i]));
        }
        return freqs;
    }

    /**
     * Largest cpuinfo_max_freq over the counted cores, in MHz. A core whose file cannot be read
     * counts as 0, and if no file can be read the start value 1 divides down to 0.
     */
    public static int getMaxScalingFreq() {
        int max = 1;
        int temp;
        for (int j = 0; j < getNumCores(); j++) {
            temp = getMaxScalingFreqPerCore(j);
            if (temp > max)
                max = temp;
        }
        return max / 1000;
    }

    public static int getMaxScalingFreqPerCore(int cpuid) {
        File file = new File("/sys/devices/system/cpu/cpu" + cpuid + "/cpufreq/cpuinfo_max_freq");
        String text;
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            text = br.readLine();
            br.close();
        } catch (FileNotFoundException e) {
            return 0;
        } catch (IOException e) {
            return 0;
        }
        return Integer.parseInt(text);
    }

    /**
     * Online only when the sysfs online file holds exactly 1; a read failure counts as offline.
     */
    public static boolean isEnabled(int cpuid) {
        File file = new File("/sys/devices/system/cpu/cpu" + cpuid + "/online");
        String text;
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            text = br.readLine();
            br.close();
        } catch (IOException e) {
            return false;
        }
        return Integer.parseInt(text) == 1;
    }

    /**
     * Returns MHz. When the file cannot be opened, it marks the core "off" in the holder and
     * returns 0 from the default text.
     */
    public static int getCurScalingFreq(int cpuid, TempData newTemp) {
        File file = new File("/sys/devices/system/cpu/cpu" + cpuid + "/cpufreq/scaling_cur_freq");
        String text = "0";
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            text = br.readLine();
            br.close();
        } catch (FileNotFoundException e) {
            newTemp.stringHolder.cpufreq[cpuid] = "off";
        } catch (IOException e) {
            newTemp.stringHolder.cpufreq[cpuid] = "general\nread error";
        }
        return Integer.parseInt(text) / 1000;
    }

    /**
     * Tries each path in order and returns the first reading strictly between -100 and 100.
     * Out-of-range, empty or non-numeric values move on to the next file, and Integer.MIN_VALUE
     * means none fit.
     */
    public static float getCpuTemperature() {
        for (String fileName : temperatureFiles) {
            File file = new File(fileName);
            if (file.exists()) {
                // A failed read leaves this value, which parses but fails the range test, so the
                // next path is tried.
                String text = String.valueOf(Integer.MIN_VALUE);
                try {
                    BufferedReader br = new BufferedReader(new FileReader(file));
                    try {
                        text = br.readLine();
                    } finally {
                        br.close();
                    }
                } catch (IOException e) {
                }
                // An empty file moves on to the next one.
                if (text == null)
                    continue;
                // A line with more than one token, or with a leading space, uses its second token;
                // " 45" splits into an empty token and 45.
                if (text.split("\\s+").length != 1)
                    text = text.split("\\s+")[1];
                int temp;
                try {
                    temp = Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    continue;
                }
                // A value like 45000 fails this test, and the next path is tried.
                if (temp < 100 && -100 < temp)
                    return temp;
            }
        }
        return Integer.MIN_VALUE;
    }

    public float getUsage() {
        return usage;
    }

    public long getLastuse() {
        return lastuse;
    }

    public long getLasttotal() {
        return lasttotal;
    }
}
