/*
 * Turns /proc/diskstats counters for one named device into read and write rates and matching text.
 * Each instance is one sample: the caller keeps getLastr, getLastw and getLasttime and passes them
 * to the next constructor, which rates the differences. getMax and convert scale stored rate
 * series to fractions of their peak, and checkDevice tests whether a device line exists.
 */
package com.rentevo.usemoncore.Types;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class Disk {
    /**
     * 512 bytes per sector times 1000 ms per second, turning sectors per millisecond into bytes
     * per second.
     */
    public static final float multiplier = 512000;
    // Tokens of a /proc/diskstats line split on whitespace, after the empty one that its leading
    // spaces give: sectors read, sectors written and milliseconds spent doing I/O.
    public static final int readindex = 6;
    public static final int writeindex = 10;
    public static final int timeindex = 13;
    private boolean exist;
    private float read;
    private float write;
    private long r, w, time;
    private String strwrite, strread;

    public Disk(long lastr, long lastw, long lasttime, String diskname) {
        exist = true;
        File file = new File("/proc/diskstats");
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
        int diskindex = -1;
        for (int i = 0; i < text.size(); i++) {
            // Spaces on both sides keep a name such as mmcblk0 from matching mmcblk0p1.
            if (text.get(i).contains(" " + diskname + " ")) {
                diskindex = i;
                break;
            }
        }
        if (diskindex != -1) {
            String[] diskline = text.get(diskindex).split("\\s+");
            r = Long.parseLong(diskline[readindex]);
            w = Long.parseLong(diskline[writeindex]);
            time = Long.parseLong(diskline[timeindex]);
            // The first sample, with all previous counters zero, gives 0 rather than a rate since
            // boot, and an unchanged time counter gives 0 rather than a division by zero.
            if ((lastr == 0 && lastw == 0 && lasttime == 0) || time == lasttime) {
                read = 0;
                write = 0;
            } else {
                // Delta sectors per delta time, times 512000. For example, 40 over 10 gives
                // 2048000, shown as "2.0 MB/s".
                read = (float) (r - lastr) / (float) (time - lasttime) * multiplier;
                write = (float) (w - lastw) / (float) (time - lasttime) * multiplier;
            }
            NumberFormat formatter;
            // Uses kB/s when both rates are below 1 MiB/s and MB/s otherwise, dividing by 1024 at
            // each step. One decimal is shown only when both scaled values are below 10, so the
            // two strings share a format.
            if (read < 1024 * 1024 && write < 1024 * 1024) {
                if (read / 1024 < 10 && write / 1024 < 10)
                    formatter = new DecimalFormat("#0.0");
                else
                    formatter = new DecimalFormat("#0");
                strwrite = formatter.format(write / 1024) + " kB/s";
                strread = formatter.format(read / 1024) + " kB/s";
            } else {
                if (read / (1024 * 1024) < 10 && write / (1024 * 1024) < 10)
                    formatter = new DecimalFormat("#0.0");
                else
                    formatter = new DecimalFormat("#0");
                strwrite = formatter.format(write / (1024 * 1024)) + " MB/s";
                strread = formatter.format(read / (1024 * 1024)) + " MB/s";
            }
        } else {
            // A missing device leaves both rates at 0, the strings null and the counters at 0, so
            // a caller passing them back starts fresh.
            exist = false;
        }
    }

    /**
     * Peak over both series, starting at 0, so two empty lists give 0.
     */
    public static float getMax(ArrayList<Float> array1, ArrayList<Float> array2) {
        float max = 0;
        for (int i = 0; i < array1.size(); i++)
            if (array1.get(i) > max)
                max = array1.get(i);
        for (int i = 0; i < array2.size(); i++)
            if (array2.get(i) > max)
                max = array2.get(i);
        return max;
    }

    /**
     * Divides non-negative values by max and passes negative values through unchanged; with max 4,
     * [2, -1] becomes [0.5, -1].
     */
    public static ArrayList<Float> convert(ArrayList<Float> data, float max) {
        ArrayList<Float> ret = new ArrayList<Float>();
        for (int i = 0; i < data.size(); i++) {
            float d = data.get(i);
            if (d >= 0)
                ret.add(d / max);
            else
                ret.add(d);
        }
        return ret;
    }

    /**
     * Same line search as the constructor, without parsing; an unreadable file gives false.
     */
    public static boolean checkDevice(String diskname) {
        File file = new File("/proc/diskstats");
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
        for (int i = 0; i < text.size(); i++) {
            if (text.get(i).contains(" " + diskname + " ")) {
                return true;
            }
        }
        return false;
    }

    public String getStrwrite() {
        return strwrite;
    }

    public String getStrread() {
        return strread;
    }

    public float getWrite() {
        return write;
    }

    public float getRead() {
        return read;
    }

    public long getLastr() {
        return r;
    }

    public long getLastw() {
        return w;
    }

    public long getLasttime() {
        return time;
    }

    public boolean isExist() {
        return exist;
    }
}
