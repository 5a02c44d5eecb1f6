/*
 * Reads Adreno GPU load, clock and frequency table from the kgsl sysfs files through
 * Others.readLine, converting Hz to MHz. Usage and clock return 0 unless isAdreno finds both the
 * gpubusy and gpuclk files; the two frequency readers do not check.
 */
package com.rentevo.usemoncore.Types;

import com.rentevo.usemoncore.Others;

import java.io.File;

public class Gpu {
    public static String adreno_usage_file = "/sys/class/kgsl/kgsl-3d0/gpubusy";
    public static String adreno_clk_file = "/sys/class/kgsl/kgsl-3d0/gpuclk";
    public static String adreno_freqs_file = "/sys/class/kgsl/kgsl-3d0/gpu_available_frequencies";
    public static String mali_gpu_dir = "/sys/devices/platform/mali.0";

    /**
     * Ratio of the two counters in gpubusy. A leading empty token shifts them to indices 1 and 2,
     * e.g. " 400 1000" gives 0.4. An idle GPU that reports "0 0" gives 0.
     */
    public static float getAdrenoGpuUsage() {
        float ret = 0;
        if (isAdreno()) {
            String line = Others.readLine(adreno_usage_file);
            String[] fields = line.split("\\s+");
            if (fields.length > 2)
                ret = Float.parseFloat(fields[1]) / Float.parseFloat(fields[2]);
            else
                ret = Float.parseFloat(fields[0]) / Float.parseFloat(fields[1]);
        }
        if (Float.isNaN(ret))
            ret = 0;
        return ret;
    }

    public static int getAdrenoGpuClock() {
        int ret = 0;
        if (isAdreno()) {
            String line = Others.readLine(adreno_clk_file);
            String[] fields = line.split("\\s+");
            // Takes the first token in Hz, so 450000000 gives 450.
            ret = (Integer.parseInt(fields[0]) / 1000000);
        }
        return ret;
    }

    public static int getAdrenoMaxFreq() {
        String line = Others.readLine(adreno_freqs_file);
        String[] fields = line.split("\\s+");
        // Takes the first listed frequency as the maximum, in MHz.
        return Integer.parseInt(fields[0]) / 1000000;
    }

    public static int[] getAdrenoScalingFreqs() {
        String line = Others.readLine(adreno_freqs_file);
        String[] fields = line.split("\\s+");
        int[] ret = new int[fields.length];
        for (int i = 0; i < ret.length; i++) {
            // Fills the array back to front, so the file's first value ends up last; "450000000
            // 200000000" gives {200, 450}.
            ret[ret.length - 1 - i] = (Integer.parseInt(fields[i]) / 1000000);
        }
        return ret;
    }

    /**
     * Both files must exist; the frequency list file is not checked.
     */
    public static boolean isAdreno() {
        File file = new File(adreno_usage_file);
        File file2 = new File(adreno_clk_file);
        return file.exists() && file2.exists();
    }
}
