package com.rentevo.usemoncore.Types;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Used memory, taken from the MemTotal, MemFree, Buffers and Cached lines of /proc/meminfo.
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

        // The fields are found by name, since kernels differ in their order. An unreadable file
        // leaves the list empty, so the first lookup throws.
        String[] totalline = field(text, "MemTotal");
        String[] freeline = field(text, "MemFree");
        String[] buffersline = field(text, "Buffers");
        String[] cacheline = field(text, "Cached");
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
     * The split line of the named field; throws when no line has that name.
     */
    private static String[] field(ArrayList<String> text, String name) {
        for (String line : text) {
            if (line.startsWith(name + ":"))
                return line.split("\\s+");
        }
        throw new IllegalStateException(name + " missing in /proc/meminfo");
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
