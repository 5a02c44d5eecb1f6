/*
 * Builds the network-traffic notification. Up reads the up and down history from the source, draws
 * both as half-height graphs over one shared maximum, and labels the peak rate. The peak is turned
 * into a per-second figure using the interval of the shared Usemon.source. It is then shown in
 * bits or bytes according to the netmeasure preference, switching to the mega unit above 1000.
 */
package com.rentevo.usemoncore.Notifications.TypeNotifcations;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.rentevo.usemoncore.DataEngine.UsemonDataSource;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.Notifications.GraphNotification;
import com.rentevo.usemoncore.Others;
import com.rentevo.usemoncore.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class NetGraphNotification extends GraphNotification {
    //////////////////////
    //      Data        //
    /////////////////////
    public static final int ID = 10980;


    @Deprecated
    public static RemoteViews Up(UsemonDataSource source) {
        //get update data
        ArrayList<Float> up = source.getNetUp(Usemon.data_size);
        ArrayList<Float> down = source.getNetDown(Usemon.data_size);

        // One max for both directions keeps the two graphs on the same scale, and the same value
        // is later converted for the label.
        float max = Others.Max(down, up);
        //setup remote views and labels etc
        RemoteViews updateViews = new RemoteViews(Usemon.getContext().getPackageName(), R.layout.notification_net);

        int color1;
        int color2;
        int nocolor;
        //grab prefs
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Usemon.getContext());
        if (settings.getBoolean("solidcolors", false)) {
            color1 = Usemon.getContext().getResources().getColor(R.color.holo_blue);
            color2 = Usemon.getContext().getResources().getColor(R.color.light_yellow);
        } else {
            color1 = Usemon.getContext().getResources().getColor(R.color.holo_blue);
            color2 = Usemon.getContext().getResources().getColor(R.color.light_yellow);
        }
        nocolor = Usemon.getContext().getResources().getColor(R.color.graph_red);

        //setup labels
        updateViews.setTextViewText(R.id.typeText, source.getStringHolder().netdown);
        updateViews.setTextViewText(R.id.useText, source.getStringHolder().netup);

        float w = getNotificationWidth();
        float h = getNotificationHeight();


        //draw graph
        updateViews.setImageViewBitmap(R.id.netImageGraphUp, drawGraph(Others.Convert(down, max), color2, nocolor, w, h / 2f));
        updateViews.setImageViewBitmap(R.id.netImageGraphDown, drawGraph(Others.Convert(up, max), color1, nocolor, w, h / 2f, true));

        // Defaults to true, so rates are shown in bits unless the preference has been turned off.
        boolean bit = Usemon.getPrefs().getBoolean("netmeasure", true);

        // Example: a max of 3000 with an interval of 2 gives 1500; times 8 this is 12000, which
        // exceeds 1000 and becomes 12, printed without decimals as 12Mb/s.
        max = max / Usemon.source.getInterval(); //get data per second
        if (bit)
            max *= 8;
        String type;
        if (bit) {
            type = "kb/s";
        } else
            type = "kB/s";

        //check if more than 1mb and adjust accordingly
        if (max > 1000) {
            // This step divides by 1000, whereas the disk labels divide by 1024.
            max = max / 1000f;
            if (bit)
                type = "Mb/s";
            else
                type = "MB/s";
        }
        NumberFormat df;
        //match formats
        if (max < 10)
            df = new DecimalFormat("#0.0");
        else
            df = new DecimalFormat("#0");
        //set max labels
        updateViews.setTextViewText(R.id.maxText, Usemon.getContext().getString(R.string.max) + ": " + df.format(max) + type);

        return updateViews;
    }
}
