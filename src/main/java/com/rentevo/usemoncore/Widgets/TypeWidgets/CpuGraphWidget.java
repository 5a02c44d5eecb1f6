/*
 * Pushes the CPU graph to every placed CpuGraphWidget. Up looks up the instance ids, builds views
 * with Normal and adds a tap action that opens the Use activity. Normal takes its layout from
 * CpuGraphNotification and only repaints the background gray, so the widget and the notification
 * share one drawing path.
 */
package com.rentevo.usemoncore.Widgets.TypeWidgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.rentevo.usemoncore.DataEngine.UsemonDataSource;
import com.rentevo.usemoncore.MainApp.Use;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.Notifications.TypeNotifcations.CpuGraphNotification;
import com.rentevo.usemoncore.R;

public class CpuGraphWidget extends GraphWidget {

    /**
     * Rebuilds the view from source for every placed CpuGraphWidget; with no instances the id array
     * is empty and nothing happens.
     */
    public static void Up(UsemonDataSource source) {

        Context context = Usemon.getContext();

        // Get All Ids
        ComponentName thisWidget = new ComponentName(context,
                CpuGraphWidget.class);
        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(context);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        for (int appWidgetId : allWidgetIds) {
            // open pending intent if clicked
            Intent intent = new Intent(context, Use.class);
            // Request code 0 and flags 0 are used on every pass, and the intent is the same each
            // time, so every widget gets an equivalent launch action.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    intent, 0);
            RemoteViews views = Normal(source);
            views.setOnClickPendingIntent(R.id.text, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    public static RemoteViews Normal(UsemonDataSource source) {
        // The notification view is built from source first, and only graphnotification_background
        // is recoloured here; everything else stays as CpuGraphNotification.Normal set it.
        RemoteViews views = CpuGraphNotification.Normal(source);
        Context context = Usemon.getContext();
        views.setInt(R.id.graphnotification_background, "setBackgroundColor", context.getResources().getColor(R.color.background_gray));

        return views;
    }
}
