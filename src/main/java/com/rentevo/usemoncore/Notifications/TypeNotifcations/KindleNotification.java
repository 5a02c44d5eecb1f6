/*
 * Builds one combined notification with up to five sections: CPU, RAM, battery, network and
 * internal storage, each switched on by its own flag. Notify first weighs the enabled sections to
 * split the notification width. It then shows or hides each section and the four spacers between
 * them, and finally fills each enabled section with labels from the source's string holder and a
 * graph drawn from the source's history. Colours follow the solidcolors preference. The network
 * and storage sections each scale their two series against one shared maximum and write a max
 * label.
 */
package com.rentevo.usemoncore.Notifications.TypeNotifcations;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import com.rentevo.usemoncore.DataEngine.UsemonDataSource;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.Notifications.GraphNotification;
import com.rentevo.usemoncore.Others;
import com.rentevo.usemoncore.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class KindleNotification extends GraphNotification {
    @Deprecated
    public static RemoteViews Notify(UsemonDataSource source, boolean cpuon, boolean ramon, boolean batteryon, boolean neton, boolean internalon) {
        RemoteViews updateViews = new RemoteViews(Usemon.getContext().getPackageName(), R.layout.notification_kindle);


        //calculate graph size based on how many graphs it will need to fill
        float w = getNotificationWidth();
        float h = getNotificationHeight();
        // Width weights: CPU, RAM and internal storage count 1, battery 0.5 and network 1.5, and
        // the same factors reappear when each graph's width is set. Example: with all five
        // enabled, multi is 5, so a 500-wide notification makes w 100, battery 50 and network 150,
        // and the widths add back up to 500.
        float multi = 0f;
        //calculate size for graphs based on how many are visible
        if (cpuon)
            multi++;
        if (ramon)
            multi++;
        if (batteryon)
            multi += 0.5f;
        if (neton)
            multi += 1.5f;
        if (internalon)
            multi++;

        // All spacers start visible and the checks below only ever hide them, so the final set
        // depends on every flag together, and a later check can hide a spacer an earlier one left
        // in place.
        updateViews.setViewVisibility(R.id.space_ram_cpu, View.VISIBLE);
        updateViews.setViewVisibility(R.id.space_ram_battery, View.VISIBLE);
        updateViews.setViewVisibility(R.id.space_battery_net, View.VISIBLE);
        updateViews.setViewVisibility(R.id.space_net_internal, View.VISIBLE);


        if (!cpuon) {
            updateViews.setViewVisibility(R.id.cpu, View.GONE);
            updateViews.setViewVisibility(R.id.space_ram_cpu, View.GONE);
        } else
            updateViews.setViewVisibility(R.id.cpu, View.VISIBLE);
        if (!internalon) {
            updateViews.setViewVisibility(R.id.internal, View.GONE);
            updateViews.setViewVisibility(R.id.space_net_internal, View.GONE);
        } else
            updateViews.setViewVisibility(R.id.internal, View.VISIBLE);

        // A missing RAM section removes one neighbouring spacer: the RAM–battery spacer if CPU is
        // also off, otherwise the CPU–RAM spacer.
        if (!ramon) {
            //check if first
            if (!cpuon)
                updateViews.setViewVisibility(R.id.space_ram_battery, View.GONE);
            else
                updateViews.setViewVisibility(R.id.space_ram_cpu, View.GONE);
            updateViews.setViewVisibility(R.id.ram, View.GONE);
        } else
            updateViews.setViewVisibility(R.id.ram, View.VISIBLE);
        if (!batteryon) {
            // Because && binds tighter than ||, this reads (no RAM and no CPU) or no network; in
            // that case the RAM–battery spacer goes, otherwise the battery–network spacer does.
            if (!ramon && !cpuon || !neton)
                updateViews.setViewVisibility(R.id.space_ram_battery, View.GONE);
            else
                updateViews.setViewVisibility(R.id.space_battery_net, View.GONE);
            updateViews.setViewVisibility(R.id.battery, View.GONE);
        } else
            updateViews.setViewVisibility(R.id.battery, View.VISIBLE);

        if (!neton) {
            // Grouped the same way, this reads (no RAM, no CPU and no battery) or no internal
            // storage, and the chosen spacer is hidden accordingly.
            if (!ramon && !cpuon && !batteryon || !internalon)
                updateViews.setViewVisibility(R.id.space_ram_battery, View.GONE);
            else
                updateViews.setViewVisibility(R.id.space_battery_net, View.GONE);
            updateViews.setViewVisibility(R.id.net, View.GONE);
        } else
            updateViews.setViewVisibility(R.id.net, View.VISIBLE);

        // see if total is not 0 before divisin
        if (multi != 0.0f)
            w = w / multi;


        // From here w is one width share, unless nothing is selected. Then it stays the full
        // notification width.
        if (cpuon) {
            //setup cpu graph and labels

            updateViews.setTextViewText(R.id.cpuTypeText, "CPU:");
            updateViews.setTextViewText(R.id.cpuUseText, source.getStringHolder().cpusum);
            // Each section below repeats its own preference lookup and colour choice, so changing
            // a colour scheme means editing every block.
            ArrayList<Float> data = source.getSumCpuUsage(Usemon.data_size);

            //grab prefs
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Usemon.getContext());

            int color1;
            if (settings.getBoolean("solidcolors", false))
                color1 = Usemon.getContext().getResources().getColor(R.color.holo_blue);
            else
                color1 = Usemon.getContext().getResources().getColor(R.color.holo_orange);

            int nodatacolor = Usemon.getContext().getResources().getColor(R.color.graph_red);
            //draw and set
            updateViews.setImageViewBitmap(R.id.cpuImageGraph, drawGraph(data, color1, nodatacolor, w, h));
        }

        if (ramon) {
            updateViews.setTextViewText(R.id.ramTypeText, "RAM:");
            updateViews.setTextViewText(R.id.ramUseText, source.getStringHolder().ram);
            ArrayList<Float> data = source.getRamUsed(Usemon.data_size);

            //grab prefs
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Usemon.getContext());


            int color1;
            int nodatacolor;
            // The second colour is passed as drawGraph's no-data colour, so the default scheme
            // draws red data over orange no-data, reversing red's no-data role in the other
            // sections.
            if (settings.getBoolean("solidcolors", false)) {
                color1 = Usemon.getContext().getResources().getColor(R.color.holo_blue);
                nodatacolor = Usemon.getContext().getResources().getColor(R.color.graph_red);
            } else {
                color1 = Usemon.getContext().getResources().getColor(R.color.graph_red);
                nodatacolor = Usemon.getContext().getResources().getColor(R.color.holo_orange);
            }

            //draw and set
            updateViews.setImageViewBitmap(R.id.ramImageGraph, drawGraph(data, color1, nodatacolor, w, h));
        }

        // The battery graph is drawn at w / 2, which matches its 0.5 weight in multi.
        if (batteryon) {
            //Draw battery graphs
            updateViews.setTextViewText(R.id.batteryTypeText, Usemon.getContext().getString(R.string.battery));
            updateViews.setTextViewText(R.id.batteryUseText, source.getStringHolder().battery);

            ArrayList<Float> data = source.getBattery(Usemon.data_size, 5);

            //grab prefs
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Usemon.getContext());
            int color1;
            int nocolor;
            if (settings.getBoolean("solidcolors", false)) {
                color1 = Usemon.getContext().getResources().getColor(R.color.holo_blue);
                nocolor = Usemon.getContext().getResources().getColor(R.color.graph_red);
            } else {
                color1 = Usemon.getContext().getResources().getColor(R.color.battery_yellow);
                nocolor = Usemon.getContext().getResources().getColor(R.color.graph_red);
            }


            //draw and set graph
            updateViews.setImageViewBitmap(R.id.batteryImageGraph, drawGraph(data, color1, nocolor, w / 2f, h));

        }

        if (neton) {
            //Setup graphs
            ArrayList<Float> up = source.getNetUp(Usemon.data_size);
            ArrayList<Float> down = source.getNetDown(Usemon.data_size);

            //grab prefs
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Usemon.getContext());
            int color1;
            int color2;
            // One max covers both directions so the down and up graphs share a scale; the raw
            // value is reused for the text label.
            float max = Others.Max(down, up);

            if (settings.getBoolean("solidcolors", false)) {
                color1 = Usemon.getContext().getResources().getColor(R.color.holo_blue);
                color2 = Usemon.getContext().getResources().getColor(R.color.light_yellow);
            } else {
                color1 = Usemon.getContext().getResources().getColor(R.color.holo_blue);
                color2 = Usemon.getContext().getResources().getColor(R.color.light_yellow);
            }

            int nocolor = Usemon.getContext().getResources().getColor(R.color.graph_red);

            //draw and set graphs
            updateViews.setImageViewBitmap(R.id.netImageGraphUp, drawGraph(Others.Convert(down, max), color2, nocolor, w * 1.5f, h / 2));
            // The down series is drawn into netImageGraphUp with color2 and the up series into
            // netImageGraphDown with color1; both take w * 1.5 to match the network weight, and
            // each takes half the height.
            updateViews.setImageViewBitmap(R.id.netImageGraphDown, drawGraph(Others.Convert(up, max), color1, nocolor, w * 1.5f, h / 2, true));

            //setup text for graph
            updateViews.setTextViewText(R.id.netTypeText, source.getStringHolder().netdown);
            // After these text labels, the max label is computed as max * 8 / 3000 and cast to
            // int, which drops any fraction: a max of 1500 gives "Max: 4kb/s".
            updateViews.setTextViewText(R.id.netUseText, source.getStringHolder().netup);
            //draw max as kb/s
            updateViews.setTextViewText(R.id.netMaxText, "Max: " + (int) (max * 8 / 3000f) + "kb/s");
        }

        if (internalon) {
            ArrayList<Float> read = source.getInternalRead(Usemon.data_size);
            ArrayList<Float> write = source.getInternalWrite(Usemon.data_size);

            //grab prefs
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Usemon.getContext());


            int color1;
            int color2;
            // Storage takes Others.Max over the raw read and write series, and that value is
            // tested against 1000 directly, with no division beforehand.
            float max = Others.Max(read, write);

            if (settings.getBoolean("solidcolors", false)) {

                color1 = Usemon.getContext().getResources().getColor(R.color.holo_blue);
                color2 = Usemon.getContext().getResources().getColor(R.color.light_yellow);

            } else {
                color1 = Usemon.getContext().getResources().getColor(R.color.disk_write);
                color2 = Usemon.getContext().getResources().getColor(R.color.disk_read);
            }

            int nocolor = Usemon.getContext().getResources().getColor(R.color.graph_red);

            //draw and set graphs
            updateViews.setImageViewBitmap(R.id.internalImageGraphRead, drawGraph(Others.Convert(read, max), color2, nocolor, w, h / 2f));
            updateViews.setImageViewBitmap(R.id.internalImageGraphWrite, drawGraph(Others.Convert(write, max), color1, nocolor, w, h / 2f, true));

            //set labels
            updateViews.setTextViewText(R.id.internalTypeText, source.getStringHolder().internalread);
            updateViews.setTextViewText(R.id.internalUseText, source.getStringHolder().internalwrite);
            String type = "kB/s";
            // Example: a max of 2048 exceeds 1000 and becomes 2.0, shown as 2.0MB/s; a max of 500
            // stays in kB/s and, being 10 or more, prints without decimals as 500kB/s.
            if (max > 1000) {


                max = max / 1024f; //1024 per mb
                //grab type
                type = "MB/s";
            }
            NumberFormat df;
            //match formats
            if (max < 10)
                df = new DecimalFormat("#0.0");
            else
                df = new DecimalFormat("#0");
            //set max value
            updateViews.setTextViewText(R.id.internalMaxText, Usemon.getContext().getString(R.string.max) + ": " + df.format(max) + type);
        }

        // Disabled sections were only hidden and never filled, so no history is read for them.
        return updateViews;
    }
}
