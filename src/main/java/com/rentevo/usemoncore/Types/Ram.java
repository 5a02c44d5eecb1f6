package com.rentevo.usemoncore.Types;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Used memory, taken positionally from the first four lines of /proc/meminfo.
 */
public class Ram {
    private String usedtext;

    private float usedfloat;

    public Ram() {
        File file = new File("/proc/meminfo");
        ArrayList<String> text = new ArrayList<String>();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.add(line);
            }
            br.close();
        } catch (IOException e) {
        } // Reading from /proc/meminfo

        // An unreadable file leaves the list empty, so this get(0) throws.
        String[] totalline = text.get(0).split("\\s+");
        String[] freeline = text.get(1).split("\\s+");
        String[] buffersline = text.get(2).split("\\s+");
        String[] cacheline = text.get(3).split("\\s+");
        // Splitting lines

        usedfloat = (Float.parseFloat(totalline[1])
                - Float.parseFloat(freeline[1])
                - Float.parseFloat(buffersline[1]) - Float
                .parseFloat(cacheline[1]))
                / Float.parseFloat(totalline[1]);

        usedtext = Integer
                .toString((int) (Float.parseFloat(totalline[1])
                        - Float.parseFloat(freeline[1])
                        - Float.parseFloat(buffersline[1]) - Float
                        .parseFloat(cacheline[1])) / 1024)
                + "/"
                + Integer.toString((int) Float.parseFloat(totalline[1]) / 1024)
                + "MB";
    }

    /**
     * Returns the second token of the first line unparsed. An unreadable file makes get(0) throw.
     */
    public static String getTotal() {
        File file = new File("/proc/meminfo");
        ArrayList<String> text = new ArrayList<String>();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.add(line);
            }
            br.close();
        } catch (IOException e) {
        } // Reading from /proc/meminfo
        return text.get(0).split("\\s+")[1];
    }

    public static float getTotalFloat() {
        return Float.parseFloat(getTotal());
    }

    public float getUsed() {
        return usedfloat;
    }

    public String getUsedText() {
        return usedtext;
    }
}
