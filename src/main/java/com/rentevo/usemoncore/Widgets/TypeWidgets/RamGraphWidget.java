/*
 * Follows the same flow as the network widget, for RamGraphWidget ids. The caller supplies the
 * RemoteViews, Normal recolours graphnotification_background to background_gray, and each instance
 * gets a tap action that launches Use.
 */
package com.rentevo.usemoncore.Widgets.TypeWidgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.rentevo.usemoncore.MainApp.Use;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.R;

public class RamGraphWidget extends GraphWidget {

    public static void Up(RemoteViews views) {
        Context context = Usemon.getContext();
        // Get All Ids
        ComponentName thisWidget = new ComponentName(context,
                RamGraphWidget.class);
        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(context);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        // With no RamGraphWidget placed, the loop never runs and views is left unchanged.
        for (int appWidgetId : allWidgetIds) {
            // open pending intent if clicked
            Intent intent = new Intent(context, Use.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    intent, 0);
            // This stays the same object on each iteration because Normal returns its argument, so
            // one view set serves every RAM widget.
            views = Normal(views);
            views.setOnClickPendingIntent(R.id.text, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * Only sets the background colour; the graph content must already be in views when it arrives.
     */
    public static RemoteViews Normal(RemoteViews views) {
        Context context = Usemon.getContext();
        views.setInt(R.id.graphnotification_background, "setBackgroundColor", context.getResources().getColor(R.color.background_gray));

        return views;
    }
}
