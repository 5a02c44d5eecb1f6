package com.rentevo.usemoncore.Notifications.TypeNotifcations;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.rentevo.usemoncore.DataEngine.UsemonDataSource;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.Notifications.GraphNotification;
import com.rentevo.usemoncore.R;

/**
 * Single RAM usage graph drawn at full notification width and height, with the used-RAM text
 * beside it.
 */
public class RamGraphNotification extends GraphNotification {
    //////////////////////////
    //     Static data      //
    /////////////////////////
    public static int ID = 6974;


    @Deprecated
    public static RemoteViews Up(UsemonDataSource source) {


        //setup remote views and labels etc
        RemoteViews updateViews = new RemoteViews(Usemon.getContext().getPackageName(), R.layout.graphnotificationmatch);
        //set up ram labels
        updateViews.setTextViewText(R.id.typeText, "RAM:");
        updateViews.setTextViewText(R.id.useText, source.getStringHolder().ram);

        int color1;
        int nodatacolor;

        //grab prefs
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Usemon.getContext());
        // The second color is passed as drawGraph's no-data color. The solid scheme pairs blue with
        // red, and the default scheme pairs red with orange.
        if (settings.getBoolean("solidcolors", false)) {
            color1 = Usemon.getContext().getResources().getColor(R.color.holo_blue);
            nodatacolor = Usemon.getContext().getResources().getColor(R.color.graph_red);
        } else {
            color1 = Usemon.getContext().getResources().getColor(R.color.graph_red);
            nodatacolor = Usemon.getContext().getResources().getColor(R.color.holo_orange);
        }
        //draw graph
        updateViews.setImageViewBitmap(R.id.imageGraph, drawGraph(source.getRamUsed(Usemon.data_size), color1, nodatacolor, getNotificationWidth(), getNotificationHeight()));

        return updateViews;
    }
}
