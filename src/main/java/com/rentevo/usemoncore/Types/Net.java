/*
 * Measures network throughput from the device-wide TrafficStats byte totals. Each instance takes
 * the difference from the previous totals, which the caller keeps through getLastRx and getLastTx,
 * and formats up and down rates as text. The netmeasure preference, true by default, switches the
 * rates from bytes to bits. getMax and convert scale stored series to fractions of their peak.
 */
package com.rentevo.usemoncore.Types;

import android.net.TrafficStats;

import com.rentevo.usemoncore.MainApp.Usemon;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class Net {

    private long up;
    private long down;
    private long rx;
    private long tx;

    private String strup, strdown;

    public Net(long lastrx, long lasttx, int interval) {
        boolean bit = Usemon.getPrefs().getBoolean("netmeasure", true);
        rx = TrafficStats.getTotalRxBytes();
        tx = TrafficStats.getTotalTxBytes();

        // The first sample, with either previous total zero, reports no traffic instead of
        // everything since boot.
        if (lastrx == 0 || lasttx == 0) {
            down = 0;
            up = 0;
        } else {
            down = rx - lastrx;
            up = tx - lasttx;
        }

        NumberFormat formatter;

        // up / interval is long division, so fractions drop before the float conversion: 2500
        // bytes over 1000 gives 2. The kB/s label fits an interval in milliseconds, where one byte
        // per ms is 1000 bytes per second.
        float u = up / interval;
        float d = down / interval;

        if (bit) {
            u *= 8;
            d *= 8;
        }

        // Uses k units while both rates are below 1000, otherwise divides by 1000 into M units;
        // one decimal is shown only when both are below 10.
        if (u < 1000 && d < 1000) {
            if (u < 10 && d < 10)
                formatter = new DecimalFormat("#0.0");
            else
                formatter = new DecimalFormat("#0");

            strup = formatter.format(u);
            strdown = formatter.format(d);

            if (bit) {
                strup += " kb/s";
                strdown += " kb/s";
            } else {
                strup += " kB/s";
                strdown += " kB/s";
            }
        } else {
            if (u / 1000 < 10 && d / 1000 < 10)
                formatter = new DecimalFormat("#0.0");
            else
                formatter = new DecimalFormat("#0");

            strup = formatter.format(u / 1000);
            strdown = formatter.format(d / 1000);

            if (bit) {
                strup += " Mb/s";
                strdown += " Mb/s";
            } else {
                strup += " MB/s";
                strdown += " MB/s";
            }
        }
    }

    public static long getMax(ArrayList<Long> up, ArrayList<Long> down) {
        // Starting at 1 keeps convert from dividing by zero when all values are 0 or the lists are
        // empty.
        long max = 1;
        for (int i = 0; i < down.size(); i++)
            if (down.get(i) > max)
                max = down.get(i);
        for (int i = 0; i < up.size(); i++)
            if (up.get(i) > max)
                max = up.get(i);
        return max;
    }

    public static ArrayList<Float> convert(ArrayList<Long> data, float max) {
        ArrayList<Float> ret = new ArrayList<>();
        for (long d : data) {
            if (d >= 0)
                ret.add(d / max);
            else
                ret.add((float) d);
        }
        return ret;
    }

    public long getUp() {
        return up;
    }

    public long getDown() {
        return down;
    }

    public String getStrup() {
        return strup;
    }

    public String getStrdown() {
        return strdown;
    }

    public long getLastRx() {
        return rx;
    }

    public long getLastTx() {
        return tx;
    }
}
