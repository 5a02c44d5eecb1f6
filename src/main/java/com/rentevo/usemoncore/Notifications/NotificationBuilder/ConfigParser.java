/*
 * Builds the RemoteViews tree for one stored notification configuration. The constructor reads the
 * configuration's rows (column 0 a type id, column 1 a weight) and gives each row a share of the
 * notification width in proportion to its weight. It then appends one graph panel plus a divider
 * per row. getGraphFor picks a layout by weight and fills it through per-type lookups for data
 * series, colours, texts and graph height. Those lookups share scratch fields that getGraphFor
 * resets before each panel; getPrimaryData fills the secondary ones for temperature, network and
 * storage, so it must run before the secondary data, secondary text and height lookups.
 */
package com.rentevo.usemoncore.Notifications.NotificationBuilder;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.Notifications.GraphNotification;
import com.rentevo.usemoncore.Others;
import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Types.Cpu;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class ConfigParser extends GraphNotification {

    /**
     * Root view handed out by getRemote; its R.id.parent container receives every panel and
     * divider.
     */
    private RemoteViews remote;

    /**
     * Pixel width for one unit of weight; a panel of weight w is drawn w times this wide.
     */
    private float oneweightwidth;

    /**
     * Per-panel overrides checked first by the text getters; getGraphFor resets them to empty
     * before each panel is built.
     */
    private String primarytexttemp;
    private String secondarytexttemp;
    /**
     * Secondary series precomputed by getPrimaryData on the same scale as the primary series; null
     * means getSecondaryData fetches its own.
     */
    private ArrayList<Float> secondarydatatemp;

    /**
     * Type ids stored in column 0 of a configuration row. The per-core ids are not contiguous:
     * cores 0-3 use 3-6 and cores 4-7 use 12-15, so the code compares each id on its own instead
     * of testing a range.
     */
    public static final int cpu = 0;
    public static final int cputemp = 1;
    public static final int ram = 2;
    public static final int cpu0 = 3;
    public static final int cpu1 = 4;
    public static final int cpu2 = 5;
    public static final int cpu3 = 6;
    public static final int battery = 7;
    public static final int network = 8;
    public static final int internal = 9;
    public static final int sdcard = 10;
    public static final int gpu = 11;
    public static final int cpu4 = 12;
    public static final int cpu5 = 13;
    public static final int cpu6 = 14;
    public static final int cpu7 = 15;

    /**
     * Passed with the sample count to getBattery for the battery series.
     */
    public static final int batterydrop = 5;
    /**
     * Height of one text line in density-independent units; it is multiplied by
     * Usemon.getDensity() when space is reserved for text around a graph.
     */
    public static final float textFieldHeight = 14;

    /**
     * Takes the id of the configuration whose rows are read from the source.
     */
    public ConfigParser(long confId) {
        remote = new RemoteViews(Usemon.getContext().getPackageName(), R.layout.linearfornotificationparser);

        // Clears the container so only this configuration's panels appear in it.
        remote.removeAllViews(R.id.parent);

        Cursor graphs = Usemon.source.grabNotificationConfig(confId);
        // The first pass only sums the weights, so the unit width is known before any panel is
        // drawn. Example: rows weighted 1, 2 and 1 give weightsum 4, so the weight-2 panel gets
        // half the notification width.
        int weightsum = 0;
        graphs.moveToFirst();
        while ( !graphs.isAfterLast() ) {
            weightsum += graphs.getInt(1);
            graphs.moveToNext();
        }

        oneweightwidth = getNotificationWidth()/weightsum;

        // The second pass rewinds the same cursor and builds panels in row order.
        graphs.moveToFirst();
        while ( !graphs.isAfterLast() && graphs.getCount() > 0 ) {

            RemoteViews graph = getGraphFor( graphs.getInt(0), graphs.getInt(1) );
            // From Lollipop on, both text lines are forced black; getSecondaryDataColor switches
            // the CPU frequency line from white to black at the same version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                graph.setTextColor(R.id.primarytext, Color.BLACK);
                graph.setTextColor(R.id.secondarytext, Color.BLACK);
            }
            remote.addView(R.id.parent, graph );
            // A divider follows every panel, including the last one.
            remote.addView( R.id.parent, new RemoteViews(Usemon.getContext().getPackageName(), R.layout.notificationdivider ) );

            graphs.moveToNext();
        }
        graphs.close();
    }

    public RemoteViews getRemote() {
        return remote;
    }

    /**
     * Builds one panel. The weight picks the layout and scales the bitmap width, and the type
     * selects every data, colour and text lookup.
     */
    private RemoteViews getGraphFor(int type, int weight) {

        RemoteViews graph = new RemoteViews(Usemon.getContext().getPackageName(), R.layout.notifcationprototype1);
        // Weights 2 to 4 swap in their own layout; any other weight, including 1, keeps the first
        // prototype.
        switch (weight) {
            case 2: graph = new RemoteViews(Usemon.getContext().getPackageName(), R.layout.notifcationprototype2); break;
            case 3: graph = new RemoteViews(Usemon.getContext().getPackageName(), R.layout.notifcationprototype3); break;
            case 4: graph = new RemoteViews(Usemon.getContext().getPackageName(), R.layout.notifcationprototype4); break;
        }

        // Clears what the previous panel left, so overrides never carry over from one type to the
        // next.
        primarytexttemp = "";
        secondarytexttemp = "";
        secondarydatatemp = null;

        // Java evaluates arguments left to right, so getPrimaryData runs before getGraphHeight and
        // has already set secondarytexttemp. For cputemp, that makes getGraphHeight reserve two
        // text lines instead of one.
        graph.setImageViewBitmap( R.id.graph0, drawGraph(getPrimaryData(type), getPrimaryDataColor(type), getNoDataColor(type), oneweightwidth * weight, getGraphHeight(type)) );

        // Types without a second series hide the lower graph. The rest draw it at the same width
        // and height, passing the flag from isSecondaryReversed.
        if (!hasSecondary(type)) {
            graph.setViewVisibility(R.id.graph1, View.GONE);
        }
        else {
            graph.setImageViewBitmap( R.id.graph1, drawGraph(getSecondaryData(type), getSecondaryDataColor(type), getNoDataColor(type), oneweightwidth * weight, getGraphHeight(type), isSecondaryReversed( type )));
        }

        graph.setTextViewText(R.id.primarytext, getPrimaryText(type, weight));

        // An empty secondary text hides its view, which matches the one-line height that
        // getGraphHeight chooses for that case.
        String secondary = getSecondaryText(type);
        if (!secondary.equals("")) {
            graph.setTextViewText(R.id.secondarytext, secondary);
        }
        else {
            graph.setViewVisibility(R.id.secondarytext, View.GONE);
        }

        return graph;
    }

    /**
     * Bitmap height in pixels after text lines are reserved. Example with a 128 px notification at
     * density 2 (28 px per line): two graphs share 128-56 = 72 px, so 36 px each; a single graph
     * with a second text line gets 72 px; a single graph with one line gets 100 px.
     */
    private float getGraphHeight(int type) {
        if (hasSecondary(type)) {
            return (getNotificationHeight() - (2 * textFieldHeight * Usemon.getDensity()))/2;
        }
        else if (!getSecondaryText(type).equals("")) {
            return getNotificationHeight() - (2 * textFieldHeight * Usemon.getDensity());
        }
        else {
            return getNotificationHeight() - (1 * textFieldHeight * Usemon.getDensity());
        }
    }

    private static int getPrimaryDataColor(int type) {
        // The solidcolors preference overrides every type-specific colour with holo_blue.
        boolean solid = PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).getBoolean("solidcolors", false);
        if (solid) {
            return Usemon.getR().getColor(R.color.holo_blue);
        }

        // All CPU types share one colour; the final fall-through also yields orange for ids not
        // listed.
        if (type == cpu || type == cpu0 || type == cpu1 || type == cpu2 || type == cpu3 || type == cpu4 || type == cpu5 || type == cpu6 || type == cpu7) {
            return Usemon.getR().getColor(R.color.holo_orange);
        }
        else if (type == ram) {
            return Usemon.getR().getColor(R.color.graph_red);
        }
        else if (type == network) {
            return Usemon.getR().getColor(R.color.holo_blue);
        }
        else if (type == internal || type == sdcard) {
            return Usemon.getR().getColor(R.color.disk_read);
        }
        else if (type == battery) {
            return Usemon.getR().getColor(R.color.battery_yellow);
        }
        else if (type == cputemp) {
            return Usemon.getR().getColor(R.color.cpu_temp_graph);
        }
        else if (type == gpu) {
            //noinspection ConstantConditions
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return Usemon.getR().getColor(R.color.gpu_usage_graph_whitebg);
            }
            else {
                return Usemon.getR().getColor(R.color.gpu_usage_graph);
            }
        }

        return Usemon.getR().getColor(R.color.holo_orange);

    }

    private static int getSecondaryDataColor(int type) {
        // CPU frequency lines use white before Lollipop and black from Lollipop on, matching the
        // text colour set in the constructor; types not listed fall back to black.
        if (type == cpu || type == cpu0 || type == cpu1 || type == cpu2 || type == cpu3 || type == cpu4 || type == cpu5 || type == cpu6 || type == cpu7) {

            //noinspection ConstantConditions
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return Color.WHITE;
            }
            else {
                return Color.BLACK;
            }
        }
        else if (type == network) {
            return Usemon.getR().getColor(R.color.light_yellow);
        }
        else if (type == internal || type == sdcard) {
            return Usemon.getR().getColor(R.color.disk_write);
        }
        else if (type == gpu) {
            return Usemon.getR().getColor(R.color.gpu_clock_graph);
        }

        return Color.BLACK;
    }

    /**
     * Flag passed to drawGraph for the second series only; it is true just for network, internal
     * and sdcard.
     */
    private static boolean isSecondaryReversed(int type) {
        if (type == network || type == internal || type == sdcard) {
            return true;
        }

        return false;
    }

    private static boolean hasSecondary(int type) {
        // && binds tighter than ||, so the summed cpu type gets a frequency graph only on a
        // single-core device. Every per-core type, network, both storage types and gpu always get
        // one.
        if (type == cpu && Cpu.getNumCores() == 1 || type == cpu0 || type == cpu1 || type == cpu2 || type == cpu3 || type == cpu4 || type == cpu5 || type == cpu6 || type == cpu7 || type == network || type == internal || type == sdcard || type == gpu) {
            return true;
        }
        return false;
    }

    /**
     * Labels are trimmed by weight: at weight 1, cpu, ram, cputemp and battery show only the value
     * from the string holder, with the resource label and colon dropped.
     */
    private String getPrimaryText(int type, int weight) {
        if (!primarytexttemp.equals("")) 
            return primarytexttemp;
        
        if (type == cpu) {
            return (weight == 1 ? "" : Usemon.getR().getString(R.string.cpu) + ": ") + Usemon.source.getStringHolder().cpusum;
        }
        else if (type == cpu0) {
            return "cpu0: " + Usemon.source.getStringHolder().cpus[0];
        }
        else if (type == cpu1) {
            return "cpu1: " + Usemon.source.getStringHolder().cpus[1];
        }
        else if (type == cpu2) {
            return "cpu2: " + Usemon.source.getStringHolder().cpus[2];
        }
        else if (type == cpu3) {
            return "cpu3: " + Usemon.source.getStringHolder().cpus[3];
        }
        else if (type == cpu4) {
            return "cpu4: " + Usemon.source.getStringHolder().cpus[4];
        }
        else if (type == cpu5) {
            return "cpu5: " + Usemon.source.getStringHolder().cpus[5];
        }
        else if (type == cpu6) {
            return "cpu6: " + Usemon.source.getStringHolder().cpus[6];
        }
        else if (type == cpu7) {
            return "cpu7: " + Usemon.source.getStringHolder().cpus[7];
        }
        else if (type == ram) {
            return (weight == 1 ? "" : Usemon.getR().getString(R.string.ram) + ": ") + Usemon.source.getStringHolder().ram;
        }
        else if (type == cputemp) {
            return (weight == 1 ? "" : Usemon.getR().getString(R.string.cputemp) + ": ")  + Usemon.source.getStringHolder().cputemp;
        }
        else if (type == battery) {
            return (weight == 1 ? "" : Usemon.getR().getString(R.string.battery) + ": ") + Usemon.source.getStringHolder().battery;
        }
        //Careful, here we count pixels not text lenght, 1/3 and 1/4 are different on lower resolutions!
        else if (type == network) {
            // Below weight 3 the network or storage name is dropped, leaving only the short
            // direction label, a colon and the rate.
            return (weight < 3 ? "" : Usemon.getR().getString(R.string.network) + " ") + Usemon.getR().getString(R.string.upshort) + ": " + Usemon.source.getStringHolder().netup;
        }
        else if (type == internal) {
            return (weight < 3 ? "" :  Usemon.getR().getString(R.string.internalstorage) + " ") + Usemon.getR().getString(R.string.readshort) + ": " + Usemon.source.getStringHolder().internalread;
        }
        else if (type == sdcard) {
            return (weight < 3 ? "" : Usemon.getR().getString(R.string.sdcard) + " ") + Usemon.getR().getString(R.string.readshort) + ": " + Usemon.source.getStringHolder().sdread;
        }
        else if (type == gpu) {
            return Usemon.getR().getString(R.string.gpu) + " " + Usemon.source.getStringHolder().gpuusage;
        }

        return "";
    }

    /**
     * Returns the override set by getPrimaryData when there is one. Otherwise it returns an
     * @-prefixed frequency for types that draw a frequency series, and an empty string for the
     * rest.
     */
    private String getSecondaryText(int type) {
        if (!secondarytexttemp.equals(""))
            return secondarytexttemp;

        // Same single-core condition as hasSecondary, so the summed cpu panel shows core 0's
        // frequency only when it also graphs it.
        if (type == cpu && Cpu.getNumCores() == 1) {
            return "@" + Usemon.source.getStringHolder().cpufreq[0];
        }
        else if (type == cpu0) {
            return "@" + Usemon.source.getStringHolder().cpufreq[0];
        }
        else if (type == cpu1) {
            return "@" + Usemon.source.getStringHolder().cpufreq[1];
        }
        else if (type == cpu2) {
            return "@" + Usemon.source.getStringHolder().cpufreq[2];
        }
        else if (type == cpu3) {
            return "@" + Usemon.source.getStringHolder().cpufreq[3];
        }
        else if (type == cpu4) {
            return "@" + Usemon.source.getStringHolder().cpufreq[4];
        }
        else if (type == cpu5) {
            return "@" + Usemon.source.getStringHolder().cpufreq[5];
        }
        else if (type == cpu6) {
            return "@" + Usemon.source.getStringHolder().cpufreq[6];
        }
        else if (type == cpu7) {
            return "@" + Usemon.source.getStringHolder().cpufreq[7];
        }
        else if (type == gpu) {
            return "@" + Usemon.source.getStringHolder().gpufreq;
        }

        return "";
    }

    /**
     * Colour handed to drawGraph for missing samples. It is orange for ram when solid colours are
     * off, because ram's primary colour is graph_red in that case; every other case gets
     * graph_red.
     */
    private static int getNoDataColor(int type) {
        if (type == ram && !PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).getBoolean("solidcolors", false)) {
            return Usemon.getR().getColor(R.color.holo_orange);
        }
        return Usemon.getR().getColor(R.color.graph_red);
    }

    /**
     * Every series asks for Usemon.data_size samples. Types not listed return null.
     */
    private ArrayList<Float> getPrimaryData(int type) {
        if (type == cpu) {
            return Usemon.source.getSumCpuUsage(Usemon.data_size);
        }
        else if (type == cpu0) {
            return Usemon.source.getCpuUsage(0, Usemon.data_size);
        }
        else if (type == cpu1) {
            return Usemon.source.getCpuUsage(1, Usemon.data_size);
        }
        else if (type == cpu2) {
            return Usemon.source.getCpuUsage(2, Usemon.data_size);
        }
        else if (type == cpu3) {
            return Usemon.source.getCpuUsage(3, Usemon.data_size);
        }
        else if (type == cpu4) {
            return Usemon.source.getCpuUsage(4, Usemon.data_size);
        }
        else if (type == cpu5) {
            return Usemon.source.getCpuUsage(5, Usemon.data_size);
        }
        else if (type == cpu6) {
            return Usemon.source.getCpuUsage(6, Usemon.data_size);
        }
        else if (type == cpu7) {
            return Usemon.source.getCpuUsage(7, Usemon.data_size);
        }
        else if (type == gpu) {
            return Usemon.source.getGpuUsage(Usemon.data_size);
        }
        else if (type == ram) {
            return Usemon.source.getRamUsed(Usemon.data_size);
        }
        else if (type == cputemp) {
            //Important: for cputemp data, secondary text should be set too!
            ArrayList<Float> input = Usemon.source.getCpuTemp(Usemon.data_size);
            // The range goes into the secondary text before the series is transformed. Example:
            // samples 40, 47 and 55 give "40.0-55.0℃"; the list is then passed through Substract
            // with 40 and Convert with a span of 15.
            float min = Others.Min(input);
            float max = Others.Max(input);
            secondarytexttemp = min + "-" + max + "℃";

            Others.Substract(input, min);
            return Others.Convert(input, max-min);
        }
        else if (type == battery) {
            return Usemon.source.getBattery(Usemon.data_size, batterydrop);
        }
        else if (type == network) {
            //Important: for network data, secondary data and text should be set too!
            ArrayList<Float> up = Usemon.source.getNetUp(Usemon.data_size);
            ArrayList<Float> down = Usemon.source.getNetDown(Usemon.data_size);
            float max = Others.Max(up, down); //Important, so the upload and download graphs have the same scales
            // Both series are converted against the shared maximum before max is reused for the
            // label.
            up = Others.Convert(up, max);
            secondarydatatemp = Others.Convert(down, max);

            // Label maths example: max 4000 over an interval of 2 gives 2000. With the netmeasure
            // preference on (the default), that becomes 16000 kb/s, which exceeds 1000 and is
            // shown as 16Mb/s with no decimals.
            max = max/Usemon.source.getInterval();
            String unit = "kB/s";
            boolean bit = Usemon.getPrefs().getBoolean("netmeasure", true);
            if (bit) {
                max *= 8; //Bytes to bits
                unit = "kb/s";
            }
            if ( max > 1000) {
                max = max/1000; //This converts byte/bits to megabyte/megabit
                unit = "MB/s";
                if (bit) {
                    unit = "Mb/s";
                }
            }
            NumberFormat formatter;
            // Values under 10 keep one decimal, e.g. 2.5 prints as 2.5, while 16 prints as 16.
            if (max < 10) {
                formatter = new DecimalFormat("#0.0");
            }
            else {
                formatter = new DecimalFormat("#0");
            }
            // The download value itself comes from the string holder; only the max label is
            // computed here.
            secondarytexttemp = Usemon.getR().getString(R.string.downshort) + ": " + Usemon.source.getStringHolder().netdown + " " + Usemon.getContext().getString(R.string.max) + ": " + formatter.format(max) + unit;

            return up;
        }
        else if (type == internal) {
            //Important: for internal data, secondary data and text should be set too!
            ArrayList<Float> read = Usemon.source.getInternalRead(Usemon.data_size);
            ArrayList<Float> write = Usemon.source.getInternalWrite(Usemon.data_size);
            float max = Others.Max(read, write);
            read = Others.Convert(read, max);
            secondarydatatemp = Others.Convert(write, max);

            // Storage steps by 1024 and does not divide by the interval. Example: max 3145728
            // becomes 3072 kB/s, then 3 MB/s, printed as 3.0MB/s.
            max = max/1024; //This is to make it KB/s, not B/s
            String unit = "kB/s";
            if ( max > 1000) {
                max = max/1024; //This converts kilobytes to megabytes
                unit = "MB/s";
            }
            NumberFormat formatter;
            if (max < 10) {
                formatter = new DecimalFormat("#0.0");
            }
            else {
                formatter = new DecimalFormat("#0");
            }
            secondarytexttemp = Usemon.getR().getString(R.string.writeshort) + ": " + Usemon.source.getStringHolder().internalwrite + " " + Usemon.getContext().getString(R.string.max) + ": " + formatter.format(max) + unit;


            return read;
        }
        else if (type == sdcard) {
            //Important: for SDcard data, secondary data and text should be set too!
            ArrayList<Float> read = Usemon.source.getSDRead(Usemon.data_size);
            ArrayList<Float> write = Usemon.source.getSDWrite(Usemon.data_size);
            // Same scaling and label rules as the internal branch, applied to the SD read and
            // write series.
            float max = Others.Max(read, write);
            read = Others.Convert(read, max);
            secondarydatatemp = Others.Convert(write, max);

            max = max/1024; //This is to make it KB/s, not B/s
            String unit = "kB/s";
            if ( max > 1000) {
                max = max/1024; //This converts kilobytes to megabytes
                unit = "MB/s";
            }
            NumberFormat formatter;
            if (max < 10) {
                formatter = new DecimalFormat("#0.0");
            }
            else {
                formatter = new DecimalFormat("#0");
            }
            secondarytexttemp = Usemon.getR().getString(R.string.writeshort) + ": " + Usemon.source.getStringHolder().sdwrite + " " + Usemon.getContext().getString(R.string.max) + ": " + formatter.format(max) + unit;


            return read;
        }

        return null;
    }

    /**
     * Prefers the series precomputed by getPrimaryData, so network and storage panels get the
     * co-scaled one. Otherwise it fetches a raw series by type, and for the summed cpu type that
     * is core 0's frequency.
     */
    private ArrayList<Float> getSecondaryData(int type) {
        if (secondarydatatemp != null) {
            return secondarydatatemp;
        }

        if (type == cpu) {
            return Usemon.source.getCpuFreq(0, Usemon.data_size);
        }
        else if (type == cpu0) {
            return Usemon.source.getCpuFreq(0, Usemon.data_size);
        }
        else if (type == cpu1) {
            return Usemon.source.getCpuFreq(1, Usemon.data_size);
        }
        else if (type == cpu2) {
            return Usemon.source.getCpuFreq(2, Usemon.data_size);
        }
        else if (type == cpu3) {
            return Usemon.source.getCpuFreq(3, Usemon.data_size);
        }
        else if (type == cpu4) {
            return Usemon.source.getCpuFreq(4, Usemon.data_size);
        }
        else if (type == cpu5) {
            return Usemon.source.getCpuFreq(5, Usemon.data_size);
        }
        else if (type == cpu6) {
            return Usemon.source.getCpuFreq(6, Usemon.data_size);
        }
        else if (type == cpu7) {
            return Usemon.source.getCpuFreq(7, Usemon.data_size);
        }
        else if (type == network) {
            return Usemon.source.getNetDown(Usemon.data_size);
        }
        else if (type == internal) {
            return Usemon.source.getInternalWrite(Usemon.data_size);
        }
        else if (type == sdcard) {
            return Usemon.source.getSDWrite(Usemon.data_size);
        }
        else if (type == gpu) {
            return Usemon.source.getGpuClock(Usemon.data_size);
        }

        return null;
    }

}
