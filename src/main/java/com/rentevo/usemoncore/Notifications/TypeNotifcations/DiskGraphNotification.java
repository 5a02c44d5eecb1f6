/*
 * Builds the disk-activity notification view. Up draws read and write history graphs for internal
 * storage and, when Disk.checkDevice reports mmcblk1, for the SD card as well, with each
 * read/write pair scaled against one shared maximum. The graph series come from the shared
 * Usemon.source, while the label strings come from the source argument's string holder. Colours
 * follow the solidcolors preference, and each section's max label switches from kB/s to MB/s above
 * 1000. Without the SD device, the SD views and the spacer are hidden so internal storage fills
 * the layout alone.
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
import com.rentevo.usemoncore.Types.Disk;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class DiskGraphNotification extends GraphNotification {
    //////////////////////////
    //     Static data      //
    /////////////////////////
    public static final int ID = 8975645;


    @Deprecated
    public static RemoteViews Up(UsemonDataSource source) {
        float h = getNotificationHeight(); //get notification height
        // When the SD device is present the width is halved so the internal and SD graph pairs sit
        // side by side; otherwise internal storage takes the full notification width.
        float w; //width
        //check if we need to separate space for devices
        if (!Disk.checkDevice("mmcblk1"))
            w = getNotificationWidth();
        else
            w = getNotificationWidth() / 2f;

        ArrayList<Float> read = Usemon.source.getInternalRead(Usemon.data_size);
        ArrayList<Float> write = Usemon.source.getInternalWrite(Usemon.data_size);
        int writecolor;
        int readcolor;

        //grab prefs
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Usemon.getContext());


        if (settings.getBoolean("solidcolors", false)) {
            writecolor = Usemon.getContext().getResources().getColor(R.color.holo_blue);
            readcolor = Usemon.getContext().getResources().getColor(R.color.light_yellow);
        } else {
            writecolor = Usemon.getContext().getResources().getColor(R.color.disk_write);
            readcolor = Usemon.getContext().getResources().getColor(R.color.disk_read);
        }

        int nodatacolor = Usemon.getContext().getResources().getColor(R.color.graph_red);
        // Slot 0 holds the internal-storage maximum and slot 1 the SD maximum; each is first used
        // raw for graph scaling and only afterwards divided down for the text label.
        float[] max = new float[2];
        max[0] = Disk.getMax(read, write);

        //create remoteviews
        RemoteViews updateViews = new RemoteViews(Usemon.getContext().getPackageName(), R.layout.notification_disk);
        //draw and set graph
        updateViews.setImageViewBitmap(R.id.internalImageGraphRead, drawGraph(Others.Convert(read, max[0]), readcolor, nodatacolor, w, h / 2f));
        // Read and write are both converted against the same max[0], so one scale serves the pair;
        // the write graph goes through the drawGraph overload that takes an extra true.
        updateViews.setImageViewBitmap(R.id.internalImageGraphWrite, drawGraph(Others.Convert(write, max[0]), writecolor, nodatacolor, w, h / 2f, true));

        //setup labels
        max[0] = max[0] / 1024f;
        updateViews.setTextViewText(R.id.internalTypeText, Usemon.getContext().getString(R.string.internalstorage));
        updateViews.setTextViewText(R.id.internalUseText, source.getStringHolder().internalread + " \n" + source.getStringHolder().internalwrite);

        //set back units to mb if more than kb
        String type = "kB/s";
        // Example: a raw max of 2097152 becomes 2048 after the first division, exceeds 1000, and
        // becomes 2.0, which the one-decimal pattern prints as 2.0MB/s.
        if (max[0] > 1000) {


            max[0] = max[0] / 1024f; //1024 per mb
            //grab type
            type = "MB/s";
        }

        NumberFormat df;
        //match formats
        if (max[0] < 10)
            df = new DecimalFormat("#0.0");
        else
            df = new DecimalFormat("#0");
        //set max value
        updateViews.setTextViewText(R.id.internalMaxText, Usemon.getContext().getString(R.string.max) + ": " + df.format(max[0]) + type);

        // The same device test is repeated here, so one check decides both the width split above
        // and whether the SD section is filled or hidden.
        if (Disk.checkDevice("mmcblk1")) {
            read = Usemon.source.getSDRead(Usemon.data_size);
            write = Usemon.source.getSDWrite(Usemon.data_size);

            // The SD card gets its own maximum, independent of the internal one, so the two
            // sections can end up on different scales and with different units.
            max[1] = Disk.getMax(read, write);
            updateViews.setImageViewBitmap(R.id.SDImageGraphRead, drawGraph(Others.Convert(read, max[1]), readcolor, nodatacolor, w, h / 2f));
            updateViews.setImageViewBitmap(R.id.SDImageGraphWrite, drawGraph(Others.Convert(write, max[1]), writecolor, nodatacolor, w, h / 2f, true));

            //setup labels
            max[1] = max[1] / 1024f;
            updateViews.setTextViewText(R.id.sdTypeText, Usemon.getContext().getString(R.string.sdcard));
            updateViews.setTextViewText(R.id.sdUseText, source.getStringHolder().sdread + " \n" + source.getStringHolder().sdwrite);

            //set back units to mb if more than kb
            type = "kB/s";
            if (max[1] > 1000) {
                max[1] = max[1] / 1024f;

                //grab type
                type = "MB/s";
            }

            //match formats
            if (max[1] < 10)
                df = new DecimalFormat("#0.0");
            else
                df = new DecimalFormat("#0");
            //set max value
            updateViews.setTextViewText(R.id.sdMaxText, Usemon.getContext().getString(R.string.max) + ": " + df.format(max[1]) + type);
        } else {

            // With no SD device, the SD labels, both SD graphs and the spacer between the sections
            // are removed, leaving only the internal-storage views.
            updateViews.setViewVisibility(R.id.sdTypeText, View.GONE);
            updateViews.setViewVisibility(R.id.sdUseText, View.GONE);
            updateViews.setViewVisibility(R.id.sdMaxText, View.GONE);

            updateViews.setViewVisibility(R.id.SDImageGraphRead, View.GONE);
            updateViews.setViewVisibility(R.id.SDImageGraphWrite, View.GONE);

            updateViews.setViewVisibility(R.id.space_disk_notification, View.GONE);
        }
        return updateViews;
    }

}
